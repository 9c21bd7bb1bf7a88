/*
 * Holds typed references to the unit-settings screen: an included title bar and six radio buttons.
 * inflate builds the layout and passes its root to bind, and bind can also wrap a root built
 * elsewhere. bind finds the title bar first and wraps it in its own binding, then checks each
 * radio button in field-name order. It throws on the first id that is absent, so a returned
 * binding has all seven fields set.
 */
package com.vellenia.syslzx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.syslzx.R;

/**
 * This class contains references to the views in the file
 * <b>activity_setting_unit.xml</b>.
 */
public final class ActivitySettingUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleLayoutBinding titleLayout;

  /**
   * The six radio buttons are held as separate fields; this binding holds no group object and no
   * record of which one is checked.
   */
  @NonNull
  public final RadioButton unitCm;

  @NonNull
  public final RadioButton unitFeet;

  @NonNull
  public final RadioButton unitKg;

  @NonNull
  public final RadioButton unitKpa;

  @NonNull
  public final RadioButton unitLbs;

  @NonNull
  public final RadioButton unitMmhg;

  private ActivitySettingUnitBinding(@NonNull LinearLayout rootView,
      @NonNull TitleLayoutBinding titleLayout, @NonNull RadioButton unitCm,
      @NonNull RadioButton unitFeet, @NonNull RadioButton unitKg, @NonNull RadioButton unitKpa,
      @NonNull RadioButton unitLbs, @NonNull RadioButton unitMmhg) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.unitCm = unitCm;
    this.unitFeet = unitFeet;
    this.unitKg = unitKg;
    this.unitKpa = unitKpa;
    this.unitLbs = unitLbs;
    this.unitMmhg = unitMmhg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back for bind; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_setting_unit, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingUnitBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // title_layout is checked first, then unit_cm, unit_feet, unit_kg, unit_kpa, unit_lbs and
    // unit_mmhg; any gap ends the search.
    missingId: {
      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before any radio button is
      // checked.
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      id = R.id.unit_cm;
      RadioButton unitCm = ViewBindings.findChildViewById(rootView, id);
      if (unitCm == null) {
        break missingId;
      }

      id = R.id.unit_feet;
      RadioButton unitFeet = ViewBindings.findChildViewById(rootView, id);
      if (unitFeet == null) {
        break missingId;
      }

      id = R.id.unit_kg;
      RadioButton unitKg = ViewBindings.findChildViewById(rootView, id);
      if (unitKg == null) {
        break missingId;
      }

      id = R.id.unit_kpa;
      RadioButton unitKpa = ViewBindings.findChildViewById(rootView, id);
      if (unitKpa == null) {
        break missingId;
      }

      id = R.id.unit_lbs;
      RadioButton unitLbs = ViewBindings.findChildViewById(rootView, id);
      // Example: if unit_lbs and unit_mmhg are both missing, the break leaves id as R.id.unit_lbs,
      // so only unit_lbs is named.
      if (unitLbs == null) {
        break missingId;
      }

      id = R.id.unit_mmhg;
      RadioButton unitMmhg = ViewBindings.findChildViewById(rootView, id);
      if (unitMmhg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySettingUnitBinding((LinearLayout) rootView, binding_titleLayout, unitCm,
          unitFeet, unitKg, unitKpa, unitLbs, unitMmhg);
    }
    // The resource name, in package:id/entry form, is appended to the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
