/*
 * Binds the dialog_single_logic_6 layout, with two text views and six WheelPickers, to public
 * final fields. inflate builds the tree from the layout and hands its root to bind. bind finds the
 * eight children by id in declaration order and passes them with the cast root to the private
 * constructor. When any child is absent, bind throws with the first missing id instead of
 * returning a partial binding.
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

public final class DialogSingleLogic6Binding implements ViewBinding {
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

  @NonNull
  public final WheelPicker wheelPicker6;

  private DialogSingleLogic6Binding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView sureTv, @NonNull WheelPicker wheelPicker1,
      @NonNull WheelPicker wheelPicker2, @NonNull WheelPicker wheelPicker3,
      @NonNull WheelPicker wheelPicker4, @NonNull WheelPicker wheelPicker5,
      @NonNull WheelPicker wheelPicker6) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.sureTv = sureTv;
    this.wheelPicker1 = wheelPicker1;
    this.wheelPicker2 = wheelPicker2;
    this.wheelPicker3 = wheelPicker3;
    this.wheelPicker4 = wheelPicker4;
    this.wheelPicker5 = wheelPicker5;
    this.wheelPicker6 = wheelPicker6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleLogic6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleLogic6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout parameters while returning the new root rather
    // than parent, which bind needs. Attaching is done after, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_single_logic_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleLogic6Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break in this labelled block falls through to the error after it. id keeps the value of
    // the lookup that failed, because each lookup assigns id before searching.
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

      // This is the final lookup. If the first seven views exist but this one does not, id is
      // R.id.wheel_picker_6 and the message names it.
      id = R.id.wheel_picker_6;
      WheelPicker wheelPicker6 = ViewBindings.findChildViewById(rootView, id);
      if (wheelPicker6 == null) {
        break missingId;
      }

      // The constructor is reached only when all eight lookups succeed. The root is cast to
      // LinearLayout here, and a root of another type throws ClassCastException.
      return new DialogSingleLogic6Binding((LinearLayout) rootView, cancelTv, sureTv, wheelPicker1,
          wheelPicker2, wheelPicker3, wheelPicker4, wheelPicker5, wheelPicker6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws this directly, so both inflate overloads pass the exception on to their callers,
    // and the inflated view is not wrapped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
