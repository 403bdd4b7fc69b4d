/*
 * Runs a sale receipt on the MSPOS fiscal core as a Flowable that emits status strings and ends
 * with completion or an error. The flow records the last fiscal document number and refuses a
 * document whose hash already has fiscal info. It then prepares the core and session, sets cashier
 * data and prints any terminal slips. Next it opens the receipt with taxation and client, place
 * and detail tags, prints items, payments, discount and change, closes it, and may print a
 * non-fiscal copy. lastFDNumber is shared with the emitter callbacks, which save the device's
 * check data whenever the fiscal document number has moved past it.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import android.os.RemoteException;
import android.text.TextUtils;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.FiscalCollection;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.Shifts;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.ChangeRec;
import com.solrelor.register.drivers.DiscountRec;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.enums.FiscalTag;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.exceptions.AlreadyExistsException;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.solrelor.register.drivers.mspos.MsposCheckData;
import com.solrelor.register.drivers.mspos.MsposConstants;
import com.solrelor.register.drivers.mspos.MsposException;
import com.solrelor.register.drivers.mspos.MsposPrintableDocument;
import com.solrelor.register.drivers.mspos.MsposPrintableItem;
import com.solrelor.register.drivers.mspos.enums.Align;
import com.solrelor.register.drivers.mspos.enums.PayType;
import com.solrelor.register.drivers.mspos.enums.RecType;
import com.solrelor.register.drivers.mspos.enums.TaxNum;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.solrelor.register.exceptions.TaxationUnselectedException;
import com.solrelor.register.utils.DebugUtils;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class BuyWrapper extends BaseWrapper<ReceiptOperationData> {
  /**
   * Receipt labels are resolved once, when the class is loaded, and are reused by
   * printDiscountIfNeed for every receipt.
   */
  private final static String INITIAL_AMOUNT = Util.getString(R.string.ru_fis_print_common_pre_amount);
  private final static String FINAL_DISCOUNT = Util.getString(R.string.ru_fis_print_common_total_discount);
  private final Document document;
  /**
   * Built lazily by getPrintableDocument. Several methods read this field directly, so they rely
   * on getPrintableDocument having been called earlier in the flow.
   */
  private MsposPrintableDocument printableDocument;
  /**
   * Fiscal document number read from the core before the receipt is opened. saveFiscalData treats
   * any different current number as proof that this receipt was registered.
   */
  private int lastFDNumber;

  public BuyWrapper(ReceiptOperationData data) {
    super(data);
    document = data.getDocument();
  }

  /**
   * Lazily wraps the document, so every later call in the flow works on the same printable
   * instance and the same document hash.
   */
  public MsposPrintableDocument getPrintableDocument() {
    if (printableDocument == null)
      printableDocument = new MsposPrintableDocument(document);
    return printableDocument;
  }

  /**
   * Receipt type passed to openRec. It is protected so that a subclass can open a different
   * receipt type through the same flow.
   */
  protected RecType getRecType() {
    return RecType.SELL;
  }

  @Override
  public Flowable<String> getObservable() {
    // Subscribing runs the whole sequence inside subscribe. DROP backpressure means status strings
    // sent with onNext can be lost if the subscriber has not requested items, but completion and
    // errors are still delivered.
    return Flowable.create(new FlowableOnSubscribe<String>() {
      @Override
      public void subscribe(FlowableEmitter<String> emitter) {
        final WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {

          @Override
          public void onError(Throwable e) {
            AppLogger.error("onError = " + e);
            try {
              // Even on failure, the device may already have registered the receipt. When
              // saveFiscalData finds a new fiscal document number and stores its data, the error
              // is swallowed and the subscriber sees completion instead.
              if (saveFiscalData(getCore(), lastFDNumber)) {
                super.onComplete();
                return;
              }
            }
            catch (Exception ex) {
              // A failure while reading or saving check data must not hide the original error, so
              // it is only logged and the original error is passed on.
              AppLogger.error("ex = " + ex);
            }
            if (e instanceof MsposException) {
              MsposException msposException = (MsposException) e;
              // Only this exact combination of codes, error code 1 with extended code 6 and a
              // message containing "сно" after lowercasing, becomes TaxationUnselectedException.
              // Any other MsposException reaches the subscriber unchanged.
              if (msposException.getErrCode() == 1 && msposException.getExtErrCode() == 6 && msposException.getMessage() != null &&
                  msposException.getMessage().toLowerCase().contains("сно")) {
                e = new TaxationUnselectedException();
              }
            }
            super.onError(e);
          }

          @Override
          public void onComplete() {
            try {
              // Saving is attempted on every successful run. A failure here is logged only, so the
              // subscriber still gets completion.
              saveFiscalData(getCore(), lastFDNumber);
            }
            catch (Exception e) {
              AppLogger.error("ex = " + e);
            }
            super.onComplete();
          }
        };

        try {
          DebugUtils.beginTimestamp();
          ExceptionCallback excCb = new ExceptionCallback();
          IFiscalCore core = getCore();
          if (core == null)
            throw new Exception("Driver not init");

          // This first read gives onError a baseline in case the duplicate check or the
          // preparation calls fail before the second read.
          lastFDNumber = core.FNGetLastFDNumber(excCb);
          excCb.Complete();
          //check for fiscal already executed

          Document storedDocument = Documents.getByDocumentHash(getPrintableDocument().getDocumentHash());
          // A stored document with fiscal info for the same hash means the receipt was already
          // fiscalised. onError is routed through the override above, so saveFiscalData still runs
          // before the AlreadyExistsException is emitted.
          if (storedDocument != null && storedDocument.hasFiscalInfo()) {
            wrapperEmitter.onError(new AlreadyExistsException());
            return;
          }

          prepare(core);
          prepareSession(core);
          {
            // The number is read again after prepare and prepareSession, so that any fiscal
            // document created by those calls is not taken as this receipt's.
            lastFDNumber = core.FNGetLastFDNumber(excCb);
            //set User name

            core.SetUserName(getPrintableDocument().getStaffName(), excCb);
            excCb.Complete();

            // An ID made only of whitespace counts as absent and sends an empty string. Otherwise
            // the untrimmed value is sent.
            if (!TextUtils.isEmpty(getPrintableDocument().getStaffPersonalId12().trim())) {
              core.SetCashierTaxId(getPrintableDocument().getStaffPersonalId12(), excCb);
            }
            else {
              core.SetCashierTaxId("", excCb);
            }
            excCb.Complete();
          }

          // The slip is printed before the fiscal receipt is opened, because
          // printTerminalSlipPrintable opens and closes its own non-fiscal receipt.
          if (isSlipPrintingRequired(getPrintableDocument()))
            printTerminalSlip(wrapperEmitter, core);

          PrinterUtil.doBreakBetweenSlipCheck();

          {
            wrapperEmitter.onNext(getString(R.string.print_atol_state_open_check));
            // Taxation comes from the document when it is set, or otherwise from the taxation
            // helper's last value; see getTaxationForOperation.
            core.SetTaxationUsing(getTaxationForOperation(), excCb);
            excCb.Complete();
            {
              AppLogger.log("isOnlyElectronicDocument() = " + isOnlyElectronicDocument());
              // For an electronic-only document the paper form is not forced. The same flag later
              // blocks slips and the check copy.
              boolean forcePrintForm = !isOnlyElectronicDocument();
              core.ForcePrintForm(forcePrintForm, excCb);
              excCb.Complete();
            }
            openRec(core, getRecType());
            {
              String emailOrPhone = getPrintableDocument().getEmailOrPhone();
              if (!TextUtils.isEmpty(emailOrPhone)) {
                try {
                  // The client address is optional for the receipt. A driver failure here is
                  // logged and the receipt continues without it.
                  core.SendClientAddress(emailOrPhone, excCb);
                  excCb.Complete();
                }
                catch (Exception ex) {
                  AppLogger.error("SendClientAddress catch ex = " + ex + " getClientAddress = " + emailOrPhone);
                }
              }
            }
            {
              String companyTin = getPrintableDocument().getClientCompanyTin();
              // With format version 1.2 this block runs only when a client TIN is present. With
              // any other version it always runs, so a company name is sent even without a TIN,
              // while the address, which needs 1.2, is never sent.
              if (!TextUtils.isEmpty(companyTin) || PrinterStorage.getInstance().getFiscalDataFormatVersion() != FiscalDataFormatVersion.V_1_2) {
                if (!TextUtils.isEmpty(companyTin)) {
                  try {
                    core.SetTagAttribute(FiscalTag.CLIENT_COMPANY_TIN.getCode(), companyTin, excCb);
                    excCb.Complete();
                  }
                  catch (Exception e) {
                    AppLogger.error("SetTagAttribute catch ex = " + e + " companyTin = " + companyTin);
                  }
                }
                String companyName = getPrintableDocument().getClientCompanyName();
                if (!TextUtils.isEmpty(companyName)) {
                  try {
                    core.SetTagAttribute(FiscalTag.ClIENT_COMPANY_NAME.getCode(), companyName, excCb);
                    excCb.Complete();
                  }
                  catch (Exception e) {
                    AppLogger.error("SetTagAttribute catch ex = " + e + " companyName = " + companyName);
                  }
                }
                String companyAddress = getPrintableDocument().getClientCompanyAddress();
                // Example: under version 1.2 with TIN, name and address all set, three tags go
                // out. Under another version with only a name set, just the name tag goes out.
                if (!TextUtils.isEmpty(companyAddress) && PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2) {
                  try {
                    core.SetTagAttribute(FiscalTag.CLIENT_COMPANY_ADDRESS.getCode(), companyAddress, excCb);
                    excCb.Complete();
                  }
                  catch (Exception e) {
                    AppLogger.error("SetTagAttribute catch ex = " + e + " companyAddress = " + companyAddress);
                  }
                }
              }
            }

            {
              // The server payment place, when set, is sent as a tag here. createFiscalData also
              // prefers it over the device's value.
              String serverPaymentPlace = printableDocument.getServerPaymentPlace();
              if (!TextUtils.isEmpty(serverPaymentPlace)) {
                try {
                  core.SetTagAttribute(FiscalTag.PAYMENT_PLACE.getCode(), serverPaymentPlace, excCb);
                  excCb.Complete();
                }
                catch (Exception e) {
                  AppLogger.error("SetTagAttribute catch ex = " + e + " PAYMENT_PLACE = " + serverPaymentPlace);
                }
              }
            }

            {
              String detailName = printableDocument.getAddDetailName();
              String detailValue = printableDocument.getAddDetailValue();
              // The name and value tags form a pair and are sent only when both are non-empty. If
              // the value call fails after the name was sent, the error is only logged.
              if (!TextUtils.isEmpty(detailName) && !TextUtils.isEmpty(detailValue)) {
                try {
                  core.SetTagAttribute(FiscalTag.ADD_DETAIL_NAME.getCode(), detailName, excCb);
                  excCb.Complete();
                  core.SetTagAttribute(FiscalTag.ADD_DETAIL_VALUE.getCode(), detailValue, excCb);
                  excCb.Complete();
                }
                catch (Exception e) {
                  AppLogger.error("SetTagAttribute catch ex = " + e + " DETAIL = " + detailName);
                }
              }
            }
            excCb.Complete();
          }
          {
            // printCheck prints the body of the open fiscal receipt using its own callback.
            // CloseRec then finalises the receipt, which is what moves the fiscal document number
            // that saveFiscalData checks.
            printCheck(core);
            wrapperEmitter.onNext(getString(R.string.print_atol_state_close_check));
            excCb.Complete();
            core.CloseRec(excCb);
            excCb.Complete();
          }

          // The copy is printed only on paper receipts, and only when duplicate printing is
          // enabled in settings.
          if (SettingProvider.isCheckDuplicatePrintingEnabled() && !isOnlyElectronicDocument()) {
            PrinterUtil.doBreakBetweenCheckCheckCopy();
            wrapperEmitter.onNext(getString(R.string.print_atol_state_print_check_copy));
            printCheckCopy(core);
          }

          // Goes through the overridden onComplete, which saves fiscal data before completing.
          wrapperEmitter.onComplete();
        }
        catch (Exception ex) {
          // Any exception from the driver calls is converted and then passes through the
          // overridden onError, including its attempt to save fiscal data.
          wrapperEmitter.onError(convertError(ex));
        }
      }

    }, BackpressureStrategy.DROP);
  }

  /**
   * Secondary slip first, then primary. A break is inserted between the two only when both exist,
   * and each slip is repeated after a break when slip duplicates are enabled. Example: both slips
   * with duplicates on prints four non-fiscal receipts.
   */
  protected void printTerminalSlip(Emitter<String> emitter, IFiscalCore core) throws Exception {
    if (isOnlyElectronicDocument())
      return;

    BasePrintableDocument document = getPrintableDocument();

    {
      TerminalSlipPrintable secondary = document.getSecondaryTerminalSlipPrintable();
      if (secondary != null) {
        //print primitive printing
        emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
        printTerminalSlipPrintable(core, secondary);
        if (SettingProvider.isSlipDuplicatePrintingEnabled()) {
          PrinterUtil.doBreakBetweenSlipSlipCopy();
          emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip_copy));
          printTerminalSlipPrintable(core, secondary);
        }
      }
    }
    {
      TerminalSlipPrintable primary = document.getPrimaryTerminalSlipPrintable();

      if (primary != null) {
        //print primitive printing
        if (document.getSecondaryTerminalSlipPrintable() != null)
          PrinterUtil.doBreakBetweenSlipSlipCopy();

        emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
        printTerminalSlipPrintable(core, primary);
        if (SettingProvider.isSlipDuplicatePrintingEnabled()) {
          PrinterUtil.doBreakBetweenSlipSlipCopy();
          emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip_copy));
          printTerminalSlipPrintable(core, primary);
        }
      }
    }

  }

  /**
   * Shared by the fiscal receipt and the copy. The caller must already have a receipt open,
   * because this method neither opens nor closes one.
   */
  private void printCheck(IFiscalCore core) throws Exception {
    final ExceptionCallback excCb = new ExceptionCallback();
    final MsposPrintableDocument document = getPrintableDocument();

    // The first printed line is the document number, taken from the printable document.
    String documentNumberStr = MsposConstants.INSTANCE.getRECEIPT_NUMBER() + ": " + document.getDocumentNumber();
    core.PrintLine(Align.Left.getCode(), documentNumberStr, excCb);

    {
      for (MsposPrintableItem item : document.getItemList())
        printItem(core, item, 0);
    }
    // Order matters: items first, then the total and payment lines, then the discount summary,
    // change, an empty separator line and the OFD data.
    printRecTotal(core, excCb, document);
    printDiscountIfNeed(core, excCb);

    printChangeIfNeed(core, excCb);

    core.PrintLine(Align.Right.getCode(), "", excCb);

    printOfdData(core, excCb);
    // Both caches are cleared only after all items are printed, because printItem reads marking
    // data from MarkingValidationDataCache.
    MarkingValidationDataCache.INSTANCE.clearCache();
    core.ClearAllMarkupCodeCheckResult(excCb);
  }

  /**
   * Maps each payment to its amount tag: VOUCHER to prepayment, CASH to cash and CARD to card. Any
   * other pay type sends no tag, and a failed tag call is only logged.
   */
  private void sendPaymentTags(IFiscalCore core, ExceptionCallback excCb, MsposPrintableDocument document) {
    for (TotalAmountRec totalAmountRec : document.getTotalAmountList()) {
      AppLogger.log("printRecTotal - " + totalAmountRec);
      PayType payType = PayType.getByPaymentType(totalAmountRec.getPaymentType());
      String amount = document.getValuePrintable(totalAmountRec.getAmount());
      FiscalTag fiscalTag = null;
      switch (payType) {
        case VOUCHER: {
          fiscalTag = FiscalTag.PRE_PAYMENT_AMOUNT;
          break;
        }
        case CASH: {
          fiscalTag = FiscalTag.PAYMENT_AMOUNT_CASH;
          break;
        }
        case CARD: {
          fiscalTag = FiscalTag.PAYMENT_AMOUNT_CARD;
          break;
        }
      }
      if (fiscalTag != null)
        try {
          core.SetTagAttribute(fiscalTag.getCode(), amount, excCb);
          excCb.Complete();
        }
        catch (Exception e) {
          AppLogger.error("SetTagAttribute catch ex = " + e + " fiscalTag = " + fiscalTag);
        }
    }
  }

  private void printRecTotal(IFiscalCore core, ExceptionCallback excCb, MsposPrintableDocument document) throws Exception {
    // The driver's total line comes before the payment lines.
    core.PrintRecTotal(excCb);
    excCb.Complete();

    for (TotalAmountRec totalAmountRec : document.getTotalAmountList()) {

      AppLogger.log("printRecTotal - " + totalAmountRec);
      PayType payType = PayType.getByPaymentType(totalAmountRec.getPaymentType());
      String amount = document.getValuePrintable(totalAmountRec.getAmount());

      // For a DEFAULT record the stored amount is replaced by the core's own receipt total. The
      // payment therefore matches what the device summed from the items, even if the document's
      // stored amount differs.
      if (totalAmountRec.getRecType() == TotalAmountRec.RecType.DEFAULT) {
        amount = core.GetRecTotal(excCb);
        AppLogger.log("printRecTotal default amount " + amount);
        excCb.Complete();
      }
      // The pay type code comes from PayType. The label is the payment type name in upper case.
      core.PrintRecItemPay(payType.getCode(), amount, getPaymentTypeName(totalAmountRec.getPaymentType()).toUpperCase(), excCb);
      excCb.Complete();
    }
  }

  /**
   * Only CASH and VOUCHER have their own labels. Every other payment type is labelled as cards.
   */
  public String getPaymentTypeName(PaymentType paymentType) {
    switch (paymentType) {
      case CASH:
        return MsposConstants.INSTANCE.getCASH();
      case VOUCHER:
        return MsposConstants.INSTANCE.getPREPAYMENT_TYPE();
      default:
        return MsposConstants.INSTANCE.getCARDS();
    }
  }

  /**
   * The copy header and feeds are printed before a non-fiscal receipt is opened. The full receipt
   * body is then printed into it again, so the copy carries no fiscal registration.
   */
  private void printCheckCopy(IFiscalCore core) throws Exception {
    final ExceptionCallback excCb = new ExceptionCallback();

    core.Feed(1, excCb);
    core.PrintLine(Align.Center.getCode(), MsposConstants.INSTANCE.getCHECK_COPY(), excCb);
    core.Feed(1, excCb);
    core.OpenRec(RecType.UNFISCAL.getCode(), excCb);

    printCheck(core);

    core.CloseRec(excCb);

  }

  /**
   * Sets the tax code and item tags, then prints the item line and any item discount. Tag failures
   * are caught in separate blocks, so the item line is still printed if a tag is rejected.
   * preAmount is only logged.
   */
  private void printItem(IFiscalCore core, MsposPrintableItem msposPrintableItem, double preAmount) throws Exception {

    AppLogger.log("Price: " + msposPrintableItem.getPrice() + "\nQuantity: " + msposPrintableItem.getCount() + "\nDiscount Ratio: " + preAmount);
    ExceptionCallback excCb = new ExceptionCallback();
    PaymentProperty paymentProperty = msposPrintableItem.getPaymentProperty();
    // The tax number depends on both the payment property and the item's stnds value.
    TaxNum taxNum = TaxNum.getTaxNum(paymentProperty, msposPrintableItem.getStnds());
    core.SetItemTaxes(taxNum.getCode(), excCb);

    //set can show taxes
    core.SetShowTaxes(true, excCb);
    excCb.Complete();
    AppLogger.log("prepayment = ндс" + taxNum.getName());
    try {
      ItemProperty itemProperty = msposPrintableItem.getItemProperty();
      if (itemProperty != null) {

        // The 1.2 item property code is used only for a marked item paid in FULL. Its flag is true
        // when a marking tag is present and the code is not marked as lost. Every other item sends
        // the plain string code.
        if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2 && msposPrintableItem.getMarkingType() != MarkingProductType.WITHOUT_MARK.value()
            && msposPrintableItem.getPaymentProperty() == PaymentProperty.FULL) {
          core.SetTagAttribute(FiscalTag.ITEM_PROPERTY.getCode(),
              String.valueOf(itemProperty.getCodeForFFD12(msposPrintableItem.hasMarkingTag() && !msposPrintableItem.isMarkingCodeLost())), excCb);
        }
        else {
          core.SetTagAttribute(FiscalTag.ITEM_PROPERTY.getCode(), itemProperty.getStringCode(), excCb);
          excCb.Complete();
          AppLogger.log("prepayment = 1212 - 4/10(товар-деньги)" + itemProperty.getStringCode());
        }
      }
      core.SetTagAttribute(FiscalTag.ITEM_PAYMENT_PROPERTY.getCode(), paymentProperty.getStringCode(), excCb);
      excCb.Complete();
      AppLogger.log("prepayment = предоплата 100 (1 -- 4)" + paymentProperty.getStringCode());
    }
    catch (Exception e) {
      AppLogger.error("SetTagAttribute = " + "ITEM_PROPERTY.getCode()|PAYMENT_PROPERTY.getCode()" + e);
    }

    try {
      // The measurement unit tag is sent only under format version 1.2, using the measure's fiscal
      // ID.
      if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2) {
        int fiscalMeasureId = msposPrintableItem.getMeasure().getFiscalMeasureId();
        core.SetTagAttribute(FiscalTag.MEASUREMENT_UNIT.getCode(), String.valueOf(fiscalMeasureId), excCb);
        excCb.Complete();
      }
    }
    catch (Exception e) {
      AppLogger.error("SetTagAttribute measurement = " + e);
    }
    try {
      // Marking data is sent only for FULL payment items that have a marking tag. Under 1.2 it is
      // the cached full marking string without its first character; otherwise it is the decoded
      // byte form, sent as a byte tag.
      if (msposPrintableItem.hasMarkingTag() && msposPrintableItem.getPaymentProperty() == PaymentProperty.FULL) {
        if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2) {
          String markingFullCode = MarkingValidationDataCache.INSTANCE.getByMarkingTag(msposPrintableItem.getMarkingTag()).getMarkingDataFull().substring(1);
          core.SetTagAttribute(FiscalTag.MARKED_COMMODITY_CODE.getCode(), markingFullCode, excCb);
          excCb.Complete();
        }
        else {
          MarkingDecoder markingDecoder = MarkingDecoderHelper.getInstance().provideMarkingDecoder(msposPrintableItem.getMarkingType(), msposPrintableItem.getMarkingTag());
          core.SetTagByteAttribute(FiscalTag.COMMODITY_CODE.getCode(), markingDecoder.encodeByteArray(), excCb);
          excCb.Complete();
        }
      }

    }
    catch (Exception e) {
      AppLogger.error("SetTagAttribute marking = " + e);
    }
    double price = msposPrintableItem.getPrice();
    // Quantity and price are formatted by the item. The extended product name is used as the line
    // text, followed by an empty fourth argument.
    core.PrintRecItem(msposPrintableItem.getQuantityPrintable(), msposPrintableItem.getValuePrintable(price), msposPrintableItem.getProductNameExt(), "", excCb);

    final DiscountRec itemDiscountRec = msposPrintableItem.getItemDiscountRec();

    // When an item has its own discount, the price before discount and the discount sum are
    // printed right-aligned under it.
    if (itemDiscountRec != null) {
      core.PrintLine(Align.Right.getCode(), Util.getString(R.string.ru_fis_print_common_item_price_before_discount) + ": =" + msposPrintableItem.getValuePrintable(itemDiscountRec.getInitialAmount()), excCb);
      core.PrintLine(Align.Right.getCode(), Util.getString(R.string.ru_fis_print_common_item_discount) + ": =" + msposPrintableItem.getValuePrintable(itemDiscountRec.getDiscountSum()), excCb);

      excCb.Complete();
    }
  }


  /**
   * Each slip is a separate non-fiscal receipt: a centred title, the "key: value" lines of both
   * info maps in each map's iteration order, a three-line feed, then close.
   */
  void printTerminalSlipPrintable(IFiscalCore core, TerminalSlipPrintable printable) throws Exception {
    final ExceptionCallback excCb = new ExceptionCallback();
    core.OpenRec(RecType.UNFISCAL.getCode(), excCb);
    core.PrintLine(Align.Center.getCode(), printable.getTitle(), excCb);
    HashMap<String, String> infoPartOne = printable.getInfoPartOne();

    // A null or empty map simply prints no lines for that part.
    if (infoPartOne != null && !infoPartOne.isEmpty())
      for (Map.Entry<String, String> entry : infoPartOne.entrySet()) {
        core.PrintLine(Align.Left.getCode(), entry.getKey() + ": " + entry.getValue(), excCb);
        excCb.Complete();
      }
    HashMap<String, String> infoPartTwo = printable.getInfoPartTwo();
    if (infoPartTwo != null && !infoPartTwo.isEmpty())
      for (Map.Entry<String, String> entry : infoPartTwo.entrySet()) {
        core.PrintLine(Align.Left.getCode(), entry.getKey() + ": " + entry.getValue(), excCb);
        excCb.Complete();
      }
    core.Feed(3, excCb);
    excCb.Complete();
    core.CloseRec(excCb);
    excCb.Complete();
  }

  /**
   * Returns null when there is no check data or the document hash is 0. saveFiscalData then
   * reports that nothing was saved.
   */
  private com.solrelor.register.dao.FiscalData createFiscalData(long documentHash, MsposCheckData checkDataResult) {
    if (checkDataResult == null)
      return null;
    if (documentHash == 0)
      return null;

    final String serverPaymentPlace = printableDocument.getServerPaymentPlace();
    // The server payment place wins when it is non-empty. Otherwise the device's payment place is
    // stored.
    String paymentPlace = TextUtils.isEmpty(serverPaymentPlace) ? checkDataResult.getPaymentPlace() : serverPaymentPlace;
    return new com.solrelor.register.dao.FiscalData.Builder()
        .doc_number(checkDataResult.getDocNumber())
        .document_hash(documentHash)
        .date(checkDataResult.getDate())
        .date_long(checkDataResult.getDate_long())
        .check_number(checkDataResult.getCheckNumber())
        .name(checkDataResult.getDeviceName())
        .code(checkDataResult.getDeviceModel())
        .serial_number(checkDataResult.getDeviceSerialNumber())
        .session(checkDataResult.getSession())
        .fiscal_attribute(String.valueOf(checkDataResult.getFiscalAttribute()))
        .fiscal_document(String.valueOf(checkDataResult.getFiscalDocument()))
        .fiscal_storage_number(checkDataResult.getFiscalStorageNumber())
        .kkt_registration_number(checkDataResult.getKktRegistrationNumber())
        .shift_hash(Shifts.getCurrentShiftHash())
        .paymentPlace(paymentPlace)
        .companyRegistrationTin(checkDataResult.getRegistrationTin())
        .companyAddress(checkDataResult.getOrgAddress())
        .companyName(checkDataResult.getCompanyName())
        .cashierTin(checkDataResult.getCashierTin())
        .ofdTin(checkDataResult.getOfdTin())
        .ofdName(checkDataResult.getOfdName())
        .ofdUrl(checkDataResult.getOfdUrl()).build();
  }

  /**
   * Returns true only when the device's current fiscal document number differs from lastFdNumber
   * and a FiscalData record was built and stored. Example: a baseline of 120 and a current value
   * of 121 saves the record; 120 and 120 returns false.
   */
  private boolean saveFiscalData(IFiscalCore core, int lastFdNumber) throws Exception {
    MsposCheckData currentCheckData = MsposCheckData.getCurrentCheckData(core);
    AppLogger.log("saveFiscalData = " + currentCheckData);
    if (currentCheckData.getFiscalDocument() == lastFdNumber) {
      AppLogger.log("fiscal number not valid");
      return false;
    }

    FiscalData fiscalData = createFiscalData(getPrintableDocument().getDocumentHash(), currentCheckData);
    if (fiscalData == null)
      return false;
    // The fiscal record is written before the stored document is touched, so the document hash can
    // later be found with fiscal data.
    fiscalData.insertOrReplace();

    Document fiscaledDocument = Documents.getByDocumentHash(getPrintableDocument().getDocumentHash());
    //get document if it exists and has a non-zero timestamp
    if (fiscaledDocument != null && fiscaledDocument.getTimestamp() != 0) {
      //set timestamp as 1
      fiscaledDocument.setTimestamp(1L);
      // The taxation actually used for the operation is stored on the document together with the
      // timestamp change.
      fiscaledDocument.setTaxation(getTaxationForOperation());
      fiscaledDocument.update();
    }
    return true;
  }

  /**
   * Deletes the fiscal record stored under the current document hash, if there is one.
   */
  private void removeFiscalData() {
    FiscalData fiscalData = FiscalCollection.getByDocumentHash(getPrintableDocument().getDocumentHash());
    if (fiscalData != null)
      fiscalData.delete();
  }

  /**
   * A slip is needed when either terminal slip exists.
   */
  boolean isSlipPrintingRequired(BasePrintableDocument document) {
    return document.getPrimaryTerminalSlipPrintable() != null ||
        document.getSecondaryTerminalSlipPrintable() != null;
  }

  @Override
  protected int getTaxationForOperation() {
    Integer taxation = printableDocument.getTaxation();
    // A taxation of null or -1 on the document means none was chosen, and the helper's last tax is
    // used. Example: -1 gives getLastTax(); 2 gives 2.
    return taxation != null && taxation != -1 ? taxation : getTaxationHelper().getLastTax();
  }

  /**
   * Prints the deposit and change lines only when the document carries change data. Labels are
   * upper-cased and values follow ": =".
   */
  protected void printChangeIfNeed(IFiscalCore core, ExceptionCallback excCb) throws Exception {
    final MsposPrintableDocument document = printableDocument;
    final ChangeRec changeRec = document.getChangeRec();
    if (changeRec != null) {
      String deposit = Util.getString(R.string.deposit).toUpperCase() + ": =" + document.getValuePrintable(changeRec.getDeposit());
      core.PrintLine(Align.Right.getCode(), deposit, excCb);
      excCb.Complete();

      String change = Util.getString(R.string.change).toUpperCase() + ": =" + document.getValuePrintable(changeRec.getChange());
      core.PrintLine(Align.Right.getCode(), change, excCb);

      excCb.Complete();
    }
  }

  /**
   * Prints the total before discount and the discount sum for a document-level discount, formatted
   * with getAmountPrintable rather than the getValuePrintable used for item and change values.
   */
  protected void printDiscountIfNeed(IFiscalCore core, ExceptionCallback excCb) throws RemoteException {
    final DiscountRec discountRec = printableDocument.getDiscountRec();
    if (discountRec != null) {
      core.PrintLine(Align.Right.getCode(), INITIAL_AMOUNT + ": =" + printableDocument.getAmountPrintable(discountRec.getInitialAmount()), excCb);
      core.PrintLine(Align.Right.getCode(), FINAL_DISCOUNT + ": =" + printableDocument.getAmountPrintable(discountRec.getDiscountSum()), excCb);
    }
  }

}
