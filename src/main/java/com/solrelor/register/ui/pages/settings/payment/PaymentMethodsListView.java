/*
 * Shows one switch row per payment type so the user can turn each method on or off, and reports
 * each change to an outer listener as a PaymentType. The constructor inflates and binds the seven
 * switches, and init() must run next: it fills the type-to-switch map that every lookup uses and
 * registers this view on each switch. Callers then hide unsupported types with
 * showAvailablePaymentTypes and set checked states with showAllowedPaymentTypes. listAllowed
 * tracks which types are currently on. User toggles update it through onCheckedChanged, and
 * programmatic changes go through setPaymentChecked, which silences both listeners.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.ui.views.input.TwoLineVerticalWithSwitch;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the single switch listener for all seven rows and turns each row's view id into a
 * PaymentType before passing it on.
 */
public class PaymentMethodsListView extends FrameLayout implements TwoLineVerticalWithSwitch.OnCheckedChangeListener {
    @BindView(R.id.switch_cash)
    TwoLineVerticalWithSwitch mSwitchCash;
    @BindView(R.id.switch_other_card)
    TwoLineVerticalWithSwitch mSwitchOtherCard;
    @BindView(R.id.switch_card)
    TwoLineVerticalWithSwitch mSwitchCard;
    @BindView(R.id.switch_sber)
    TwoLineVerticalWithSwitch mSwitchSber;
    @BindView(R.id.switch_link)
    TwoLineVerticalWithSwitch mSwitchLink;
    @BindView(R.id.switch_sbp)
    TwoLineVerticalWithSwitch mSwitchSbp;
    @BindView(R.id.switch_crypto)
    TwoLineVerticalWithSwitch mSwitchCrypto;
    protected OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Empty until init() and cleared again on detach, so any lookup by type outside that window
     * finds no switch and does nothing.
     */
    protected HashMap<PaymentType, TwoLineVerticalWithSwitch> hashMapOfView = new HashMap<>();
    protected HashMap<PaymentType, Boolean> hashMapAllowed = new HashMap<>();
    /**
     * The set of types the view currently treats as on; showAllowedPaymentTypes replaces it, and
     * onCheckedChanged adds or removes the toggled type.
     */
    protected Set<PaymentType> listAllowed = new HashSet<>();

    public PaymentMethodsListView(Context context) {
        this(context, null);
    }

