/*
 * Binds the views of the dialog_heart_teand layout to typed fields. Either inflate builds the view
 * tree and passes its root to bind. bind looks up the required children by id, casts the root, and
 * returns a new holder, or it throws with the first absent id. Callers then read the trend view,
 * the zoom image and the two LinearLayouts through final fields, and getRoot gives the top view to
 * display.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;
import com.vellenia.syslzx.view.TrendHeartView;

public final class DialogHeartTeandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TrendHeartView dateTrend;

  @NonNull
  public final LinearLayout root1Ll;

  /**
   * This field is the same object as rootView, because bind gets it by casting the root rather
   * than by an id lookup.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final ImageView zoomBlood;

  private DialogHeartTeandBinding(@NonNull LinearLayout rootView,
      @NonNull TrendHeartView dateTrend, @NonNull LinearLayout root1Ll,
      @NonNull LinearLayout rootLl, @NonNull ImageView zoomBlood) {
    this.rootView = rootView;
    this.dateTrend = dateTrend;
    this.root1Ll = root1Ll;
    this.rootLl = rootLl;
    this.zoomBlood = zoomBlood;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeartTeandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeartTeandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets parent supply layout parameters, and the
    // call returns the inflated root itself rather than parent, which is what bind needs.
    // Attaching is done separately below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_heart_teand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeartTeandBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.date_trend;
      TrendHeartView dateTrend = ViewBindings.findChildViewById(rootView, id);
      if (dateTrend == null) {
        break missingId;
      }

      id = R.id.root1_ll;
      LinearLayout root1Ll = ViewBindings.findChildViewById(rootView, id);
      if (root1Ll == null) {
        break missingId;
      }

      // There is no lookup here because the root is the layout itself. A root of any other type
      // fails with ClassCastException instead of the missing-view error.
      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.zoom_blood;
      ImageView zoomBlood = ViewBindings.findChildViewById(rootView, id);
      if (zoomBlood == null) {
        break missingId;
      }

      return new DialogHeartTeandBinding((LinearLayout) rootView, dateTrend, root1Ll, rootLl,
          zoomBlood);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
