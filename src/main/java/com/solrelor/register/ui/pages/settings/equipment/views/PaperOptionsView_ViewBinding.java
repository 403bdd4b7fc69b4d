/*
 * Binds PaperOptionsView's title, two descriptions and two switches to their layout views, and
 * clears them on unbind. Every lookup is required, so a layout missing any id fails when the
 * binding is built. There are no click handlers, so unbind only nulls the fields.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PaperOptionsView_ViewBinding implements Unbinder {
  private PaperOptionsView target;

  @UiThread
  public PaperOptionsView_ViewBinding(PaperOptionsView target) {
    // The target view doubles as the root that is searched for its children.
    this(target, target);
  }

  @UiThread
  public PaperOptionsView_ViewBinding(PaperOptionsView target, View source) {
    this.target = target;

    // Each lookup also checks the view's type against the field's class and reports the given
    // field text on a mismatch.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textTitle'", CustomFontTextView.class);
    target.twoLineLocalDescription = Utils.findRequiredViewAsType(source, R.id.print_local_description, "field 'twoLineLocalDescription'", TwoLineVerticalTextView.class);
    target.twoLineExternalDescription = Utils.findRequiredViewAsType(source, R.id.print_external_description, "field 'twoLineExternalDescription'", TwoLineVerticalTextView.class);
    target.switchLocal = Utils.findRequiredViewAsType(source, R.id.print_local_switch, "field 'switchLocal'", SwitchCompat.class);
    target.switchExternal = Utils.findRequiredViewAsType(source, R.id.print_external_switch, "field 'switchExternal'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperOptionsView target = this.target;
    // Unbind may run only once; clearing target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.twoLineLocalDescription = null;
    target.twoLineExternalDescription = null;
    target.switchLocal = null;
    target.switchExternal = null;
  }
}
