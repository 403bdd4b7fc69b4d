/*
 * Holds one printable card-terminal slip, made of a title plus two ordered label-to-value
 * sections, and builds it from stored payment records. from picks a document's payment transaction
 * and terminal slip, then chooses a layout by payment type: the generic one below or the Sberbank
 * subclass. For refunds it also builds a second slip from the refund's non-primary transaction,
 * with the operation and payment type taken from the first document in the parent's chain.
 * Sections are filled only through the add methods, which skip empty values and keep insertion
 * order, so the order of calls is the print order. Instances travel between Android components as
 * Parcelables and compare by content.
 */
package com.solrelor.register.drivers.slip;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrelor.register.R;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.AuthType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.dao.TerminalSlips;
import com.solrelor.register.drivers.atol.Utils;
import com.privevex.common.util.Util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Данный класс формирует печатную версию слипа
 */
public class TerminalSlipPrintable implements Parcelable {

    /**
     * These fields are package-private so the Sberbank subclass in the same package can fill them.
     * Both maps stay null until the first non-empty value is added.
     */
    String mTitle;
    HashMap<String, String> mInfoPartOne;
    HashMap<String, String> mInfoPartTwo;

    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the map itself, not a copy, or null when no value was ever added to this part.
     */
    public HashMap<String, String> getInfoPartOne() {
        return mInfoPartOne;
    }

    public HashMap<String, String> getInfoPartTwo() {
        return mInfoPartTwo;
    }

    /**
     * A blank line for a handwritten signature, printed when the terminal reports TYPE_SIGN
     * authorisation.
     */
    private static final String VALUE_SIGNATURE_SIGN = "________";

    private static final String TAG_TITLE = Util.getString(R.string.slip_tag_title);

    private static final String TAG_BANK_NAME = Util.getString(R.string.slip_tag_bank_name);

    private static final String TAG_CLIENT_NAME = Util.getString(R.string.slip_tag_client_name);
    private static final String TAG_CLIENT_LEGAL_NAME = Util.getString(R.string.slip_tag_client_legal_name);

    private static final String TAG_DATE_TIME = Util.getString(R.string.slip_tag_date_time);

    private static final String TAG_TERMINAL_NAME = Util.getString(R.string.slip_tag_terminal_name);

    private static final String TAG_INVOICE = Util.getString(R.string.slip_tag_invoice);

    private static final String TAG_RRN = Util.getString(R.string.slip_tag_rrn);

    private static final String TAG_ACQUIRER_APPROVAL_CODE = Util.getString(R.string.slip_tag_acqurier_approval_code);

    private static final String TAG_CARD_TYPE = Util.getString(R.string.slip_tag_card_type);

    private static final String TAG_CARD_NUMBER = Util.getString(R.string.slip_tag_card_number);

    private static final String TAG_OPERATION = Util.getString(R.string.slip_tag_operation);

    private static final String TAG_AMOUNT = Util.getString(R.string.slip_tag_amount);

    private static final String TAG_COMMISSION = Util.getString(R.string.slip_tag_commission);

    private static final String TAG_STATUS = Util.getString(R.string.slip_tag_status);

    /**
     * This label is public, and its value is either the blank signature line or the PIN text.
     */
    public static final String TAG_SIGNATURE = Util.getString(R.string.slip_tag_signature);
    private static final String VALUE_SIGNATURE_PIN = Util.getString(R.string.slip_value_signature_pin);

    public TerminalSlipPrintable() {

    }

    public TerminalSlipPrintable setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Package-private so the subclass can chain it. Null or empty values are ignored. Adding a
     * name that already exists replaces its value but keeps its first position, because
     * LinkedHashMap.put leaves the order of an existing key unchanged.
     */
    TerminalSlipPrintable addInfoToPartOne(String name, String value) {
        if (TextUtils.isEmpty(value))
            return this;
        if (mInfoPartOne == null) {
            mInfoPartOne = new LinkedHashMap<>();
        }
        mInfoPartOne.put(name, value);
        return this;
    }

