/*
 * Inflates dialog_blood_teand and binds a TrendView, an inner LinearLayout, an ImageView and the
 * root itself. Unlike the other bindings, one field, rootLl, is not looked up: bind takes it from
 * the view it was given. Only date_trend, root1_ll and zoom_blood can therefore cause the
 * missing-view exception.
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
import com.vellenia.syslzx.view.TrendView;

public final class DialogBloodTeandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TrendView dateTrend;

  @NonNull
  public final LinearLayout root1Ll;

  /**
   * Refers to the same object as rootView; both come from casting the view passed to bind.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final ImageView zoomBlood;

  private DialogBloodTeandBinding(@NonNull LinearLayout rootView, @NonNull TrendView dateTrend,
      @NonNull LinearLayout root1Ll, @NonNull LinearLayout rootLl, @NonNull ImageView zoomBlood) {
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
  public static DialogBloodTeandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBloodTeandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_blood_teand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBloodTeandBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.date_trend;
      TrendView dateTrend = ViewBindings.findChildViewById(rootView, id);
      if (dateTrend == null) {
        break missingId;
      }

      id = R.id.root1_ll;
      LinearLayout root1Ll = ViewBindings.findChildViewById(rootView, id);
      if (root1Ll == null) {
        break missingId;
      }

      // Taken by cast instead of by findChildViewById, so there is no null check and id is left
      // unchanged until zoom_blood is searched for.
      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.zoom_blood;
      ImageView zoomBlood = ViewBindings.findChildViewById(rootView, id);
      if (zoomBlood == null) {
        break missingId;
      }

      // rootView reaches the constructor twice in effect, once as the private root and once as
      // rootLl.
      return new DialogBloodTeandBinding((LinearLayout) rootView, dateTrend, root1Ll, rootLl,
          zoomBlood);
    }
    // The name resolved here is date_trend, root1_ll or zoom_blood, whichever lookup broke out
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
