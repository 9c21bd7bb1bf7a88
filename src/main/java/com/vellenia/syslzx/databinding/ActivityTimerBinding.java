/*
 * Inflates activity_timer and binds three parts under a LinearLayout root: a Button, a ListView
 * and the nested title binding. Creation goes from inflate to bind to the private constructor.
 * bind looks the views up in the order add_btn, listview, title_layout and throws on the first id
 * it cannot find, so a returned binding has all three.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;

public final class ActivityTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as Button, so the view with id add_btn must be a Button or a subclass. Otherwise the
   * generic lookup in bind fails with a ClassCastException when its result is assigned.
   */
  @NonNull
  public final Button addBtn;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TitleLayoutBinding titleLayout;

  private ActivityTimerBinding(@NonNull LinearLayout rootView, @NonNull Button addBtn,
      @NonNull ListView listview, @NonNull TitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.listview = listview;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back; the optional addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.add_btn;
      Button addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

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

      return new ActivityTimerBinding((LinearLayout) rootView, addBtn, listview, binding_titleLayout);
    }
    // Reached only through a break, when id names the lookup that returned null; the full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
