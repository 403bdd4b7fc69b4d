/*
 * View contract for the editable company-profile settings form: the implementer fills fields from
 * ProfileData, lists taxation options, shows error texts for the name, address, payment-place and
 * VAT-number fields, and toggles editing and the confirm button.
 */
package com.solrelor.register.ui.viewimpl.settings;

import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.profile.ProfileData;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface ProfileSettingsEditableView extends BaseView {

    void showCompanyData(ProfileData profileData);

    /**
     * Switches editability and, by its flags, also whether the title changes and shown errors are
     * cleared.
     */
    void changeState(boolean isEnabled, boolean isNeedEditTitle, boolean isNeedClearError);

    void companyNameOfficialError(String errorText);

    void companyNameError(String errorText);

    void companyPaymentPlaceError(String errorText);

    void companyAddressFactError(String errorText);

    void companyAddressError(String errorText);

    void vatNumberError(String errorText);

    void showTaxationSpinner(List<Taxation> listTaxation);

    void enableConfirmButton(boolean isEnable);
}
