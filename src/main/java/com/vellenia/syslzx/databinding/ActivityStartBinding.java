/*
 * Holds typed references to the start screen: a text view and an image inside a ConstraintLayout
 * root. inflate builds the layout and passes its root to bind, and bind can also wrap a root built
 * elsewhere. bind looks up down_tv, then start_im, and throws naming the first one absent.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;

/**
 * This class contains references to the views in the file
 * <b>activity_start.xml</b>.
 */
public final class ActivityStartBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind's cast requires the layout root to be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView downTv;

  @NonNull
  public final ImageView startIm;

  private ActivityStartBinding(@NonNull ConstraintLayout rootView, @NonNull TextView downTv,
      @NonNull ImageView startIm) {
    this.rootView = rootView;
    this.downTv = downTv;
    this.startIm = startIm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned for bind, not the parent.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: if both views are absent, id is R.id.down_tv at the break, so only down_tv is
    // named.
    missingId: {
      id = R.id.down_tv;
      TextView downTv = ViewBindings.findChildViewById(rootView, id);
      if (downTv == null) {
        break missingId;
      }

      id = R.id.start_im;
      ImageView startIm = ViewBindings.findChildViewById(rootView, id);
      if (startIm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityStartBinding((ConstraintLayout) rootView, downTv, startIm);
    }
    // The id becomes a package:id/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
