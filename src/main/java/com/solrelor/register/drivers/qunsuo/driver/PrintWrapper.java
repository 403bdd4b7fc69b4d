/*
 * Prints one receipt operation on a Qunsuo printer and exposes the job as a Flowable that does all
 * its printing inside subscribe. On each subscription it builds a SunmiPrintableDocument from the
 * document and picks a label set: fiscal labels when fiscal data exists, translatable labels
 * otherwise. Both are stored in fields that every private print method reads, so those methods
 * only work after this setup. It prints the terminal slip when one exists (a second copy when slip
 * duplicates are enabled), then a break, the receipt, and an optional duplicate receipt. Any
 * exception ends the stream through onError.
 */
package com.solrelor.register.drivers.qunsuo.driver;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.receipt.SubtotalDocumentItem;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.drivers.BaseVatItem;
import com.solrelor.register.drivers.ChangeRec;
import com.solrelor.register.drivers.DiscountRec;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.TranslatablePrinterConstants;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.solrelor.register.drivers.sunmi.SunmiConstants;
import com.solrelor.register.drivers.sunmi.SunmiPrintableDocument;
import com.solrelor.register.drivers.sunmi.SunmiPrintableItem;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * printableDocument and PRINTER_CONSTANTS are reassigned on every subscription and then read by
 * all private print helpers, so those helpers hold no state of their own.
 */
public class PrintWrapper extends BaseWrapper<ReceiptOperationData> {
  private static final boolean TEST_PRINTING = false;
  static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("dd.MM.yyyy HH:mm");

  /**
   * Captured once from the operation data at construction; each subscription wraps this same
   * document in a new SunmiPrintableDocument.
   */
  protected final Document document;
  protected SunmiPrintableDocument printableDocument;
  private PrinterConstants PRINTER_CONSTANTS;

  public PrintWrapper(ReceiptOperationData data) {
    super(data);
    document = data.getDocument();
  }