    /**
     * Parses a flat JSON object into strings with Gson and appends each entry, using the JSON key
     * itself as the printed label. Entries with empty values are dropped by addInfoToPartOne, and
     * malformed JSON makes Gson throw.
     */
    private TerminalSlipPrintable addEmvTagsToPartOne(String emv_json) {
        if (TextUtils.isEmpty(emv_json)) return this;

        Gson gson = new Gson();
        Map<String, String> map = gson.fromJson(emv_json, new TypeToken<Map<String, String>>(){}.getType());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            addInfoToPartOne(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * Private, so a part-two line such as the signature can only be added from inside this class.
     */
    private TerminalSlipPrintable addInfoToPartTwo(String name, String value) {
        if (TextUtils.isEmpty(value))
            return this;
        if (mInfoPartTwo == null) {
            mInfoPartTwo = new LinkedHashMap<>();
        }
        mInfoPartTwo.put(name, value);
        return this;
    }

    /**
     * Формируем список слипов для печати.
     * Каждый слип из списка вызывает отдельные печать
     * @param document - документ
     * @return - пара исходный слип + слип для возврата при полном возврате предоплаты
     */
    public static Pair<TerminalSlipPrintable, TerminalSlipPrintable> from(Document document) {

        // A null document yields null here, not a pair of nulls.
        if (document == null)
            return null;

        TerminalSlipPrintable primary = null;
        PaymentTransaction paymentTransaction;

        // For example, a sale reads the primary transaction, and a refund with a second document
        // reads the non-primary one.
        if (!document.isRefund() || !document.hasSecondDocument()) {
            paymentTransaction = PaymentTransactions.getTransactionByDocumentHash(document.getDocument_hash(), true);
        } else {
            paymentTransaction = PaymentTransactions.getTransactionByDocumentHash(document.getDocument_hash(), false);
        }

        // The slip is read with the same flag that was used for the transaction above.
        TerminalSlip terminalSlip = TerminalSlips.getTerminalSlipByDocument(document.getDocument_hash(), !document.isRefund() || !document.hasSecondDocument());

        // If either record is missing, primary stays null, but the refund branch below still runs.
        if (terminalSlip != null && paymentTransaction != null) {

            String operation = DocumentDetailHelper.getTerminalSlipOperation(document);

            // The payment type picks the layout, and any type not listed leaves primary null.
            switch (document.getPaymentType()) {
                case CARD:
                case LINK:
                case SBP:
                case CRYPTO:
                    primary = getTerminalSlipPrintable(terminalSlip, operation, paymentTransaction.getRrn(), paymentTransaction.getCurrency_id());

                    // Only CARD slips get a signature line. LINK, SBP and CRYPTO slips end with
                    // the status line.
                    if (document.getPaymentType() == PaymentType.CARD) {
                        // TYPE_SIGN prints the blank line for signing, and every other auth type
                        // prints the PIN text.
                        primary.addInfoToPartTwo(TAG_SIGNATURE, (terminalSlip.getAuthTypeEnum() ==  AuthType.TYPE_SIGN ? VALUE_SIGNATURE_SIGN : VALUE_SIGNATURE_PIN));
                    }

                    break;

                case SBERBANK:
                    // The subclass repeats its own lookups, and only first is taken because its
                    // second element is always null.
                    primary = SberbankTerminalSlipPrintable.from(document).first;

                    break;
                default:
                    break;
            }
        }

        TerminalSlipPrintable secondary = null;

        // Every refund tries to build a second slip, whether or not a primary slip was built.
        if (document.isRefund()) {
            secondary = createSecondaryForFullPrepaymentRefund(document);
        }

        return new Pair<>(primary, secondary);
    }

    /**
     * Follows the chain refund → parent document → the parent's first document, then builds a slip
     * from the refund's non-primary transaction. Returns null when that transaction or slip is
     * missing, or when the first document's type has no layout here.
     */
    private static TerminalSlipPrintable createSecondaryForFullPrepaymentRefund(final Document refundDocument) {

        PaymentTransaction paymentTransaction = null;
        TerminalSlip terminalSlip = null;

        paymentTransaction = PaymentTransactions.getTransactionByDocumentHash(refundDocument.getDocument_hash(), false);
        terminalSlip = TerminalSlips.getTerminalSlipByDocument(refundDocument.getDocument_hash(), false);

        if (paymentTransaction == null || terminalSlip == null) {
            return null;
        }

        Document parentDocument = Documents.getByDocumentHash(refundDocument.getParent_document_hash());
        // Both the payment type and the operation label come from this first document, not from
        // the refund.
        Document firstDocument = Documents.getByDocumentHash(parentDocument.getFirst_document_hash());
        TerminalSlipPrintable secondary = null;

        String operation;
        // CRYPTO is not listed here, so a refund whose first document was paid that way gets no
        // second slip.
        switch (firstDocument.getPaymentType()) {
            case CARD:
            case LINK:
            case SBP:
                operation = DocumentDetailHelper.getTerminalSlipOperation(firstDocument);
                secondary = getTerminalSlipPrintable(terminalSlip, operation, paymentTransaction.getRrn(), paymentTransaction.getCurrency_id());

                if (firstDocument.getPaymentType() == PaymentType.CARD) {
                    secondary.addInfoToPartTwo(TAG_SIGNATURE, (terminalSlip.getAuthTypeEnum() ==  AuthType.TYPE_SIGN ? VALUE_SIGNATURE_SIGN : VALUE_SIGNATURE_PIN));
                }
                break;

            case SBERBANK:
                // The Sberbank variant does its own lookups and takes the operation from the
                // parent document rather than from the first document.
                secondary = SberbankTerminalSlipPrintable.createSecondaryFromRefund(refundDocument);
                break;

            default:
                break;
        }

        return secondary;
    }

    /**
     * Создание слипа для возврата оплаты картой во время возврата
     *
     * @param document
     * @return - возвращаемый слип
     */
    public static TerminalSlipPrintable createSecondaryForRefund(Document document) {

        // Follows the same steps as createSecondaryForFullPrepaymentRefund. The document must be
        // non-null and have a parent whose first document can be found.
        PaymentTransaction paymentTransaction = null;
        TerminalSlip terminalSlip = null;

        paymentTransaction = PaymentTransactions.getTransactionByDocumentHash(document.getDocument_hash(), false);
        terminalSlip = TerminalSlips.getTerminalSlipByDocument(document.getDocument_hash(), false);

        if (paymentTransaction == null || terminalSlip == null) {
            return null;
        }

        Document mainDocument = Documents.getByDocumentHash(document.getParent_document_hash());

        // ищем первичный документ
        mainDocument = Documents.getByDocumentHash(mainDocument.getFirst_document_hash());
        TerminalSlipPrintable primary = null;

        String operation;
        switch (mainDocument.getPaymentType()) {
            case CARD:
            case LINK:
            case SBP:
                operation = DocumentDetailHelper.getTerminalSlipOperation(mainDocument);
                primary = getTerminalSlipPrintable(terminalSlip, operation, paymentTransaction.getRrn(), paymentTransaction.getCurrency_id());

                if (mainDocument.getPaymentType() == PaymentType.CARD) {
                    primary.addInfoToPartTwo(TAG_SIGNATURE, (terminalSlip.getAuthTypeEnum() ==  AuthType.TYPE_SIGN ? VALUE_SIGNATURE_SIGN : VALUE_SIGNATURE_PIN));
                }
                break;

            case SBERBANK:
                primary = SberbankTerminalSlipPrintable.createSecondaryFromRefund(document);
                break;

            default:
                break;
        }

        return primary;
    }

    /**
     * Создание слипа по данным терминала с отметкой о подписи
     * @param terminalSlip
     * @return
     */
    public static TerminalSlipPrintable createFirstRefundFromSlipAndType(TerminalSlip terminalSlip, String operation, String rrn, String currencyId) {
        // The signature line is added whatever the payment type, after the status line, so it
        // prints last in part two.
        return getTerminalSlipPrintable(terminalSlip, operation, rrn, currencyId)
                .addInfoToPartTwo(TAG_SIGNATURE, (terminalSlip.getAuthTypeEnum() ==  AuthType.TYPE_SIGN ? VALUE_SIGNATURE_SIGN : VALUE_SIGNATURE_PIN));
    }

    private static TerminalSlipPrintable getTerminalSlipPrintable(final TerminalSlip terminalSlip,
                                                                  final String operation,
                                                                  final String rrn,
                                                                  final String currencyId) {
        // Part one holds the terminal's identification fields followed by the EMV tags, and part
        // two holds the operation, amount, commission and a fixed success status. The amount
        // "150,00" becomes "150.00", then a space and currencyId. That combined value is never
        // empty, so the amount line is always printed.
        return new TerminalSlipPrintable()
                .setTitle(TAG_TITLE)
                .addInfoToPartOne(TAG_BANK_NAME, terminalSlip.getBank_name())
                .addInfoToPartOne(TAG_CLIENT_NAME, terminalSlip.getClient_name())
                .addInfoToPartOne(TAG_CLIENT_LEGAL_NAME, terminalSlip.getClient_legal_name())
                .addInfoToPartOne(TAG_DATE_TIME, Utils.formatDateTime(terminalSlip.getDate()))
                .addInfoToPartOne(TAG_TERMINAL_NAME, terminalSlip.getTerminal_name())
                .addInfoToPartOne(TAG_INVOICE, terminalSlip.getInvoice())
                .addInfoToPartOne(TAG_RRN, rrn)
                .addInfoToPartOne(TAG_ACQUIRER_APPROVAL_CODE, terminalSlip.getAcquirer_approval_code())
                .addInfoToPartOne(TAG_CARD_TYPE, terminalSlip.getCard_iin())
                .addInfoToPartOne(TAG_CARD_NUMBER, terminalSlip.getCard_pan())
                .addEmvTagsToPartOne(terminalSlip.getEmv_data_json_map())
                .addInfoToPartTwo(TAG_OPERATION, operation)
                .addInfoToPartTwo(TAG_AMOUNT, terminalSlip.getAmount().replace(",", ".") + " " + currencyId)
                .addInfoToPartTwo(TAG_COMMISSION, terminalSlip.getCommission().replace(",", "."))
                .addInfoToPartTwo(TAG_STATUS, Util.getString(R.string.slip_value_status_success));

    }

    @Override
    public String toString() {

        // The title comes first and is followed by a newline, and a null title appends "null".
        // Entries from part one and then part two are appended as "label: value" with nothing
        // between entries, and absent or empty parts are skipped.
        final StringBuilder sb = new StringBuilder();

        sb.append(getTitle());
        sb.append("\n");

        HashMap<String, String> infoOne = getInfoPartOne();
        if (infoOne != null && !infoOne.isEmpty()) {
            for (Map.Entry<String, String> entry : infoOne.entrySet()) {
                sb.append(entry.getKey() + ": " + entry.getValue());
            }
        }

        HashMap<String, String> infoTwo = getInfoPartTwo();
        if (infoTwo != null && !infoTwo.isEmpty()) {
            for (Map.Entry<String, String> entry : infoTwo.entrySet()) {
                sb.append(entry.getKey() + ": " + entry.getValue());
            }
        }

        return sb.toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order must match the read order in the Parcel constructor. Null maps are
        // written as null and read back as null.
        dest.writeString(this.mTitle);
        dest.writeSerializable(this.mInfoPartOne);
        dest.writeSerializable(this.mInfoPartTwo);
    }

    /**
     * Used only through CREATOR, and it reads the three fields in the order writeToParcel wrote
     * them.
     */
    protected TerminalSlipPrintable(final Parcel in) {
        this.mTitle = in.readString();
        this.mInfoPartOne = (HashMap<String, String>) in.readSerializable();
        this.mInfoPartTwo = (HashMap<String, String>) in.readSerializable();
    }

    /**
     * Android requires this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<TerminalSlipPrintable> CREATOR = new Parcelable.Creator<TerminalSlipPrintable>() {
        @Override
        public TerminalSlipPrintable createFromParcel(final Parcel source) {
            return new TerminalSlipPrintable(source);
        }

        @Override
        public TerminalSlipPrintable[] newArray(final int size) {
            return new TerminalSlipPrintable[size];
        }
    };

    @Override
    public boolean equals(final Object o) {

        if (this == o) {
            return true;
        }
        if (!(o instanceof TerminalSlipPrintable)) {
            return false;
        }

        TerminalSlipPrintable that = (TerminalSlipPrintable) o;
        // Map equality ignores entry order and the concrete map class, so two slips with the same
        // entries in a different order are equal.
        return Objects.equals(mTitle, that.mTitle)
                && Objects.equals(mInfoPartOne, that.mInfoPartOne)
                && Objects.equals(mInfoPartTwo, that.mInfoPartTwo);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal slips always have equal hash
        // codes.
        return Objects.hash(mTitle, mInfoPartOne, mInfoPartTwo);
    }
}
