/*
 * View contract for editing company profile settings: shows a company's data, toggles editability,
 * and reports one error per invalid field.
 */
package com.solrelor.register.ui.views.settings;

import com.solrelor.register.components.objects.account.CompanyTO;
import com.privevex.common.ui.viewimpl.BaseView;

public interface ProfileSettingsEditableView extends BaseView {


    void showCompanyData(CompanyTO companyTO);

    void changeState(boolean isEditable);

    void tradeNameError();

    void companyNameError();

    void companyAddressError();

    void actualAddressError();

}
