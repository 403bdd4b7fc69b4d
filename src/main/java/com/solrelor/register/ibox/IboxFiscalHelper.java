/*
 * Fetches fiscal data for a payment document from the iBox service and stores it locally.
 * getFiscalizeFlowable is the entry point: it completes at once for documents that already have
 * fiscal info, otherwise it finds the remote-fiscalization payment transaction, sets the account
 * credentials on the shared PaymentController and polls tryGetFiscalInfo every ten seconds until a
 * transaction comes back or a non-pending error arrives. A returned FiscalInfo goes to
 * saveFiscalData, which builds a FiscalData record through createFiscalData, saves it and adjusts
 * the stored document's timestamp. Access to the PaymentController is guarded by the semaphore
 * shared with IboxPaymentHelper.
 */
package com.solrelor.register.ibox;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.profile.ProfileData;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.exceptions.ibox.payment.IboxException;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.entities.APITryGetPaymentStatusResult;
import ibox.pro.sdk.external.entities.TransactionItem;
import ibox.pro.sdk.external.entities.TransactionItem.FiscalInfo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.Date;

import org.apache.commons.lang.NullArgumentException;

public class IboxFiscalHelper {

    /**
     * Returns true only when the FiscalMessage field of the transaction's fiscal JSON equals
     * "Skipped" ignoring case, so "SKIPPED" gives true; a missing, JSON-null or unreadable field
     * yields an empty message and so false.
     */
    public static boolean isSkipFiscalization(final TransactionItem transaction) {
        final FiscalInfo fiscalInfo = transaction.getFiscalInfo();
        final String fiscalMessage = getFiscalMessage(transaction);

        if (TextUtils.isEmpty(fiscalMessage)) {
            return false;
        } else {
            return fiscalMessage.equalsIgnoreCase("Skipped");
        }
    }

    /**
     * Reads FiscalMessage from the fiscal info JSON and returns an empty string when the key is
     * absent or JSON null; any exception while reading, including a null fiscal info, also gives
     * an empty string, so callers never receive null.
     */
    private static String getFiscalMessage(final TransactionItem transaction) {
        String fiscalMessage = "";
        final FiscalInfo fiscalInfo = transaction.getFiscalInfo();

        try {
            if (fiscalInfo.getJSON().has("FiscalMessage") && !fiscalInfo.getJSON().isNull("FiscalMessage")) {
                fiscalMessage = fiscalInfo.getJSON().getString("FiscalMessage");
            }
        } catch (final Exception e) {
            fiscalMessage = "";
        }

        return fiscalMessage;
    }

