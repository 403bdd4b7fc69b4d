/*
 * Holds the values that describe one document as an immutable snapshot. A caller fills a Builder
 * through chained setters, and build() passes that builder to the private constructor, which
 * copies each field once. Most getters return the stored value unchanged, but a few derive their
 * result. getTotalAmount swaps in the prepayment text for prepayment documents, and
 * getPrepaymentAmount formats the raw prepayment through the stored formatter. The two
 * first-document accessors fall back to -1 or null when no first payment document was given.
 */
package com.solrelor.register.ui.presenters.history.data;

import android.text.TextUtils;
import android.util.Pair;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;

import java.util.List;

public class DocumentData {
    /**
     * getPrepaymentAmount dereferences this, so that getter needs it set; it is also handed out
     * unchanged through getFormatter.
     */
    private final CurrencyFormatter formatter;
    private final String descriptionShort;
    private final String descriptionDate;
    /**
     * The regular total text; getTotalAmount hides it behind prepaymentAmountSting for prepayment
     * documents, while totalAmountProducts is never swapped.
     */
    private final String totalAmount;
    private final String totalAmountProducts;
    /**
     * Stays 0 when the builder's currencyId setter is never called, because the builder keeps it
     * as a primitive long.
     */
    private final long currencyId;
    /**
     * Held by reference, as is bindList, so later changes the caller makes to the same list object
     * show through the getters.
     */
    private final List<Transaction> productList;
    private final List<Document> bindList;
    private final FiscalData fiscalData;
    private final String qrData;
    private final String staffName;
    private final String clientEmail;
    private final String clientPhone;
    private final PaymentType paymentType;
    private final boolean isPrintAvailable;
    private final boolean isReloadAvailable;
    private final boolean isEmailReceiptAvailable;
    private final boolean isRefundAvailable;
    private final boolean isCancelAvailable;
    private final boolean isRefundFiscalDenied;
    private final boolean isReturnDebtAvailable;
    private final boolean isQrAvailable;
    private final boolean isDeleteAvailable;
    private final boolean isPayAvailable;
    private final String paymentTypeName;
    private final PaymentTransaction paymentTransaction;
    /**
     * Only getFirstPaymentPropertyType, firstDocumentPaymentType and toString read this; the first
     * two handle a null document themselves.
     */
    private final Document paymentFirstDocument;
    /**
     * Boxed from the builder's primitive double setter, so it is null only when that setter was
     * never called.
     */
    private final Double prepaymentAmount;
    /**
     * Stays null when never set, and getTotalAmount checks for that null before comparing it with
     * the prepayment code.
     */
    private final Integer paymentPropertyType;
    private final Integer taxation;
    /**
     * Preformatted text that getTotalAmount returns for prepayment documents; no getter returns it
     * directly.
     */
    private final String prepaymentAmountSting;
    private final PaymentTransaction secondaryRefundPaymentTransaction;
    private final String secondaryRefundPaymentType;
    private final boolean showFinalize;
    private final boolean needShowSecondaryPaymentData;
    private final boolean needShowSecondaryAmount;
    /**
     * Stored independently of needShowSecondaryAmount; setting one through the builder never sets
     * the other.
     */
    private final String secondaryAmount;
    private final boolean finalPayment;
    private final Order order;
    /**
     * Either a pair of two non-empty strings or null, as Builder.addDetail enforces.
     */
    private final Pair<String, String> addDetail;

    public String getDescriptionShort() {
        return descriptionShort;
    }

    public String getDescriptionDate() {
        return descriptionDate;
    }

    public String getTotalAmount() {
        // The null check keeps an unset property type out of the comparison. For example, with the
        // type set to the prepayment code, totalAmount "100" and prepayment text "30", this
        // returns "30". With the type null or any other code, it returns "100".
        if(paymentPropertyType!=null && paymentPropertyType==PaymentProperty.PREPAYMENT.getCode())
            return prepaymentAmountSting;
        return totalAmount;
    }

    /**
     * Always the stored product total, whatever the payment property type, unlike getTotalAmount.
     */
    public String getTotalAmountProducts() {
        return totalAmountProducts;
    }

    public long getCurrencyId() {
        return currencyId;
    }

