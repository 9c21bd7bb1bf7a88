/*
 * Holds typed references to the login screen's two input fields and four text views. inflate
 * builds the layout and passes its root to bind, and bind can also be called on a root that
 * already exists. bind checks six ids in a fixed order and throws on the first absent one, so a
 * returned binding always has every field set.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;

/**
 * This class contains references to the views in the file
 * <b>activity_login.xml</b>.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final TextView forgetPwdTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final TextView regTv;

  @NonNull
  public final TextView visitorTv;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText emailEt,
      @NonNull TextView forgetPwdTv, @NonNull TextView loginTv, @NonNull EditText pwdEt,
      @NonNull TextView regTv, @NonNull TextView visitorTv) {
    this.rootView = rootView;
    this.emailEt = emailEt;
    this.forgetPwdTv = forgetPwdTv;
    this.loginTv = loginTv;
    this.pwdEt = pwdEt;
    this.regTv = regTv;
    this.visitorTv = visitorTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached, and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root itself rather than the parent; the
    // parent only supplies layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups follow field-name order, email_et first and visitor_tv last; once one is missing,
    // the later ones are never checked.
    missingId: {
      id = R.id.email_et;
      EditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.forget_pwd_tv;
      TextView forgetPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdTv == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.pwd_et;
      EditText pwdEt = ViewBindings.findChildViewById(rootView, id);
      // Example: if pwd_et is absent, the break leaves id equal to R.id.pwd_et and the message
      // names pwd_et, even if reg_tv or visitor_tv are absent too.
      if (pwdEt == null) {
        break missingId;
      }

      id = R.id.reg_tv;
      TextView regTv = ViewBindings.findChildViewById(rootView, id);
      if (regTv == null) {
        break missingId;
      }

      id = R.id.visitor_tv;
      TextView visitorTv = ViewBindings.findChildViewById(rootView, id);
      if (visitorTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, emailEt, forgetPwdTv, loginTv,
          pwdEt, regTv, visitorTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message ends with the view's
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
