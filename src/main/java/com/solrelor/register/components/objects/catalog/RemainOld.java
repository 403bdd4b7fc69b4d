/*
 * Deprecated read-only record of one stock item from the older remains request. @SerializedName
 * maps each short JSON key onto a field, and nothing here assigns the fields, so they hold
 * whatever deserialization put there. The getters return the boxed values unchanged, possibly
 * null, and convertToRemain copies them into the current Remain model through its builder.
 */
package com.solrelor.register.components.objects.catalog;

import com.google.gson.annotations.SerializedName;
import com.privevex.common.util.ObjectAnalyzer;

/**
 * Объект - остаток (используется для старого метода получения остатков)
 *
 */
@Deprecated
public class RemainOld {

    /**
     * A boxed Integer, so a missing key leaves null rather than 0, and getRemainId hands that null
     * on to the builder.
     */
    @SerializedName("msus_id")
    protected Integer remainId;             //Идентификатор товара в мсусе (остатки)
    @SerializedName("snon_id")
    protected Long productId;               //Идентификатор товара в snon (номенклатура)
    @SerializedName("naim")
    protected String name;                  //Название
    @SerializedName("foto")
    protected String picture;               //фото
    @SerializedName("cenao")
    protected Double price;                 //Цена
    @SerializedName("cenao_sp")
    protected Double priceSp;               //Цена по скидке
    @SerializedName("ost")
    protected Double balance;               //Остаток
    @SerializedName("seizm_id")
    protected Long measureId;       //Единица измерения (шт, гр, 10 шт, 5 гр)
    @SerializedName("nomnsk")
    protected String barcode;               //Штрих-код
    @SerializedName("nskod")
    protected String remainsBarcode;        //Штрих-код остатка (для весовых)
    @SerializedName("art")
    protected String article;               //Артикул
    @SerializedName("modifiers")
    protected RemainModifiers modifiers;    //модификаторы
    /**
     * date and time are exposed only through their getters; convertToRemain does not carry them
     * into Remain.
     */
    @SerializedName("dtz")
    protected String date;                  //Дата
    @SerializedName("timz")
    protected String time;                  //Время

    public Integer getRemainId() {
        return remainId;
    }

    public Long getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public Double getPrice() {
        return price;
    }

    public Double getPriceSp() {
        return priceSp;
    }

    public Double getBalance() {
        return balance;
    }

    public Long getMeasureId() {
        return measureId;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getRemainsBarcode() {
        return remainsBarcode;
    }

    public String getArticle() {
        return article;
    }

    public RemainModifiers getModifiers() {
        return modifiers;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        // The text form comes from the shared ObjectAnalyzer helper instead of a field list kept
        // here, so new fields need no change to this method.
        return new ObjectAnalyzer().toString(this);
    }

    /**
     * Builds a Remain from twelve of the fourteen fields, leaving out date and time. Null values
     * are handed to the builder as they are, so whatever Remain.Builder.build does with them
     * decides the result. Any field added to this class has to be added to the chain here too, or
     * it is dropped on conversion.
     */
    public Remain convertToRemain() {
        return new Remain.Builder()
                .remains_id(getRemainId())
                .product_id(getProductId())
                .name(getName())
                .picture(getPicture())
                .price(getPrice())
                .price_sp(getPriceSp())
                .balance(getBalance())
                .measureId(getMeasureId())
                .barcode(getBarcode())
                .remains_barcode(getRemainsBarcode())
                .article(getArticle())
                .modifiers(getModifiers())
                .build();
    }
}
