/*
 * Models one line of a sales document: a product with its quantity, original and charged unit
 * price, optional prepayment price, VAT rate, marking code and document links, and derives money
 * figures from them. The amount, discount and VAT methods multiply the count, or the separate
 * balance, by the price or prepayment price. They round through a formatter only when the caller
 * passes one, and the VAT methods first turn the stored rate into a number through VatUtil.
 * Instances come from the long constructor, the Builder or a Parcel, and writeToParcel and the
 * Parcel constructor must keep the same field order. Product, currency and marking data are looked
 * up through static registries, and saving goes through the helper held by Transactions.
 */
package com.solrelor.register.dao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.DiscountFormatter;
import com.solrelor.register.components.formatter.MeasureFormatter;
import com.solrelor.register.components.receipt.PrecheckItem;
import com.solrelor.register.components.receipt.PrecheckItemType;
import com.solrelor.register.components.vat.RussianVat;
import com.solrelor.register.components.vat.VatUtil;
import com.solrelor.register.drivers.MarkingValidationData;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.enums.PaymentProperty;

/**
 * Equality and hashing rest on id alone, and the PrecheckItem role is filled by
 * getPrecheckItemType, which sorts the line into discount, client discount or ordinary item.
 */
public class Transaction implements Parcelable, Cloneable, PrecheckItem {

    private long id;
    private long document_hash;
    private String document_number;
    private String document_date_time;
    private String container;
    private long product_id;
    private String product_name;
    /**
     * Quantity that feeds getAmount, getAddAmountVat, getIncludeAmountVat and the discount totals;
     * setChecked(false) overwrites it with the balance.
     */
    private double count;
    private double rejectedCount;
    private long modifier_id;
    /**
     * Nullable rate source; getVat passes it with timestamp to VatUtil.getNationalVat, and it is
     * parceled with writeValue so a null survives the round trip.
     */
    private Double stnds;
    /**
     * Unit price before discount; the gap between it and price is the per-unit discount, and a
     * value of 0 makes hasDiscount false and the discount percentage 0.
     */
    private double initial_price;
    private double price;
    private long measureId;
    /**
     * Nullable, passed with stnds to VatUtil.getNationalVat.
     */
    private Long timestamp;
    private long currency_id;
    private String product_type;
    private String marking_tag;
    private String marking_raw;
    private int marking_type;
    private boolean price_changed_range;
    private int sppr_id;
    private boolean mIsChecked = false;
    /**
     * A quantity kept apart from count: getBalanceAmount and getAddAmountVatForBalance use it, and
     * unchecking the line copies it into count.
     */
    private double mBalance;
    /**
     * Zero means no prepayment price; any other value, negative included, replaces price in the
     * three VAT methods.
     */
    private double prepayment_price;
    private long order_id;
    private long sort_number;
    private int tax_type;
    private double priceBeforeDiscountRecalculation;
    private boolean ignorePrepaymentPrice;
    private int estimated_marking_type;
    private long oldTransactionId;

    /**
     * Every field keeps its Java default here, so stnds and timestamp stay null and getVat
     * receives nulls.
     */
    public Transaction() {

    }

    public Transaction(long id) {
        this.id = id;
    }

