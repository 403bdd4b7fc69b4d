/*
 * Binds a fragment's layout views to the fragment's fields with ButterKnife, and routes clicks on
 * four required buttons and one optional cancel button to the fragment's handler methods. The
 * constructor looks up each view in the source tree and assigns it to the fragment. For each
 * button it also keeps the view in this object, so the listener can be removed later. unbind runs
 * once, after the constructor, and clears both the fragment's fields and each listener this object
 * set.
 */
package com.solrelor.register.ui.dialogs.cryptocatalog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CryptoInputView;
import com.solrelor.register.ui.views.CryptoWalletScanView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.FiatInputView;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class CryptoProductItemFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CryptoProductItemFragment target;

  /**
   * Button views held here, apart from the fragment's fields, so unbind can still reach them to
   * clear listeners after nulling the fragment's references.
   */
  private View swapButtonView;
  private View sellCardButtonView;
  private View sellCashButtonView;
  private View payButtonView;
  private View cancelButtonView;

  public CryptoProductItemFragment_ViewBinding(final CryptoProductItemFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException quoting the description string if the
    // id is absent or the view has another type; fields assigned by earlier lines stay set.
    target.cryptoWalletScanView = Utils.findRequiredViewAsType(source, R.id.crypto_wallet_scan_view, "field 'cryptoWalletScanView'", CryptoWalletScanView.class);
    target.swappableLayout = Utils.findRequiredViewAsType(source, R.id.input_swappable_layout, "field 'swappableLayout'", LinearLayout.class);
    target.fiatInput = Utils.findRequiredViewAsType(source, R.id.fiat_input, "field 'fiatInput'", FiatInputView.class);
    // The button is fetched untyped first, so the same View can be kept and given a listener; the
    // description names both field and handler so a missing id reports both.
    View swapButton = Utils.findRequiredView(source, R.id.swap_button, "field 'swapButton' and method 'onSwapClick'");
    target.swapButton = Utils.castView(swapButton, R.id.swap_button, "field 'swapButton'", ImageButton.class);
    swapButtonView = swapButton;
    // The listener captures the fragment, so it must be removed in unbind; the debouncing base
    // drops a click arriving before clicks are re-enabled on the main thread, so a double tap
    // calls onSwapClick once.
    swapButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwapClick();
      }
    });
    target.cryptoInput = Utils.findRequiredViewAsType(source, R.id.crypto_input, "field 'cryptoInput'", CryptoInputView.class);
    target.rateView = Utils.findRequiredViewAsType(source, R.id.rate_view, "field 'rateView'", TwoLineVerticalTextView.class);
    target.clientEmailSwitcher = Utils.findRequiredViewAsType(source, R.id.client_email_switcher, "field 'clientEmailSwitcher'", SwitcherWithTextView.class);
    View sellCardButton = Utils.findRequiredView(source, R.id.sell_card_button, "field 'sellCardButton' and method 'onSellCardClick'");
    target.sellCardButton = Utils.castView(sellCardButton, R.id.sell_card_button, "field 'sellCardButton'", CustomButton.class);
    sellCardButtonView = sellCardButton;
    sellCardButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellCardClick();
      }
    });
    View sellCashButton = Utils.findRequiredView(source, R.id.sell_cash_button, "field 'sellCashButton' and method 'onSellCashClick'");
    target.sellCashButton = Utils.castView(sellCashButton, R.id.sell_cash_button, "field 'sellCashButton'", CustomButton.class);
    sellCashButtonView = sellCashButton;
    sellCashButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellCashClick();
      }
    });
    View payButton = Utils.findRequiredView(source, R.id.pay_button, "field 'payButton' and method 'onPayClick'");
    target.payButton = Utils.castView(payButton, R.id.pay_button, "field 'payButton'", CustomButton.class);
    payButtonView = payButton;
    payButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    View view;
    // This view is optional. Its id comes from com.obnolor.R, and plain findViewById returns null
    // when the layout lacks it, so cancelButtonView may stay null.
    view = source.findViewById(com.obnolor.R.id.cancel_button);
    // Only a view that exists is stored and wired; without it onCancelClick is never called from
    // here.
    if (view != null) {
      cancelButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    CryptoProductItemFragment target = this.target;
    // A null target means unbind already ran, so this call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cryptoWalletScanView = null;
    target.swappableLayout = null;
    target.fiatInput = null;
    target.swapButton = null;
    target.cryptoInput = null;
    target.rateView = null;
    target.clientEmailSwitcher = null;
    target.sellCardButton = null;
    target.sellCashButton = null;
    target.payButton = null;

    // Clearing each listener releases the fragment it captured, so views that outlive the fragment
    // do not keep it reachable.
    swapButtonView.setOnClickListener(null);
    swapButtonView = null;
    sellCardButtonView.setOnClickListener(null);
    sellCardButtonView = null;
    sellCashButtonView.setOnClickListener(null);
    sellCashButtonView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    // The cancel view may never have been found, so unlike the required buttons it is checked
    // first.
    if (cancelButtonView != null) {
      cancelButtonView.setOnClickListener(null);
      cancelButtonView = null;
    }
  }
}
