/*
 * Connects FfdSettingsView's radioGroup field to the view with id radio_group, throwing if that
 * view is missing or not a RadioGroup, and nulls the field on unbind; a second unbind throws.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public final class FfdSettingsView_ViewBinding implements Unbinder {
  private FfdSettingsView target;

  public FfdSettingsView_ViewBinding(FfdSettingsView target) {
    this(target, target);
  }

  public FfdSettingsView_ViewBinding(FfdSettingsView target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    FfdSettingsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
