/*
 * View contract for editable VAT settings: the implementer shows the VAT list with an on/off flag
 * and default entry, shows or hides the special-taxation picker, and switches between editable and
 * read-only states.
 */
package com.solrelor.register.ui.viewimpl.settings;

import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.vat.VatNode;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface VatSettingsEditableView extends BaseView {

    void showVatList(boolean isOn, List<VatNode> vatList, VatNode defVatNode);

    void changeState(boolean isEnabled, boolean isNeedEditTitle, boolean isNeedClearError);

    void showSpecialTaxationSpinner(List<SpecialTaxationType> taxationList, SpecialTaxationType specialTaxationType);

    void hideSpecialTaxationSpinner();
}
