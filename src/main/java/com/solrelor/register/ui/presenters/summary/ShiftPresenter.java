/*
 * Builds two views of one cash-register shift off the main thread and passes them to the attached
 * ShiftView. The first is a status: label text, a color and which drawer and report actions are
 * enabled. The second is a set of drawer totals. Both loaders resolve the requested hash the same
 * way and then look the shift up by hash. The totals path gathers the shift's documents through
 * its fiscal records, sorts cash documents into sale, prepayment and refund buckets, sums each
 * bucket plus drawer insertions and withdrawals, and derives the expected cash in the drawer.
 * Results reach the view only while one is attached, and errors are only logged.
 */
package com.solrelor.register.ui.presenters.summary;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.DrawerOperation;
import com.solrelor.register.dao.DrawerOperations;
import com.solrelor.register.dao.FiscalCollection;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.Shift;
import com.solrelor.register.dao.Shifts;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;
import com.solrelor.register.ui.viewimpl.ShiftView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShiftPresenter extends BasePresenter {

    /**
     * Fixed at construction. The value -1 also makes applyShiftFixIfCurrent take action
     * availability from printer storage.
     */
    private long requestedShiftHash;

    public ShiftPresenter(long receivedShiftHash) {
        requestedShiftHash = receivedShiftHash;
    }

    /**
     * Runs createShiftStatusSingle on the io scheduler and delivers the result on the main thread.
     * The view is checked on delivery because it may have been detached while the query ran.
     */
    public void loadShiftStatus() {
        final Single<ShiftStatus> loadStatusSource = createShiftStatusSingle();
        loadStatusSource
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ShiftStatus>() {
                    @Override
                    public void onSuccess(ShiftStatus data) {
                        if (getShiftView() != null) {
                            getShiftView().showShiftStatus(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error("loadShiftStatus error: " + e);
                    }
                });
    }

    /**
     * Uses the same threading as loadShiftStatus, but for the drawer totals from
     * createShiftDataSingle. A failure is logged and nothing is shown.
     */
    public void loadShiftData() {
        final Single<ShiftData> loadDataSource = createShiftDataSingle();
        loadDataSource
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ShiftData>() {
                    @Override
                    public void onSuccess(ShiftData data) {
                        if (getShiftView() != null) {
                            getShiftView().showShiftData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error("loadShiftData error: " + e);
                    }
                });
    }

    /**
     * Builds the status synchronously inside the emitter. Any exception from lookups or formatting
     * is logged here before it is passed to onError.
     */
    private Single<ShiftStatus> createShiftStatusSingle() {
        return Single.create(emitter -> {
            try {
                final ShiftStatus.Builder builder = new ShiftStatus.Builder();
                long shiftHash = requestedShiftHash;
                // -1 stands for the current (or last) shift
                if (shiftHash == -1L) {
                    final Shift lastShift = Shifts.getCurrentOrLast();
                    // With no shift at all, shiftHash stays -1 and is passed to getByHash
                    // unchanged. A null result falls through to the no-shift branch.
                    if (lastShift != null) {
                        shiftHash = lastShift.getShift_hash();
                    }
                }
                final Shift currentShift = Shifts.getByHash(shiftHash);
                if (currentShift != null) {
                    final long shiftNumber = currentShift.getNumber();
                    final String pretext_at = Util.getString(R.string.pretext_at);
                    // The localized pretext is wrapped in single quotes so SimpleDateFormat prints
                    // it literally instead of reading its letters as pattern symbols.
                    final SimpleDateFormat openDF = new SimpleDateFormat("dd.MM.yyyy '" + pretext_at + "' HH:mm");
                    final SimpleDateFormat closeDF = new SimpleDateFormat("dd.MM.yyyy");
                    final String openTS = openDF.format(new Date(currentShift.getOpen_timestamp()));
                    // A close timestamp of 0 still formats to a date near the epoch. The closed
                    // branch checks for 0 and uses the short text instead.
                    final String closeTS = closeDF.format(new Date(currentShift.getClose_timestamp()));

                    // OPENED or EXPIRED counts as live only when this is also the current or last
                    // shift. An older shift with either status is shown as closed.
                    final boolean isCurrentShift = Shifts.isCurrentOrLast(currentShift);
                    // Tablets get the long text with the shift number and open time; phones get
                    // only the number. An open current shift enables all four actions.
                    if (currentShift.getStatus() == Shift.Status.OPENED && isCurrentShift) {
                        builder
                                .shiftStatus(Util.isTablet() ?
                                        String.format(Util.getString(R.string.shift_status_open), shiftNumber, openTS) :
                                        String.format(Util.getString(R.string.shift_status_open_short), shiftNumber))
                                .color(R.color.color_shift_open)
                                .insertAvailable(true)
                                .shiftCloseAvailable(true)
                                .printReportAvailable(true)
                                .withdrawAvailable(true);
                    } else if (currentShift.getStatus() == Shift.Status.EXPIRED && isCurrentShift) {
                        // Expired is handled like open except for its text and color, so drawer,
                        // close and report actions stay enabled.
                        builder
                                .shiftStatus(Util.isTablet() ?
                                        String.format(Util.getString(R.string.shift_status_expired), shiftNumber, openTS) :
                                        String.format(Util.getString(R.string.shift_status_expired_short), shiftNumber))
                                .color(R.color.color_shift_expired)
                                .insertAvailable(true)
                                .shiftCloseAvailable(true)
                                .printReportAvailable(true)
                                .withdrawAvailable(true);
                    } else {
                        // For a closed shift or a shift that is not current, only insertion can
                        // stay on, and only for the current shift. Close, report and withdrawal
                        // are off.
                        builder
                                .shiftStatus(Util.isTablet() && currentShift.getClose_timestamp() > 0 ?
                                        String.format(Util.getString(R.string.shift_status_closed), shiftNumber, closeTS) :
                                        String.format(Util.getString(R.string.shift_status_closed_short), shiftNumber))
                                .color(R.color.color_shift_closed)
                                .insertAvailable(isCurrentShift)
                                .shiftCloseAvailable(false)
                                .printReportAvailable(false)
                                .withdrawAvailable(false);
                    }
                } else {
                    // No shift was found for the hash, so every action is disabled.
                    builder
                            .shiftStatus(Util.getString(R.string.shift_status_none_this_day))
                            .color(R.color.color_shift_absent)
                            .insertAvailable(false)
                            .shiftCloseAvailable(false)
                            .printReportAvailable(false)
                            .withdrawAvailable(false);
                }
                // Runs last so the printer's view of the current shift overrides the flags chosen
                // from the database.
                applyShiftFixIfCurrent(builder);
                emitter.onSuccess(builder.build());
            } catch (Exception ex) {
                AppLogger.log("createShiftStatusSingle ex = " + ex);
                emitter.onError(ex);
            }
        });
    }

    /**
     * Acts only when the current shift was requested. A null from PrinterStorage means the state
     * is unknown, so the database-derived flags are kept. Otherwise insertion is always enabled,
     * and close, report and withdrawal follow the stored flag. For example, false leaves only
     * insertion on even if the database says OPENED.
     */
    private void applyShiftFixIfCurrent(ShiftStatus.Builder builder) {
        if (requestedShiftHash == -1L) {
            final Boolean isShiftOpened = PrinterStorage.getInstance().isCurrentShiftOpened();
            if (isShiftOpened != null) {
                builder
                        .insertAvailable(true)
                        .shiftCloseAvailable(isShiftOpened)
                        .printReportAvailable(isShiftOpened)
                        .withdrawAvailable(isShiftOpened);
            }
        }
    }

    /**
     * Computes drawer totals for the resolved shift. If the shift is missing, or it has no
     * bucketed documents and no drawer operations, the unfilled builder is emitted, so the view
     * gets ShiftData defaults rather than an error.
     */
    private Single<ShiftData> createShiftDataSingle() {
        return Single.create(emitter -> {
            try {
                final ShiftData.Builder builder = new ShiftData.Builder();
                long shiftHash = requestedShiftHash;
                if (shiftHash == -1L) {
                    final Shift lastShift = Shifts.getCurrentOrLast();
                    if (lastShift != null) {
                        shiftHash = lastShift.getShift_hash();
                    }
                }
                final Shift currentShift = Shifts.getByHash(shiftHash);
                if (currentShift != null) {
                    // Documents are reached through fiscal records by shift number, so only
                    // documents with a fiscal record for this shift are considered.
                    final List<FiscalData> fiscalDataList = FiscalCollection.getByShiftNumber(currentShift.getNumber());
                    final List<Document> docsInShift = new ArrayList<>();
                    for (FiscalData fd : fiscalDataList) { docsInShift.add(Documents.getByDocumentHash(fd.getDocument_hash())); }
                    final List<Long> sellDocs = new ArrayList<>();
                    final List<Long> refundDocs = new ArrayList<>();
                    final List<Document> prepayDocs = new ArrayList<>();
                    final List<Document> prepayRefunds = new ArrayList<>();
                    final List<Document> prepaidSales = new ArrayList<>();
                    final List<Document> prepaidRefunds = new ArrayList<>();
                    // Drawer operations are looked up by shift hash, whereas documents are looked
                    // up by shift number.
                    final List<DrawerOperation> drawerOps = DrawerOperations.getByShiftHash(currentShift.getShift_hash());

                    for (Document d : docsInShift) {
                        fillByOperation(sellDocs, prepayDocs, prepaidSales, refundDocs, prepayRefunds, prepaidRefunds, d);
                    }

                    // Documents that fillByOperation skipped, such as non-cash sales, leave every
                    // bucket empty. A shift containing only those gets the unfilled result.
                    if (!sellDocs.isEmpty() ||
                            !refundDocs.isEmpty() ||
                            !drawerOps.isEmpty() ||
                            !prepayDocs.isEmpty() ||
                            !prepaidSales.isEmpty() ||
                            !prepaidRefunds.isEmpty() ||
                            !prepayRefunds.isEmpty()) {
                        final CurrencyFormatter af = CurrencyFormatter.createWithCurrent();

                        // prepare drawer data
                        double drawerCash = currentShift.getStart_cash();
                        double sellSum = 0;
                        double prepaySum = 0;
                        double refundSum = 0;
                        double insertSum = 0;
                        double withdrawSum = 0;
                        // startingCash keeps the start value for display while drawerCash
                        // accumulates. Example, ignoring currency conversion: start 1000, a 500
                        // cash sale, a 200 refund, a 100 insertion and a 50 withdrawal give
                        // 1000+500-200+100-50 = 1350.
                        double startingCash = currentShift.getStart_cash();

                        // calc prepayments
                        double sum;
                        // Cash prepayments add their prepayment amount to both the drawer and
                        // prepaySum.
                        for (Document d : prepayDocs) {
                            sum = af.convertDouble(d.getPrepayment_amount());
                            drawerCash += sum;
                            prepaySum += sum;
                        }

                        // For a sale that used an earlier prepayment, only the remainder is new
                        // cash. An amount of 300 with 100 prepaid adds 200, because the 100
                        // belongs to the prepayment document itself.
                        for (Document d : prepaidSales) {
                            sum = af.convertDouble(d.getFormattedAmount() - d.getPrepayment_amount());
                            drawerCash += sum;
                            sellSum += sum;
                        }

                        // calc pure sales
                        final List<Transaction> sellTransactions = Transactions.getTransactions(sellDocs);
                        // Plain cash sales are summed from their transactions, looked up by
                        // document hash, rather than from document amounts.
                        for (final Transaction t : sellTransactions) {
                            sum = t.getAmount(af);
                            drawerCash += sum;
                            sellSum += sum;
                        }

                        // calc refunds
                        final List<Transaction> refundTransactions = Transactions.getTransactions(refundDocs);
                        // Refund amounts are taken as positive values, subtracted from the drawer
                        // and added to refundSum.
                        for (final Transaction t : refundTransactions) {
                            sum = t.getAmount(af);
                            drawerCash -= sum;
                            refundSum += sum;
                        }

                        // Removes the prepayment amount for prepayment refunds and cancels, and
                        // also for cash-paid first documents added by fillRefundsFirstCashIfExist.
                        for (Document d : prepayRefunds) {
                            sum = af.convertDouble(d.getPrepayment_amount());
                            drawerCash -= sum;
                            refundSum += sum;
                        }

                        // Mirrors the prepaid sale case: only amount minus prepayment leaves the
                        // drawer here. Any cash prepaid part goes through prepayRefunds.
                        for (Document d : prepaidRefunds) {
                            sum = af.convertDouble(d.getFormattedAmount() - d.getPrepayment_amount());
                            drawerCash -= sum;
                            refundSum += sum;
                        }

                        // calc drawer operations
                        for (final DrawerOperation op : drawerOps) {
                            // Operations with any other type code change neither the drawer nor
                            // the sums. These amounts are used as stored, without the formatter
                            // conversion applied to documents.
                            if (op.getType() == DrawerOperationType.INSERTION.getCode()) {
                                drawerCash += op.getAmount();
                                insertSum += op.getAmount();
                            } else if (op.getType() == DrawerOperationType.WITHDRAWAL.getCode()) {
                                drawerCash -= op.getAmount();
                                withdrawSum += op.getAmount();
                            }
                        }

                        builder
                                .drawerCash(drawerCash)
                                .sellSum(sellSum)
                                .prepaymentSum(prepaySum)
                                .refundSum(refundSum)
                                .withdrawSum(withdrawSum)
                                .insertSum(insertSum)
                                .startCash(startingCash);
                        emitter.onSuccess(builder.build());
                    } else {
                        emitter.onSuccess(builder.build());
                    }
                } else {
                    emitter.onSuccess(builder.build());
                }
            } catch (Exception ex) {
                AppLogger.error("createShiftDataSingle ex = " + ex);
                emitter.onError(ex);
            }
        });
    }

    /**
     * Puts a cash document into one bucket by operation. Payments split on whether a prepayment
     * was applied, all refund and cancel kinds go to the refund lists, and prepayment refunds and
     * cancels go to prepayRefunds. Sales and refunds are kept as hashes for the transaction
     * lookup, while the other buckets keep documents because their amounts are read from the
     * document.
     */
    private void fillByOperation(final List<Long> sellDocs,
                                 final List<Document> prepayDocs,
                                 List<Document> prepaidSales,
                                 final List<Long> refundDocs,
                                 List<Document> prepayRefunds,
                                 List<Document> prepaidRefunds,
                                 Document doc) {
        final OperationType opType = doc.getOperationType();
        final boolean isCash = doc.getPaymentType() == PaymentType.CASH;
        if (isCash) {
            if (opType == OperationType.payment) {
                if (doc.hasPrepaymentAmount()) {
                    prepaidSales.add(doc);
                } else {
                    sellDocs.add(doc.getDocument_hash());
                }
            } else if (opType == OperationType.prepayment) {
                prepayDocs.add(doc);
            } else if (opType == OperationType.refund ||
                    opType == OperationType.partialRefund ||
                    opType == OperationType.partialCancel ||
                    opType == OperationType.cancel) {
                if (doc.hasPrepaymentAmount()) {
                    prepaidRefunds.add(doc);
                    fillRefundsFirstCashIfExist(prepayRefunds, doc);
                } else {
                    refundDocs.add(doc.getDocument_hash());
                }
            } else if (opType == OperationType.prepaymentRefund ||
                    opType == OperationType.prepaymentCancel) {
                prepayRefunds.add(doc);
            }
        } else if ((opType == OperationType.refund) && doc.hasPrepaymentAmount()) {
            // For non-cash documents, only a full refund carrying a prepayment is handled, and
            // only a cash-paid first document of its parent can reach the drawer totals.
            fillRefundsFirstCashIfExist(prepayRefunds, doc);
        }
    }

    /**
     * Follows refund, then parent document, then the parent's first document, and adds that first
     * document to prepayRefunds only if it was paid with PayType.cash. A missing parent, a parent
     * without a first document, or a non-cash first document adds nothing.
     */
    private void fillRefundsFirstCashIfExist(List<Document> prepayRefunds, Document prepaidRefundDoc) {
        final Document parentDoc = Documents.getByDocumentHash(prepaidRefundDoc.getParent_document_hash());
        if (parentDoc == null || !parentDoc.hasFirstDocument()) {
            return;
        }
        final Document parentFirstDoc = Documents.getByDocumentHash(parentDoc.getFirst_document_hash());
        if (parentFirstDoc != null && parentFirstDoc.getPayType() == PayType.cash.getId()) {
            prepayRefunds.add(parentFirstDoc);
        }
    }

    /**
     * Returns null when no view is attached or the attached view is not a ShiftView, so every
     * caller checks the result before use.
     */
    private ShiftView getShiftView() {
        if (baseView != null && baseView instanceof ShiftView) {
            return (ShiftView) baseView;
        }
        return null;
    }
}