    public PaymentMethodsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentMethodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating into this view before binding ensures the switch fields exist by the time
        // init() wires them.
        inflate(context, R.layout.view_setting_methods_list, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Must be called once after construction, and again after a detach, before the show and set
     * methods have any effect.
     */
    public void init() {
        hashMapOfView = new HashMap<>();
        hashMapOfView.put(PaymentType.CASH, mSwitchCash);
        hashMapOfView.put(PaymentType.CARD_OTHER, mSwitchOtherCard);
        hashMapOfView.put(PaymentType.CARD, mSwitchCard);
        hashMapOfView.put(PaymentType.SBERBANK, mSwitchSber);
        hashMapOfView.put(PaymentType.LINK, mSwitchLink);
        hashMapOfView.put(PaymentType.SBP, mSwitchSbp);
        hashMapOfView.put(PaymentType.CRYPTO, mSwitchCrypto);

        hashMapAllowed = new HashMap<>();

        mSwitchCash.setOnCheckedChangeListener(this);
        mSwitchOtherCard.setOnCheckedChangeListener(this);
        mSwitchCard.setOnCheckedChangeListener(this);
        mSwitchSber.setOnCheckedChangeListener(this);
        mSwitchLink.setOnCheckedChangeListener(this);
        mSwitchSbp.setOnCheckedChangeListener(this);
        mSwitchCrypto.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the map and dropping every switch listener stops switch events from reaching
        // this view once it leaves the window.
        hashMapOfView.clear();
        mSwitchCash.setOnCheckedChangeListener(null);
        mSwitchOtherCard.setOnCheckedChangeListener(null);
        mSwitchCard.setOnCheckedChangeListener(null);
        mSwitchSber.setOnCheckedChangeListener(null);
        mSwitchLink.setOnCheckedChangeListener(null);
        mSwitchSbp.setOnCheckedChangeListener(null);
        mSwitchCrypto.setOnCheckedChangeListener(null);
        super.onDetachedFromWindow();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Hides every enum value missing from the list with GONE, so hidden rows take no space; types
     * with no switch are skipped.
     */
    public void showAvailablePaymentTypes(List<PaymentType> paymentTypeList) {
        for (PaymentType paymentType : PaymentType.values()) {
            setPaymentVisible(paymentType, paymentTypeList.contains(paymentType));
        }
    }

    public void showAllowedPaymentTypes(List<PaymentType> paymentTypeList) {
        // Copies the list, so toggles made later never change the caller's list.
        listAllowed = new HashSet<>(paymentTypeList);
        for (PaymentType paymentType : PaymentType.values()) {
            // Passing blockEvent as false keeps setPaymentChecked from changing the set that was
            // just copied.
            setPaymentChecked(paymentType, paymentTypeList.contains(paymentType), false);
        }
        enableIfOnlyOne();
    }

    /**
     * Ensures at least one type stays on: for example, an empty list leaves the set empty, CASH is
     * added, the size becomes 1, and the CASH switch is checked.
     */
    protected void enableIfOnlyOne() {
        if (listAllowed == null) {
            return;
        }

        if (listAllowed.isEmpty()) {
            listAllowed.add(PaymentType.CASH);
        }

        if (listAllowed.size() == 1) {
            setPaymentChecked(listAllowed.iterator().next(), true, false);
        }
    }

    /**
     * Returns true when the set is null or holds no types.
     */
    public boolean isLastEnableMethod() {
        if (listAllowed == null) {
            return true;
        }

        return listAllowed.size() == 0;
    }

    /**
     * Only changes the switch itself and never raises an event; with blockEvent true the type is
     * also added to listAllowed, while unchecking never removes it.
     */
    public void setPaymentChecked(PaymentType paymentType, boolean checked, boolean blockEvent) {
        TwoLineVerticalWithSwitch twoLineVerticalWithSwitch = hashMapOfView.get(paymentType);
        if (twoLineVerticalWithSwitch != null) {
            if (blockEvent) listAllowed.add(paymentType);
            // Both the outer listener and this view's switch listener are detached around
            // setChecked and then restored, so a programmatic change reaches neither.
            OnCheckedChangeListener listener = onCheckedChangeListener;
            onCheckedChangeListener = null;
            twoLineVerticalWithSwitch.setOnCheckedChangeListener(null);
            twoLineVerticalWithSwitch.setChecked(checked);
            twoLineVerticalWithSwitch.setOnCheckedChangeListener(PaymentMethodsListView.this);
            onCheckedChangeListener = listener;
        }
    }

    public void setPaymentVisible(PaymentType paymentType, boolean visible) {
        TwoLineVerticalWithSwitch twoLineVerticalWithSwitch = hashMapOfView.get(paymentType);
        if (twoLineVerticalWithSwitch != null) {
            twoLineVerticalWithSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Deprecated
    public void setPaymentEnable(PaymentType paymentType, boolean enable) {
        TwoLineVerticalWithSwitch twoLineVerticalWithSwitch = hashMapOfView.get(paymentType);
        if (twoLineVerticalWithSwitch != null) {
            twoLineVerticalWithSwitch.setOnCheckedChangeListener(null);
            twoLineVerticalWithSwitch.setSwitchEnable(enable);
            twoLineVerticalWithSwitch.setOnCheckedChangeListener(PaymentMethodsListView.this);
        }
    }

    @Override
    public void onCheckedChanged(TwoLineVerticalWithSwitch twoLineVerticalWithSwitch, int id, boolean checked) {
        if (onCheckedChangeListener == null) {
            return;
        }

        PaymentType paymentType = null;
        switch (id) {
            case R.id.switch_cash:
                paymentType = PaymentType.CASH;
                break;
            case R.id.switch_other_card:
                paymentType = PaymentType.CARD_OTHER;
                break;
            case R.id.switch_card:
                paymentType = PaymentType.CARD;
                break;
            case R.id.switch_sber:
                paymentType = PaymentType.SBERBANK;
                break;
            case R.id.switch_link:
                paymentType = PaymentType.LINK;
                break;
            case R.id.switch_sbp:
                paymentType = PaymentType.SBP;
                break;
            case R.id.switch_crypto:
                paymentType = PaymentType.CRYPTO;
                break;
        }

        if (checked) {
            listAllowed.add(paymentType);
        } else {
            listAllowed.remove(paymentType);
        }

        if (paymentType != null && onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(paymentType, checked);
        }
    }

    /**
     * Receives the payment type whose switch the user toggled, together with its new checked
     * state.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(PaymentType paymentType, boolean checked);
    }
}
