/*
 * Wraps the dialog_yyyy_mm_dd layout, a LinearLayout root with two TextViews and three WheelPicker
 * views, as typed final fields. Both inflate overloads build the tree and pass its root to bind.
 * bind finds each child by id and returns a complete binding, or throws if one is absent. bind is
 * the only caller of the private constructor.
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

public final class DialogYyyyMmDdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView sureTv;

  @NonNull
  public final WheelPicker wheelPickerDd;

  @NonNull
  public final WheelPicker wheelPickerMm;

  @NonNull
  public final WheelPicker wheelPickerYyyy;

  private DialogYyyyMmDdBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView sureTv, @NonNull WheelPicker wheelPickerDd,
      @NonNull WheelPicker wheelPickerMm, @NonNull WheelPicker wheelPickerYyyy) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.sureTv = sureTv;
    this.wheelPickerDd = wheelPickerDd;
    this.wheelPickerMm = wheelPickerMm;
    this.wheelPickerYyyy = wheelPickerYyyy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYyyyMmDdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left detached; the
    // caller adds getRoot() wherever the dialog shows it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYyyyMmDdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater give the root matching layout params. Attaching happens in
    // the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_yyyy_mm_dd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYyyyMmDdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // If sure_tv is absent, cancel_tv is found, id is set to R.id.sure_tv, that lookup returns
    // null, and the break skips the picker lookups and the return.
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

      id = R.id.wheel_picker_mm;
      WheelPicker wheelPickerMm = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerMm == null) {
        break missingId;
      }

      id = R.id.wheel_picker_yyyy;
      WheelPicker wheelPickerYyyy = ViewBindings.findChildViewById(rootView, id);
      if (wheelPickerYyyy == null) {
        break missingId;
      }

      return new DialogYyyyMmDdBinding((LinearLayout) rootView, cancelTv, sureTv, wheelPickerDd,
          wheelPickerMm, wheelPickerYyyy);
    }
    // The full package:type/entry resource name makes the message name the missing view instead of
    // printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
