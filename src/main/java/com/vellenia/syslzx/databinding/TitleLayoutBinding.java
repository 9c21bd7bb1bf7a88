/*
 * Binds the title_layout layout, a LinearLayout root with seven required children of mixed types,
 * to a holder with one typed field per child. The inflate overloads inflate the layout without
 * attaching, add it to the parent if asked, and pass the root to bind. bind finds the children by
 * id in a fixed order and builds the holder only when all are present; otherwise it throws naming
 * the first missing id. head_iv must be a CircleImageView from the de.hdodenhof library, so the
 * layout has to use that class for it.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class TitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView headIv;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView rightNameTv;

  /**
   * Typed as Button, so the layout's right_text must be a Button or a subclass of it. A plain
   * TextView there would fail in bind with ClassCastException.
   */
  @NonNull
  public final Button rightText;

  @NonNull
  public final LinearLayout rightUserLl;

  @NonNull
  public final TextView titleText;

  /**
   * Private and called only from bind, after each of the seven lookups has returned non-null.
   */
  private TitleLayoutBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView headIv,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull TextView rightNameTv,
      @NonNull Button rightText, @NonNull LinearLayout rightUserLl, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.headIv = headIv;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.rightNameTv = rightNameTv;
    this.rightText = rightText;
    this.rightUserLl = rightUserLl;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root that bind needs, while a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.title_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. If head_iv is
    // absent, the other six are not searched.
    missingId: {
      id = R.id.head_iv;
      // findChildViewById casts to the declared type, so a head_iv of another class throws
      // ClassCastException instead of taking the missing-view path.
      CircleImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.right_name_tv;
      TextView rightNameTv = ViewBindings.findChildViewById(rootView, id);
      if (rightNameTv == null) {
        break missingId;
      }

      id = R.id.right_text;
      Button rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.right_user_ll;
      LinearLayout rightUserLl = ViewBindings.findChildViewById(rootView, id);
      if (rightUserLl == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new TitleLayoutBinding((LinearLayout) rootView, headIv, leftImage, rightImage,
          rightNameTv, rightText, rightUserLl, titleText);
    }
    // Reached only after a break. getResourceName turns the failed id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
