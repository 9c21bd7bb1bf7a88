/*
 * Holds typed references to the cancel and confirm text views and the single WheelPicker of the
 * dialog_single_logic_1 layout. Either inflate builds the view tree from that layout and passes
 * its root to bind. bind can also be used on a root that is already inflated. It finds each child
 * by id in a fixed order and returns a new holder, or it throws as soon as one is absent.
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

public final class DialogSingleLogic1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView sureTv;

  @NonNull
  public final WheelPicker wheelPicker1;

  private DialogSingleLogic1Binding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView sureTv, @NonNull WheelPicker wheelPicker1) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.sureTv = sureTv;
    this.wheelPicker1 = wheelPicker1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleLogic1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleLogic1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false keeps parent's layout parameters for the new root while returning
    // that root rather than parent. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.dialog_single_logic_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleLogic1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // This is a labelled block: any break skips the return and falls through to the error below,
    // with id still holding the lookup that failed.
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

      return new DialogSingleLogic1Binding((LinearLayout) rootView, cancelTv, sureTv, wheelPicker1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