    public List<Transaction> getProductList() {
        return productList;
    }

    public CurrencyFormatter getFormatter() {
        return formatter;
    }

    public List<Document> getBindList() {
        return bindList;
    }

    public FiscalData getFiscalData() {
        return fiscalData;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getClientEmail() {
        return clientEmail;
    }

    public String getClientPhone() {
        return clientPhone;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public boolean isPrintAvailable() {
        return isPrintAvailable;
    }

    /**
     * Exposes the isReloadAvailable flag under a different name from the field and the builder
     * setter.
     */
    public boolean isReloadButtonAvailable() {
        return isReloadAvailable;
    }

    public boolean isEmailReceiptAvailable() {
        return isEmailReceiptAvailable;
    }

    public boolean isRefundAvailable() {
        return isRefundAvailable;
    }

    public boolean isCancelAvailable() {
        return isCancelAvailable;
    }

    public boolean isRefundFiscalDenied() {
        return isRefundFiscalDenied;
    }

    public boolean isReturnDebtAvailable(){return isReturnDebtAvailable;}

    public boolean isQrAvailable() {
        return isQrAvailable;
    }

    public boolean isDeleteAvailable() {
        return isDeleteAvailable;
    }

    public boolean isPayAvailable() {
        return isPayAvailable;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public PaymentTransaction getPaymentTransaction(){return  this.paymentTransaction;}

    /**
     * Returns the raw Integer, which can be null, whereas getFirstPaymentPropertyType maps a
     * missing first document to -1.
     */
    public Integer getPaymentPropertyType(){return paymentPropertyType;}

    public String getQrData() {
        return qrData;
    }

    public PaymentTransaction getSecondaryRefundPaymentTransaction() {
        return secondaryRefundPaymentTransaction;
    }

    public String getSecondaryRefundPaymentType() {
        return secondaryRefundPaymentType;
    }

    public Pair<String, String> getAddDetail() {
        return addDetail;
    }

    public boolean isShowFinalize() {
        return showFinalize;
    }

    /**
     * Each builder field is copied once, and object and list fields end up shared by reference.
     * Reassigning a builder field after build therefore leaves this object unchanged, but mutating
     * a shared list or object does not.
     */
    private DocumentData(Builder builder)
    {
        this.formatter = builder.formatter;
        descriptionShort = builder.descriptionShort;
        descriptionDate = builder.descriptionDate;
        totalAmount = builder.totalAmount;
        totalAmountProducts = builder.totalAmountProducts;
        currencyId = builder.currencyId;
        productList = builder.productList;
        bindList = builder.bindList;
        fiscalData = builder.fiscalData;
        qrData = builder.qrData;
        staffName = builder.staffName;
        clientEmail = builder.clientEmail;
        clientPhone = builder.clientPhone;
        this.paymentType = builder.paymentType;
        isPrintAvailable = builder.isPrintAvailable;
        isReloadAvailable = builder.isReloadAvailable;
        isEmailReceiptAvailable = builder.isEmailReceiptAvailable;
        isRefundAvailable = builder.isRefundAvailable;
        isCancelAvailable = builder.isCancelAvailable;
        isRefundFiscalDenied = builder.isRefundFiscalDenied;
        this.isReturnDebtAvailable = builder.isReturnDebtAvailable;
        this.isQrAvailable = builder.isQrAvailable;
        isDeleteAvailable = builder.isDeleteAvailable;
        isPayAvailable = builder.isPayAvailable;
        paymentTypeName = builder.paymentTypeName;
        paymentTransaction=builder.paymentTransaction;
        paymentFirstDocument=builder.paymentFirstDocument;
        prepaymentAmount=builder.prepaymentAmount;
        this.paymentPropertyType=builder.paymentPropertyType;
        this.taxation = builder.taxation;
        this.prepaymentAmountSting = builder.prepaymentAmountSting;
        secondaryRefundPaymentTransaction=builder.secondaryRefundPaymentTransaction;
        secondaryRefundPaymentType = builder.secondaryRefundPaymentType;
        this.showFinalize = builder.showFinalize;
        this.needShowSecondaryPaymentData=builder.needShowSecondaryPaymentData;
        this.needShowSecondaryAmount=builder.needShowSecondaryAmount;
        this.secondaryAmount=builder.secondaryAmount;
        this.finalPayment=builder.finalPayment;
        this.order = builder.order;
        this.addDetail = builder.addDetail;
    }

    /**
     * Prints every field, including those no getter returns as stored, such as the raw
     * prepaymentAmount, prepaymentAmountSting and paymentFirstDocument. Nested objects and lists
     * print through their own toString.
     */
    @Override
    public String toString() {
        return "DocumentData{" +
                "formatter=" + formatter +
                ", descriptionShort='" + descriptionShort + '\'' +
                ", descriptionDate='" + descriptionDate + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", totalAmountProducts='" + totalAmountProducts + '\'' +
                ", currencyId=" + currencyId +
                ", productList=" + productList +
                ", bindList=" + bindList +
                ", fiscalData=" + fiscalData +
                ", qrData='" + qrData + '\'' +
                ", staffName='" + staffName + '\'' +
                ", clientEmail='" + clientEmail + '\'' +
                ", clientPhone='" + clientPhone + '\'' +
                ", paymentType=" + paymentType +
                ", isPrintAvailable=" + isPrintAvailable +
                ", isReloadAvailable=" + isReloadAvailable +
                ", isEmailReceiptAvailable=" + isEmailReceiptAvailable +
                ", isRefundAvailable=" + isRefundAvailable +
                ", isCancelAvailable=" + isCancelAvailable +
                ", isRefundFiscalDenied=" + isRefundFiscalDenied +
                ", isReturnDebtAvailable=" + isReturnDebtAvailable +
                ", isQrAvailable=" + isQrAvailable +
                ", isDeleteAvailable=" + isDeleteAvailable +
                ", isPayAvailable=" + isPayAvailable +
                ", paymentTypeName='" + paymentTypeName + '\'' +
                ", paymentTransaction=" + paymentTransaction +
                ", paymentFirstDocument=" + paymentFirstDocument +
                ", prepaymentAmount=" + prepaymentAmount +
                ", paymentPropertyType=" + paymentPropertyType +
                ", prepaymentAmountSting='" + prepaymentAmountSting + '\'' +
                ", taxation=" + taxation +
                ", secondaryRefundPaymentTransaction=" + secondaryRefundPaymentTransaction +
                ", secondaryRefundPaymentType='" + secondaryRefundPaymentType + '\'' +
                ", showFinalize=" + showFinalize +
                ", needShowSecondaryPaymentData=" + needShowSecondaryPaymentData +
                ", needShowSecondaryAmount=" + needShowSecondaryAmount +
                ", secondaryAmount='" + secondaryAmount + '\'' +
                ", finalPayment=" + finalPayment +
                ", order=" + order +
                ", addDetail=" + addDetail +
                '}';
    }

    /**
     * Null when the builder's taxation setter was never called.
     */
    public Integer getTaxation() {
        return this.taxation;
    }

    /**
     * Formats the raw Double through the stored formatter each time it is called, whereas
     * getTotalAmount returns the separately supplied prepayment text.
     */
    public String getPrepaymentAmount() { return this.formatter.curAmount(this.prepaymentAmount); }

    /**
     * Returns -1 when no first payment document was set; otherwise it returns that document's own
     * payment property type.
     */
    public int getFirstPaymentPropertyType() {
        return this.paymentFirstDocument == null?-1:this.paymentFirstDocument.getPayment_property_type();
    }

    public boolean isNeedShowSecondaryPaymentData() {
        return this.needShowSecondaryPaymentData;
    }

    public boolean isNeedShowSecondaryAmount() {
        return this.needShowSecondaryAmount;
    }

    /**
     * Returned whether or not needShowSecondaryAmount is true, so callers decide on the flag
     * themselves.
     */
    public String getSecondaryAmount() {
        return this.secondaryAmount;
    }

    public boolean isFinalPayment() {
        return this.finalPayment;
    }

    /**
     * Returns null when no first payment document was set; otherwise it returns that document's
     * payment type.
     */
    public PaymentType firstDocumentPaymentType() {
        return this.paymentFirstDocument == null?null:this.paymentFirstDocument.getPaymentType();
    }

    public Order getOrder() {
        return this.order;
    }

    /**
     * Collects values through setters that each return this, so they chain in one expression.
     * Fields never set keep Java defaults (null, false or 0), and the built object copies them as
     * they are. Each call to build copies the builder's current values into a new DocumentData, so
     * one builder can produce several objects.
     */
    public static final class Builder{
        private CurrencyFormatter formatter;
        private String descriptionShort;
        private String descriptionDate;
        private String totalAmount;
        private String totalAmountProducts;
        private long currencyId;
        private List <Transaction> productList;
        private List<Document> bindList;
        private FiscalData fiscalData;
        private String qrData;
        private String staffName;
        private String clientEmail;
        private String clientPhone;
        private PaymentType paymentType;
        private boolean isPrintAvailable;
        /**
         * Unlike the other builder fields this one is public, so it can be assigned directly as
         * well as through isReloadAvailable.
         */
        public boolean isReloadAvailable;
        private boolean isEmailReceiptAvailable;
        private boolean isRefundAvailable;
        private boolean isCancelAvailable;
        private boolean isRefundFiscalDenied;
        private boolean isReturnDebtAvailable;
        private boolean isQrAvailable;
        private boolean isDeleteAvailable;
        private boolean isPayAvailable;
        private String paymentTypeName;
        private PaymentTransaction paymentTransaction;
        private Document paymentFirstDocument;
        /**
         * A boxed Integer so that an unset type stays null and stays apart from any real code;
         * getTotalAmount relies on that null.
         */
        private Integer paymentPropertyType;
        private String prepaymentAmountSting;
        private Double prepaymentAmount;
        private Integer taxation;
        private PaymentTransaction secondaryRefundPaymentTransaction;
        private String secondaryRefundPaymentType;
        private boolean showFinalize;
        private boolean needShowSecondaryPaymentData;
        private boolean needShowSecondaryAmount;
        private String secondaryAmount;
        private boolean finalPayment;
        private Order order;
        private Pair<String, String> addDetail;

        /**
         * Stores a pair only when TextUtils.isEmpty reports both strings as neither null nor
         * zero-length. Any other call clears an earlier pair, so calling with ("key", "") after
         * ("key", "value") leaves addDetail null.
         */
        public Builder addDetail(String key, String value){
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                this.addDetail = new Pair<>(key, value);
            }else this.addDetail = null;
            return this;
        }

        public Builder descriptionShort(String descriptionShort)
        {
            this.descriptionShort = descriptionShort;
            return this;
        }

        public Builder descriptionDate(String descriptionDate)
        {
            this.descriptionDate = descriptionDate;
            return this;
        }

        public Builder totalAmount(String totalAmount)
        {
            this.totalAmount = totalAmount;
            return this;
        }

        public Builder totalAmountProducts(String totalAmountProducts)
        {
            this.totalAmountProducts = totalAmountProducts;
            return this;
        }

        public Builder currencyId(long currencyId)
        {
            this.currencyId = currencyId;
            return this;
        }

        public Builder productList(List <Transaction> productList)
        {
            this.productList = productList;
            return this;
        }

        public Builder bindList(List <Document> bindList){
            this.bindList = bindList;
            return this;
        }

        public Builder fiscalData(FiscalData fiscalData){
            this.fiscalData = fiscalData;
            return this;
        }

        public Builder qrData(String qrData)
        {
            this.qrData = qrData;
            return this;
        }

        public Builder staffName(String staffName){
            this.staffName = staffName;
            return this;
        }

        public Builder clientEmail(String clientEmail){
            this.clientEmail = clientEmail;
            return this;
        }

        public Builder clientPhone(String clientPhone){
            this.clientPhone = clientPhone;
            return this;
        }

        public Builder paymentType(PaymentType paymentType){
            this.paymentType = paymentType;
            return this;
        }

        public Builder isPrintAvailable(boolean isPrintAvailable){
            this.isPrintAvailable = isPrintAvailable;
            return this;
        }

        public Builder isReloadAvailable(boolean isReloadAvailable){
            this.isReloadAvailable = isReloadAvailable;
            return this;
        }

        public Builder isEmailReceiptAvailable(boolean isEmailReceiptAvailable){
            this.isEmailReceiptAvailable = isEmailReceiptAvailable;
            return this;
        }

        public Builder isRefundAvailable(boolean isRefundAvailable){
            this.isRefundAvailable = isRefundAvailable;
            return this;
        }

        public Builder isCancelAvailable(boolean isCancelAvailable){
            this.isCancelAvailable = isCancelAvailable;
            return this;
        }

        public Builder isRefundFiscalDenied(boolean isRefundFiscalDenied){
            this.isRefundFiscalDenied = isRefundFiscalDenied;
            return this;
        }

        public Builder isReturnDebtAvailable(boolean isReturnDebtAvailable){
            this.isReturnDebtAvailable = isReturnDebtAvailable;
            return this;
        }

        public Builder isQrAvailable(boolean isQrAvailable) {
            this.isQrAvailable = isQrAvailable;
            return this;
        }

        public Builder isDeleteAvailable(boolean isDeleteAvailable){
            this.isDeleteAvailable = isDeleteAvailable;
            return this;
        }

        public Builder isPayAvailable(boolean isPayAvailable){
            this.isPayAvailable = isPayAvailable;
            return this;
        }

        public Builder paymentTypeName(String paymentTypeName){
            this.paymentTypeName = paymentTypeName;
            return this;
        }

        public Builder paymentTransaction(PaymentTransaction paymentTransaction){
            this.paymentTransaction = paymentTransaction;
            return this;
        }

        public Builder formatter(CurrencyFormatter formatter) {
            this.formatter = formatter;
            return this;
        }

        /**
         * Setting the prepayment code here makes getTotalAmount return the prepayment text, while
         * null or any other code keeps totalAmount.
         */
        public Builder paymentPropertyType(Integer paymentPropertyType){
            this.paymentPropertyType = paymentPropertyType;
            return this;
        }

        /**
         * Takes a primitive and boxes it, so after this call the stored amount is never null.
         */
        public Builder prepaymentAmount(double prepaymentAmount){
            this.prepaymentAmount = prepaymentAmount;
            return this;
        }

        /**
         * Fills the field spelled prepaymentAmountSting, which only getTotalAmount reads for
         * prepayment documents.
         */
        public Builder prepaymentAmountString(String string){
            this.prepaymentAmountSting = string;
            return this;
        }

        /**
         * A null document is allowed; the first-document getters then return -1 and null.
         */
        public Builder paymentFirstDocument(Document document){
            this.paymentFirstDocument = document;
            return this;
        }

        public Builder taxation(Integer taxation){
            this.taxation = taxation;
            return this;
        }

        public Builder secondaryRefundPaymentTransaction(PaymentTransaction paymentTransaction) {
            secondaryRefundPaymentTransaction=paymentTransaction;
            return this;
        }

        public Builder secondaryRefundPaymentType(String secondaryRefundPaymentType) {
            this.secondaryRefundPaymentType = secondaryRefundPaymentType;
            return this;
        }

        public Builder needShowSecondaryPaymentData(boolean needShowSecondaryPaymentData) {
            this.needShowSecondaryPaymentData = needShowSecondaryPaymentData;
            return this;
        }

        public Builder setShowFinalize(boolean showFinalize) {
            this.showFinalize = showFinalize;
            return this;
        }

        public Builder finalPayment(boolean finalPayment) {
            this.finalPayment = finalPayment;
            return this;
        }

        public Builder secondaryAmount(String secondaryAmount) {
            this.secondaryAmount = secondaryAmount;
            return this;
        }

        public Builder needShowSecondaryAmount(boolean needShowSecondaryAmount) {
            this.needShowSecondaryAmount = needShowSecondaryAmount;
            return this;
        }

        /**
         * Named with a set prefix, unlike most setters here, but it chains the same way by
         * returning this.
         */
        public Builder setOrder(Order order) {
            this.order = order;
            return this;
        }

        /**
         * Does no validation; whatever the builder holds at this moment is copied into the new
         * object.
         */
        public DocumentData build(){
            return new DocumentData(this);
        }
    }
}
