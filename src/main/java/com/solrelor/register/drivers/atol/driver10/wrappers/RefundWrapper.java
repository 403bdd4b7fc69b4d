/*
 * Runs a return-of-sale receipt by reusing the BuyWrapper flow and changing only the receipt type,
 * the printed body and where taxation comes from.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.drivers.atol.AtolPrintableDocument;
import com.solrelor.register.drivers.atol.AtolPrintableItem;
import com.solrelor.register.drivers.atol.driver.AtolException;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.atol.driver10.OpenReceiptType;
import com.solrelor.register.drivers.data.ReceiptOperationData;

import java.util.List;

/**
 * Обертка для обработки процесса возврата
 * */
public class RefundWrapper extends BuyWrapper {

    public RefundWrapper(ReceiptOperationData operationData) {
        super(operationData);
    }

    @Override
    protected OpenReceiptType getReceiptType() {
        return OpenReceiptType.RETURN_SELL;
    }

    /**
     * Prints the document number and OFD data first, then registers the items in list order, and
     * finally prints the totals and payment through printRecTotal.
     */
    @Override
    protected void printCheck(AtolDriver10 atolDriver, AtolPrintableDocument document) throws AtolException {

        atolDriver.printDocumentNumber(document.getDocumentNumber());

        atolDriver.printOfdData(false);

        // The one-line feed is skipped when the receipt is electronic only.
        if (!isOnlyElectronicDocument()) {

            atolDriver.printScroll(1);
        }

        List<AtolPrintableItem> items = document.getItemList();

        // регистрируем позиции в чеке
        for (int i = 0; i < items.size(); i++)
            atolDriver.registerItem(items.get(i));

        // печатаем итоги и оплату
        printRecTotal(atolDriver, document);
    }

    /**
     * Uses the taxation stored on the printable document, so a refund follows whatever that
     * document carries.
     */
    @Override
    protected int getTaxationForOperation() {

        return getPrintableDocument().getTaxation();
    }
}
