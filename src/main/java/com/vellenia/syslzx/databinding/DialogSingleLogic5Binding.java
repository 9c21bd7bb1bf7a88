/*
 * Holds typed references for the dialog_single_logic_5 layout: a cancel text, a confirm text and
 * five WheelPickers. Either inflate creates the view tree and delegates to bind. bind is also
 * usable on a root inflated elsewhere. It finds the seven children by id in declaration order and
 * returns a filled holder. It throws at the first absent id, so no instance ever has a null field.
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

public final class DialogSingleLogic5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView sureTv;

  @NonNull
  public final WheelPicker wheelPicker1;

  @NonNull
  public final WheelPicker wheelPicker2;

  @NonNull
  public final WheelPicker wheelPicker3;

  @NonNull
  public final WheelPicker wheelPicker4;

  @NonNull
  public final WheelPicker wheelPicker5;

  private DialogSingleLogic5Binding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView sureTv, @NonNull WheelPicker wheelPicker1,
      @NonNull WheelPicker wheelPicker2, @NonNull WheelPicker wheelPicker3,
      @NonNull WheelPicker wheelPicker4, @NonNull WheelPicker wheelPicker5) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.sureTv = sureTv;
    this.wheelPicker1 = wheelPicker1;
    this.wheelPicker2 = wheelPicker2;
    this.wheelPicker3 = wheelPicker3;
    this.wheelPicker4 = wheelPicker4;
    this.wheelPicker5 = wheelPicker5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleLogic5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleLogic5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached so that this call returns it rather than parent,
    // while parent still supplies its layout parameters. If attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_single_logic_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleLogic5Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this block, skipping the return. For example,
    // with wheel_picker_3 missing, cancel_tv, sure_tv, wheel_picker_1 and wheel_picker_2 are
    // found, id is then R.id.wheel_picker_3, and wheel_picker_4 and wheel_picker_5 are never
    // checked.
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

      id = R.id.wheel_picker_1;
      WheelPicker wheelPicker1 = ViewBindings.findChildViewById(rootView, id);
      if (wheelPicker1 == null) {
        break missingId;
      }

      id = R.id.wheel_picker_2;
      WheelPicker wheelPicker2 = ViewBindings.findChildViewById(rootView, id);
      if (wheelPicker2 == null) {
        break missingId;
      }

      id = R.id.wheel_picker_3;
      WheelPicker wheelPicker3 = ViewBindings.findChildViewById(rootView, id);
      if (wheelPicker3 == null) {
        break missingId;
      }

      id = R.id.wheel_picker_4;
      WheelPicker wheelPicker4 = ViewBindings.findChildViewById(rootView, id);
      if (wheelPicker4 == null) {
        break missingId;
      }

      id = R.id.wheel_picker_5;
      WheelPicker wheelPicker5 = ViewBindings.findChildViewById(rootView, id);
      if (wheelPicker5 == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout for getRoot, so a root of another type fails here with
      // ClassCastException rather than the missing-view error.
      return new DialogSingleLogic5Binding((LinearLayout) rootView, cancelTv, sureTv, wheelPicker1,
          wheelPicker2, wheelPicker3, wheelPicker4, wheelPicker5);
    }
    // The int id becomes its full resource name in package:type/entry form, so the message reads
    // as the id name, not as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
