/*
 * Attaches the child views of an EditClientDialog layout to the dialog's fields, and sends their
 * focus, touch and click events to the dialog's handler methods. The constructor looks up each
 * view under source by id. Required lookups throw when the id is missing or the view has the wrong
 * type. The title text and the cancel button may be absent. The constructor keeps the views that
 * carry listeners in its own fields so that unbind can detach those listeners. Unbind then clears
 * target, which makes a second unbind call throw.
 */
package com.solrelor.register.ui.pages.clients;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.PhoneInput;
import com.solrelor.register.ui.views.input.TextInput;

@UiThread
public class EditClientDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. The null value is how unbind detects that the
   * bindings were already cleared.
   */
  private EditClientDialog target;

  /**
   * Held here, not read back from the dialog's fields, because unbind nulls those fields before it
   * detaches the listeners.
   */
  private View birthdayInputView;
  private View buttonSaveView;
  private View buttonScanView;
  private View buttonCancelView;

  @UiThread
  public EditClientDialog_ViewBinding(final EditClientDialog target, View source) {
    this.target = target;

    View view;
    // Optional lookup, so dialogTitleText is null when the layout has no title view. Code in the
    // dialog that uses it must check for null.
    target.dialogTitleText = Utils.findOptionalViewAsType(source, R.id.dialog_title_text, "field 'dialogTitleText'", TextView.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", TextInput.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input_profile, "field 'phoneInput'", PhoneInput.class);
    target.discountInput = Utils.findRequiredViewAsType(source, R.id.discount_input, "field 'discountInput'", TextInput.class);
    // One lookup serves the field and both listeners. The description string names all three so
    // that a missing view gives a readable error.
    view = Utils.findRequiredView(source, R.id.birthday_input, "field 'birthdayInput', method 'OnFocusChangeLocation', and method 'onTouch'");
    target.birthdayInput = Utils.castView(view, R.id.birthday_input, "field 'birthdayInput'", TextInput.class);
    birthdayInputView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnFocusChangeLocation(p0, p1);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returns the dialog's own result, so the dialog decides whether the touch is consumed and
        // whether the view's default handling still runs.
        return target.onTouch(p0, p1);
      }
    });
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.email_input_profile, "field 'emailInput'", TextInput.class);
    target.addressInput = Utils.findRequiredViewAsType(source, R.id.address_input, "field 'addressInput'", TextInput.class);
    target.tinInput = Utils.findRequiredViewAsType(source, R.id.tin_input, "field 'tinInput'", TextInput.class);
    target.cardLoyalInput = Utils.findRequiredViewAsType(source, R.id.card_loyal_input, "field 'cardLoyalInput'", TextInput.class);
    view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'onSaveClicked'");
    target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", CustomButton.class);
    buttonSaveView = view;
    // DebouncingOnClickListener filters out clicks that arrive in quick succession, so one tap
    // cannot trigger onSaveClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_scan, "field 'buttonScan' and method 'onScanClicked'");
    target.buttonScan = Utils.castView(view, R.id.button_scan, "field 'buttonScan'", ImageButton.class);
    buttonScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClicked();
      }
    });
    // Plain findViewById returns null when the layout lacks the button. The dialog has no cancel
    // field, and buttonCancelView stays null in that case.
    view = source.findViewById(R.id.button_cancel);
    if (view != null) {
      buttonCancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClicked();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    EditClientDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind call fails at the guard above instead of
    // touching views again.
    this.target = null;

    target.dialogTitleText = null;
    target.nameInput = null;
    target.phoneInput = null;
    target.discountInput = null;
    target.birthdayInput = null;
    target.emailInput = null;
    target.addressInput = null;
    target.tinInput = null;
    target.cardLoyalInput = null;
    target.buttonSave = null;
    target.buttonScan = null;

    // Removing the listeners drops the references from the views to the dialog. Without this, the
    // views would keep the dialog reachable after unbind.
    birthdayInputView.setOnFocusChangeListener(null);
    birthdayInputView.setOnTouchListener(null);
    birthdayInputView = null;
    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
    buttonScanView.setOnClickListener(null);
    buttonScanView = null;
    // The null check matches the optional lookup in the constructor. Without it, unbind would
    // throw for layouts that have no cancel button.
    if (buttonCancelView != null) {
      buttonCancelView.setOnClickListener(null);
      buttonCancelView = null;
    }
  }
}
