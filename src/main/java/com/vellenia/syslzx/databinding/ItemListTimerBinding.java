/*
 * Binds the item_list_timer layout, a LinearLayout holding three ImageViews and one TextView, to a
 * holder with one final field per view. The inflate overloads inflate the layout without
 * attaching, add it to the parent if asked, and call bind. bind finds choose_im, medicine_iv,
 * sys_im and time_tv in that order, returns the holder only when all four exist, and otherwise
 * throws naming the first missing one.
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

import com.vellenia.syslzx.R;

public final class ItemListTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chooseIm;

  @NonNull
  public final ImageView medicineIv;

  @NonNull
  public final ImageView sysIm;

  @NonNull
  public final TextView timeTv;

  /**
   * Private and reached only from bind, which has null-checked each view.
   */
  private ItemListTimerBinding(@NonNull LinearLayout rootView, @NonNull ImageView chooseIm,
      @NonNull ImageView medicineIv, @NonNull ImageView sysIm, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.chooseIm = chooseIm;
    this.medicineIv = medicineIv;
    this.sysIm = sysIm;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root that bind expects, while a
    // given parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_list_timer, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListTimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A view found under one of these ids but of another class fails with ClassCastException, not
    // with the missing-view error below.
    missingId: {
      id = R.id.choose_im;
      ImageView chooseIm = ViewBindings.findChildViewById(rootView, id);
      if (chooseIm == null) {
        break missingId;
      }

      id = R.id.medicine_iv;
      ImageView medicineIv = ViewBindings.findChildViewById(rootView, id);
      if (medicineIv == null) {
        break missingId;
      }

      id = R.id.sys_im;
      ImageView sysIm = ViewBindings.findChildViewById(rootView, id);
      if (sysIm == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemListTimerBinding((LinearLayout) rootView, chooseIm, medicineIv, sysIm, timeTv);
    }
    // id still holds the failed lookup's value, for example R.id.sys_im when only the first two
    // were found, and getResourceName makes it readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
