/*
 * Binds the fragment_measure1 layout, a FrameLayout root with nine required children: an
 * ImageView, a CircleImageView, five TextViews, a MeasureView and a Button. Callers inflate
 * through either inflate overload or pass an existing root to bind, which finds the children one
 * by one and stops at the first that is absent. The private constructor runs only from bind, after
 * every lookup has succeeded, so the public fields are set once and are never null.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;
import com.vellenia.syslzx.view.MeasureView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMeasure1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bleIv;

  @NonNull
  public final CircleImageView headIv;

  @NonNull
  public final TextView heartTv;

  @NonNull
  public final TextView hightTitleTv;

  @NonNull
  public final TextView hightTv;

  @NonNull
  public final TextView lowTitleTv;

  @NonNull
  public final TextView lowTv;

  @NonNull
  public final MeasureView measureShow;

  @NonNull
  public final Button startMeasureBtn;

  private FragmentMeasure1Binding(@NonNull FrameLayout rootView, @NonNull ImageView bleIv,
      @NonNull CircleImageView headIv, @NonNull TextView heartTv, @NonNull TextView hightTitleTv,
      @NonNull TextView hightTv, @NonNull TextView lowTitleTv, @NonNull TextView lowTv,
      @NonNull MeasureView measureShow, @NonNull Button startMeasureBtn) {
    this.rootView = rootView;
    this.bleIv = bleIv;
    this.headIv = headIv;
    this.heartTv = heartTv;
    this.hightTitleTv = hightTitleTv;
    this.hightTv = hightTv;
    this.lowTitleTv = lowTitleTv;
    this.lowTv = lowTv;
    this.measureShow = measureShow;
    this.startMeasureBtn = startMeasureBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasure1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasure1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation; passing attachToParent true with a null parent
    // fails at the addView call.
    View root = inflater.inflate(R.layout.fragment_measure1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasure1Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each found view is assigned to its declared type. A view with the right id but another
    // class, such as a plain ImageView at head_iv, throws ClassCastException instead of reaching
    // the error path.
    missingId: {
      id = R.id.ble_iv;
      ImageView bleIv = ViewBindings.findChildViewById(rootView, id);
      if (bleIv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      CircleImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.heart_tv;
      TextView heartTv = ViewBindings.findChildViewById(rootView, id);
      if (heartTv == null) {
        break missingId;
      }

      id = R.id.hight_title_tv;
      TextView hightTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (hightTitleTv == null) {
        break missingId;
      }

      id = R.id.hight_tv;
      TextView hightTv = ViewBindings.findChildViewById(rootView, id);
      if (hightTv == null) {
        break missingId;
      }

      id = R.id.low_title_tv;
      TextView lowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (lowTitleTv == null) {
        break missingId;
      }

      id = R.id.low_tv;
      TextView lowTv = ViewBindings.findChildViewById(rootView, id);
      if (lowTv == null) {
        break missingId;
      }

      // If measure_show is the only absent id, the seven lookups before it succeed, id becomes
      // R.id.measure_show, and start_measure_btn is never searched for.
      id = R.id.measure_show;
      MeasureView measureShow = ViewBindings.findChildViewById(rootView, id);
      if (measureShow == null) {
        break missingId;
      }

      id = R.id.start_measure_btn;
      Button startMeasureBtn = ViewBindings.findChildViewById(rootView, id);
      if (startMeasureBtn == null) {
        break missingId;
      }

      // All nine children were found at this point; the cast requires a FrameLayout root.
      return new FragmentMeasure1Binding((FrameLayout) rootView, bleIv, headIv, heartTv,
          hightTitleTv, hightTv, lowTitleTv, lowTv, measureShow, startMeasureBtn);
    }
    // The resource name of whichever id failed goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
