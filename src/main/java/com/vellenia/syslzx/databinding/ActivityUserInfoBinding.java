/*
 * Inflates activity_user_info, whose top element is a RelativeLayout, and binds fifteen of its
 * views to final fields: text views, two EditText fields, a CircleImageView and the containers
 * stup1Ll and stup2Ll. As in the other bindings, inflate builds the tree and passes its root to
 * bind. bind finds each id in field order and either returns a binding with all fifteen set or
 * throws with the first missing id's name. None of the views is wrapped in a nested binding.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView although the id ends in _et. bind assigns the generic lookup result to a
   * TextView, so a different view type in the layout surfaces as a ClassCastException in bind; the
   * same holds for heightEt and weightEt.
   */
  @NonNull
  public final TextView birthdayEt;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final TextView headInfoTv;

  /**
   * The CircleImageView type comes from the hdodenhof library, so head_iv in the layout must be
   * that class or a subclass.
   */
  @NonNull
  public final CircleImageView headIv;

  @NonNull
  public final TextView heightEt;

  @NonNull
  public final TextView lastTv;

  /**
   * nameEt and xingEt are the only EditText fields; the other fields whose names end in Et are
   * TextView.
   */
  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView nan;

  @NonNull
  public final TextView next1Tv;

  @NonNull
  public final TextView nv;

  @NonNull
  public final LinearLayout stup1Ll;

  @NonNull
  public final LinearLayout stup2Ll;

  @NonNull
  public final TextView weightEt;

  @NonNull
  public final EditText xingEt;

  private ActivityUserInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView birthdayEt,
      @NonNull TextView cancelTv, @NonNull TextView finishTv, @NonNull TextView headInfoTv,
      @NonNull CircleImageView headIv, @NonNull TextView heightEt, @NonNull TextView lastTv,
      @NonNull EditText nameEt, @NonNull TextView nan, @NonNull TextView next1Tv,
      @NonNull TextView nv, @NonNull LinearLayout stup1Ll, @NonNull LinearLayout stup2Ll,
      @NonNull TextView weightEt, @NonNull EditText xingEt) {
    this.rootView = rootView;
    this.birthdayEt = birthdayEt;
    this.cancelTv = cancelTv;
    this.finishTv = finishTv;
    this.headInfoTv = headInfoTv;
    this.headIv = headIv;
    this.heightEt = heightEt;
    this.lastTv = lastTv;
    this.nameEt = nameEt;
    this.nan = nan;
    this.next1Tv = next1Tv;
    this.nv = nv;
    this.stup1Ll = stup1Ll;
    this.stup2Ll = stup2Ll;
    this.weightEt = weightEt;
    this.xingEt = xingEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout's RelativeLayout root, which bind needs,
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.birthday_et;
      TextView birthdayEt = ViewBindings.findChildViewById(rootView, id);
      if (birthdayEt == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.finish_tv;
      TextView finishTv = ViewBindings.findChildViewById(rootView, id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.head_info_tv;
      TextView headInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (headInfoTv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      // The lookup's return type follows this variable, so this is where a head_iv of another type
      // would fail.
      CircleImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.height_et;
      TextView heightEt = ViewBindings.findChildViewById(rootView, id);
      if (heightEt == null) {
        break missingId;
      }

      id = R.id.last_tv;
      TextView lastTv = ViewBindings.findChildViewById(rootView, id);
      if (lastTv == null) {
        break missingId;
      }

      id = R.id.name_et;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.nan;
      TextView nan = ViewBindings.findChildViewById(rootView, id);
      if (nan == null) {
        break missingId;
      }

      id = R.id.next1_tv;
      TextView next1Tv = ViewBindings.findChildViewById(rootView, id);
      if (next1Tv == null) {
        break missingId;
      }

      id = R.id.nv;
      TextView nv = ViewBindings.findChildViewById(rootView, id);
      if (nv == null) {
        break missingId;
      }

      id = R.id.stup1_ll;
      LinearLayout stup1Ll = ViewBindings.findChildViewById(rootView, id);
      if (stup1Ll == null) {
        break missingId;
      }

      id = R.id.stup2_ll;
      LinearLayout stup2Ll = ViewBindings.findChildViewById(rootView, id);
      if (stup2Ll == null) {
        break missingId;
      }

      id = R.id.weight_et;
      TextView weightEt = ViewBindings.findChildViewById(rootView, id);
      if (weightEt == null) {
        break missingId;
      }

      id = R.id.xing_et;
      EditText xingEt = ViewBindings.findChildViewById(rootView, id);
      if (xingEt == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all fifteen lookups, so a wrong top element fails
      // only once every id has been found.
      return new ActivityUserInfoBinding((RelativeLayout) rootView, birthdayEt, cancelTv, finishTv,
          headInfoTv, headIv, heightEt, lastTv, nameEt, nan, next1Tv, nv, stup1Ll, stup2Ll,
          weightEt, xingEt);
    }
    // Only the first missing id is reported; later ids are never searched once a break happens.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
