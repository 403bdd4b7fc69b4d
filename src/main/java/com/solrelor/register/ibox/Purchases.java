/*
 * Builds the iBox Purchase for one receipt line from a BasePrintableItem, as a map from fiscal tag
 * codes to values. The fiscal data format version read from PrinterStorage decides whether the FFD
 * 1.2 fields are added: measurement unit, Base64 marking code and the FFD 1.2 item property code.
 * In other versions, a marked item gets a hex commodity code instead. The VAT code also depends on
 * the payment property, since only full payment keeps the plain 18/20 and 10 rates.
 */
package com.solrelor.register.ibox;

import android.util.Base64;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.vat.RussianVat;
import com.solrelor.register.drivers.BasePrintableItem;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.enums.FiscalTag;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.ibox.TaxNum;
import com.privevex.common.util.AppLogger;

import ibox.pro.sdk.external.entities.Purchase;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

    public class Purchases {


        /**
         * Maps a rate through RussianVat: 18 and 20 share one code, and any other RussianVat value
         * not listed becomes TAX_VAT_NO.
         */
        private static TaxNum getTaxCode(double taxValue) {
            RussianVat vat = RussianVat.fromValue(taxValue);
            switch (vat) {
                case PERCENT_0:
                    return TaxNum.TAX_VAT_0;
                case PERCENT_10:
                    return TaxNum.TAX_VAT_10;
                case PERCENT_18:
                case PERCENT_20:
                    return TaxNum.TAX_VAT_18_20;
                case PERCENT_10_110:
                    return TaxNum.TAX_VAT_110;
                case PERCENT_18_118_or_20_120:
                    return TaxNum.TAX_VAT_118_120;
                default:
                    return TaxNum.TAX_VAT_NO;
            }
        }

        /**
         * Код НДС с учётом признака способа расчета:
         * при не полной оплате ставки 18/20 и 10 заменяются расчётными.
         */
        private static TaxNum getTaxCode(PaymentProperty paymentPropertyType,double taxValue) {

            TaxNum taxNum;

            // With FULL, a 20 rate gives TAX_VAT_18_20; under any other payment property it gives
            // TAX_VAT_118_120, and 10 gives TAX_VAT_110. The comparison is exact, so 19.99 falls
            // through to the one-argument mapping.
            if(paymentPropertyType == PaymentProperty.FULL) {
                taxNum = getTaxCode(taxValue);
            } else if (taxValue == RussianVat.PERCENT_20.getIntValue() || taxValue == RussianVat.PERCENT_18.getIntValue()) {
                taxNum = TaxNum.TAX_VAT_118_120;
            } else if (taxValue == RussianVat.PERCENT_10.getIntValue()) {
                taxNum = TaxNum.TAX_VAT_110;
            } else {
                taxNum = getTaxCode(taxValue);
            }

            return taxNum;
        }

        /**
         * Returns a list holding exactly one Purchase, built by Purchase.Build from the collected
         * tag map.
         */
        public static List<Purchase> fromPrintableItem(BasePrintableItem basePrintableItem, PaymentProperty paymentPropertyType) {
            AppLogger.log("fromPrintableItem paymentPropertyType =" + paymentPropertyType);

            List<Purchase> result = new ArrayList<>();

            FiscalDataFormatVersion fiscalDataFormatVersion = PrinterStorage.getInstance().getFiscalDataFormatVersion();
            // FFD 1.2 applies only when the printer storage reports V_1_2; every other version
            // takes the older tag set.
            boolean ffd12 = fiscalDataFormatVersion == FiscalDataFormatVersion.V_1_2;

            ItemProperty itemProperty = basePrintableItem.getItemProperty();
            double count = basePrintableItem.getCount();
            double price = basePrintableItem.getPrice();
            double vatValue = basePrintableItem.getStnds();
            TaxNum taxNum = getTaxCode(paymentPropertyType, vatValue);
            CurrencyFormatter formatter = basePrintableItem.getCurrencyFormatter();

            // Keyed by fiscal tag code; being a HashMap, printPurchase lists the tags in no fixed
            // order.
            HashMap<Integer, Object> purchaseTags = new HashMap<>();

            //Поле 1030 «Наименование предмета расчета»
            purchaseTags.put(FiscalTag.ITEM_PRODUCT_NAME.getCode(), basePrintableItem.getProductNameExt());

            //Поле 1079 «Цена за единицу предмета расчета с учетом скидок и наценок»
            purchaseTags.put(FiscalTag.ITEM_PRICE_WITH_DISCOUNT.getCode(), formatter.convertDouble(price));

            //Поле 1023 «Количество предмета расчета»
            purchaseTags.put(FiscalTag.ITEM_QUANTITY.getCode(), count);

            //Поле 1199 «Ставка НДС», обязательный
            purchaseTags.put(FiscalTag.ITEM_TAXATION.getCode(), taxNum.getCode());

            //ItemProperty
            if (itemProperty != null) {
                //в ФФД 1.2 код предмета расчета для маркированного товара, если:
                //FiscalDataFormatVersion == 1_2
                //withMarking == true
                //paymentPropertyType == FULL;
                //признак наличия кода зависит от hasMarkingTag и isMarkingCodeLost

                if (ffd12 && basePrintableItem.withMarking() && paymentPropertyType == PaymentProperty.FULL) {
                    // lossOfRequisites is true when the item has no marking tag or its code is
                    // marked lost. getCodeForFFD12 receives the opposite: whether a code is
                    // present.
                    boolean lossOfRequisites = !basePrintableItem.hasMarkingTag() || basePrintableItem.isMarkingCodeLost();
                    purchaseTags.put(FiscalTag.ITEM_PROPERTY.getCode(), itemProperty.getCodeForFFD12(!lossOfRequisites));
                } else {
                    // Outside that case the item property keeps its plain code, including for
                    // non-full payments of marked goods under FFD 1.2.
                    purchaseTags.put(FiscalTag.ITEM_PROPERTY.getCode(), itemProperty.getCode());
                }
            }

            //Поле 1214 «Признак способа расчета»
            //1 — предоплата 100%;
            //2 — предоплата;
            //3 — аванс;
            //4 — полная оплата;
            //5 — частичная оплата и кредит;
            //6 — передача в кредит;
            //7 — оплата кредита.
            purchaseTags.put(FiscalTag.ITEM_PAYMENT_PROPERTY.getCode(), paymentPropertyType.getCode());

            //ЕДИНИЦЫ ИЗМЕРЕНИЯ обр-но с ФФД=1.2
            if (ffd12) {
                // The unit of measure is sent only for FFD 1.2.
                purchaseTags.put(FiscalTag.MEASUREMENT_UNIT.getCode(), basePrintableItem.getMeasure().getFiscalMeasureId());
            }

            if (basePrintableItem.hasMarkingTag() ) {
                if(ffd12) {
                    // FFD 1.2 sends the raw marking string as Base64 of its UTF-8 bytes.
                    String base64 =  Base64.encodeToString(basePrintableItem.getMarkingRaw().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                    AppLogger.log("base64 = " + base64);
                    purchaseTags.put(FiscalTag.MARKING_CODE_12.getCode(),base64);
                } else {

                    //Поле 1162 «Код товара»
                    MarkingDecoder decoder = MarkingDecoderHelper
                            .getInstance()
                            .provideMarkingDecoder(basePrintableItem.getMarkingType(), basePrintableItem.getMarkingTag());
                    // Before FFD 1.2, the marking is decoded by a decoder chosen for its type and
                    // sent as a hex string.
                    purchaseTags.put(FiscalTag.COMMODITY_CODE.getCode(), decoder.encodeHexString());

                }
            }

            // Logs every tag before building, so the log shows what was handed to the SDK.
            AppLogger.log(printPurchase(purchaseTags));
            result.add(Purchase.Build(purchaseTags));

            return result;
        }

        /**
         * Writes each tag as its FiscalTag name and value on its own line, for logging only.
         */
        private static String printPurchase(HashMap<Integer, Object> purchaseTags) {
            StringBuilder builder = new StringBuilder();

            builder.append("Purchase = \n");
            for (Integer key : purchaseTags.keySet()) {
                FiscalTag fiscalTag = FiscalTag.getByCode(key);
                builder.append(fiscalTag.name())
                        .append(": ")
                        .append(purchaseTags.get(key))
                        .append("\n");
            }

            return builder.toString();
        }

    }
