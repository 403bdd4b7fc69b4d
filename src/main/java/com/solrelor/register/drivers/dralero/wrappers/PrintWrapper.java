/*
 * Prints one Document on a Dralero printer as a terminal slip followed by a receipt, and may add
 * copies of each. Subscribing to the Flowable gets the printer from getCore and wraps it in a
 * DraleroPrinterDriver. It then runs printTerminalSlip and printCheck, emitting a localized status
 * string before each part. Each print helper opens a new driver document, adds title, text,
 * header/value and feed lines, then prints it. Two SettingProvider flags decide how many copies
 * are printed. The helpers read printableDocument, which is set inside subscribe, so they only
 * work after that point; crypto lines come from a CryptoTransactions lookup by document hash.
 */
package com.solrelor.register.drivers.dralero.wrappers;

import android.os.RemoteException;
import android.text.TextUtils;

import com.dralero.smartpos.aidl.printer.AidlPrinter;
import com.dralero.smartpos.aidl.printer.AidlPrinterStateChangeListener;
import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CryptoCurrencyFormatter;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.dao.Document;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.dralero.DraleroPrinterDriver;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.solrelor.register.drivers.sunmi.SunmiPrintableDocument;
import com.solrelor.register.drivers.sunmi.SunmiPrintableItem;
import com.solrelor.register.ibox.products.CryptoPaymentMethod;
import com.solrelor.register.ibox.products.CryptoProduct;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Prints a document's terminal slip and receipt on a Dralero printer, with optional copies,
 * emitting a localized status string before each printed part.
 */
public class PrintWrapper extends BaseWrapper {

    /**
     * Fixed at construction; it is the source for printableDocument and for the crypto lookup by
     * document hash in printCheck.
     */
    protected final Document document;
    /**
     * Rebuilt on each subscription and read by every print helper and by isSlipPrintingRequired,
     * so it stays null until a subscription gets past the printer check.
     */
    protected SunmiPrintableDocument printableDocument;
    static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("dd.MM.yyyy hh:mm");


    public PrintWrapper(Document document) {
        this.document = document;
    }

