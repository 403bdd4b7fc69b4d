/*
 * Validates registration profile fields for the view: each check returns whether the value is
 * usable and shows or hides that field's error. The company checks share one rule, non-empty text,
 * and return false whenever no view is attached. The VAT check picks its rule from whether the
 * account is Russian.
 */
package com.solrelor.register.ui.presenters.registration;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.vat.VatNode;
import com.solrelor.register.ui.viewimpl.registration.RegistrationProfileDataValidationView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;

public final class RegistrationProfileDataValidationPresenter extends BasePresenter<RegistrationProfileDataValidationView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void onFirstViewAttach(RegistrationProfileDataValidationView view) {
        attachView(view);
    }

    @Override
    public void detachView() {
        // Subscriptions are cleared before the base class detaches the view.
        clear();
        super.detachView();
    }

    private void clear() {
        if(!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    public boolean checkCompanyLegalName(String name, boolean showWarning) {
        if(baseView == null) return false;

        // TextUtils.isEmpty treats null and "" as empty but " " as filled, so whitespace passes.
        // With showWarning false an empty name fails silently and leaves any error already shown
        // in place.
        if(TextUtils.isEmpty(name)) {
            if(showWarning) {
                baseView.showCompanyLegalNameError(Util.getString(R.string.enter_company_name));
            }
            return false;
        } else {
            baseView.hideCompanyLegalNameError();
            return true;
        }
    }

    public boolean checkCompanyTradeName(String name, boolean showWarning) {
        if(baseView == null) return false;

        if(TextUtils.isEmpty(name)) {
            if(showWarning) {
                baseView.showCompanyTradeNameError(Util.getString(R.string.enter_company_trade_name));
            }
            return false;
        } else {
            baseView.hideCompanyTradeNameError();
            return true;
        }
    }

    public boolean checkCompanyAddress(String address, boolean showWarning) {
        if(baseView == null) return false;

        // Same rule as the name checks: only null or "" fails, and the error is shown only when
        // showWarning is true.
        if(TextUtils.isEmpty(address)) {
            if(showWarning) {
                baseView.showCompanyAddressError(Util.getString(R.string.enter_address_company));
            }
            return false;
        } else {
            baseView.hideCompanyAddressError();
            return true;
        }
    }

    /**
     * Действительный номер налогоплательщика?
     */
    public boolean isVatValid(VatNode node) {
        // Russian accounts use the node's Russian VAT rule; every other account uses its general
        // validity rule.
        if(AccountStorage.isRussian()) {
            return node.isRussianVat();
        } else {
            return node.isValid();
        }
    }
}
