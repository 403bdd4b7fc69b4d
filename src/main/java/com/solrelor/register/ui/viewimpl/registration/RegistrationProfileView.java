/*
 * View contract for the registration profile screen: the implementer renders a VAT list with a
 * default entry, shows or hides a special-taxation picker, fills company fields from a CompanyTO
 * and reacts to successful registration.
 */
package com.solrelor.register.ui.viewimpl.registration;

import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.vat.VatNode;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface RegistrationProfileView extends BaseView {

    void showVatList(boolean hasVAT, List<VatNode> vatList, VatNode defVat);

    void showSpecialTaxationSpinner(List<SpecialTaxationType> taxationList, SpecialTaxationType specialTaxationType);

    void hideSpecialTaxationSpinner();

    void showCompanyData(CompanyTO account);

    void onRegistrationSuccess();
}