    @Override
    public Flowable<String> getObservable() {

        // The whole print job runs on the subscribing thread inside subscribe. With DROP, any
        // status string emitted while the downstream has no outstanding request is discarded
        // rather than buffered.
        return Flowable.create(new FlowableOnSubscribe<String>(){

            @Override
            public void subscribe(final FlowableEmitter<String> inEmitter) throws Exception {

                // Both overrides only pass through to WrapperEmitter, so errors and completion
                // behave exactly as in the base emitter.
                final WrapperEmitter<String> emitter = new WrapperEmitter<String>(inEmitter){

                    @Override
                    public void onError(Throwable t)
                    {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete()
                    {
                        super.onComplete();
                    }
                };


                /// создаём обработчик событий принтера
                AidlPrinterStateChangeListener.Stub stateChangeListener = new  AidlPrinterStateChangeListener.Stub()
                {
                    // The three callbacks are empty, so printer finish, error and out-of-paper
                    // events add nothing to the stream; completion is emitted once the helper
                    // calls return, not when onPrintFinish fires.
                    @Override
                    public void onPrintFinish() throws RemoteException {
                    }

                    @Override
                    public void onPrintError(int error) throws RemoteException {
                    }

                    @Override
                    public void onPrintOutOfPaper() throws RemoteException {
                    }

                };

                // получаем дескриптор принтера
                final AidlPrinter printer = getCore();
                // Without a printer the stream ends with this error before any status string is
                // emitted and before printableDocument is built.
                if (printer == null) {
                    emitter.onError(new Exception("Printer not initialized"));
                    return;
                }

                emitter.onNext(getString(R.string.print_atol_state_printing));

                printableDocument = new SunmiPrintableDocument(document);

                emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));

                if (printer != null) {
                    // The printer is initialized before the driver is built around it, so both
                    // print helpers write to a freshly initialized device.
                    printer.initPrinter();
                }

                final DraleroPrinterDriver driver = new DraleroPrinterDriver(printer, stateChangeListener);

                printTerminalSlip(driver);

                // Copy order by flags: slip-copy on and check-copy off gives slip, slip copy,
                // receipt; both on gives slip, receipt, slip copy, receipt copy; only check-copy
                // on gives slip, receipt, receipt copy; both off gives slip, receipt.
                // PrinterUtil.doBreak runs before every copy.
                if (SettingProvider.isSlipDuplicatePrintingEnabled() && !SettingProvider.isCheckDuplicatePrintingEnabled()) {
                    PrinterUtil.doBreak();
                    emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip_copy));
                    printTerminalSlip(driver);
                }

                printCheck(driver);

                if (SettingProvider.isCheckDuplicatePrintingEnabled()) {
                    if (SettingProvider.isSlipDuplicatePrintingEnabled()) {
                        PrinterUtil.doBreak();
                        emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip_copy));
                        printTerminalSlip(driver);
                    }
                    PrinterUtil.doBreak();
                    emitter.onNext(getString(R.string.print_atol_state_print_check_copy));
                    printCheck(driver);
                }

                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP);

    }

    /**
     * Builds and prints the receipt as one driver document: title, header, number, optional
     * confirmation number, company, staff and date lines, items, total, payment lines, balance
     * lines, footer and crypto disclaimer.
     */
    private void printCheck(final DraleroPrinterDriver driver) throws Exception {
        startNew(driver);

        driver.title(printableDocument.getTitle());

        driver.feed(1);

        driver.text(printableDocument.getHeader());


        driver.textWithHeader(Util.getString(R.string.print_atol_tag_check_number), printableDocument.getDocumentNumber());

        // The lookup may return null, so every line that uses the crypto transaction is guarded;
        // without one the receipt still prints, only without crypto details.
        CryptoTransaction
                cryptoTransaction = CryptoTransactions.getByDocumentHash(document.getDocument_hash());

        if (cryptoTransaction != null && !TextUtils.isEmpty(cryptoTransaction.getConfirmation_number())) {
            driver.textWithHeader("CONFIRMATION NUMBER", cryptoTransaction.getConfirmation_number());
        }

        driver.textWithHeader(Util.getString(R.string.simplyprint_receipt_company_name), printableDocument.getCompanyName());
        driver.textWithHeader(Util.getString(R.string.simplyprint_receipt_company_address), printableDocument.getFilialAddress());

        driver.textWithHeader(Util.getString(R.string.simplyprint_receipt_staff), printableDocument.getStaffName());
        driver.textWithHeader(Util.getString(R.string.date_time), printableDocument.getDocumentDatePrintable());

        // Each item takes two lines: its extended name, then its price description paired with its
        // amount.
        for (SunmiPrintableItem item : printableDocument.getItemList()) {
            driver.text(item.getProductNameExt());
            driver.textWithHeader (
                item.getPriceDescription(),
                item.getAmountPrintableWithEqual()
            );
        }
        driver.textWithHeader(Util.getString(R.string.total_amount), printableDocument.getAmountPrintableWithEqual());


        // CASH puts the full amount under cash and zero under cards, CARD does the reverse, and
        // CRYPTO prints neither. For these three types the crypto block is added only when the
        // transaction and its payment method both exist. Any other payment type prints a single
        // deposit line.
        switch (printableDocument.getPaymentType()) {
            case CASH:

                driver.textWithHeader(Util.getString(R.string.simplyprint_receipt_cash), printableDocument.getAmountPrintableWithEqual());
                driver.textWithHeader(Util.getString(R.string.simplyprint_receipt_cards), printableDocument.getValuePrintableWithEqual(0.0));

                if (cryptoTransaction != null) {
                    CryptoPaymentMethod paymentMethod = cryptoTransaction.getCryptoPaymentMethod();
                    if (paymentMethod != null) {
                        // The formatter is built from the transaction's payment method and used
                        // only for the total crypto amount; the currency code and rate are printed
                        // as stored.
                        CryptoCurrencyFormatter formatter = new CryptoCurrencyFormatter (
                                paymentMethod
                        );
                        driver.textWithHeader(Util.getString(R.string.crypto_slip_tag_cryptocurrency), cryptoTransaction.getCrypto_currency_code());
                        driver.textWithHeader(Util.getString(R.string.crypto_slip_tag_rate), printableDocument.getCryptoCurrencyRate());

                        String amountCryptoFormatted = formatter.format(cryptoTransaction.getAmount_crypto_total());
                        driver.textWithHeader(Util.getString(R.string.crypto_slip_tag_amount), amountCryptoFormatted);
                    }
                }

                break;

            case CARD:
                driver.textWithHeader(Util.getString(R.string.simplyprint_receipt_cash), printableDocument.getValuePrintableWithEqual(0.0));
                driver.textWithHeader(Util.getString(R.string.simplyprint_receipt_cards), printableDocument.getAmountPrintableWithEqual());

                if (cryptoTransaction != null) {
                    CryptoPaymentMethod paymentMethod = cryptoTransaction.getCryptoPaymentMethod();
                    if (paymentMethod != null) {

                        CryptoCurrencyFormatter formatter = new CryptoCurrencyFormatter (
                                paymentMethod
                        );

                        driver.textWithHeader(Util.getString(R.string.crypto_slip_tag_cryptocurrency), cryptoTransaction.getCrypto_currency_code());
                        driver.textWithHeader(Util.getString(R.string.crypto_slip_tag_rate), printableDocument.getCryptoCurrencyRate());

                        String amountCryptoFormatted = formatter.format(cryptoTransaction.getAmount_crypto_total());
                        driver.textWithHeader(Util.getString(R.string.crypto_slip_tag_amount), amountCryptoFormatted);
                    }
                }

                break;

            case CRYPTO:

                if (cryptoTransaction != null) {
                    CryptoPaymentMethod paymentMethod = cryptoTransaction.getCryptoPaymentMethod();
                    if (paymentMethod != null) {

                        CryptoCurrencyFormatter formatter = new CryptoCurrencyFormatter (
                                paymentMethod
                        );

                        driver.textWithHeader(Util.getString(R.string.crypto_slip_tag_cryptocurrency), cryptoTransaction.getCrypto_currency_code());
                        driver.textWithHeader(Util.getString(R.string.crypto_slip_tag_rate), printableDocument.getCryptoCurrencyRate());

                        String amountCryptoFormatted = formatter.format(cryptoTransaction.getAmount_crypto_total());
                        driver.textWithHeader(Util.getString(R.string.crypto_slip_tag_amount), amountCryptoFormatted);
                    }
                }

                break;


            default:
                driver.textWithHeader(Util.getString(R.string.deposit), printableDocument.getDepositPrintableWithEqual());
                break;
        }


        // At most one balance block is printed, checked in this order: change wins over returned
        // debt, which wins over credit.
        if (printableDocument.hasChange()) {
            driver.textWithHeader(Util.getString(R.string.change), printableDocument.getChangePrintableWithEqual());
        } else if (printableDocument.isReturnDebt()) {
            driver.textWithHeader(Util.getString(R.string.return_debt), printableDocument.getReturnedDeptPrintableWithEqual());
            driver.textWithHeader(Util.getString(R.string.debt), printableDocument.getDeptPrintableWithEqual());
        } else if (printableDocument.isCredit()) {
            driver.textWithHeader(Util.getString(R.string.debt), printableDocument.getDeptPrintableWithEqual());
            driver.textWithHeader(Util.getString(R.string.returned_date), printableDocument.getReturnedDatePrintable());
        }

        driver.text(printableDocument.getFooter());

        // Three blank lines separate the footer from the disclaimer and five end the receipt
        // before it is sent to the printer.
        driver.feed(3);

        printCryptoDisclaimer(driver);

        driver.feed(5);


        print(driver);
    }

    /**
     * Adds centered disclaimer lines to the open driver document without printing it, so it must
     * be called between startNew and print. It returns silently when there is no transaction, no
     * product or an empty disclaimer.
     */
    private void printCryptoDisclaimer(DraleroPrinterDriver driver) {

        // отпечатаем дисклеймер по криптовалюте
        CryptoTransaction cryptoTransaction = CryptoTransactions.getByDocumentHash
                (
                        printableDocument.getDocumentHash()
                );

        if (cryptoTransaction == null) {
            return;
        }

        // получаем торгуемый продукт
        CryptoProduct product = cryptoTransaction.getCryptoProduct();

        if (product == null) {
            return;
        }

        String disclaimer = product.getCryptoFields().getDisclaimer();
        if (TextUtils.isEmpty(disclaimer)) {
            return;
        }
        // разбираем сообщение на строки
        String [] rows = disclaimer.replace("\\n","\n").split("\n");

        for (String row : rows) {
            driver.textCenter(row);
        }

    }

    /**
     * True only when the printable document carries a primary terminal slip; it must not be called
     * before printableDocument is set.
     */
    protected boolean isSlipPrintingRequired() {
        return printableDocument.getPrimaryTerminalSlipPrintable() != null;
    }


    /**
     * Opens a new driver document before checking for a slip; with no slip it returns without
     * calling print, so no slip pages are produced.
     */
    private void printTerminalSlip(DraleroPrinterDriver driver) throws Exception {
        startNew(driver);

        TerminalSlipPrintable slip = printableDocument.getPrimaryTerminalSlipPrintable();
        if (slip == null) {
            return;
        }

        // Печатаем заголовок слипа
        String [] lines = slip.getTitle().split("\n");
        for (String line : lines) {
            driver.text(line);
        }

        driver.feed(1);

        // ----------------------- Печатаем первую часть службного слипа с реквизитами

        HashMap<String, String> infoPartOne = slip.getInfoPartOne();

        // HashMap entries come out in hash order, not insertion order, so the printed order of
        // these key/value lines is not guaranteed.
        if (infoPartOne != null && !infoPartOne.isEmpty()) {
            for(Map.Entry<String, String> entry : infoPartOne.entrySet()) {
                driver.textWithHeader(entry.getKey(), entry.getValue());
            }
        }

        // Печатаем вторую часть служного слипа

        HashMap<String, String> infoPartTwo = slip.getInfoPartTwo();

        if (infoPartTwo != null && !infoPartTwo.isEmpty()) {

            // The feed is added only when part two has entries, so an empty part two adds no blank
            // line.
            driver.feed(1);

            for(Map.Entry<String, String> entry : infoPartTwo.entrySet()) {

                // The signature key with an empty value is printed as a bare line instead of a
                // key/value pair.
                if (entry.getKey().equals(TerminalSlipPrintable.TAG_SIGNATURE) && TextUtils.isEmpty(entry.getValue())) {
                    driver.text(entry.getKey());
                }
                else {
                    // Commas in values become periods, for example "100,50" prints as "100.50".
                    driver.textWithHeader(entry.getKey(), entry.getValue().replace(",", "."));
                }
            }
        }

        driver.feed(5);
        print(driver);
    }

    /**
     * Every printed part is bracketed by one startNew and one print call on the same driver.
     */
    private void startNew(DraleroPrinterDriver driver) throws Exception {
        driver.startNewDocument();
    }

    /**
     * Sends everything added since the last startNew to the printer, and any failure is thrown up
     * through subscribe.
     */
    private void print(DraleroPrinterDriver driver) throws Exception {
        driver.printDocument();
    }

}
