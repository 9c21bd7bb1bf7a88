/*
 * Binds the item_list_fragment layout, a LinearLayout root with eleven required children, to a
 * holder whose fields are all set once and are never null. The inflate overloads inflate the
 * layout without attaching, add it to the parent if asked, and call bind. bind looks up each id in
 * a fixed order and builds the holder only when every lookup succeeds, otherwise it throws naming
 * the first missing id. The holder does not own its views beyond keeping references to them.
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

public final class ItemListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any widget under bottom_v; callers get no widget-specific
   * methods from it.
   */
  @NonNull
  public final View bottomV;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final View firstV;

  @NonNull
  public final TextView heartRateTv;

  @NonNull
  public final TextView heightUnit;

  @NonNull
  public final TextView highPTv;

  /**
   * Unlike the plain View fields, this one is typed, so a last_v1_ll that is not a LinearLayout
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout lastV1Ll;

  @NonNull
  public final View levelIv;

  @NonNull
  public final TextView lowPTv;

  @NonNull
  public final TextView lowUnit;

  @NonNull
  public final TextView timeTv;

  /**
   * Called only from bind after all eleven lookups succeed.
   */
  private ItemListFragmentBinding(@NonNull LinearLayout rootView, @NonNull View bottomV,
      @NonNull TextView dateTv, @NonNull View firstV, @NonNull TextView heartRateTv,
      @NonNull TextView heightUnit, @NonNull TextView highPTv, @NonNull LinearLayout lastV1Ll,
      @NonNull View levelIv, @NonNull TextView lowPTv, @NonNull TextView lowUnit,
      @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.bottomV = bottomV;
    this.dateTv = dateTv;
    this.firstV = firstV;
    this.heartRateTv = heartRateTv;
    this.heightUnit = heightUnit;
    this.highPTv = highPTv;
    this.lastV1Ll = lastV1Ll;
    this.levelIv = levelIv;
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
  public static ItemListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the layout root. Adding the view afterwards
    // gives the same attachment without returning the parent to bind.
    View root = inflater.inflate(R.layout.item_list_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id tracks the current one, so the first missing view decides
    // the error. For example, if bottom_v and date_tv exist but first_v does not, id is
    // R.id.first_v and the remaining eight are skipped.
    missingId: {
      id = R.id.bottom_v;
      View bottomV = ViewBindings.findChildViewById(rootView, id);
      if (bottomV == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.first_v;
      View firstV = ViewBindings.findChildViewById(rootView, id);
      if (firstV == null) {
        break missingId;
      }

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

      id = R.id.last_v1_ll;
      // findChildViewById casts its result to the expected type, so a view with this id of another
      // class throws ClassCastException here instead of returning null.
      LinearLayout lastV1Ll = ViewBindings.findChildViewById(rootView, id);
      if (lastV1Ll == null) {
        break missingId;
      }

      id = R.id.level_iv;
      View levelIv = ViewBindings.findChildViewById(rootView, id);
      if (levelIv == null) {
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

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemListFragmentBinding((LinearLayout) rootView, bottomV, dateTv, firstV,
          heartRateTv, heightUnit, highPTv, lastV1Ll, levelIv, lowPTv, lowUnit, timeTv);
    }
    // Reached only through a break. The resource name makes the exception say which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
