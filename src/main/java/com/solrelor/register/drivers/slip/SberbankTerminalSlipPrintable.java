/*
 * Builds the Sberbank layout of a slip: a fixed set of labelled fields placed in part one under
 * this class's own label strings. The values come from the document's payment transaction, its
 * terminal slip and the current company from AccountStorage. from covers a sale or a refund's own
 * slip and always returns a pair whose second element is null, while createSecondaryFromRefund
 * builds the slip for a refund's non-primary transaction. TerminalSlipPrintable calls both when a
 * document's payment type is SBERBANK, and both rely on the base class dropping fields whose value
 * is empty.
 */
package com.solrelor.register.drivers.slip;

import android.util.Pair;

import com.solrelor.register.R;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.dao.TerminalSlips;
import com.solrelor.register.drivers.atol.Utils;
import com.privevex.common.util.Util;

public class SberbankTerminalSlipPrintable extends TerminalSlipPrintable {

    /**
     * Labels are read from string resources once, when the class loads. They are separate from the
     * base class's private constants of the same names, so this layout prints its own wording.
     */
    private static final String TAG_TITLE = Util.getString(R.string.slip_sbol_tag_title);
    private static final String TAG_OPERATION = Util.getString(R.string.slip_sbol_tag_operation);
    private static final String TAG_DATE = Util.getString(R.string.slip_sbol_tag_date);
    private static final String TAG_TIME = Util.getString(R.string.slip_sbol_tag_time);
    private static final String TAG_DOC_NUMBER_FROM_LINK = Util.getString(R.string.slip_sbol_tag_doc_number);
    private static final String TAG_STATUS = Util.getString(R.string.slip_sbol_tag_status);
    private static final String TAG_CHECK_NUMBER_2CAN = Util.getString(R.string.slip_sbol_tag_check_number_2can);
    private static final String TAG_CLIENT_NAME = Util.getString(R.string.slip_sbol_tag_client_name);
    private static final String TAG_INN = Util.getString(R.string.slip_sbol_tag_inn);

    /**
     * A static method, so it hides the base from rather than overriding it.
     * TerminalSlipPrintable.from reaches it for SBERBANK documents only after its own lookups
     * found a transaction and a slip. It expects the transaction, the slip and the company to
     * exist, because none of them is null-checked here.
     */
    public static Pair<TerminalSlipPrintable, TerminalSlipPrintable> from(Document document) {

        PaymentTransaction paymentTransaction;
        // The primary transaction (true) is used unless the document is a refund that also has a
        // second document. A sale or a refund without a second document reads with true, and a
        // refund with one reads with false.
        if (!document.isRefund() || !document.hasSecondDocument()) {
            paymentTransaction = PaymentTransactions.getTransactionByDocumentHash(document.getDocument_hash(), true);
        } else {
            paymentTransaction = PaymentTransactions.getTransactionByDocumentHash(document.getDocument_hash(), false);
        }

        // The slip flag comes from the chosen transaction's own primary marker, so the slip is
        // read for whichever of the two transactions was picked above.
        TerminalSlip terminalSlip = TerminalSlips.getTerminalSlipByDocument(document.getDocument_hash(), paymentTransaction.getPrimary_transaction());

        CompanyTO company = AccountStorage.getInstance().getCompany();

        String operation = DocumentDetailHelper.getTerminalSlipOperation(document);


        // Part one keeps insertion order, so this chain sets the print order. Fields with empty
        // values, such as a missing invoice or INN, are left out rather than printed blank.
        TerminalSlipPrintable primary = new SberbankTerminalSlipPrintable()
                .setTitle(TAG_TITLE)
                .addInfoToPartOne(TAG_OPERATION, operation)
                .addInfoToPartOne(TAG_DATE, Utils.formatDate(terminalSlip.getDate()))
                .addInfoToPartOne(TAG_TIME, Utils.formatTime(terminalSlip.getDate()))
                .addInfoToPartOne(TAG_DOC_NUMBER_FROM_LINK, paymentTransaction.getIdFromQR())
                .addInfoToPartOne(TAG_STATUS, terminalSlip.getStatus())
                .addInfoToPartOne(TAG_CHECK_NUMBER_2CAN, terminalSlip.getInvoice())
                .addInfoToPartOne(TAG_CLIENT_NAME, company.getCompany_name_official())
                .addInfoToPartOne(TAG_INN, company.getINN());

        // This layout has no second slip, so callers get only the first element.
        return new Pair<>(primary, null);
    }

    /**
     * Builds the slip for a refund's non-primary transaction and returns null when no such slip is
     * stored. The refund must have a parent document, because the operation text is taken from it.
     */
    public static SberbankTerminalSlipPrintable createSecondaryFromRefund(final Document refundDocument) {

        PaymentTransaction paymentTransaction = null;
        TerminalSlip terminalSlip = null;

        // With false, both lookups target the refund's non-primary transaction and slip, not the
        // ones that from would pick.
        paymentTransaction = PaymentTransactions.getTransactionByDocumentHash(refundDocument.getDocument_hash(), false);
        terminalSlip = TerminalSlips.getTerminalSlipByDocument(refundDocument.getDocument_hash(), false);

        if (terminalSlip == null)
            return null;

        // The operation label is derived from the parent document rather than from the refund
        // itself.
        Document mainDocument = Documents.getByDocumentHash(refundDocument.getParent_document_hash());

        mainDocument = Documents.getByDocumentHash(mainDocument.getDocument_hash());
        CompanyTO company = AccountStorage.getInstance().getCompany();
        String operation = DocumentDetailHelper.getTerminalSlipOperation(mainDocument);

        // The object is created as a local first because setTitle and addInfoToPartOne return the
        // base type, and the method must return it as SberbankTerminalSlipPrintable.
        SberbankTerminalSlipPrintable primary = new SberbankTerminalSlipPrintable();
        primary.setTitle(TAG_TITLE)
                .addInfoToPartOne(TAG_OPERATION, operation)
                .addInfoToPartOne(TAG_DATE, Utils.formatDate(terminalSlip.getDate()))
                .addInfoToPartOne(TAG_TIME, Utils.formatTime(terminalSlip.getDate()))
                .addInfoToPartOne(TAG_DOC_NUMBER_FROM_LINK, paymentTransaction.getIdFromQR())
                .addInfoToPartOne(TAG_STATUS, terminalSlip.getStatus())
                .addInfoToPartOne(TAG_CHECK_NUMBER_2CAN, terminalSlip.getInvoice())
                .addInfoToPartOne(TAG_CLIENT_NAME, company.getCompany_name_official())
                .addInfoToPartOne(TAG_INN, company.getINN());

        return primary;
    }
}
