/*
 * Binds the fragment_measure layout, a FrameLayout root with twenty-three required children:
 * fifteen TextViews, four ImageViews, a LinearLayout, a RelativeLayout, a MeasureView and a
 * Button. The inflate overloads create the tree and delegate to bind, which looks the children up
 * in alphabetical order of their ids and throws on the first one it cannot find, naming that id.
 * Only bind calls the private constructor, and only after every lookup has returned a view, so
 * each public field of a returned binding is set once and never null. Several ids, such as
 * heart_tv, hight_tv, low_tv, measure_show and start_measure_btn, are the same R.id constants that
 * FragmentMeasure1Binding looks up, but each binding searches only the tree it was given.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;
import com.vellenia.syslzx.view.MeasureView;

public final class FragmentMeasureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bleDeviceIv;

  @NonNull
  public final TextView bleNameTv;

  @NonNull
  public final TextView bleStatusTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final LinearLayout deviceLl;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final TextView errTv;

  @NonNull
  public final TextView heartDecideTv;

  @NonNull
  public final TextView heartTv;

  @NonNull
  public final ImageView hightDecideIv;

  @NonNull
  public final TextView hightDecideTv;

  @NonNull
  public final TextView hightDecideValueTv;

  @NonNull
  public final TextView hightTitleTv;

  @NonNull
  public final TextView hightTv;

  @NonNull
  public final RelativeLayout infoRl;

  @NonNull
  public final ImageView lowDecideIv;

  @NonNull
  public final TextView lowDecideTv;

  @NonNull
  public final TextView lowDecideValueTv;

  @NonNull
  public final TextView lowTitleTv;

  @NonNull
  public final TextView lowTv;

  @NonNull
  public final MeasureView measureShow;

  @NonNull
  public final TextView measureValue;

  @NonNull
  public final Button startMeasureBtn;

  /**
   * Takes the views in the same order bind finds them and stores each unchanged. It performs no
   * checks of its own, so passing the right views is left to bind.
   */
  private FragmentMeasureBinding(@NonNull FrameLayout rootView, @NonNull ImageView bleDeviceIv,
      @NonNull TextView bleNameTv, @NonNull TextView bleStatusTv, @NonNull TextView dateTv,
      @NonNull LinearLayout deviceLl, @NonNull ImageView editIv, @NonNull TextView errTv,
      @NonNull TextView heartDecideTv, @NonNull TextView heartTv, @NonNull ImageView hightDecideIv,
      @NonNull TextView hightDecideTv, @NonNull TextView hightDecideValueTv,
      @NonNull TextView hightTitleTv, @NonNull TextView hightTv, @NonNull RelativeLayout infoRl,
      @NonNull ImageView lowDecideIv, @NonNull TextView lowDecideTv,
      @NonNull TextView lowDecideValueTv, @NonNull TextView lowTitleTv, @NonNull TextView lowTv,
      @NonNull MeasureView measureShow, @NonNull TextView measureValue,
      @NonNull Button startMeasureBtn) {
    this.rootView = rootView;
    this.bleDeviceIv = bleDeviceIv;
    this.bleNameTv = bleNameTv;
    this.bleStatusTv = bleStatusTv;
    this.dateTv = dateTv;
    this.deviceLl = deviceLl;
    this.editIv = editIv;
    this.errTv = errTv;
    this.heartDecideTv = heartDecideTv;
    this.heartTv = heartTv;
    this.hightDecideIv = hightDecideIv;
    this.hightDecideTv = hightDecideTv;
    this.hightDecideValueTv = hightDecideValueTv;
    this.hightTitleTv = hightTitleTv;
    this.hightTv = hightTv;
    this.infoRl = infoRl;
    this.lowDecideIv = lowDecideIv;
    this.lowDecideTv = lowDecideTv;
    this.lowDecideValueTv = lowDecideValueTv;
    this.lowTitleTv = lowTitleTv;
    this.lowTv = lowTv;
    this.measureShow = measureShow;
    this.measureValue = measureValue;
    this.startMeasureBtn = startMeasureBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that was given to bind; every field is a view found by
    // searching it.
    return rootView;
  }

  @NonNull
  public static FragmentMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens in the separate addView step,
    // which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasureBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The block is left either by the return at its end or by a break from the first failed
    // lookup. id always holds the last id tried, so the code after the block knows which view was
    // missing.
    missingId: {
      id = R.id.ble_device_iv;
      ImageView bleDeviceIv = ViewBindings.findChildViewById(rootView, id);
      if (bleDeviceIv == null) {
        break missingId;
      }

      id = R.id.ble_name_tv;
      TextView bleNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bleNameTv == null) {
        break missingId;
      }

      id = R.id.ble_status_tv;
      TextView bleStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (bleStatusTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      // device_ll must resolve to a LinearLayout and, further down, info_rl to a RelativeLayout. A
      // view of another class under either id throws ClassCastException at the assignment rather
      // than reaching the error path.
      id = R.id.device_ll;
      LinearLayout deviceLl = ViewBindings.findChildViewById(rootView, id);
      if (deviceLl == null) {
        break missingId;
      }

      id = R.id.edit_iv;
      ImageView editIv = ViewBindings.findChildViewById(rootView, id);
      if (editIv == null) {
        break missingId;
      }

      // If err_tv is the only absent id, the six lookups before it succeed and id is left as
      // R.id.err_tv. The break then skips the remaining sixteen lookups, and the exception names
      // err_tv.
      id = R.id.err_tv;
      TextView errTv = ViewBindings.findChildViewById(rootView, id);
      if (errTv == null) {
        break missingId;
      }

      id = R.id.heart_decide_tv;
      TextView heartDecideTv = ViewBindings.findChildViewById(rootView, id);
      if (heartDecideTv == null) {
        break missingId;
      }

      id = R.id.heart_tv;
      TextView heartTv = ViewBindings.findChildViewById(rootView, id);
      if (heartTv == null) {
        break missingId;
      }

      id = R.id.hight_decide_iv;
      ImageView hightDecideIv = ViewBindings.findChildViewById(rootView, id);
      if (hightDecideIv == null) {
        break missingId;
      }

      id = R.id.hight_decide_tv;
      TextView hightDecideTv = ViewBindings.findChildViewById(rootView, id);
      if (hightDecideTv == null) {
        break missingId;
      }

      id = R.id.hight_decide_value_tv;
      TextView hightDecideValueTv = ViewBindings.findChildViewById(rootView, id);
      if (hightDecideValueTv == null) {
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

      id = R.id.info_rl;
      RelativeLayout infoRl = ViewBindings.findChildViewById(rootView, id);
      if (infoRl == null) {
        break missingId;
      }

      id = R.id.low_decide_iv;
      ImageView lowDecideIv = ViewBindings.findChildViewById(rootView, id);
      if (lowDecideIv == null) {
        break missingId;
      }

      id = R.id.low_decide_tv;
      TextView lowDecideTv = ViewBindings.findChildViewById(rootView, id);
      if (lowDecideTv == null) {
        break missingId;
      }

      id = R.id.low_decide_value_tv;
      TextView lowDecideValueTv = ViewBindings.findChildViewById(rootView, id);
      if (lowDecideValueTv == null) {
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

      // measure_show is bound as MeasureView, so a view of any other class under that id fails the
      // assignment's cast.
      id = R.id.measure_show;
      MeasureView measureShow = ViewBindings.findChildViewById(rootView, id);
      if (measureShow == null) {
        break missingId;
      }

      id = R.id.measure_value;
      TextView measureValue = ViewBindings.findChildViewById(rootView, id);
      if (measureValue == null) {
        break missingId;
      }

      // start_measure_btn is checked last, so its absence is reported only when all twenty-two
      // other children were found.
      id = R.id.start_measure_btn;
      Button startMeasureBtn = ViewBindings.findChildViewById(rootView, id);
      if (startMeasureBtn == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups returned views; the root itself must be a
      // FrameLayout or this cast throws ClassCastException.
      return new FragmentMeasureBinding((FrameLayout) rootView, bleDeviceIv, bleNameTv, bleStatusTv,
          dateTv, deviceLl, editIv, errTv, heartDecideTv, heartTv, hightDecideIv, hightDecideTv,
          hightDecideValueTv, hightTitleTv, hightTv, infoRl, lowDecideIv, lowDecideTv,
          lowDecideValueTv, lowTitleTv, lowTv, measureShow, measureValue, startMeasureBtn);
    }
    // getResourceName gives the full name of the failed id, so the NullPointerException message
    // identifies the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
