/*
 * Binds the activity_help_content layout under a LinearLayout root: two images, three text views,
 * an inner LinearLayout and an included title layout with its own binding. inflate builds the view
 * tree and passes its root to bind. bind resolves each id in declaration order and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class ActivityHelpContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contentIv0;

  @NonNull
  public final ImageView contentIv1;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView contentTv0;

  @NonNull
  public final TextView contentTv1;

  /**
   * The inner LinearLayout found under the help_content_0_2 id.
   */
  @NonNull
  public final LinearLayout helpContent02;

  /**
   * Typed binding for the included title view, created in bind.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  private ActivityHelpContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contentIv0, @NonNull ImageView contentIv1, @NonNull TextView contentTv,
      @NonNull TextView contentTv0, @NonNull TextView contentTv1,
      @NonNull LinearLayout helpContent02, @NonNull TitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.contentIv0 = contentIv0;
    this.contentIv1 = contentIv1;
    this.contentTv = contentTv;
    this.contentTv0 = contentTv0;
    this.contentTv1 = contentTv1;
    this.helpContent02 = helpContent02;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the inflated root rather than parent. The manual
    // addView below then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_help_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error, with id
    // left at the lookup that failed.
    missingId: {
      id = R.id.content_iv0;
      ImageView contentIv0 = ViewBindings.findChildViewById(rootView, id);
      if (contentIv0 == null) {
        break missingId;
      }

      id = R.id.content_iv1;
      ImageView contentIv1 = ViewBindings.findChildViewById(rootView, id);
      if (contentIv1 == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.content_tv_0;
      TextView contentTv0 = ViewBindings.findChildViewById(rootView, id);
      if (contentTv0 == null) {
        break missingId;
      }

      id = R.id.content_tv_1;
      TextView contentTv1 = ViewBindings.findChildViewById(rootView, id);
      if (contentTv1 == null) {
        break missingId;
      }

      id = R.id.help_content_0_2;
      LinearLayout helpContent02 = ViewBindings.findChildViewById(rootView, id);
      if (helpContent02 == null) {
        break missingId;
      }

      // title_layout is checked last, so any of the six earlier ids that is missing is reported
      // before it.
      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      // rootView is cast, so the layout's root must be a LinearLayout or this throws
      // ClassCastException.
      return new ActivityHelpContentBinding((LinearLayout) rootView, contentIv0, contentIv1,
          contentTv, contentTv0, contentTv1, helpContent02, binding_titleLayout);
    }
    // Resource names, such as the entry content_tv_1, make the error readable instead of showing a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
