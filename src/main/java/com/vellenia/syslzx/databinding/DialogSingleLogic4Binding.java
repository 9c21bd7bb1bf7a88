/*
 * Exposes the views of the dialog_single_logic_4 layout, two text views and four WheelPickers, as
 * typed final fields. The path runs from either inflate, which builds the layout, into bind. bind
 * resolves the six children in a fixed order and passes them with the cast root to the private
 * constructor. If any child is absent, bind throws and no instance is made.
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

public final class DialogSingleLogic4Binding implements ViewBinding {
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

  private DialogSingleLogic4Binding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView sureTv, @NonNull WheelPicker wheelPicker1,
      @NonNull WheelPicker wheelPicker2, @NonNull WheelPicker wheelPicker3,
      @NonNull WheelPicker wheelPicker4) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.sureTv = sureTv;
    this.wheelPicker1 = wheelPicker1;
    this.wheelPicker2 = wheelPicker2;
    this.wheelPicker3 = wheelPicker3;
    this.wheelPicker4 = wheelPicker4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleLogic4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleLogic4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false supplies parent's layout parameters and returns
    // the inflated root, which bind needs instead of parent. A true attachToParent then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_single_logic_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleLogic4Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break anywhere in this labelled block jumps past the return to the error below, with id
    // still set to the lookup that failed.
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

      // The constructor runs only after all six lookups succeed, so each instance holds non-null
      // fields.
      id = R.id.wheel_picker_4;
      WheelPicker wheelPicker4 = ViewBindings.findChildViewById(rootView, id);
      if (wheelPicker4 == null) {
        break missingId;
      }

      return new DialogSingleLogic4Binding((LinearLayout) rootView, cancelTv, sureTv, wheelPicker1,
          wheelPicker2, wheelPicker3, wheelPicker4);
    }
    // A missing wheel_picker_4 yields a message ending in id/wheel_picker_4. getResourceName
    // itself throws if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
