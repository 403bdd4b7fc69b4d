/*
 * Connects an OfdSettingsView to the views of its layout. The constructor looks up five TextInput
 * fields and four CustomFontButtons by id and stores them in the target's fields. It gives each
 * button a debounced click listener that calls the matching handler on the target. unbind undoes
 * all of this once: it nulls the target's fields, detaches the listeners and marks the binding as
 * cleared, so a second call throws.
 */
package com.solrelor.register.ui.pages.settings.ofd.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class OfdSettingsView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared".
   */
  private OfdSettingsView target;

  /**
   * Each button view is also kept here, because unbind nulls the target's fields before it removes
   * the listeners and still needs the views to do so.
   */
  private View viewButtonCancel;

  private View viewButtonSave;

  private View viewButtonEdit;

  private View viewButtonDiagnostic;

  /**
   * Uses the target view itself as the root for the id lookups.
   */
  public OfdSettingsView_ViewBinding(OfdSettingsView target) {
    this(target, target);
  }

  public OfdSettingsView_ViewBinding(final OfdSettingsView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not a
    // TextInput, and the quoted description goes into that error message.
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.ofd_name_input, "field 'nameInput'", TextInput.class);
    target.urlAddressInput = Utils.findRequiredViewAsType(source, R.id.ofd_url_address_input, "field 'urlAddressInput'", TextInput.class);
    target.ipPortInput = Utils.findRequiredViewAsType(source, R.id.ofd_ip_port_input, "field 'ipPortInput'", TextInput.class);
    target.innInput = Utils.findRequiredViewAsType(source, R.id.ofd_inn_input, "field 'innInput'", TextInput.class);
    target.checkAddressInput = Utils.findRequiredViewAsType(source, R.id.ofd_check_address, "field 'checkAddressInput'", TextInput.class);
    // The button is first fetched as a plain View so the listener can be attached to it and later
    // removed from it. It is then cast to the declared field type, and a wrong type throws.
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onCancelClicked'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", CustomFontButton.class);
    viewButtonCancel = view;
    // The click handler uses the captured final target parameter, not this.target, so it would
    // still reach the view after unbind; that is why unbind must remove the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'onSaveClicked'");
    target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", CustomFontButton.class);
    viewButtonSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_edit, "field 'buttonEdit' and method 'onEditClicked'");
    target.buttonEdit = Utils.castView(view, R.id.button_edit, "field 'buttonEdit'", CustomFontButton.class);
    viewButtonEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_diagnostic, "field 'buttonDiagnostic' and method 'onDiagnosticClicked'");
    target.buttonDiagnostic = Utils.castView(view, R.id.button_diagnostic, "field 'buttonDiagnostic'", CustomFontButton.class);
    viewButtonDiagnostic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiagnosticClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OfdSettingsView target = this.target;
    // A second unbind throws instead of silently passing, because the target reference is gone
    // after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameInput = null;
    target.urlAddressInput = null;
    target.ipPortInput = null;
    target.innInput = null;
    target.checkAddressInput = null;
    target.buttonCancel = null;
    target.buttonSave = null;
    target.buttonEdit = null;
    target.buttonDiagnostic = null;

    // The listeners come off the views stored in this object, since the target's button fields are
    // already null by now.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonSave.setOnClickListener(null);
    viewButtonSave = null;
    viewButtonEdit.setOnClickListener(null);
    viewButtonEdit = null;
    viewButtonDiagnostic.setOnClickListener(null);
    viewButtonDiagnostic = null;
  }
}
