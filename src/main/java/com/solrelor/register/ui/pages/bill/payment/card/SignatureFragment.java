/*
 * Shows a signature pad after a card payment or refund for the Document passed in the arguments.
 * The document is read in onArguments and handed to a new SignaturePresenter in onViewCreated.
 * Continue sends the pad's empty flag and bitmap bytes to the presenter, which can answer through
 * showSignPlease. The toolbar navigation skips signing by posting a refund or payment success
 * event keyed by the document hash, and back presses are swallowed.
 */
package com.solrelor.register.ui.pages.bill.payment.card;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.payment.PaymentSuccessMessageEvent;
import com.solrelor.register.components.events.payment.RefundSuccessMessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.presenters.payment.SignaturePresenter;
import com.solrelor.register.ui.viewimpl.payment.SignatureView;
import com.solrelor.register.ui.views.CustomButton;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class SignatureFragment extends BaseFragmentWithToolbar implements SignatureView {

    public static final String ARG_DOCUMENT = "ARG_DOCUMENT";

    private Document document;

    private SignaturePresenter signPresenter;

    @BindView(R.id.sign)
    ibox.pro.sdk.external.ui.SignatureView signatureView;

    @BindView(R.id.continue_button)
    CustomButton continueButton;

    @BindView(R.id.btnClear)
    CustomButton clearButton;

    /**
     * The document goes into the arguments as a Parcelable, so it survives fragment recreation and
     * is read back in onArguments.
     */
    public static SignatureFragment newInstance(Document document) {
        SignatureFragment f = new SignatureFragment();
        Bundle b = new Bundle();
        b.putParcelable(ARG_DOCUMENT, document);
        f.setArguments(b);
        return f;
    }

    @Override
    public int getHomeUpIconId() {
        return 0;
    }

    @Override
    public int getMenuResId() {
        return R.menu.signature_menu_clear;
    }

    /**
     * Needs document from the arguments; isRefund picks RefundSuccessMessageEvent, otherwise
     * PaymentSuccessMessageEvent, and both carry getDocument_hash.
     */
    @Override
    public void onNavigationClick() {
        MessageEvent event;

        if (document.isRefund()) {
            event = new RefundSuccessMessageEvent(document.getDocument_hash());
        } else {
            event = new PaymentSuccessMessageEvent(document.getDocument_hash());
        }
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onArguments(Bundle args) {
        // Yields null if the bundle lacks ARG_DOCUMENT; newInstance always puts it.
        this.document = args.getParcelable(ARG_DOCUMENT);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The presenter is built here rather than as a field initializer because it needs the
        // document.
        signPresenter = new SignaturePresenter(document);
        signPresenter.attachView(this);

        // Emptiness and bytes are read at tap time, so the presenter sees the pad exactly as it is
        // when Continue is pressed.
        continueButton.setOnClickListener(v -> signPresenter.onContinueClick(signatureView.isEmpty(), signatureView.getBitmapByteArray()));
        // The layout may not have btnClear; the menu item below offers the same erase.
        if (clearButton != null) {
            clearButton.setOnClickListener(view -> signatureView.erase());
        }
    }

    @Override
    public void onDestroyView() {
        signPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_payment_sign;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Erases on the clear item but still returns whatever the base class reports for the
        // click.
        if (item.getItemId() == R.id.menu_clear) {
            signatureView.erase();
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void showSignPlease() {
        Util.showToast(R.string.sign_please);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

}
