/*
 * Holds typed references to the help-list screen's list view and its included title bar. A caller
 * gets an instance either from inflate, which builds the layout and hands its root to bind, or by
 * passing an existing root straight to bind. bind looks up each required child by id and throws on
 * the first one that is absent, so no instance is built with a missing view.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;

/**
 * This class contains references to the views in the file
 * <b>activity_help_list.xml</b>.
 */
public final class ActivityHelpListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview;

  /**
   * The included title view is wrapped in its own binding rather than exposed as a plain view.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  private ActivityHelpListBinding(@NonNull LinearLayout rootView, @NonNull ListView listview,
      @NonNull TitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.listview = listview;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout's own root, which bind needs,
    // rather than the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_help_list, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field-name order and stop at the first absent view; if both are missing, only
    // listview is named.
    missingId: {
      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when both children were found.
      return new ActivityHelpListBinding((LinearLayout) rootView, listview, binding_titleLayout);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
