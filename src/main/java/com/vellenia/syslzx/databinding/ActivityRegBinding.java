/*
 * Holds typed references to the registration screen: a back image, three input fields, and two
 * text views. inflate builds the layout and passes its root to bind, and bind may also be used on
 * a root built elsewhere. bind checks the six ids in a fixed order and throws on the first one
 * absent, so every field of a returned binding is set.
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

/**
 * This class contains references to the views in the file
 * <b>activity_reg.xml</b>.
 */
public final class ActivityRegBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain ImageView, so any ImageView subclass in the layout satisfies the lookup.
   */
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
  public final TextView regTv;

  /**
   * Private, so only bind creates instances, and only after all six lookups succeed.
   */
  private ActivityRegBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull EditText codeEt, @NonNull EditText emailEt, @NonNull TextView getCodeTv,
      @NonNull EditText pwdEt, @NonNull TextView regTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.codeEt = codeEt;
    this.emailEt = emailEt;
    this.getCodeTv = getCodeTv;
    this.pwdEt = pwdEt;
    this.regTv = regTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout root, not the parent, which is the view
    // bind needs; the parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_reg, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Order is back_iv, code_et, email_et, get_code_tv, pwd_et, reg_tv; the search stops at the
    // first gap.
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
      // Example: if get_code_tv is missing, id stays R.id.get_code_tv, and the message names it
      // even when pwd_et or reg_tv are missing too.
      if (getCodeTv == null) {
        break missingId;
      }

      id = R.id.pwd_et;
      EditText pwdEt = ViewBindings.findChildViewById(rootView, id);
      if (pwdEt == null) {
        break missingId;
      }

      id = R.id.reg_tv;
      TextView regTv = ViewBindings.findChildViewById(rootView, id);
      if (regTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though every
      // child was found.
      return new ActivityRegBinding((LinearLayout) rootView, backIv, codeEt, emailEt, getCodeTv,
          pwdEt, regTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException naming its resource, of the form
    // package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
