/*
 * Holds typed references to the main screen: a drawer root, the bottom navigation, the container
 * that hosts fragments, the side menu with its rows, header image, name and version text, two
 * buttons, and an included title bar. inflate builds the layout and hands its root to bind, which
 * checks each required child by id and throws on the first one absent. The drawer is not looked up
 * by id. It is the root itself, so getRoot and the drawerLayout field return the same object.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vellenia.syslzx.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * This class contains references to the views in the file
 * <b>activity_main.xml</b>.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same object as drawerLayout; this private field backs getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottom;

  /**
   * This is the root itself, cast in bind, not a child found by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Button logOffBtn;

  @NonNull
  public final Button logoutBtn;

  /**
   * The side menu container. The menu rows below are looked up from the root, not from this view.
   */
  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final LinearLayout menuDeviceManagerLl;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the layout must declare that class
   * for the lookup's cast to succeed.
   */
  @NonNull
  public final CircleImageView menuHeadIv;

  @NonNull
  public final LinearLayout menuHelpLl;

  @NonNull
  public final LinearLayout menuPrivacyLl;

  @NonNull
  public final LinearLayout menuSettingLl;

  @NonNull
  public final LinearLayout menuSysLl;

  @NonNull
  public final LinearLayout menuTimerLl;

  @NonNull
  public final LinearLayout menuTipsLl;

  @NonNull
  public final LinearLayout menuUserinfoLl;

  @NonNull
  public final TextView nameTv;

  /**
   * The included title bar, wrapped in its own binding.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final TextView versionTv;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottom, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull Button logOffBtn, @NonNull Button logoutBtn,
      @NonNull LinearLayout menu, @NonNull LinearLayout menuDeviceManagerLl,
      @NonNull CircleImageView menuHeadIv, @NonNull LinearLayout menuHelpLl,
      @NonNull LinearLayout menuPrivacyLl, @NonNull LinearLayout menuSettingLl,
      @NonNull LinearLayout menuSysLl, @NonNull LinearLayout menuTimerLl,
      @NonNull LinearLayout menuTipsLl, @NonNull LinearLayout menuUserinfoLl,
      @NonNull TextView nameTv, @NonNull TitleLayoutBinding titleLayout,
      @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.logOffBtn = logOffBtn;
    this.logoutBtn = logoutBtn;
    this.menu = menu;
    this.menuDeviceManagerLl = menuDeviceManagerLl;
    this.menuHeadIv = menuHeadIv;
    this.menuHelpLl = menuHelpLl;
    this.menuPrivacyLl = menuPrivacyLl;
    this.menuSettingLl = menuSettingLl;
    this.menuSysLl = menuSysLl;
    this.menuTimerLl = menuTimerLl;
    this.menuTipsLl = menuTipsLl;
    this.menuUserinfoLl = menuUserinfoLl;
    this.nameTv = nameTv;
    this.titleLayout = titleLayout;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind casts to
    // DrawerLayout; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as that root is a DrawerLayout containing
   * every required id.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups follow field-name order; the first missing id ends the block, and ids after it are
    // never checked.
    missingId: {
      id = R.id.bottom;
      BottomNavigationView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // The root is cast directly instead of looked up. A root that is not a DrawerLayout fails
      // here with ClassCastException rather than the missing-view message, before
      // fragment_container is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.log_off_btn;
      Button logOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (logOffBtn == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      Button logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_device_manager_ll;
      LinearLayout menuDeviceManagerLl = ViewBindings.findChildViewById(rootView, id);
      if (menuDeviceManagerLl == null) {
        break missingId;
      }

      id = R.id.menu_head_iv;
      CircleImageView menuHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (menuHeadIv == null) {
        break missingId;
      }

      id = R.id.menu_help_ll;
      LinearLayout menuHelpLl = ViewBindings.findChildViewById(rootView, id);
      if (menuHelpLl == null) {
        break missingId;
      }

      id = R.id.menu_privacy_ll;
      LinearLayout menuPrivacyLl = ViewBindings.findChildViewById(rootView, id);
      if (menuPrivacyLl == null) {
        break missingId;
      }

      id = R.id.menu_setting_ll;
      LinearLayout menuSettingLl = ViewBindings.findChildViewById(rootView, id);
      if (menuSettingLl == null) {
        break missingId;
      }

      id = R.id.menu_sys_ll;
      LinearLayout menuSysLl = ViewBindings.findChildViewById(rootView, id);
      if (menuSysLl == null) {
        break missingId;
      }

      id = R.id.menu_timer_ll;
      LinearLayout menuTimerLl = ViewBindings.findChildViewById(rootView, id);
      if (menuTimerLl == null) {
        break missingId;
      }

      id = R.id.menu_tips_ll;
      LinearLayout menuTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (menuTipsLl == null) {
        break missingId;
      }

      id = R.id.menu_userinfo_ll;
      LinearLayout menuUserinfoLl = ViewBindings.findChildViewById(rootView, id);
      if (menuUserinfoLl == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title bar binding is created as soon as its view is found, before version_tv is
      // checked.
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      // Example: with title_layout present but version_tv absent, id ends as R.id.version_tv and
      // the message names version_tv.
      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, once as the private root and once as
      // drawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, bottom, drawerLayout,
          fragmentContainer, logOffBtn, logoutBtn, menu, menuDeviceManagerLl, menuHeadIv,
          menuHelpLl, menuPrivacyLl, menuSettingLl, menuSysLl, menuTimerLl, menuTipsLl,
          menuUserinfoLl, nameTv, binding_titleLayout, versionTv);
    }
    // getResourceName yields a name of the form package:id/entry, for example ending in
    // id/menu_help_ll when that row is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
