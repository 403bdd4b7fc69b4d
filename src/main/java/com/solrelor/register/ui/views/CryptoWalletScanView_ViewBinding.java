/*
 * Connects CryptoWalletScanView's annotated fields to the inflated child views and routes action
 * button clicks to onActionButtonClick. The constructor fills every field by id and fails if a
 * view is missing or has the wrong type. unbind reverses this by nulling the fields and detaching
 * the click listener, and a second unbind throws.
 */
package com.solrelor.register.ui.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CryptoWalletScanView_ViewBinding implements Unbinder {
  private CryptoWalletScanView target;

  /**
   * Kept so that unbind can detach the click listener after the target's field has been nulled.
   */
  private View actionButtonView;

  @UiThread
  public CryptoWalletScanView_ViewBinding(CryptoWalletScanView target) {
    this(target, target);
  }

  @UiThread
  public CryptoWalletScanView_ViewBinding(final CryptoWalletScanView target, View source) {
    this.target = target;

    View view;
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.crypto_wallet_address_layout, "field 'addressLayout'", ViewGroup.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.crypto_wallet_address, "field 'addressView'", CustomFontTextView.class);
    target.addressEmptyHintView = Utils.findRequiredViewAsType(source, R.id.crypto_wallet_address_empty_hint, "field 'addressEmptyHintView'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'onActionButtonClick'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", CustomButton.class);
    actionButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // onActionButtonClick once rather than toggling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CryptoWalletScanView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind fail the check above.
    this.target = null;

    target.addressLayout = null;
    target.addressView = null;
    target.addressEmptyHintView = null;
    target.actionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
