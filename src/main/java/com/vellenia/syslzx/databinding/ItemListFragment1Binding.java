/*
 * Binds the item_list_fragment1 layout, a LinearLayout holding six required TextViews, to a holder
 * with one final field per view. The inflate overloads inflate the layout without attaching, add
 * it to the parent if asked, and pass the root to bind. bind resolves the six ids in a fixed order
 * and throws on the first one it cannot find. Some ids are also used by item_list_fragment, but
 * each lookup searches only the given root, so the two holders never share views.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;

public final class ItemListFragment1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView heartRateTv;

  @NonNull
  public final TextView heightUnit;

  @NonNull
  public final TextView highPTv;

  @NonNull
  public final TextView lowPTv;

  @NonNull
  public final TextView lowUnit;

  @NonNull
  public final TextView timeTv;

  /**
   * Private and called only from bind, which has null-checked every argument, so the fields keep
   * their NonNull promise.
   */
  private ItemListFragment1Binding(@NonNull LinearLayout rootView, @NonNull TextView heartRateTv,
      @NonNull TextView heightUnit, @NonNull TextView highPTv, @NonNull TextView lowPTv,
      @NonNull TextView lowUnit, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.heartRateTv = heartRateTv;
    this.heightUnit = heightUnit;
    this.highPTv = highPTv;
    this.lowPTv = lowPTv;
    this.lowUnit = lowUnit;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListFragment1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListFragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so inflate returns the layout root that bind needs. The
    // given parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_list_fragment1, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListFragment1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a break happens it names the view that was
    // missing. If heart_rate_tv is absent, none of the other five are searched.
    missingId: {
      id = R.id.heart_rate_tv;
      TextView heartRateTv = ViewBindings.findChildViewById(rootView, id);
      if (heartRateTv == null) {
        break missingId;
      }

      id = R.id.height_unit;
      TextView heightUnit = ViewBindings.findChildViewById(rootView, id);
      if (heightUnit == null) {
        break missingId;
      }

      id = R.id.high_p_tv;
      TextView highPTv = ViewBindings.findChildViewById(rootView, id);
      if (highPTv == null) {
        break missingId;
      }

      id = R.id.low_p_tv;
      TextView lowPTv = ViewBindings.findChildViewById(rootView, id);
      if (lowPTv == null) {
        break missingId;
      }

      id = R.id.low_unit;
      TextView lowUnit = ViewBindings.findChildViewById(rootView, id);
      if (lowUnit == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when all six children
      // exist.
      return new ItemListFragment1Binding((LinearLayout) rootView, heartRateTv, heightUnit, highPTv,
          lowPTv, lowUnit, timeTv);
    }
    // Reached only after a break. getResourceName turns the failed id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
