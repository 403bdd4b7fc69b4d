/*
 * Renders a printable document as plain text in fixed 49-column lines, each ended by "\n". from
 * writes the centered header, then the terminal slip and receipt sections, repeated according to
 * the duplicate-printing settings, then the centered footer. The append helpers pad with spaces to
 * place text left, right, centered, or as a label and value at opposite edges. The only state
 * passed between steps is the StringBuilder; the date formatters are static and shared by every
 * call.
 */
package com.solrelor.register.drivers.star.receipt;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.receipt.SubtotalDocumentItem;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.drivers.BaseVatItem;
import com.solrelor.register.drivers.ChangeRec;
import com.solrelor.register.drivers.DiscountRec;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.TranslatablePrinterConstants;
import com.solrelor.register.drivers.simple_print.SimplePrintableDocument;
import com.solrelor.register.drivers.simple_print.SimplePrintableItem;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.privevex.common.util.Util;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarReceiptConverter {

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Every padding helper and the divider measure against this width, so changing it reshapes
     * every line.
     */
    private static final int LINE_WIDTH = 49;
    private static final String DIVIDER_PATTERN = "-";

    public static String from(SimplePrintableDocument printable) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(printable.getHeader())) {
            String[] lines = printable.getHeader().split("\n");
            for (String line : lines) {
                appendCenter(builder, line);
            }
        }
        addTerminalSlip(builder, printable.getPrimaryTerminalSlipPrintable());
        // Section order by setting: slip duplicate only gives slip, slip, receipt; check duplicate
        // only gives slip, receipt, receipt; both give slip, receipt, slip, receipt; neither gives
        // slip, receipt.
        if (SettingProvider.isSlipDuplicatePrintingEnabled() && !SettingProvider.isCheckDuplicatePrintingEnabled())
            addTerminalSlip(builder, printable.getPrimaryTerminalSlipPrintable());
        addReceipt(builder, printable);
        if (SettingProvider.isCheckDuplicatePrintingEnabled()) {
            if (SettingProvider.isSlipDuplicatePrintingEnabled())
                addTerminalSlip(builder, printable.getPrimaryTerminalSlipPrintable());
            addReceipt(builder, printable);
        }
        if (!TextUtils.isEmpty(printable.getFooter())) {
            // The blank line separates the footer from the last receipt divider.
            appendNewLine(builder);
            String[] lines = printable.getFooter().split("\n");
            for (String line : lines) {
                appendCenter(builder, line);
            }
        }
        return builder.toString();
    }

    /**
     * A null slip adds nothing. Entries in the two info maps print in HashMap iteration order,
     * which is not the insertion order.
     */
    private static void addTerminalSlip(StringBuilder builder, TerminalSlipPrintable printable) {
        if (printable == null) return;
        String[] lines = printable.getTitle().split("\n");
        for (String line : lines)
            appendCenter(builder, line);
        HashMap<String, String> part = printable.getInfoPartOne();
        if (part != null && !part.isEmpty()) {
            for (Map.Entry<String, String> entry : part.entrySet())
                appendLine(builder, entry.getKey(), entry.getValue());
        }
        part = printable.getInfoPartTwo();
        if (part != null && !part.isEmpty()) {
            for (Map.Entry<String, String> entry : part.entrySet())
                if (entry.getKey().equals(TerminalSlipPrintable.TAG_SIGNATURE)
                        && TextUtils.isEmpty(entry.getValue())) {
                    // An empty signature value is printed as a row of underscores so the line is
                    // not left blank.
                    appendLine(builder, entry.getKey(), "___________");
                } else appendLine(builder, entry.getKey(), entry.getValue());
        }
        appendNewLine(builder);
    }

    /**
     * Prints the title, document and company lines, the items, any discount, the totals, the
     * payments and the change or debt block, with dividers between the groups.
     */
    private static void addReceipt(StringBuilder builder, SimplePrintableDocument printable) {
        appendCenter(builder, printable.getTitle().toUpperCase());
        appendLine(builder, Util.getString(R.string.no_) + printable.getDocumentNumber(), printable.getStaffName());
        appendRight(builder, printable.getCompanyName());
        appendLine(builder, Util.getString(R.string.simplyprint_receipt_company_address), printable.getFilialAddress());
        appendDivider(builder);
        appendRight(builder, dateTimeFormat.format(printable.getDocumentDate()));
        List<SimplePrintableItem> itemList = printable.getItemList();
        for (int i = 0; i < itemList.size(); i++) {
            SimplePrintableItem item = itemList.get(i);
            appendLeft(builder,item.getProductNameExt());
            // An item gets its own VAT line only when its tax type is INCLUDE.
            if (item.getTaxType() == SpecialTaxationType.INCLUDE)
                appendLine(builder, item.getVatDescription(), item.getAmountPrintable());
        }
        appendDivider(builder);
        DiscountRec discountRec = printable.getDiscountRec();
        if (discountRec != null) {
            appendLine(builder, Util.getString(R.string.ru_fis_print_common_pre_amount), printable.getValuePrintable(discountRec.getInitialAmount()));
            appendLine(builder, Util.getString(R.string.ru_fis_print_common_total_discount), printable.getValuePrintable(discountRec.getDiscountSum()));
            appendDivider(builder);
        }
        // Subtotal and common tax are printed only for ADD taxation and only when a subtotal item
        // exists.
        if(printable.getTaxationType() == SpecialTaxationType.ADD){
            SubtotalDocumentItem subTotalItem = printable.getSubtotalItem();
            if(subTotalItem != null){
                appendLine(builder, TranslatablePrinterConstants.INSTANCE.getSUBTOTAL(),
                        printable.getValuePrintable(subTotalItem.getSubtotal()));
                appendLine(builder, TranslatablePrinterConstants.INSTANCE.getCOMMON_TAX(),
                        printable.getValuePrintable(subTotalItem.getVatTotalAmount()));
            }
        }
        appendLine(builder, Util.getString(R.string.total_amount), printable.getValuePrintable(printable.getTotalAmount()));
        // Per-rate VAT lines appear only for INCLUDE taxation, so they never appear together with
        // the ADD subtotal block above.
        if (printable.getTaxationType() == SpecialTaxationType.INCLUDE) {
            List<BaseVatItem> vatList = printable.getVatList();
            for (BaseVatItem vat : vatList)
                appendLine(builder, vat.getValuePrintable(), vat.getAmountPrintable());
        }
        appendDivider(builder);
        List<TotalAmountRec> totalAmountRecs = printable.getTotalAmountList();
        for (TotalAmountRec rec : totalAmountRecs) {
            String amount = printable.getValuePrintable(rec.getAmountWithChange());
            // CASH and CARD each print both a cash line and a card line, with zero on the unused
            // one, so two payment records give four lines.
            switch (rec.getPaymentType()) {
                case CASH:
                    appendLine(builder, Util.getString(R.string.simplyprint_receipt_cash).toUpperCase(), amount);
                    appendLine(builder, Util.getString(R.string.simplyprint_receipt_cards).toUpperCase(), printable.getValuePrintable(0d));
                    break;
                case CARD:
                    appendLine(builder, Util.getString(R.string.simplyprint_receipt_cash).toUpperCase(), printable.getValuePrintable(0d));
                    appendLine(builder, Util.getString(R.string.simplyprint_receipt_cards).toUpperCase(), amount);
                    break;
                case VOUCHER:
                    appendLine(builder, Util.getString(R.string.atol_prepayment_type).toUpperCase(), amount);
                    break;
                default:
                    appendLine(builder, Util.getString(R.string.deposit).toUpperCase(), amount);
                    break;
            }
        }
        ChangeRec changeRec = printable.getChangeRec();
        // Only one branch prints: change takes precedence over a returned debt, which takes
        // precedence over credit.
        if (changeRec != null) {
            appendLine(builder, Util.getString(R.string.change), printable.getValuePrintable(changeRec.getChange()));
        } else if (printable.isReturnDebt()) {
            appendLine(builder, Util.getString(R.string.return_debt), printable.getReturnedDeptPrintable());
            appendLine(builder, Util.getString(R.string.debt), printable.getDeptPrintable());
        } else if (printable.isCredit()) {
            appendLine(builder, Util.getString(R.string.debt), printable.getDeptPrintable());
            appendLine(builder, Util.getString(R.string.returned_date), printable.getReturnedDatePrintable());
        }
        appendDivider(builder);
    }

    private static void appendLeft(StringBuilder builder, String first) {
        builder.append(first);
        builder.append("\n");
    }

    /**
     * For a 5-character text, 44 spaces and a newline are appended, then the text is inserted
     * after the first 22, leaving 22 on each side; for 4 characters the split is 22 before and 23
     * after. Text of 49 characters or more gets no padding and is inserted at the line start.
     */
    private static void appendCenter(StringBuilder builder, String center) {
        int lineStart = builder.length();
        int spaceLength = LINE_WIDTH - center.length();
        for (int i = 0; i < spaceLength; i++) builder.append(" ");
        builder.append("\n");
        // insert relative to the start of the current line, not the whole buffer
        builder.insert(lineStart + Math.max(spaceLength, 0) / 2, center);
    }

    /**
     * The 16-character date-time value gets 33 leading spaces; text of 49 characters or more is
     * printed unpadded.
     */
    private static void appendRight(StringBuilder builder, String right) {
        int spaceLength = LINE_WIDTH - right.length();
        for (int i = 0; i < spaceLength; i++) builder.append(" ");
        builder.append(right);
        builder.append("\n");
    }

    private static void appendLine(StringBuilder builder, String left, String right) {
        // A 20-character label and a 9-character value give a diff of 20 spaces between them. At
        // diff zero or below, including an exact 49-character fit, the label takes its own line
        // and the value is right-aligned on the next, so the two never touch.
        int diff = LINE_WIDTH - left.length() - right.length();
        if (diff > 0) {
            builder.append(left);
            for (int i = 0; i < diff; i++) builder.append(" ");
            builder.append(right);
            builder.append("\n");
        } else {
            appendLeft(builder, left);
            appendRight(builder, right);
        }
    }

    private static void appendDivider(StringBuilder builder) {
        // Appends 49 dashes as a full-width line.
        for (int i = 0; i < LINE_WIDTH; i++) builder.append(DIVIDER_PATTERN);
        builder.append("\n");
    }

    /**
     * A count of zero or less appends nothing.
     */
    private static void appendNewLines(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) builder.append("\n");
    }

    private static void appendNewLine(StringBuilder builder){
        builder.append("\n");
    }
}
