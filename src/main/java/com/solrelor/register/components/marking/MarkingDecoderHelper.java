/*
 * Chooses and drives decoders for product marking codes. A marking type number is mapped to a
 * product group, and the group picks the decoder class. The same group dispatch validates raw
 * data, and it builds a decoder whose trimmed data is compared against marking tags already stored
 * on the current payment document's transactions. A single shared instance is created lazily and
 * holds no state of its own.
 */
package com.solrelor.register.components.marking;

import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.marking.data_decoder.LightIndustryMarkingDataDecoder;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;
import com.solrelor.register.components.marking.data_decoder.MilkProductsMarkingDataDecoder;
import com.solrelor.register.components.marking.data_decoder.PhotographyEquipmentMarkingDataDecoder;
import com.solrelor.register.components.marking.data_decoder.TobaccoMarkingDataDecoder;
import com.solrelor.register.components.marking.data_decoder.TobaccoPackMarkingDataDecoder;
import com.solrelor.register.components.marking.data_decoder.UnknownMarkingDecoder;
import com.solrelor.register.components.marking.data_decoder.WaterMarkingDataDecoder;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.List;

public final class MarkingDecoderHelper {

    private static MarkingDecoderHelper markingDecoderHelper;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static MarkingDecoderHelper getInstance() {
        if (markingDecoderHelper == null) {
            synchronized (MarkingDecoderHelper.class) {
                if (markingDecoderHelper == null) {
                    markingDecoderHelper = new MarkingDecoderHelper();
                }
            }
        }
        return markingDecoderHelper;
    }

    private MarkingDecoderHelper() {
    }

    /**
     * Group checks run in a fixed order and the first match wins. Tobacco splits further: data
     * carrying the pack application identifiers gets the pack decoder, and other tobacco data gets
     * the single-item decoder. Unknown types still get a decoder, while a type that falls in no
     * group throws. Each decoder trims the data in its constructor, so callers read the cut form
     * through getMarkingData.
     */
    public MarkingDecoder provideMarkingDecoder(int markingType, String markingCodeInboxData) {

        MarkingProductType productType = MarkingProductType.getByCode(markingType);

        if (productType.isLightIndustryGroup()) {
            return new LightIndustryMarkingDataDecoder(markingCodeInboxData);

        } else if (productType.isPhotographyEquipmentGroup()) {
            return new PhotographyEquipmentMarkingDataDecoder(markingCodeInboxData);

        } else if (productType.isMilkProductsGroup()) {
            return new MilkProductsMarkingDataDecoder(markingCodeInboxData);

        } else if (productType.isWaterProductsGroup()) {
            return new WaterMarkingDataDecoder(markingCodeInboxData);

        } else if (productType.isTobaccoGroup()) {
            if (TobaccoPackMarkingDataDecoder.checkContainsPackApplicationIds(markingCodeInboxData)) {
                return new TobaccoPackMarkingDataDecoder(markingCodeInboxData);
            } else {
                return new TobaccoMarkingDataDecoder(markingCodeInboxData);
            }

        } else if (productType.isUnknown()) {
            return new UnknownMarkingDecoder(markingCodeInboxData);
        } else {
            throw new RuntimeException("unknown product marking type");
        }
    }

    /**
     * Returns true when a transaction from getListWithoutDiscount has the same marking type and a
     * tag equal to the decoder's trimmed data rather than the raw scan. For a light industry code,
     * a 40-character scan is cut to its first 31 characters, so a stored tag equal to that prefix
     * matches.
     */
    public boolean documentContainsTransactionWithMarkingTag(String markingCodeInboxData, int markingType, CurrentPaymentDocument currentPaymentDocument) {

        MarkingDecoder inboxMarkingDecoder = provideMarkingDecoder(markingType, markingCodeInboxData);
        // Reads the raw length, so a null scan fails here; callers must pass non-null data.
        AppLogger.log("marking -> inbox data " + markingCodeInboxData + " size = " + markingCodeInboxData.length());

        List<Transaction> transactions = currentPaymentDocument.getListWithoutDiscount();

        AppLogger.log("marking -> tarnsactions for checking size " + transactions.size());

        for (Transaction transaction : transactions) {
            // Transactions without a tag are skipped. The logged equality compares the raw scan,
            // while the decision below compares the trimmed data.
            if (Util.isNotNullAndNotEmpty(transaction.getMarking_tag())) {
                AppLogger.log("marking -> saved transaction  " + transaction.getMarking_tag() + " size = " + transaction.getMarking_tag().length());
                AppLogger.log("marking -> equalse " + transaction.getMarking_tag().equals(markingCodeInboxData));
                if (transaction.getMarking_type() == markingType && transaction.getMarking_tag().equals(inboxMarkingDecoder.getMarkingData())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Validates data using the same group order as provideMarkingDecoder, checking the value
     * passed in rather than a decoder's trimmed copy. Unknown types always pass, and types outside
     * every group throw.
     */
    public boolean checkCorrect(String markingData, int markingType) {

        MarkingProductType productType = MarkingProductType.getByCode(markingType);

        if (productType.isLightIndustryGroup()) {
            LightIndustryMarkingDataDecoder lightIndustryDecoder = new LightIndustryMarkingDataDecoder(markingData);
            return lightIndustryDecoder.checkCorrect(markingData);

        } else if (productType.isPhotographyEquipmentGroup()) {
            PhotographyEquipmentMarkingDataDecoder photographyEquipmentDecoder = new PhotographyEquipmentMarkingDataDecoder(markingData);
            return photographyEquipmentDecoder.checkCorrect(markingData);

        } else if (productType.isMilkProductsGroup()) {
            MilkProductsMarkingDataDecoder milkProductsDecoder = new MilkProductsMarkingDataDecoder(markingData);
            return milkProductsDecoder.checkCorrect(markingData);

        } else if (productType.isWaterProductsGroup()) {
            WaterMarkingDataDecoder waterDecoder = new WaterMarkingDataDecoder(markingData);
            return waterDecoder.checkCorrect(markingData);

        } else if (productType.isTobaccoGroup()) {
            // The tobacco checks are static, so no tobacco decoder is constructed and its trimming
            // never runs on data that may be too short.
            if (TobaccoPackMarkingDataDecoder.checkContainsPackApplicationIds(markingData)) {
                return TobaccoPackMarkingDataDecoder.checkCorrect(markingData);
            } else {
                return TobaccoMarkingDataDecoder.checkCorrect(markingData);
            }

        } else if (productType.isUnknown()) {
            return true;
        } else {
            throw new RuntimeException("unknown marking type");
        }
    }

    /**
     * Returns true as soon as any transaction's actual or estimated marking type is the tobacco
     * mark; an empty list gives false.
     */
    public boolean isContainsTobaccoTransaction(List<Transaction> transactionList) {
        for (Transaction transaction : transactionList) {
            if (transaction.getMarking_type() == MarkingProductType.WITH_TOBACCO_MARK.value() ||
                    transaction.getEstimated_marking_type() == MarkingProductType.WITH_TOBACCO_MARK.value()) {
                return true;
            }
        }
        return false;
    }
}
