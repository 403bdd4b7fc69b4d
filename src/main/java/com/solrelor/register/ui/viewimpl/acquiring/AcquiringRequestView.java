/*
 * View contract that lists legal forms with one of them preselected, and is notified when a
 * submission succeeds.
 */
package com.solrelor.register.ui.viewimpl.acquiring;

import com.solrelor.register.components.enums.LegalForm;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface AcquiringRequestView extends BaseView {

    void showLegalFormsList(List<LegalForm> forms, LegalForm selectedForm);

    void submitSuccess();
}