    /**
     * mBalance, ignorePrepaymentPrice, rejectedCount, mIsChecked and oldTransactionId are not
     * parameters and stay at their defaults; the prepayment price is the twentieth argument.
     */
    public Transaction(long id, long document_hash, String document_number, String document_date_time, String container, long product_id, String product_name, double count, long modifier_id, Double stnds, double initial_price, double price, long measureId, Long timestamp, long currency_id, String product_type, String marking_tag, boolean price_changed_range, int sppr_id, double prepaymentPrice, int marking_type, long order_id, long sort_number, int tax_type, int estimated_marking_type, String marking_raw) {
        this.id = id;
        this.document_hash = document_hash;
        this.document_number = document_number;
        this.document_date_time = document_date_time;
        this.container = container;
        this.product_id = product_id;
        this.product_name = product_name;
        this.count = count;
        this.modifier_id = modifier_id;
        this.stnds = stnds;
        this.initial_price = initial_price;
        this.price = price;
        this.measureId = measureId;
        this.timestamp = timestamp;
        this.currency_id = currency_id;
        this.product_type = product_type;
        this.marking_tag = marking_tag;
        this.price_changed_range = price_changed_range;
        this.sppr_id = sppr_id;
        this.prepayment_price = prepaymentPrice;
        this.marking_type = marking_type;
        this.order_id = order_id;
        this.sort_number = sort_number;
        this.tax_type = tax_type;
        this.estimated_marking_type = estimated_marking_type;
        this.marking_raw = marking_raw;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one method
     * must go into the other at the same position, or every later read takes the wrong bytes.
     */
    protected Transaction(Parcel in) {
        id = in.readLong();
        document_hash = in.readLong();
        document_number = in.readString();
        document_date_time = in.readString();
        container = in.readString();
        product_id = in.readLong();
        product_name = in.readString();
        count = in.readDouble();
        modifier_id = in.readLong();
        // readValue returns null when null was written, which the boxed Double allows.
        stnds = (Double) in.readValue(Double.class.getClassLoader());
        initial_price = in.readDouble();
        price = in.readDouble();
        measureId = in.readLong();
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        currency_id = in.readLong();
        product_type = in.readString();
        marking_tag = in.readString();
        // Unboxing is safe because writeToParcel always writes a boxed boolean here, never null.
        price_changed_range = (Boolean) in.readValue(boolean.class.getClassLoader());
        sppr_id = in.readInt();
        mBalance = in.readDouble();
        prepayment_price = in.readDouble();
        // Matches the 1 or 0 written for this flag.
        ignorePrepaymentPrice = (in.readInt() == 1);
        marking_type = in.readInt();
        order_id = in.readLong();
        sort_number = in.readLong();
        tax_type = in.readInt();
        estimated_marking_type = in.readInt();
        marking_raw = in.readString();
    }

    /**
     * Required by Parcelable so Android can rebuild instances and arrays of them from a Parcel.
     */
    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDocument_hash() {
        return document_hash;
    }

    public void setDocument_hash(long document_hash) {
        this.document_hash = document_hash;
    }

    public String getDocument_number() {
        return document_number;
    }

    public void setDocument_number(String document_number) {
        this.document_number = document_number;
    }

    public String getDocument_date_time() {
        return document_date_time;
    }

    public void setDocument_date_time(String document_date_time) {
        this.document_date_time = document_date_time;
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public long getModifier_id() {
        return modifier_id;
    }

    public void setModifier_id(long modifier_id) {
        this.modifier_id = modifier_id;
    }

    public Double getStnds() {
        return stnds;
    }

    public void setStnds(Double stnds) {
        this.stnds = stnds;
    }

    public double getInitial_price() {
        return initial_price;
    }

    public void setInitial_price(double initial_price) {
        this.initial_price = initial_price;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getMeasureId() {
        return measureId;
    }

    public void setMeasureId(long measureId) {
        this.measureId = measureId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public long getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(long currency_id) {
        this.currency_id = currency_id;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getMarking_tag() {
        return marking_tag;
    }

    public void setMarking_tag(String marking_tag) {
        this.marking_tag = marking_tag;
    }

    public boolean getPrice_changed_range() {
        return price_changed_range;
    }

    public void setPrice_changed_range(boolean price_changed_range) {
        this.price_changed_range = price_changed_range;
    }

    public int getSppr_id() {
        return sppr_id;
    }

    public void setSppr_id(int sppr_id) {
        this.sppr_id = sppr_id;
    }

    public double getPrepayment_price() {
        return prepayment_price;
    }

    public void setPrepayment_price(double prepayment_price) {
        this.prepayment_price = prepayment_price;
    }

    public int getMarking_type() {
        return marking_type;
    }

    public void setMarking_type(int marking_type) {
        this.marking_type = marking_type;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public long getSort_number() {
        return sort_number;
    }

    public void setSort_number(long sort_number) {
        this.sort_number = sort_number;
    }

    public int getTax_type() {
        return tax_type;
    }

    public void setTax_type(int tax_type) {
        this.tax_type = tax_type;
    }

    public int getEstimated_marking_type() {
        return estimated_marking_type;
    }

    public void setEstimated_marking_type(int estimated_marking_type) {
        this.estimated_marking_type = estimated_marking_type;
    }

    public String getMarking_raw() {
        return marking_raw;
    }

    public void setMarking_raw(String marking_raw) {
        this.marking_raw = marking_raw;
    }

    /**
     * Uses no instance state: it multiplies the two arguments and rounds with DiscountFormatter,
     * so 0.1 and 500 give 50 before rounding.
     */
    public double getMaxDiscount(double discountPercent, double discount) {
        DiscountFormatter formatter = new DiscountFormatter();
        return formatter.convertDouble(discountPercent * discount);
    }

    /**
     * The rate is whatever VatUtil.getNationalVat derives from stnds and timestamp; the rest of
     * the class compares it with RussianVat integer codes.
     */
    public double getVat() {
        return VatUtil.getNationalVat(stnds, timestamp);
    }

    /**
     * Получить ставку НДС для кода типа оплаты: ставки 20% и 18% становятся "18/118" или "20/120",
     * а 10% становится "10/110". Для кода полного расчёта возвращается {@link Transaction#getVat()}
     * без изменений
     *
     * @param paymentProperty код типа оплаты
     */
    public double getVatWithPaymentProperty(PaymentProperty paymentProperty) {
        double vat = getVat();
        // A full-payment code keeps the plain rate; every other payment code maps the 20 and 18
        // codes to the combined ratio code and the 10 code to its ratio code, and leaves other
        // rates as they are.
        if (paymentProperty == PaymentProperty.FULL) {
            return vat;
        } else {
            if (vat == RussianVat.PERCENT_20.getIntValue()
                    || vat == RussianVat.PERCENT_18.getIntValue()) {
                vat = RussianVat.PERCENT_18_118_or_20_120.getIntValue();
            } else if (vat == RussianVat.PERCENT_10.getIntValue()) {
                vat = RussianVat.PERCENT_10_110.getIntValue();
            }
        }
        return vat;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        // Unchecking resets count to mBalance, so a count edited while the line was checked is
        // discarded.
        mIsChecked = checked;
        if (!checked) {
            setCount(getBalance());
        }
    }

    /**
     * Boxes the primitive mBalance, so the result is never null.
     */
    public Double getBalance() {
        return mBalance;
    }

    public void setBalance(double mBalance) {
        this.mBalance = mBalance;
    }

    @Deprecated
    public boolean isDiscountTransaction() {
        return getProduct_id() == Products.getDiscountId();
    }

    public Product getProduct() {
        // A known product has its price overwritten with this line's initial price before it is
        // returned; an unknown one is rebuilt from the line's own fields.
        Product product = Products.getByProductId(getProduct_id());
        if (product != null) {
            //Обновляем цену по начальной цене транзакции
            product.setPrice(getInitial_price());
        } else {
            Product.Builder builder = new Product.Builder()
                    .price(getInitial_price())
                    .initial_price(getInitial_price())
                    .id(getProduct_id())
                    .name(getProduct_name())
                    .measureId(getMeasureId())
                    .stnds(getVat());

            // Only lines that have a marking tag pass a marking type; an unknown-mark type is
            // replaced with the without-mark value.
            if (marking_tag != null) {
                builder.marking_tag(marking_type != MarkingProductType.WITH_UNKNOWN_MARK.value()
                        ? marking_type : MarkingProductType.WITHOUT_MARK.value());
            }

            product = builder.build();
        }
        return product;
    }

    public boolean isCorrectByProductBalance() {
        // Returns false when the product is unknown, so lines without a catalogue product fail the
        // stock check.
        Product product = Products.getByProductId(getProduct_id());

        if (product == null) {
            return false;
        }

        //Услуга
        if (product.getType().equals(ProductType.SERVICE.valueString())) {
            return true;
        }

        //Набор
        if ((product.getType().equals(ProductType.SET.valueString()) && Integer.valueOf(ProductType.KIT_TYPE_1).equals(product.getKit_type()))) {
            return true;
        }

        //Товар
        if (getModifier_id() == 0) {
            return getCount() <= product.getBalance();
        } else {
            double balance = product.getBalanceByModifier(getModifier_id());
            return getCount() <= balance;
        }
    }

    public boolean isVatValid() {
        return VatUtil.isVatValid(stnds);
    }

    /**
     * A null formatter returns the raw count without rounding, as the other formatter-taking
     * amount methods do apart from getPrepaymentAmount.
     */
    public double getCount(MeasureFormatter formatter) {
        if (formatter != null) {
            return formatter.convertDouble(getCount());
        } else {
            return getCount();
        }
    }

    public double getAmount(CurrencyFormatter formatter) {
        if (formatter != null) {
            // Count 1.5 at price 200 gives 300, then rounded by the formatter.
            return formatter.convertDouble(getCount() * getPrice());
        } else {
            return getCount() * getPrice();
        }
    }

    public double getPrepaymentAmount(CurrencyFormatter formatter) {
        // The formatter is used without a null check, so callers must pass one.
        return formatter.convertDouble(getCount() * getPrepayment_price());
    }

    public double getBalanceAmount(CurrencyFormatter formatter) {
        if (formatter != null) {
            // Uses mBalance instead of count, so it values the balance quantity at the current
            // price.
            return formatter.convertDouble(getBalance() * getPrice());
        } else {
            return getBalance() * getPrice();
        }
    }

    /**
     * Same as getAddAmountVat except that the quantity is mBalance rather than count.
     */
    public double getAddAmountVatForBalance(CurrencyFormatter formatter) {
        double vat = getVat();

        // A zero or negative rate yields 0 before any division.
        if (vat <= 0.0) {
            return 0.0;
        }

        // Turns a percentage into a fraction, for example 20 into 0.2.
        vat = vat / 100;

        double amount;

        //у предоплаты есть отдельная от цены ставка
        if (hasPrepaymentPrice()) {
            amount = prepayment_price;
        } else {
            amount = getPrice();
        }

        if (formatter != null) {
            return formatter.convertDouble(getBalance() * amount * vat);
        } else {
            return getBalance() * amount * vat;
        }
    }

    /**
     * VAT charged on top of the price: for a rate of 20, count 3 and price 100 it returns 3 × 100
     * × 0.2 = 60.
     */
    public double getAddAmountVat(CurrencyFormatter formatter) {
        double vat = getVat();

        if (vat <= 0.0) {
            return 0.0;
        }

        vat = vat / 100;

        double amount;

        //у предоплаты есть отдельная от цены ставка
        if (hasPrepaymentPrice()) {
            amount = prepayment_price;
        } else {
            amount = getPrice();
        }

        if (formatter != null) {
            return formatter.convertDouble(getCount() * amount * vat);
        } else {
            return getCount() * amount * vat;
        }
    }

    public double getIncludeAmountVat(CurrencyFormatter formatter) {
        double vat = getVat();

        // Rates equal to the no-VAT or zero-percent codes carry no included VAT.
        if (vat == RussianVat.WITHOUT_VAT.getIntValue() ||
                vat == RussianVat.PERCENT_0.getIntValue()) {
            return 0.0;
        }

        //Сумма НДС включена в цену по расчётной ставке 20/120
        //Цена / 120 * 20 -> Цена / 6
        if (vat == RussianVat.PERCENT_18_118_or_20_120.getIntValue()) {
            vat = 0.16666666666666666;
            //Сумма НДС включена в цену по расчётной ставке 10/110
            //Цена / 110 * 10 -> Цена / 11 (0.0909)
        } else if (vat == RussianVat.PERCENT_10_110.getIntValue()) {
            vat = 0.09090909090909091;
        } else {
            // Any other rate r becomes the share of VAT inside a gross amount, r / (100 + r); a
            // rate of 20 reaching this branch gives 20 / 120 ≈ 0.1667, so count 2 at price 120
            // yields 40.
            vat = vat / (100 + vat);
        }

        double amount;

        //у предоплаты есть отдельная от цены ставка
        if (hasPrepaymentPrice()) {
            amount = prepayment_price;
        } else {
            amount = getPrice();
        }

        if (formatter != null) {
            return formatter.convertDouble(getCount() * amount * vat);
        } else {
            return getCount() * amount * vat;
        }
    }

    public String getKeyByProductIdPriceModifier() {
        // Joins product id, price and modifier id with no separator: product 12, price 5.0 and
        // modifier 3 give "125.03".
        return getProduct_id() + "" + getPrice() + "" + getModifier_id();
    }


    public void insertOrReplace() {
        // Insert, delete and update all go to the shared helper on Transactions, which must be set
        // up before these calls.
        Transactions.mDaoHelper.insertOrReplace(this);
    }

    public void delete() {
        Transactions.mDaoHelper.delete(this);
    }

    public void update() {
        Transactions.mDaoHelper.update(this);
    }

    public boolean hasDiscount() {
        // Exact comparison: initial price 100 and price 99.99 count as discounted, while an
        // initial price of 0 never does.
        return getInitial_price() != 0 &&
                Double.compare(getInitial_price(), getPrice()) != 0;
    }

    public boolean hasMarkingTag() {
        return !TextUtils.isEmpty(getMarking_tag());
    }

    public boolean hasFullMarkingTag() {
        if (hasMarkingTag()) {
            // A tag counts as full only when it is non-empty and the validation cache already
            // holds data for it.
            return MarkingValidationDataCache.INSTANCE.hasCachedValue(getMarking_tag());
        }
        return false;
    }

    public MarkingValidationData getMarkingValidationData() {
        if (hasFullMarkingTag()) {
            // Returns null when there is no tag or the cache has no entry for it.
            return MarkingValidationDataCache.INSTANCE.getByMarkingTag(getMarking_tag());
        }
        return null;
    }

    public double getDiscount(CurrencyFormatter formatter) {
        if (formatter != null) {
            // Per-unit discount; it comes out negative when price is above initial_price.
            return formatter.convertDouble(getInitial_price() - getPrice());
        } else {
            return getInitial_price() - getPrice();
        }
    }

    double getDiscountPercentage(CurrencyFormatter formatter) {
        // Guards the division below; a zero initial price reports 0 percent.
        if (getInitial_price() == 0) {
            return 0;
        }
        double percent;
        if (formatter != null) {
            // The fraction is rounded first and then scaled: initial 200 and price 150 give 50 /
            // 200 = 0.25, returned as 25.
            percent = new DiscountFormatter().convertDouble(getDiscount(formatter) / getInitial_price());
        } else {
            percent = new DiscountFormatter().convertDouble(getDiscount(null) / getInitial_price());
        }
        return percent * 100;
    }

    double getTotalDiscount(CurrencyFormatter formatter) {
        if(formatter != null) {
            // Per-unit discount times count: 50 off on 3 units gives 150, rounded again by the
            // formatter.
            return formatter.convertDouble(getDiscount(formatter) * getCount());
        } else {
            return getDiscount(null) * getCount();
        }
    }

    public Currency getCurrency() {
        // Resolves currency_id through Currencies; the result depends on that registry.
        return Currencies.getById(getCurrency_id());
    }

    public double getRejectedCount() {
        return rejectedCount;
    }

    public void setRejectedCount(double rejectedCount) {
        this.rejectedCount = rejectedCount;
    }

    public double getPriceBeforeDiscountRecalculation() {
        return priceBeforeDiscountRecalculation;
    }

    public void setPriceBeforeDiscountRecalculation(double priceBeforeDiscountRecalculation) {
        this.priceBeforeDiscountRecalculation = priceBeforeDiscountRecalculation;
    }

    @Override
    public Transaction clone() {
        try {
            // Object.clone copies each field one to one, and all fields are primitives, Strings or
            // boxed values.
            return (Transaction) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here.
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Transaction that = (Transaction) o;

        // Only id is compared, so two lines with the same id are equal whatever their prices or
        // counts.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // The same folding of the 64-bit id that Long.hashCode uses, consistent with equals.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        // getVat is computed on each call, so the printed rate reflects the current stnds and
        // timestamp.
        return "Transaction{" +
                "product_name='" + product_name + '\'' +
                ", count=" + count +
                ", initial_price=" + initial_price +
                ", price=" + price +
                ", prepayment_price=" + prepayment_price +
                ", priceBeforeDiscountRecalculation=" + priceBeforeDiscountRecalculation +
                ", ignorePrepaymentPrice=" + ignorePrepaymentPrice +
                ", getVat=" + getVat() +
                ", getMarking_tag=" + getMarking_tag() +
                ", getMarking_raw=" + getMarking_raw() +
                '}';
    }

    public boolean hasPrepaymentPrice() {
        // Double.compare with 0.0 makes every nonzero value, negative ones included, count as a
        // prepayment price.
        return Double.compare(getPrepayment_price(), 0.0) != 0;
    }

    /**
     * Задает значение параметра {@link #ignorePrepaymentPrice}
     *
     * @param ignorePrepaymentPrice значение параметра {@link #ignorePrepaymentPrice}
     */
    public void setIgnorePrepaymentPrice(boolean ignorePrepaymentPrice) {
        this.ignorePrepaymentPrice = ignorePrepaymentPrice;
    }

    /**
     * Возвращает значение параметра {@link #ignorePrepaymentPrice}
     *
     * @return  значение параметра {@link #ignorePrepaymentPrice}
     */
    public boolean isIgnorePrepaymentPrice() {
        return ignorePrepaymentPrice;
    }

    public void setOldTransactionId(long oldTransactionId) {
        this.oldTransactionId = oldTransactionId;
    }

    public long getOldTransactionId() {
        return oldTransactionId;
    }

    @Override
    public PrecheckItemType getPrecheckItemType() {
        // The discount check runs before the client-discount check, so a line matching both is
        // reported as TYPE_DISCOUNT.
        if (TransactionDisplayUtil.isDiscountTransaction(this)) {
            return PrecheckItemType.TYPE_DISCOUNT;
        }

        if (TransactionDisplayUtil.isClientDiscountTransaction(this)) {
            return PrecheckItemType.TYPE_CLIENT_DISCOUNT;
        }

        return PrecheckItemType.TYPE_ITEM;
    }

    /**
     * Collects values for the private constructor; fields left unset keep Java defaults, so stnds
     * and timestamp stay null.
     */
    public static final class Builder {

        private long id;
        private long document_hash;
        private String document_number;
        private String document_date_time;
        private String container;
        private long product_id;
        private String product_name;
        private double count;
        private long modifier_id;
        private Double stnds;
        private double initial_price;
        private double price;
        private long measureId;
        private Long timestamp;
        private long currency_id;
        private String product_type;
        /**
         * These three fields are public, so callers can also set them directly without the fluent
         * methods.
         */
        public String marking_tag;
        public String marking_raw;
        public int marking_type;
        private boolean price_changed_range;
        private int sppr_id;
        private boolean mIsChecked;
        private double mBalance;
        private double prepayment_price;
        private long order_id;
        private long sort_number;
        private int taxType;
        private boolean ignorePrepaymentPrice;
        private int estimated_marking_type;

        public Builder() {
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder document_hash(long val) {
            document_hash = val;
            return this;
        }

        public Builder document_number(String val) {
            document_number = val;
            return this;
        }

        public Builder document_date_time(String val) {
            document_date_time = val;
            return this;
        }

        public Builder container(String val) {
            container = val;
            return this;
        }

        public Builder product_id(long val) {
            product_id = val;
            return this;
        }

        public Builder product_name(String val) {
            product_name = val;
            return this;
        }

        public Builder count(double val) {
            count = val;
            return this;
        }

        public Builder modifier_id(long val) {
            modifier_id = val;
            return this;
        }

        public Builder stnds(Double val) {
            stnds = val;
            return this;
        }

        public Builder initial_price(double val) {
            initial_price = val;
            return this;
        }

        /**
         * Same effect as initial_price(double); both write the same field.
         */
        public Builder initialPrice(double val) {
            initial_price = val;
            return this;
        }

        public Builder price(double val) {
            price = val;
            return this;
        }

        public Builder measureId(long val) {
            measureId = val;
            return this;
        }

        public Builder timestamp(Long val) {
            timestamp = val;
            return this;
        }

        public Builder currency_id(long val) {
            currency_id = val;
            return this;
        }

        public Builder product_type(String val) {
            product_type = val;
            return this;
        }

        public Builder marking_tag(String val) {
            marking_tag = val;
            return this;
        }

        public Builder marking_raw(String val) {
            marking_raw = val;
            return this;
        }

        public Builder marking_type(int val) {
            marking_type = val;
            return this;
        }

        public Builder price_changed_range(boolean val) {
            price_changed_range = val;
            return this;
        }

        public Builder sppr_id(int val) {
            sppr_id = val;
            return this;
        }

        public Builder mIsChecked(boolean val) {
            mIsChecked = val;
            return this;
        }

        public Builder mBalance(double val) {
            mBalance = val;
            return this;
        }

        public Builder prepaymentPrice(double val) {
            prepayment_price = val;
            return this;
        }

        public Builder orderId(long val) {
            order_id = val;
            return this;
        }

        public Builder sortNumber(long val) {
            sort_number = val;
            return this;
        }

        public Builder taxType(int val) {
            taxType = val;
            return this;
        }

        public Builder estimatedMarkingType(int val) {
            estimated_marking_type = val;
            return this;
        }

        /**
         * Each call creates a new Transaction from the builder's current values, so one builder
         * can produce several lines.
         */
        public Transaction build() {
            return new Transaction(this);
        }

        /**
         * Adds to the collected count instead of replacing it, and returns nothing, so it cannot
         * sit inside a fluent chain.
         */
        public void addCount(double val) {
            count = count + val;
        }

        public Builder ignorePrepaymentPrice(boolean ignorePrepaymentPrice) {
            this.ignorePrepaymentPrice = ignorePrepaymentPrice;
            return this;
        }
    }

    /**
     * Copies every builder field, including mBalance and the prepayment settings, which the long
     * constructor does not take.
     */
    private Transaction(Builder bld) {
        setId(bld.id);
        setDocument_hash(bld.document_hash);
        setDocument_number(bld.document_number);
        setDocument_date_time(bld.document_date_time);
        setContainer(bld.container);
        setProduct_id(bld.product_id);
        setProduct_name(bld.product_name);
        setCount(bld.count);
        setModifier_id(bld.modifier_id);
        setStnds(bld.stnds);
        setInitial_price(bld.initial_price);
        setPrice(bld.price);
        setMeasureId(bld.measureId);
        setTimestamp(bld.timestamp);
        setCurrency_id(bld.currency_id);
        setProduct_type(bld.product_type);
        setMarking_tag(bld.marking_tag);
        setPrice_changed_range(bld.price_changed_range);
        setSppr_id(bld.sppr_id);
        // Assigned directly: calling setChecked(false) here would replace the copied count with
        // the balance.
        mIsChecked = bld.mIsChecked;
        mBalance = bld.mBalance;
        prepayment_price = bld.prepayment_price;
        ignorePrepaymentPrice = bld.ignorePrepaymentPrice;
        setMarking_type(bld.marking_type);
        setOrder_id(bld.order_id);
        setSort_number(bld.sort_number);
        setTax_type(bld.taxType);
        setEstimated_marking_type(bld.estimated_marking_type);
        setMarking_raw(bld.marking_raw);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the order the Parcel constructor reads; rejectedCount, mIsChecked,
        // priceBeforeDiscountRecalculation and oldTransactionId are not written, so they come back
        // at their Java defaults.
        dest.writeLong(id);
        dest.writeLong(document_hash);
        dest.writeString(document_number);
        dest.writeString(document_date_time);
        dest.writeString(container);
        dest.writeLong(product_id);
        dest.writeString(product_name);
        dest.writeDouble(count);
        dest.writeLong(modifier_id);
        // stnds may be null and is read back with readValue
        dest.writeValue(stnds);
        dest.writeDouble(initial_price);
        dest.writeDouble(price);
        dest.writeLong(measureId);
        // Written as a value so a null timestamp survives the round trip.
        dest.writeValue(timestamp);
        dest.writeLong(currency_id);
        dest.writeString(product_type);
        dest.writeString(marking_tag);
        // The boolean is boxed and written as a value, matching the readValue on the reading side.
        dest.writeValue(price_changed_range);
        dest.writeInt(sppr_id);
        dest.writeDouble(mBalance);
        dest.writeDouble(prepayment_price);
        // Written as 1 or 0 because the reader rebuilds the flag with a comparison against 1.
        dest.writeInt(ignorePrepaymentPrice ? 1 : 0);
        dest.writeInt(marking_type);
        dest.writeLong(order_id);
        dest.writeLong(sort_number);
        dest.writeInt(tax_type);
        dest.writeInt(estimated_marking_type);
        dest.writeString(marking_raw);
    }
}
