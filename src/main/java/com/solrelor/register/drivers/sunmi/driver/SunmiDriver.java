/*
 * Prints receipt content through the printer service: single lines at a chosen size and alignment,
 * label and value pairs laid out as two columns, styled text with bold and underline, and
 * multi-row tables. The totals helpers for prepayment, cash, cards, change, deposit, subtotal and
 * tax each take their label from PrinterConstants and print it beside the given value at TEXT_20.
 * Most printing methods return without doing anything when the service is null.
 */
package com.solrelor.register.drivers.sunmi.driver;

import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.sunmi.util.Alignment;
import com.solrelor.register.drivers.sunmi.util.ESCUtil;
import com.solrelor.register.drivers.sunmi.util.TableItem;
import com.solrelor.register.drivers.sunmi.util.TextSize;
import com.privevex.common.util.AppLogger;

import java.util.LinkedList;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class SunmiDriver {
    private final IWoyouService woyouService;

    /**
     * Setting the font name is attempted once at construction; any exception is only logged, so
     * the driver is still created.
     */
    public SunmiDriver(IWoyouService service) {
        this.woyouService = service;
        try {
            woyouService.setFontName("gh", null);
        } catch (Exception ex) {
            AppLogger.log("set font ex = " + ex);
        }
    }

    public void setAlignment(Alignment alignment) throws Exception {
        if (woyouService == null) return;
        woyouService.setAlignment(alignment.getCode(), null);
    }

    public void setBold(boolean bold) throws Exception {
        if (bold) {
            woyouService.sendRAWData(ESCUtil.boldOn(), null);
        } else {
            woyouService.sendRAWData(ESCUtil.boldOff(), null);
        }

    }

    public void wrap(int lines) throws Exception {
        woyouService.lineWrap(lines, null);
    }

    public void printText20Left(String text) throws Exception {
        printText(text, TextSize.TEXT_20, Alignment.Left);
    }

    /**
     * Alignment and font size are sent on every call rather than relying on earlier calls, and the
     * line ends with the raw next-line command from ESCUtil.
     */
    public void printText(String text, TextSize textSize, Alignment alignment) throws Exception {
        if (woyouService == null) return;
        woyouService.setAlignment(alignment.getCode(), null);
        woyouService.setFontSize(textSize.getCode(), null);
        woyouService.printText(text, null);
        woyouService.sendRAWData(ESCUtil.nextLine(1), null);
    }

    /**
     * Joins the two parts with ": ", so ("Total", "5.00") prints the single left-aligned TEXT_20
     * line "Total: 5.00".
     */
    public void printText20Left(String labelNameText, String labelValueText) throws Exception {
        printText(labelNameText + ": " + labelValueText, TextSize.TEXT_20, Alignment.Left);
    }

    /**
     * Builds one two-column row with equal weights of 1 and 1, name left-aligned and value
     * right-aligned; for example, ("Cash", "100.00") puts Cash at the left and 100.00 at the
     * right. Unlike the single-text overload, it sets no alignment and sends no line feed.
     */
    public void printText(String labelNameText, String labelValueText, TextSize textSize) throws Exception {
        if (woyouService == null) return;
        woyouService.setFontSize(textSize.getCode(), null);
        TableItem tableItem = new TableItem(new String[]{labelNameText, labelValueText}, new int[]{1, 1}, new int[]{Alignment.Left.getCode(), Alignment.Right.getCode()});
        woyouService.printColumnsString(tableItem.getText(), tableItem.getWidth(), tableItem.getAlign(), null);
    }

    /**
     * Both the bold and the underline commands are sent whichever way the flags go, so the style
     * matches this call's flags whatever an earlier call set. The text is then printed at the raw
     * float size, followed by three blank lines.
     */
    public void printText(String text, float size, boolean isBold, boolean isUnderLine) throws Exception {
        if (woyouService == null) return;
        if (isBold) {
            woyouService.sendRAWData(ESCUtil.boldOn(), null);
        } else {
            woyouService.sendRAWData(ESCUtil.boldOff(), null);
        }
        if (isUnderLine) {
            woyouService.sendRAWData(ESCUtil.underlineWithOneDotWidthOn(), null);
        } else {
            woyouService.sendRAWData(ESCUtil.underlineOff(), null);
        }

        woyouService.printTextWithFont(text, null, size, null);
        woyouService.lineWrap(3, null);
    }

    /**
     * Prints one column row per TableItem in list order and then feeds three lines; an empty list
     * only feeds.
     */
    public void printTable(LinkedList<TableItem> items) throws Exception {
        if (woyouService == null) return;
        for (TableItem tableItem : items) {
            woyouService.printColumnsString(tableItem.getText(), tableItem.getWidth(), tableItem.getAlign(), null);
        }
        woyouService.lineWrap(3, null);
    }

    /**
     * Like the other totals helpers below, this prints a PrinterConstants label on the left and
     * the given text on the right at TEXT_20.
     */
    public void printPrepayment(PrinterConstants constants, String text) throws Exception {
        printText(constants.getPREPAYMENT(), text, TextSize.TEXT_20);
    }

    public void printCash(PrinterConstants constants, String text) throws Exception {
        printText(constants.getCASH(), text, TextSize.TEXT_20);
    }

    public void printCards(PrinterConstants constants, String text) throws Exception {
        printText(constants.getCARDS(), text, TextSize.TEXT_20);
    }

    public void printChange(PrinterConstants constants, String text) throws Exception {
        printText(constants.getCHANGE(), text, TextSize.TEXT_20);
    }

    public void printDeposit(PrinterConstants constants, String text) throws Exception {
        printText(constants.getDEPOSIT(), text, TextSize.TEXT_20);
    }

    public void printSubtotal(PrinterConstants constants, String text) throws Exception {
        printText(constants.getSUBTOTAL(), text, TextSize.TEXT_20);
    }

    public void printCommonTaxation(PrinterConstants constants, String text) throws Exception {
        printText(constants.getCOMMON_TAX(), text, TextSize.TEXT_20);
    }

}
