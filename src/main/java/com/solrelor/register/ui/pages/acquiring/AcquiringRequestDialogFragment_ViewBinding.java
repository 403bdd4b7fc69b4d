/*
 * Binds the acquiring dialog's views and click handlers, and undoes both on unbind. Send and skip
 * are required views; close is looked up with findViewById and may be absent. Clicks go through
 * ButterKnife's debouncing listener before reaching the fragment methods.
 */
package com.solrelor.register.ui.pages.acquiring;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;

public class AcquiringRequestDialogFragment_ViewBinding implements Unbinder {
  private AcquiringRequestDialogFragment target;

  /**
   * Each of these fields keeps a clicked view so that unbind can detach its listener.
   */
  private View view7f0a05d4;

  private View view7f0a05ef;

  private View view7f0a017c;

  @UiThread
  public AcquiringRequestDialogFragment_ViewBinding(final AcquiringRequestDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.textInputInn = Utils.findRequiredViewAsType(source, R.id.text_input_inn, "field 'textInputInn'", TextInput.class);
    target.spinnerLegalForm = Utils.findRequiredViewAsType(source, R.id.spinner_legal_form, "field 'spinnerLegalForm'", SpinnerWithHintView.class);
    // findRequiredView throws if the id is missing, and castView then checks that the view is a
    // CustomButton.
    view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onSubmitClicked'");
    target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", CustomButton.class);
    view7f0a05d4 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onSubmitClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "field 'skipButton'");
    target.skipButton = Utils.castView(view, R.id.skip_button, "field 'skipButton'", CustomButton.class);
    view7f0a05ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    // When the layout has no close button, view is null, the field becomes null and no listener is
    // attached.
    view = source.findViewById(R.id.close_button);
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", CustomButton.class);
    if (view != null) {
      view7f0a017c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseButtonClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    AcquiringRequestDialogFragment target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputInn = null;
    target.spinnerLegalForm = null;
    target.sendButton = null;
    target.skipButton = null;
    target.closeButton = null;

    // Detaching the listeners stops the views from holding the fragment through their anonymous
    // click handlers.
    view7f0a05d4.setOnClickListener(null);
    view7f0a05d4 = null;
    view7f0a05ef.setOnClickListener(null);
    view7f0a05ef = null;
    // This view is stored only when the close button was found, so it may be null here.
    if (view7f0a017c != null) {
      view7f0a017c.setOnClickListener(null);
      view7f0a017c = null;
    }
  }
}
