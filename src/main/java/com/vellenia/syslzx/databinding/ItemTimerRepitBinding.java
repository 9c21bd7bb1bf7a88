/*
 * Binds the item_timer_repit layout, a LinearLayout holding a selected_iv ImageView and a
 * week_day_tv TextView, to a holder with one field per view. The inflate overloads inflate the
 * layout without attaching, add it to the parent if asked, and call bind. bind returns the holder
 * only when both views are found under the root; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;

public final class ItemTimerRepitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectedIv;

  @NonNull
  public final TextView weekDayTv;

  /**
   * Called only from bind after both lookups succeed, so neither field is ever null.
   */
  private ItemTimerRepitBinding(@NonNull LinearLayout rootView, @NonNull ImageView selectedIv,
      @NonNull TextView weekDayTv) {
    this.rootView = rootView;
    this.selectedIv = selectedIv;
    this.weekDayTv = weekDayTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimerRepitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimerRepitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_timer_repit, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimerRepitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // selected_iv is checked first, so it is the one reported when both views are absent.
    missingId: {
      id = R.id.selected_iv;
      ImageView selectedIv = ViewBindings.findChildViewById(rootView, id);
      if (selectedIv == null) {
        break missingId;
      }

      id = R.id.week_day_tv;
      TextView weekDayTv = ViewBindings.findChildViewById(rootView, id);
      if (weekDayTv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemTimerRepitBinding((LinearLayout) rootView, selectedIv, weekDayTv);
    }
    // Reached only through a break. The exception message uses the resource name of the missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
