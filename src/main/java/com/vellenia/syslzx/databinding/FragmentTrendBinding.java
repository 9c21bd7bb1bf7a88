/*
 * Wraps the fragment_trend layout in an object with one typed field per required child view, so
 * callers skip repeated id lookups and casts. Either inflate overload builds the view tree and
 * passes its root to bind, and callers that already hold the tree can call bind directly. bind
 * finds nine children by id, in a fixed order, and either returns a binding whose fields are all
 * non-null or throws. The private constructor is reached only from bind, so no instance can exist
 * with a missing view.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;
import com.vellenia.syslzx.view.TrendHeartView;
import com.vellenia.syslzx.view.TrendView;

public final class FragmentTrendBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. bind casts the view it receives to FrameLayout,
   * so the layout's root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TrendView dateTrend;

  @NonNull
  public final TrendHeartView heartTrend;

  @NonNull
  public final TextView latelyBtn;

  @NonNull
  public final TextView mouthBtn;

  @NonNull
  public final TrendView timeTrend;

  @NonNull
  public final TextView weekBtn;

  @NonNull
  public final TextView yearBtn;

  @NonNull
  public final ImageView zoomBlood;

  @NonNull
  public final ImageView zoomHeart;

  /**
   * Every argument has already been null-checked in bind, so the final fields below need no
   * further checks.
   */
  private FragmentTrendBinding(@NonNull FrameLayout rootView, @NonNull TrendView dateTrend,
      @NonNull TrendHeartView heartTrend, @NonNull TextView latelyBtn, @NonNull TextView mouthBtn,
      @NonNull TrendView timeTrend, @NonNull TextView weekBtn, @NonNull TextView yearBtn,
      @NonNull ImageView zoomBlood, @NonNull ImageView zoomHeart) {
    this.rootView = rootView;
    this.dateTrend = dateTrend;
    this.heartTrend = heartTrend;
    this.latelyBtn = latelyBtn;
    this.mouthBtn = mouthBtn;
    this.timeTrend = timeTrend;
    this.weekBtn = weekBtn;
    this.yearBtn = yearBtn;
    this.zoomBlood = zoomBlood;
    this.zoomHeart = zoomHeart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root instead of the
    // parent, which bind needs. When a parent is given, it still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_trend, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before the lookup, so a null result breaks out with id naming
    // that view. Lookups stop at the first missing one: if date_trend is found but heart_trend is
    // not, id ends as R.id.heart_trend and the other seven are never searched.
    missingId: {
      id = R.id.date_trend;
      TrendView dateTrend = ViewBindings.findChildViewById(rootView, id);
      if (dateTrend == null) {
        break missingId;
      }

      id = R.id.heart_trend;
      TrendHeartView heartTrend = ViewBindings.findChildViewById(rootView, id);
      if (heartTrend == null) {
        break missingId;
      }

      id = R.id.lately_btn;
      TextView latelyBtn = ViewBindings.findChildViewById(rootView, id);
      if (latelyBtn == null) {
        break missingId;
      }

      id = R.id.mouth_btn;
      TextView mouthBtn = ViewBindings.findChildViewById(rootView, id);
      if (mouthBtn == null) {
        break missingId;
      }

      id = R.id.time_trend;
      TrendView timeTrend = ViewBindings.findChildViewById(rootView, id);
      if (timeTrend == null) {
        break missingId;
      }

      id = R.id.week_btn;
      TextView weekBtn = ViewBindings.findChildViewById(rootView, id);
      if (weekBtn == null) {
        break missingId;
      }

      id = R.id.year_btn;
      TextView yearBtn = ViewBindings.findChildViewById(rootView, id);
      if (yearBtn == null) {
        break missingId;
      }

      id = R.id.zoom_blood;
      ImageView zoomBlood = ViewBindings.findChildViewById(rootView, id);
      if (zoomBlood == null) {
        break missingId;
      }

      id = R.id.zoom_heart;
      ImageView zoomHeart = ViewBindings.findChildViewById(rootView, id);
      if (zoomHeart == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when all nine
      // children were found.
      return new FragmentTrendBinding((FrameLayout) rootView, dateTrend, heartTrend, latelyBtn,
          mouthBtn, timeTrend, weekBtn, yearBtn, zoomBlood, zoomHeart);
    }
    // Reached only by a break. It turns the numeric id into its resource name, for example
    // com.vellenia.syslzx:id/heart_trend, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
