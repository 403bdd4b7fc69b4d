/*
 * Specializes the buy receipt flow for refunds by opening a return-of-sale check. It prints the
 * document number, the OFD data and each item. It then attaches the optional client e-mail,
 * company name and TIN, and finally prints the total. Any driver call that returns false is turned
 * into the driver's error and thrown, which aborts the rest of the receipt. Taxation comes from
 * the printable document.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import android.text.TextUtils;

import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.AtolPrintableDocument;
import com.solrelor.register.drivers.atol.AtolPrintableItem;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.atol.driver.AtolException;
import com.solrelor.register.drivers.atol.enums.OpenCheckType;
import com.solrelor.register.drivers.data.ReceiptOperationData;

import java.util.List;

public class RefundWrapper extends BuyWrapper {

    public RefundWrapper(ReceiptOperationData operationData) {
        super(operationData);
    }

    @Override
    protected OpenCheckType getCheckType() {
        return OpenCheckType.RETURN_SELL;
    }

    @Override
    protected void printCheck(AtolDriver driver, AtolPrintableDocument document) throws AtolException {
        // The header order is document number, OFD data, then one scrolled line, and all of it
        // comes before the items.
        driver.printDocumentNumber(document.getDocumentNumber());
        driver.printOfdData(false);
        driver.scroll(1);
        List<AtolPrintableItem> items = document.getItemList();
        for (int i = 0; i < items.size(); i++) {
            // Each item is printed with both extra amounts at 0.0. A false result becomes an
            // exception via checkDriverError, which stops the loop, so later items and the total
            // are not printed.
            if (!driver.printItem(items.get(i), 0.0, 0.0)) {
                throw driver.checkDriverError();
            }
        }
        String email = document.getClientEmail();
        // Each client field is optional: a null or empty string skips the call. A failed set
        // aborts the receipt through the thrown driver error.
        if (!TextUtils.isEmpty(email) && !driver.setClientEmail(email, true)) {
            throw driver.checkDriverError();
        }
        String clientCompanyName = document.getClientCompanyName();
        if (!TextUtils.isEmpty(clientCompanyName) && !driver.setClientCompanyName(clientCompanyName)) {
            throw driver.checkDriverError();
        }
        String clientCompanyTin = document.getClientCompanyTin();
        // The TIN is converted by PrinterUtil.getClientCompanyTin12 before it is set; the raw
        // value is used only for the emptiness check.
        if (!TextUtils.isEmpty(clientCompanyTin) && !driver.setClientCompanyTin(PrinterUtil.getClientCompanyTin12(clientCompanyTin))) {
            throw driver.checkDriverError();
        }
        printRecTotal(driver, document);
    }

    @Override
    protected int getTaxationForOperation() {
        // The refund uses the taxation stored on the printable document.
        return getPrintableDocument().getTaxation();
    }
}
