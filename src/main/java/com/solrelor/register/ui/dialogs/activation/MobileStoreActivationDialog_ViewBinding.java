/*
 * Binds a MobileStoreActivationDialog to its layout. The view with the activation_code_input id is
 * stored in publicKeyInput. The activation button gets a debouncing listener that calls the
 * dialog's no-argument onViewClicked. unbind clears both fields and the listener, and it can run
 * only once.
 */
package com.solrelor.register.ui.dialogs.activation;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public class MobileStoreActivationDialog_ViewBinding implements Unbinder {
  private MobileStoreActivationDialog target;

  private View activationButtonView;

  public MobileStoreActivationDialog_ViewBinding(final MobileStoreActivationDialog target,
      View source) {
    this.target = target;

    View view;
    // The field name and the layout id differ; the error text for a missing view uses the field
    // name, not the id.
    target.publicKeyInput = Utils.findRequiredViewAsType(source, R.id.activation_code_input, "field 'publicKeyInput'", TextInput.class);
    view = Utils.findRequiredView(source, R.id.activation_button, "field 'activationButton' and method 'onViewClicked'");
    target.activationButton = Utils.castView(view, R.id.activation_button, "field 'activationButton'", Button.class);
    activationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // No view is passed on; this is the only click target bound in this dialog.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MobileStoreActivationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicKeyInput = null;
    target.activationButton = null;

    activationButtonView.setOnClickListener(null);
    activationButtonView = null;
  }
}