    /**
     * Builds a Flowable with three outcomes. It emits one success message and completes once
     * fiscal data is obtained and saved. It completes without items when the document already has
     * fiscal info. It signals onError for a null document, a missing payment transaction, a null
     * API result or a non-pending API error. The work runs on the subscribing thread and blocks it
     * on the semaphore and on the ten-second sleeps.
     */
    public static Flowable<String> getFiscalizeFlowable(final Document document) {
        return Flowable.create(emitter -> {
            AppLogger.log("getFiscalizeFlowable ");
            // Tracks whether this thread currently holds the semaphore, so the finally block
            // releases a permit only when one is held, including after the early return and after
            // exceptions.
            boolean acquired = false;
            try {
                if (document == null) {
                    throw new NullArgumentException("Document is null");
                } else if (!document.hasFiscalInfo()) {

                    AppLogger.log("SEMAPHORE_WAIT_PAYMENT_CONTROLLER =  " + IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.getQueueLength());
                    // The permit is held while reading the payment transaction and setting
                    // credentials, because PaymentController is a process-wide singleton also used
                    // through IboxPaymentHelper.
                    IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.acquire();
                    acquired = true;

                    AppLogger.log("after acquire wait ");
                    final PaymentTransaction paymentTransaction = PaymentTransactions.getTransactionForRemoteFiscalization(document);
                    AppLogger.log("paymentTransaction for RF =  " + paymentTransaction);
                    if (paymentTransaction == null) {
                        throw new NullArgumentException("PaymentTransaction is null");
                    }

                    final String paymentId = paymentTransaction.getTransaction_id();

                    final IboxAccountCredentials credentials = IboxAccountCredentialsHelper.getFromPaymentType(document.getPaymentType());
                    // Credentials are chosen by the document's payment type, so the
                    // tryGetFiscalInfo calls below run under the matching account.
                    PaymentController.getInstance().setCredentials(credentials.getEmail(), credentials.getActivationCode());

                    APITryGetPaymentStatusResult result = null;
                    TransactionItem transaction = null;
                    IboxException exception = null;
                    do {
                        // The permit is given up during each ten-second wait so other users of the
                        // PaymentController are not blocked, then taken back before the next
                        // request. The first request therefore also happens only after a
                        // ten-second delay.
                        IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.release();
                        acquired = false;
                        Thread.sleep(10000);
                        IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.acquire();
                        acquired = true;

                        result = PaymentController.getInstance().tryGetFiscalInfo(Util.getApplicationContext(), paymentId);
                        AppLogger.log("tryGetFiscalInfo apiResult = " + result);

                        if (result == null) {
                            // A null result is treated as a network failure. The return leaves the
                            // loop, and the finally block still releases the permit.
                            emitter.onError(IboxException.createNetworkException());
                            return;
                        }

                        if (result.isValid() && result.getTransaction() != null) {
                            transaction = result.getTransaction();
                            break;
                        } else {
                            // Maps the API failure to an IboxException, whose error code decides
                            // in the loop condition whether polling continues.
                            exception = IboxApiHelper.getResultException(result);
                        }
                        // keep polling while the API reports that fiscalization is still pending
                    }
                    while (result.isValid() && result.getTransaction() != null ||
                            exception != null && (exception.getErrorCode() == IboxException.ERROR_19005_FISCALIZATION_IN_PROGRESS || exception.getErrorCode() == IboxException.ERROR_19001_FISCALIZATION_IS_NOT_AVAILABLE));

                    // transaction stays null when the loop ended on an error code other than 19005
                    // or 19001; in that case the last mapped exception is emitted.
                    if (transaction != null) {
                        AppLogger.log("transaction = " + transaction);
                        saveFiscalData(document, transaction.getFiscalInfo());
                        emitter.onNext(Util.getString(R.string.remote_fiscalization_success));
                        emitter.onComplete();
                    } else {
                        emitter.onError(exception);
                    }

                } else {
                    AppLogger.log("hasFiscalInfo =  ");
                    emitter.onComplete();
                }
            } catch (final Exception e) {
                emitter.onError(e);
            } finally {
                if (acquired) {
                    IboxPaymentHelper.SEMAPHORE_WAIT_PAYMENT_CONTROLLER.release();
                }
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Returns null when no fiscal info is given, which makes saveFiscalData store nothing. The
     * payment place is the order's delivery address when the document has an order, otherwise the
     * device address from AccountStorage. The fiscal document serial number fills both doc_number
     * and check_number, and 0 is passed as the default when turning the VAT number into the
     * company TIN. Cashier and OFD fields are set to empty strings.
     */
    private static FiscalData createFiscalData(final Document document, final FiscalInfo fiscalInfo) {
        if (fiscalInfo == null) {
            return null;
        }

        final long documnet_hash = document.getDocument_hash();
        final Order order = Documents.getOrderForDocument(document);

        final AccountStorage accountStorage = AccountStorage.getInstance();
        final String paymentPlaceStr = (order != null ? order.getDelivery_address() : accountStorage.getDeviceAddress());

        final ProfileData profileData = ProfileData.getFromAccountStorage(accountStorage);

        final Date fiscalDatetime = fiscalInfo.getFiscalDatetime();
        return new FiscalData.Builder()
                .doc_number(fiscalInfo.getFiscalDocSN())
                .document_hash(documnet_hash)
                .date(ServerTimeUtil.convertDateTime(fiscalDatetime))
                .date_long(fiscalDatetime.getTime())
                .check_number(fiscalInfo.getFiscalDocSN())
                .name(Util.getString(R.string.fiscal_info_remote_fiscalization))
                .code("0")
                .serial_number(fiscalInfo.getFiscalDeviceID())
                .session(fiscalInfo.getFiscalPrinterShift())
                .fiscal_attribute(fiscalInfo.getFiscalMark())
                .fiscal_document(fiscalInfo.getFiscalDocumentNumber())
                .fiscal_storage_number(fiscalInfo.getFiscalStorageNumber())
                .kkt_registration_number(fiscalInfo.getFiscalDeviceRegNumber())

                .companyAddress(profileData.getCompanyAddress())
                .companyRegistrationTin(Util.getLongFromString(profileData.getVatNumber(), 0))
                .companyName(profileData.getCompanyNameOfficial())
                .paymentPlace(paymentPlaceStr)
                .cashierTin("")
                .ofdTin("")
                .ofdName("")
                .ofdUrl("")
                .build();
    }

    /**
     * Maps the FFDVersion JSON field to a format version: a JSON null is looked up as code 0,
     * while a missing key or any exception gives V_1_2. The result is only written to the log by
     * saveFiscalData.
     */
    private static FiscalDataFormatVersion getFFDVersion(final FiscalInfo fiscalInfo) {
        try {
            if (fiscalInfo.getJSON().has("FFDVersion")) {
                final int FFDVersion = fiscalInfo.getJSON().isNull("FFDVersion") ? 0 : fiscalInfo.getJSON().getInt("FFDVersion");
                return FiscalDataFormatVersion.Companion.getByCode(FFDVersion);
            } else {
                return FiscalDataFormatVersion.V_1_2;
            }
        } catch (final Exception e) {
            return FiscalDataFormatVersion.V_1_2;
        }
    }

    private static void saveFiscalData(final Document document, final FiscalInfo fiscalInfo) {
        AppLogger.log("Ibox FFDVersion = " + getFFDVersion(fiscalInfo));

        final FiscalData fiscalData = createFiscalData(document, fiscalInfo);
        if (fiscalData == null) {
            return;
        }

        // insertOrReplace means a second save of a record with the same key replaces the first
        // instead of failing.
        fiscalData.insertOrReplace();

        // The document is reloaded by its hash. If it is found with a non-zero timestamp, that
        // timestamp is set to 1 and saved; a zero timestamp is left unchanged.
        final Document updatedDocument = Documents.getByDocumentHash(document.getDocument_hash());
        if (updatedDocument != null && updatedDocument.getTimestamp() != 0L) {
            updatedDocument.setTimestamp(1L);
            updatedDocument.update();
        }
    }

}
