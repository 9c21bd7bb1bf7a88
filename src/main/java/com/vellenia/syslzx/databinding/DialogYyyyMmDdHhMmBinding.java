/*
 * Wraps the dialog_yyyy_mm_dd_hh_mm layout, a LinearLayout root with two TextViews and five
 * WheelPicker views, behind typed final fields. Each inflate overload inflates the tree and hands
 * its root to bind, which checks the seven children in a fixed order and throws on the first one
 * it cannot find. Because only bind calls the private constructor, a returned binding never holds
 * a null field.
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

import com.itheima.wheelpicker.WheelPicker;
import com.vellenia.syslzx.R;

public final class DialogYyyyMmDdHhMmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView sureTv;

  @NonNull
  public final WheelPicker wheelPickerDd;

  @NonNull
  public final WheelPicker wheelPickerHh;

  @NonNull
  public final WheelPicker wheelPickerMm;

  @NonNull
  public final WheelPicker wheelPickerMm1;

  @NonNull
  public final WheelPicker wheelPickerYyyy;

  private DialogYyyyMmDdHhMmBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView sureTv, @NonNull WheelPicker wheelPickerDd,
      @NonNull WheelPicker wheelPickerHh, @NonNull WheelPicker wheelPickerMm,
      @NonNull WheelPicker wheelPickerMm1, @NonNull WheelPicker wheelPickerYyyy) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.sureTv = sureTv;
    this.wheelPickerDd = wheelPickerDd;
    this.wheelPickerHh = wheelPickerHh;
    this.wheelPickerMm = wheelPickerMm;
    this.wheelPickerMm1 = wheelPickerMm1;
    this.wheelPickerYyyy = wheelPickerYyyy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYyyyMmDdHhMmBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attach, which leaves the root detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYyyyMmDdHhMmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the parent's layout params on the
    // root while bind still runs on that one root view. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_yyyy_mm_dd_hh_mm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYyyyMmDdHhMmBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The checks run cancel_tv, sure_tv, then wheel_picker_dd, hh, mm, mm1 and yyyy. If only
    // wheel_picker_mm1 is missing, five lookups pass, id ends as R.id.wheel_picker_mm1, and the
    // yyyy lookup never runs.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.sure_tv;
      TextView sureTv = ViewBindings.findChildViewById(rootView, id);
      if (sureTv == null) {
        break missingId;
      }

      id = R.id.wheel_picker_dd;
      WheelPicker wheelPickerDd = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerDd == null) {
        break missingId;
      }

      id = R.id.wheel_picker_hh;
      WheelPicker wheelPickerHh = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerHh == null) {
        break missingId;
      }

      id = R.id.wheel_picker_mm;
      WheelPicker wheelPickerMm = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerMm == null) {
        break missingId;
      }

      id = R.id.wheel_picker_mm1;
      WheelPicker wheelPickerMm1 = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerMm1 == null) {
        break missingId;
      }

      id = R.id.wheel_picker_yyyy;
      WheelPicker wheelPickerYyyy = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerYyyy == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views; the root must be a
      // LinearLayout or this cast throws ClassCastException.
      return new DialogYyyyMmDdHhMmBinding((LinearLayout) rootView, cancelTv, sureTv,
          wheelPickerDd, wheelPickerHh, wheelPickerMm, wheelPickerMm1, wheelPickerYyyy);
    }
    // id still holds the failed lookup's id here, so the message carries that view's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
