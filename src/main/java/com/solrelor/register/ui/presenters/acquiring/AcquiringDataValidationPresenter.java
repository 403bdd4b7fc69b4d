/*
 * Validates a taxpayer number entered for an acquiring request and reports the result to the
 * attached view. The boolean overload and the whole-request check both call the throwing
 * two-argument check. That check fails when InnUtil rejects the number or when its length differs
 * from the expected one. The view is then told to show or hide the field error, and only a passing
 * request is handed on through validateDataSuccess.
 */
package com.solrelor.register.ui.presenters.acquiring;

import com.solrelor.register.R;
import com.solrelor.register.components.objects.acquiring.AcquiringRequestData;
import com.solrelor.register.exceptions.inn.InnException;
import com.solrelor.register.ui.presenters.acquiring.exceptions.LegalNumberErrorException;
import com.solrelor.register.ui.viewimpl.acquiring.AcquiringDataValidationView;
import com.solrelor.register.utils.InnUtil;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.Util;

public class AcquiringDataValidationPresenter extends BasePresenter<AcquiringDataValidationView> {

    public void onFirstViewAttach(AcquiringDataValidationView view) {
        attachView(view);
    }

    /**
     * Turns InnUtil's exception into false, so callers get a plain yes or no without catching
     * InnException themselves.
     */
    public boolean isLegalNumberValid(String legalNumber) {
        try {
            InnUtil.validateInn(legalNumber);
        } catch (InnException e) {
            return false;
        }
        return true;
    }

    /**
     * Both failure kinds throw the same localized message: a number InnUtil accepts but 10
     * characters long, checked with innLength 12, still throws.
     */
    public void checkLegalNumber(String legalNumber, int innLength) {
        if (!isLegalNumberValid(legalNumber) ||
                legalNumber.length() != innLength) {
            throw new LegalNumberErrorException(Util.getString(R.string.inn_wrong_format));
        }
    }

    /**
     * Any exception counts as failure. When isErrorViewActive is false the view still gets
     * showLegalNumberError, but with an empty message, so the field is marked without text.
     */
    public boolean checkLegalNumber(String legalNumber, boolean isErrorViewActive, int innLength) {

        boolean result = false;
        String errorMessage = "";

        try {
            checkLegalNumber(legalNumber, innLength);
            baseView.hideLegalNumberError();
            result = true;
        } catch (Exception e) {
            if (isErrorViewActive) {
                errorMessage = e.getMessage();
            }
            baseView.showLegalNumberError(errorMessage, false);
        }

        return result;
    }

    /**
     * Only a LegalNumberErrorException goes to the field error. Any other exception is shown
     * through the generic error display instead.
     */
    public void checkAcquiringRequestData(AcquiringRequestData acquiringRequestData, int innLength) {
        try {
            checkLegalNumber(acquiringRequestData.getTin(), innLength);
            if (baseView != null) {
                baseView.validateDataSuccess(acquiringRequestData);
            }
        } catch (Exception e) {
            if (e instanceof LegalNumberErrorException) {
                baseView.showLegalNumberError(e.getMessage(), false);
            } else {
                showError(new MessageItem(e.getMessage()));
            }
        }
    }

}
