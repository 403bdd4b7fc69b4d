/*
 * Connects an AccountInfoView to its title, email, access code and sync button fields, and adds
 * debounced click listeners to the sync, edit and remove buttons. The edit and remove buttons have
 * no field on the target; their views are kept only here so their listeners can be removed. unbind
 * nulls the four fields, removes all three listeners and throws if it is called again. Since
 * AccountInfoView unbinds on detach and binds again on attach, each instance of this class serves
 * only one bind-unbind cycle.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class AccountInfoView_ViewBinding implements Unbinder {
  private AccountInfoView target;

  /**
   * The three button views are kept so unbind can detach their listeners; two of them exist
   * nowhere else.
   */
  private View viewSync;

  private View viewEdit;

  private View viewRemove;

  public AccountInfoView_ViewBinding(AccountInfoView target) {
    this(target, target);
  }

  public AccountInfoView_ViewBinding(final AccountInfoView target, View source) {
    this.target = target;

    View view;
    target.accountInfoView = Utils.findRequiredViewAsType(source, R.id.label_account_info, "field 'accountInfoView'", CustomFontTextView.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.emailView, "field 'mEmailView'", TwoLineVerticalTextView.class);
    target.mActCodeView = Utils.findRequiredViewAsType(source, R.id.actCodeView, "field 'mActCodeView'", TwoLineVerticalTextView.class);
    view = Utils.findRequiredView(source, R.id.btnSync, "field 'syncButton' and method 'onSyncClick'");
    target.syncButton = Utils.castView(view, R.id.btnSync, "field 'syncButton'", CustomFontButton.class);
    viewSync = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncClick();
      }
    });
    // The description string names only a method, because the edit button is bound for clicks and
    // not stored on the target.
    view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onMBtnEditClicked'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'onMBtnRemoveClicked'");
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRemoveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountInfoView target = this.target;
    // Throws on a repeated unbind, which AccountInfoView avoids by nulling its unbinder after each
    // use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountInfoView = null;
    target.mEmailView = null;
    target.mActCodeView = null;
    target.syncButton = null;

    // Removing the listeners stops the captured target from receiving clicks after unbind.
    viewSync.setOnClickListener(null);
    viewSync = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
  }
}
