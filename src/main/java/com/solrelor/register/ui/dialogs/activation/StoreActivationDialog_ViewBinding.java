/*
 * Binds a StoreActivationDialog to its layout. It fills the activation code input and activation
 * button fields, then attaches debouncing listeners to the activation button and to a cancel
 * button. Both listeners pass the clicked view to the same onViewClicked. The cancel button is
 * tracked only by this binding, not by any dialog field. unbind clears the fields and both
 * listeners, and it throws if called twice.
 */
package com.solrelor.register.ui.dialogs.activation;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TextInput;

public class StoreActivationDialog_ViewBinding implements Unbinder {
  private StoreActivationDialog target;

  private View activationButtonView;

  private View cancelButtonView;

  public StoreActivationDialog_ViewBinding(final StoreActivationDialog target, View source) {
    this.target = target;

    View view;
    target.activationCodeInput = Utils.findRequiredViewAsType(source, R.id.activation_code_input, "field 'activationCodeInput'", TextInput.class);
    view = Utils.findRequiredView(source, R.id.activation_button, "field 'activationButton' and method 'onViewClicked'");
    target.activationButton = Utils.castView(view, R.id.activation_button, "field 'activationButton'", Button.class);
    activationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The cancel id comes from the com.obnolor R class, not this app's R. No field receives this
    // view; only the click handler is attached.
    view = Utils.findRequiredView(source, com.obnolor.R.id.cancel_button, "method 'onViewClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    StoreActivationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activationCodeInput = null;
    target.activationButton = null;

    activationButtonView.setOnClickListener(null);
    activationButtonView = null;
    // The listener must be removed here, because the dialog holds no reference to this button.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
