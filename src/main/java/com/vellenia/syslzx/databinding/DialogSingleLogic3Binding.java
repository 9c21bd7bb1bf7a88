/*
 * Binds the dialog_single_logic_3 layout: a cancel text, a confirm text and three WheelPickers,
 * exposed as final fields. inflate creates the tree from the layout and hands the root to bind.
 * bind checks the five children one after another and returns a holder with all of them set. It
 * throws at the first one that is absent, so callers never receive a partly filled binding.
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

public final class DialogSingleLogic3Binding implements ViewBinding {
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

  private DialogSingleLogic3Binding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView sureTv, @NonNull WheelPicker wheelPicker1,
      @NonNull WheelPicker wheelPicker2, @NonNull WheelPicker wheelPicker3) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.sureTv = sureTv;
    this.wheelPicker1 = wheelPicker1;
    this.wheelPicker2 = wheelPicker2;
    this.wheelPicker3 = wheelPicker3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleLogic3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleLogic3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the new root instead of parent while still applying
    // parent's layout parameters. Attaching happens after, and it needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_single_logic_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleLogic3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the code after it, skipping the constructor.
    // Later ids are never checked once one is missing.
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

      // This is the last lookup. If wheel_picker_1 and wheel_picker_2 were found but this one is
      // not, the message names wheel_picker_3.
      id = R.id.wheel_picker_3;
      WheelPicker wheelPicker3 = ViewBindings.findChildViewById(rootView, id);
      if (wheelPicker3 == null) {
        break missingId;
      }

      return new DialogSingleLogic3Binding((LinearLayout) rootView, cancelTv, sureTv, wheelPicker1,
          wheelPicker2, wheelPicker3);
    }
    // getResourceName turns the int id into its full resource name in package:type/entry form, for
    // example one ending in id/sure_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
