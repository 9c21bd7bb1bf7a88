/*
 * Binds the item_list_device layout to a holder that exposes its conn_tv and name_tv TextViews.
 * The single-argument inflate forwards with no parent to the three-argument one. That overload
 * inflates the layout, adds it to the parent if asked, and calls bind, which finds both views
 * under the root and wraps them with the root cast to LinearLayout. A missing view ends in a
 * NullPointerException that names it, never in a binding with a null field.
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

import com.vellenia.syslzx.R;

public final class ItemListDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connTv;

  @NonNull
  public final TextView nameTv;

  private ItemListDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView connTv,
      @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.connTv = connTv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the unattached root matters because bind must receive the layout root, not the
    // parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_list_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // conn_tv is looked up first. If it is missing, the error names conn_tv even when name_tv is
    // missing too.
    missingId: {
      id = R.id.conn_tv;
      TextView connTv = ViewBindings.findChildViewById(rootView, id);
      if (connTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemListDeviceBinding((LinearLayout) rootView, connTv, nameTv);
    }
    // id still holds the value from the failed lookup, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
