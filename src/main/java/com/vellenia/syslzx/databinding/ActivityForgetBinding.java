/*
 * Binds the activity_forget layout: a back image, three input fields, two text views and a
 * LinearLayout root, with no nested binding. bind looks the six ids up in a fixed order and stops
 * at the first one absent, reporting its resource name in a NullPointerException. inflate produces
 * the view and delegates to bind.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;

public final class ActivityForgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final TextView getCodeTv;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final TextView updateTv;

  private ActivityForgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull EditText codeEt, @NonNull EditText emailEt, @NonNull TextView getCodeTv,
      @NonNull EditText pwdEt, @NonNull TextView updateTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.codeEt = codeEt;
    this.emailEt = emailEt;
    this.getCodeTv = getCodeTv;
    this.pwdEt = pwdEt;
    this.updateTv = updateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; attaching to
    // parent happens afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_forget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each break jumps past the return with id still holding the id just tried, so the message
    // names the first missing view. A layout lacking pwd_et fails there even if update_tv is also
    // absent.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.email_et;
      EditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.get_code_tv;
      TextView getCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (getCodeTv == null) {
        break missingId;
      }

      id = R.id.pwd_et;
      EditText pwdEt = ViewBindings.findChildViewById(rootView, id);
      if (pwdEt == null) {
        break missingId;
      }

      id = R.id.update_tv;
      TextView updateTv = ViewBindings.findChildViewById(rootView, id);
      if (updateTv == null) {
        break missingId;
      }

      // Casting rootView means the layout root has to be a LinearLayout.
      return new ActivityForgetBinding((LinearLayout) rootView, backIv, codeEt, emailEt, getCodeTv,
          pwdEt, updateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
