/*
 * Holds typed references to the views of the activity_add_blood layout: three EditText/ImageView
 * pairs, a save button, a time row with its text, and a nested title layout binding. inflate
 * creates the layout and hands it to bind. bind looks up each required id in turn and either
 * builds the binding or throws, naming the first id it could not find.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;

public final class ActivityAddBloodBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the given view to LinearLayout, so the
   * layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText heartEt;

  @NonNull
  public final ImageView heartIv;

  @NonNull
  public final EditText hightEt;

  @NonNull
  public final ImageView hightIv;

  @NonNull
  public final EditText lowEt;

  @NonNull
  public final ImageView lowIv;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final LinearLayout timeLl;

  @NonNull
  public final TextView timeTv;

  /**
   * Wraps the included title view, bound separately through TitleLayoutBinding.bind.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  private ActivityAddBloodBinding(@NonNull LinearLayout rootView, @NonNull EditText heartEt,
      @NonNull ImageView heartIv, @NonNull EditText hightEt, @NonNull ImageView hightIv,
      @NonNull EditText lowEt, @NonNull ImageView lowIv, @NonNull Button saveBtn,
      @NonNull LinearLayout timeLl, @NonNull TextView timeTv,
      @NonNull TitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.heartEt = heartEt;
    this.heartIv = heartIv;
    this.hightEt = hightEt;
    this.hightIv = hightIv;
    this.lowEt = lowEt;
    this.lowIv = lowIv;
    this.saveBtn = saveBtn;
    this.timeLl = timeLl;
    this.timeTv = timeTv;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBloodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBloodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned view is the layout root itself rather
    // than the parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_add_blood, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBloodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id keeps the id of the last lookup, so breaking out of this block leaves the first missing
    // view's id for the error message below.
    missingId: {
      id = R.id.heart_et;
      // Views are looked up under rootView in field order, and the first absent one ends the
      // search.
      EditText heartEt = ViewBindings.findChildViewById(rootView, id);
      if (heartEt == null) {
        break missingId;
      }

      id = R.id.heart_iv;
      ImageView heartIv = ViewBindings.findChildViewById(rootView, id);
      if (heartIv == null) {
        break missingId;
      }

      id = R.id.hight_et;
      EditText hightEt = ViewBindings.findChildViewById(rootView, id);
      if (hightEt == null) {
        break missingId;
      }

      id = R.id.hight_iv;
      ImageView hightIv = ViewBindings.findChildViewById(rootView, id);
      if (hightIv == null) {
        break missingId;
      }

      id = R.id.low_et;
      EditText lowEt = ViewBindings.findChildViewById(rootView, id);
      if (lowEt == null) {
        break missingId;
      }

      id = R.id.low_iv;
      ImageView lowIv = ViewBindings.findChildViewById(rootView, id);
      if (lowIv == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.time_ll;
      LinearLayout timeLl = ViewBindings.findChildViewById(rootView, id);
      if (timeLl == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The included view is found as a plain View and then bound on its own.
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      return new ActivityAddBloodBinding((LinearLayout) rootView, heartEt, heartIv, hightEt,
          hightIv, lowEt, lowIv, saveBtn, timeLl, timeTv, binding_titleLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing time_tv
    // is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