  @Override
  public Flowable<String> getObservable() {
    // All printing runs synchronously inside subscribe and no String items are emitted, so the
    // stream only signals completion or an error; DROP sets no limit on the printing itself.
    return Flowable.create(
            new FlowableOnSubscribe<String>() {
              @Override
              public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                // Completion is sent through this wrapper, while the catch block below reports
                // errors on the raw emitter directly.
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                  @Override
                  public void onError(Throwable t) {
                    super.onError(t);
                  }


                  @Override
                  public void onComplete() {
                    super.onComplete();
                  }
                };
                try {
                  // The driver is fetched before any field is set, so if getting it fails, nothing
                  // is printed and the error goes to onError.
                  QunsuoDriver driver = getQunsuoDriver();
                  printableDocument = new SunmiPrintableDocument(document);
                  final FiscalData fiscalData = printableDocument.getFiscalData();
                  // Must run before any print call, because every label below comes from
                  // PRINTER_CONSTANTS; a document without fiscal data prints with the translatable
                  // labels.
                  PRINTER_CONSTANTS = fiscalData != null ? SunmiConstants.INSTANCE : TranslatablePrinterConstants.INSTANCE;
                  // The slip is printed ahead of the receipt; isSlipPrintingRequired reads
                  // printableDocument, so it depends on the assignment above.
                  if (isSlipPrintingRequired()) {
                    printTerminalSlip(driver);
                    if (SettingProvider.isSlipDuplicatePrintingEnabled()) {
                      PrinterUtil.doBreakBetweenSlipSlipCopy();
                      printTerminalSlip(driver);
                    }
                  }
                  // This break is issued even when no slip was printed.
                  PrinterUtil.doBreakBetweenSlipCheck();
                  printCheck(driver);

                  // The duplicate is a full second run of printCheck, including the fiscal header
                  // and QR code when fiscal data exists.
                  if (SettingProvider.isCheckDuplicatePrintingEnabled()) {
                    PrinterUtil.doBreakBetweenCheckCheckCopy();
                    printCheck(driver);
                  }
                  AppLogger.log("state = " + driver.getState());
                  wrapperEmitter.onComplete();
                } catch (final Exception ex) {
                  emitter.onError(ex);
                }
              }
            }, BackpressureStrategy.DROP);
  }

  /**
   * Prints sections in a fixed order: fiscal header, header, items, discount, totals with VAT and
   * payments, then the QR code with FD/FP and the footer, and finally a three-line feed.
   */
  private void printCheck(QunsuoDriver driver) throws Exception {
    final FiscalData fiscalData = printableDocument.getFiscalData();
    printFiscalHeader(driver, fiscalData);
    printHeader(driver, fiscalData);
    final List<SunmiPrintableItem> itemList = printableDocument.getItemList();
    // The whole receipt's taxation type is taken from the first item, so the item list must be
    // non-empty; printTotalAmountAndVatList uses this value to choose between the ADD and INCLUDE
    // layouts.
    final SpecialTaxationType taxationType = itemList.get(0).getTaxType();
    for (int i = 0; i < itemList.size(); i++) {
      printItem(driver, itemList.get(i));
    }
    printDiscountIfNeed(driver);
    printTotalAmountAndVatList(driver, taxationType);
    // The QR code and the fiscal document and attribute line appear only on fiscal receipts.
    if (fiscalData != null) {
      driver.wrap(1);
      driver.printQRCode(printableDocument.getQrText(), 300, 300);
      driver.wrap(1);
      driver.printText(PRINTER_CONSTANTS.getFD() + ": " + fiscalData.getFiscal_document(), PRINTER_CONSTANTS.getFP() + ": " + fiscalData.getFiscal_attribute(), TextSize.TEXT_20);
    }
    if (!TextUtils.isEmpty(printableDocument.getFooter())) {
      driver.wrap(1);
      driver.printText(printableDocument.getFooter(), TextSize.TEXT_25, Alignment.Center);
    }
    driver.wrap(3);
  }

  private void printFiscalHeader(QunsuoDriver driver, FiscalData fiscalData) throws Exception {
    // Non-fiscal receipts have no device block, so the method prints nothing for them.
    if (fiscalData == null) return;

    final StringBuilder sb = new StringBuilder();
    // Builds three label: value lines (serial number, registration number, storage number), each
    // ending in a newline, for one multiline print.
    sb.append(PRINTER_CONSTANTS.getKKT_SERIAL_NUMBER()).append(": ").append(fiscalData.getSerial_number()).append("\n");
    sb.append(PRINTER_CONSTANTS.getRNM_KKT()).append(": ").append(fiscalData.getKkt_registration_number()).append("\n");
    sb.append(PRINTER_CONSTANTS.getFN()).append(": ").append(fiscalData.getFiscal_storage_number()).append("\n");
    driver.printMultilineText(sb.toString(), TextSize.TEXT_20, Alignment.Left);
    driver.wrap(1);
  }

  private void printHeader(QunsuoDriver driver, FiscalData fiscalData) throws Exception {
    if (!TextUtils.isEmpty(printableDocument.getHeader())) {
      driver.printText(printableDocument.getHeader(), TextSize.TEXT_25, Alignment.Center);
      driver.wrap(1);
    }

    // The title text is chosen by the active label set and printed upper-cased.
    final String docName = printableDocument.getTitle(PRINTER_CONSTANTS).toUpperCase();
    driver.printText(docName, TextSize.TEXT_25, Alignment.Center);
    driver.wrap(1);
    StringBuilder sb = new StringBuilder();
    sb.append(PRINTER_CONSTANTS.getRECEIPT_NUMBER()).append(": ");
    sb.append(printableDocument.getDocumentNumber()).append("\n");
    sb.append(PRINTER_CONSTANTS.getCOMPANY_NAME()).append(": ");
    sb.append(printableDocument.getCompanyName()).append("\n");
    sb.append(PRINTER_CONSTANTS.getCOMPANY_ADDRESS()).append(": ");
    sb.append(printableDocument.getCompanyAddress()).append("\n");
    sb.append(PRINTER_CONSTANTS.getCOMPANY_ADDRESS_FACT()).append(": ");
    sb.append(printableDocument.getFilialAddress()).append("\n");
    sb.append(PRINTER_CONSTANTS.getPAYMENT_PLACE()).append(": ");
    sb.append(printableDocument.getPaymentPlace()).append("\n");

    sb.append(PRINTER_CONSTANTS.getCOMPANY_INN()).append(": ");
    sb.append(printableDocument.getCompanyInn()).append("\n");
    sb.append(PRINTER_CONSTANTS.getSTAFF_NAME()).append(": ");
    sb.append(printableDocument.getStaffName());
    // The fiscal site line is added only for fiscal receipts; each optional line starts with "\n",
    // so the text never ends in a blank line.
    if (fiscalData != null) {
      sb.append("\n").append(PRINTER_CONSTANTS.getFISCAL_SITE_TITLE()).append(": ").append(PRINTER_CONSTANTS.getFISCAL_SITE_VALUE());
    }
    final Taxation taxation = printableDocument.getTaxationEnum();
    // The taxation line is skipped when no taxation is set or it is UNDEF.
    if (taxation != null && taxation != Taxation.UNDEF) {
      sb.append("\n");
      sb.append(PRINTER_CONSTANTS.getCOMPANY_TAXATION()).append(": ");
      sb.append(taxation.getName(PRINTER_CONSTANTS));
    }
    final String clientEmail = printableDocument.getClientEmail();
    final String clientPhone = printableDocument.getReceiptPhone();
    // The phone wins over the email, so at most one buyer contact is printed; the phone gets a "+"
    // in front, e.g. "71234" prints as "+71234".
    if (!TextUtils.isEmpty(clientPhone)) {
      sb.append("\n");
      sb.append(PRINTER_CONSTANTS.getBUYER_PHONE()).append(": ");
      sb.append("+");
      sb.append(clientPhone);
    } else if (!TextUtils.isEmpty(clientEmail)) {
      sb.append("\n").append(PRINTER_CONSTANTS.getBUYER_EMAIL()).append(": ").append(clientEmail);
    }
    //Добавить доп поля из настроек
    final String detailName = printableDocument.getAddDetailName();
    final String detailValue = printableDocument.getAddDetailValue();
    // The extra detail line needs both a name and a value; if either is empty, it is left out.
    final boolean isDetailRequired = !TextUtils.isEmpty(detailName) && !TextUtils.isEmpty(detailValue);
    if (isDetailRequired) {
      sb.append("\n").append(detailName).append(": ").append(detailValue);
    }
    driver.printMultilineText(sb.toString(), TextSize.TEXT_20, Alignment.Left);

    List<String> leftList = new ArrayList<>();
    List<String> rightList = new ArrayList<>();

    // Left and right lists must stay the same length for printPairList; the shift and check-number
    // pair is added only when fiscal, and the date/time row is always last.
    if (fiscalData != null) {
      leftList.add(PRINTER_CONSTANTS.getSHIFT_NUMBER()+": " + fiscalData.getSession());
      rightList.add(PRINTER_CONSTANTS.getSHIFT_CHECK_NUMBER()+": " + fiscalData.getCheck_number());
    }
    leftList.add(PRINTER_CONSTANTS.getDATE_TIME());
    rightList.add(printableDocument.getDocumentDatePrintable());

    driver.printPairList(leftList, rightList, TextSize.TEXT_20);
    driver.wrap(1);
  }

  private void printItem(QunsuoDriver driver, SunmiPrintableItem item) throws Exception {
    // Items with a marking tag get a "[M] " prefix before the extended product name.
    String name = item.hasMarkingTag() ? "[M] " : "";
    name += item.getProductNameExt();
    driver.printText(name, TextSize.TEXT_20);
    final List<String> leftList = new ArrayList<>();
    final List<String> rightList = new ArrayList<>();
    leftList.add(item.getPriceDescription());
    rightList.add(item.getAmountPrintableWithEqual());

    final SpecialTaxationType taxationType = item.getTaxType();
    final ItemProperty property = item.getItemProperty();
    // Label-only rows get an empty right cell to keep the two lists aligned.
    if (property != null) {
      leftList.add(property.getName(PRINTER_CONSTANTS));
      rightList.add("");
    }

    // Only for tax-included items: the payment property row is always shown, while the VAT rate
    // and amount row depends on the account's VAT setting.
    if (taxationType == SpecialTaxationType.INCLUDE) {
      leftList.add(item.getPaymentProperty().getName(PRINTER_CONSTANTS));
      rightList.add("");
      if (AccountStorage.getInstance().isVatOn()) {
        leftList.add(item.getVatValuePrintable(PRINTER_CONSTANTS));
        rightList.add(item.getVatAmountPrintableWithEqual());
      }
    }
    driver.printPairList(leftList, rightList, TextSize.TEXT_20);

  }

  /**
   * When there is a discount, the pre-discount amount and the discount sum are printed as two
   * label/value rows; when there is none, nothing is printed.
   */
  private void printDiscountIfNeed(QunsuoDriver driver) throws Exception {
    final DiscountRec discount = printableDocument.getDiscountRec();
    if (discount != null) {
      List<String> leftList = new ArrayList<>();
      List<String> rightList = new ArrayList<>();
      leftList.add(PRINTER_CONSTANTS.getPRE_AMOUNT());
      rightList.add(printableDocument.getValuePrintableWithEqual(discount.getInitialAmount()));
      leftList.add(PRINTER_CONSTANTS.getDISCOUNT_SUM());
      rightList.add(printableDocument.getValuePrintableWithEqual(discount.getDiscountSum()));
      driver.printPairList(leftList, rightList, TextSize.TEXT_20);
    }
  }

  /**
   * ADD puts the subtotal and tax before the total; INCLUDE lists each VAT rate after the total.
   * After that, every payment record is printed whatever the taxation type.
   */
  private void printTotalAmountAndVatList(QunsuoDriver driver, SpecialTaxationType taxationType) throws Exception {
    AppLogger.log("taxationType = " + taxationType);
    final String amountStr = printableDocument.getValuePrintableWithEqual(printableDocument.getTotalAmount());
    if (taxationType == SpecialTaxationType.ADD) {
      final SubtotalDocumentItem subtotalItem = printableDocument.getSubtotalItem();
      // With ADD but no subtotal item, only the total line is printed.
      if (subtotalItem != null) {
        driver.printSubtotal(PRINTER_CONSTANTS, printableDocument.getValuePrintableWithEqual(subtotalItem.getSubtotal()));
        driver.printTaxation(PRINTER_CONSTANTS, printableDocument.getValuePrintableWithEqual(subtotalItem.getVatTotalAmount()));
      }
    }
    driver.printText(PRINTER_CONSTANTS.getTOTAL_AMOUNT(), amountStr, TextSize.TEXT_25);
    if (taxationType == SpecialTaxationType.INCLUDE) {
      final List<BaseVatItem> vatList = printableDocument.getVatList();
      for (final BaseVatItem vat : vatList) {
        driver.printText(vat.getValuePrintable(PRINTER_CONSTANTS).toUpperCase(),
                vat.getAmountPrintableWithEqual(),
                TextSize.TEXT_20);
      }
    }
    final List<TotalAmountRec> paymentRecs = printableDocument.getTotalAmountList();
    // One block per payment record; for example, a single CASH record of 500 prints cash 500,
    // cards 0, then the deposit and change when a change record exists.
    for (final TotalAmountRec totalRec : paymentRecs) {
      String value = printableDocument.getValuePrintableWithEqual(totalRec.getAmount());
      switch (totalRec.getPaymentType()) {
        case VOUCHER:
          driver.printPrepayment(PRINTER_CONSTANTS, value);
          break;
        // Card payments also print a zero cash line, mirroring the zero cards line printed for
        // cash.
        case CARD:
        case CARD_OTHER:
          driver.printCash(PRINTER_CONSTANTS, printableDocument.getValuePrintableWithEqual(0d));
          driver.printCards(PRINTER_CONSTANTS, value);
          break;
        case CASH:
          driver.printCash(PRINTER_CONSTANTS, value);
          driver.printCards(PRINTER_CONSTANTS, printableDocument.getValuePrintableWithEqual(0d));
          // Change is printed only after a cash payment, and once for each CASH record.
          printChangeIfNeed(driver);
          break;
        case CRYPTO:
          // Crypto prints the right-aligned rate line and the crypto amount instead of a driver
          // payment line.
          driver.printText(printableDocument.getCryptoCurrencyRate(), TextSize.TEXT_20, Alignment.Right);
          driver.printText(Util.getString(R.string.print_crypto_amount), printableDocument.getCryptoCurrencyAmount(), TextSize.TEXT_20);
          break;
        // Any payment type not listed above is printed as a deposit line.
        default:
          driver.printDeposit(PRINTER_CONSTANTS, value);
      }
    }
  }

  private void printChangeIfNeed(QunsuoDriver driver) throws Exception {
    final ChangeRec changeRec = printableDocument.getChangeRec();
    if (changeRec != null) {
      // Prints the amount handed over (deposit) first, then the change.
      driver.printDeposit(PRINTER_CONSTANTS, printableDocument.getValuePrintableWithEqual(changeRec.getDeposit()));
      driver.printChange(PRINTER_CONSTANTS, printableDocument.getValuePrintableWithEqual(changeRec.getChange()));
    }
  }

  private void printTerminalSlip(QunsuoDriver driver) throws Exception {
    // Only the primary slip is printed; with no slip the method returns without printing or
    // feeding paper.
    final TerminalSlipPrintable slipPrintable = printableDocument.getPrimaryTerminalSlipPrintable();
    if (slipPrintable == null) return;

    // A multi-line slip title is split so each line is centered on its own.
    final String[] titleList = slipPrintable.getTitle().split("\n");
    for (String title : titleList) {
      driver.printText(title, TextSize.TEXT_25, Alignment.Center);
    }
    driver.wrap(1);
    final HashMap<String, String> partOneMap = slipPrintable.getInfoPartOne();

    if (partOneMap != null && !partOneMap.isEmpty()) {
      // keySet and values of the same unchanged HashMap iterate in matching order, so each key
      // stays paired with its value.
      driver.printPairList(partOneMap.keySet(), partOneMap.values(), TextSize.TEXT_20);
    }

    final HashMap<String, String> partTwoMap = slipPrintable.getInfoPartTwo();
    if (partTwoMap != null && !partTwoMap.isEmpty())
      driver.printPairList(partTwoMap.keySet(), partTwoMap.values(), TextSize.TEXT_20);

    // A two-line feed separates the slip from what follows.
    driver.wrap(2);
  }

  /**
   * Requires printableDocument to be set, which happens at the start of subscribe.
   */
  protected boolean isSlipPrintingRequired() {
    return printableDocument.getPrimaryTerminalSlipPrintable() != null;
  }
}
