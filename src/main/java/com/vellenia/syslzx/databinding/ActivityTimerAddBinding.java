/*
 * Builds the activity_timer_add screen from its layout and exposes thirteen of its parts as final
 * public fields: linear containers, text and image views, two WheelPicker controls and a nested
 * TitleLayoutBinding. Both inflate overloads create the view tree and pass its root straight to
 * bind, and bind can also be called on its own for a tree that already exists. bind searches for
 * each id in a fixed order. It either returns a binding built from the views it found or throws an
 * exception naming the first id it could not find, so callers never receive a partly filled
 * object.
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

import com.itheima.wheelpicker.WheelPicker;
import com.vellenia.syslzx.R;

public final class ActivityTimerAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout repitLl;

  @NonNull
  public final TextView repitTv;

  @NonNull
  public final LinearLayout ringingLl;

  @NonNull
  public final TextView ringingTv;

  @NonNull
  public final ImageView takeMedicineIv;

  @NonNull
  public final LinearLayout takeMedicineLl;

  @NonNull
  public final TextView takeMedicineTv;

  @NonNull
  public final ImageView takeSysIv;

  @NonNull
  public final LinearLayout takeSysLl;

  @NonNull
  public final TextView takeSysTv;

  /**
   * Holds a binding object rather than a view: bind finds the view with id title_layout and wraps
   * it with TitleLayoutBinding.bind.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final WheelPicker wheelDatePickerHour;

  @NonNull
  public final WheelPicker wheelDatePickerMin;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned a view.
   */
  private ActivityTimerAddBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout repitLl,
      @NonNull TextView repitTv, @NonNull LinearLayout ringingLl, @NonNull TextView ringingTv,
      @NonNull ImageView takeMedicineIv, @NonNull LinearLayout takeMedicineLl,
      @NonNull TextView takeMedicineTv, @NonNull ImageView takeSysIv,
      @NonNull LinearLayout takeSysLl, @NonNull TextView takeSysTv,
      @NonNull TitleLayoutBinding titleLayout, @NonNull WheelPicker wheelDatePickerHour,
      @NonNull WheelPicker wheelDatePickerMin) {
    this.rootView = rootView;
    this.repitLl = repitLl;
    this.repitTv = repitTv;
    this.ringingLl = ringingLl;
    this.ringingTv = ringingTv;
    this.takeMedicineIv = takeMedicineIv;
    this.takeMedicineLl = takeMedicineLl;
    this.takeMedicineTv = takeMedicineTv;
    this.takeSysIv = takeSysIv;
    this.takeSysLl = takeSysLl;
    this.takeSysTv = takeSysTv;
    this.titleLayout = titleLayout;
    this.wheelDatePickerHour = wheelDatePickerHour;
    this.wheelDatePickerMin = wheelDatePickerMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_timer_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTimerAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.repit_ll;
      // findChildViewById looks beneath rootView, and the searches run in this order, so if both
      // repit_ll and ringing_tv are absent the message names repit_ll.
      LinearLayout repitLl = ViewBindings.findChildViewById(rootView, id);
      if (repitLl == null) {
        break missingId;
      }

      id = R.id.repit_tv;
      TextView repitTv = ViewBindings.findChildViewById(rootView, id);
      if (repitTv == null) {
        break missingId;
      }

      id = R.id.ringing_ll;
      LinearLayout ringingLl = ViewBindings.findChildViewById(rootView, id);
      if (ringingLl == null) {
        break missingId;
      }

      id = R.id.ringing_tv;
      TextView ringingTv = ViewBindings.findChildViewById(rootView, id);
      if (ringingTv == null) {
        break missingId;
      }

      id = R.id.take_medicine_iv;
      ImageView takeMedicineIv = ViewBindings.findChildViewById(rootView, id);
      if (takeMedicineIv == null) {
        break missingId;
      }

      id = R.id.take_medicine_ll;
      LinearLayout takeMedicineLl = ViewBindings.findChildViewById(rootView, id);
      if (takeMedicineLl == null) {
        break missingId;
      }

      id = R.id.take_medicine_tv;
      TextView takeMedicineTv = ViewBindings.findChildViewById(rootView, id);
      if (takeMedicineTv == null) {
        break missingId;
      }

      id = R.id.take_sys_iv;
      ImageView takeSysIv = ViewBindings.findChildViewById(rootView, id);
      if (takeSysIv == null) {
        break missingId;
      }

      id = R.id.take_sys_ll;
      LinearLayout takeSysLl = ViewBindings.findChildViewById(rootView, id);
      if (takeSysLl == null) {
        break missingId;
      }

      id = R.id.take_sys_tv;
      TextView takeSysTv = ViewBindings.findChildViewById(rootView, id);
      if (takeSysTv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Fetched as a plain View because the typed access comes from the nested binding built on
      // the next line.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // An exception from the nested bind propagates from here, before the two WheelPicker ids are
      // checked.
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      id = R.id.wheel_date_picker_hour;
      WheelPicker wheelDatePickerHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelDatePickerHour == null) {
        break missingId;
      }

      id = R.id.wheel_date_picker_min;
      WheelPicker wheelDatePickerMin = ViewBindings.findChildViewById(rootView, id);
      if (wheelDatePickerMin == null) {
        break missingId;
      }

      return new ActivityTimerAddBinding((LinearLayout) rootView, repitLl, repitTv, ringingLl,
          ringingTv, takeMedicineIv, takeMedicineLl, takeMedicineTv, takeSysIv, takeSysLl, takeSysTv,
          binding_titleLayout, wheelDatePickerHour, wheelDatePickerMin);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull return type true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
