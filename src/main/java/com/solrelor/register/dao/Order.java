/*
 * Holds one order record as flat fields and provides three ways to create it: the full
 * constructor, the fluent Builder, or reading it back from an Android Parcel. Payment and
 * processing status are kept as raw numeric ids and are turned into OrderPaymentStatus and
 * OrderProcessingStatus values only when asked for. Saving, updating and deleting all go through
 * the static helper held by Orders, with the order passing itself in. Parcel writing and reading
 * must handle the fields in exactly the same sequence. Equality and hashing look only at the id
 * and the document number, date and time.
 */
package com.solrelor.register.dao;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;

import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.OrderProcessingStatus;

import java.util.Date;
import java.util.Objects;

public class Order implements Parcelable {
    private long id;
    private long store_id;
    private long staff_id;
    private String document_number;
    /**
     * Document date and time are kept as two separate strings, while document_date_time_long holds
     * the same moment as a single number.
     */
    private String document_date;
    private String document_time;
    /**
     * Raw payment status id, mapped to an enum by getPaymentType and checked by the two prepaid
     * tests further down.
     */
    private long payment_status_id;
    private long processing_status_id;
    private long delivery_type_id;
    private String delivery_address;
    private String order_description;
    private String contractor_email;
    private String contractor_name;
    private String contractor_phone;
    private String type;
    private double prepayment_amount;
    /**
     * When set through the Builder, this comes from Date.getTime(), so it is milliseconds since
     * the epoch, or 0 when the Builder was given a null Date.
     */
    private long document_date_time_long;
    private long timestamp;
    private long currency_id;
    /**
     * toString passes this to new Date, so it is read as epoch milliseconds; 0 would print as the
     * epoch start.
     */
    private long delivery_date_time_long;
    private int fiscal_denied_status;
    private String refund_reason;

    /**
     * Leaves every number at 0 and every string at null until the setters fill them in.
     */
    public Order() {
    }

    /**
     * Only the id is set here. Because equals also compares the document strings, this order
     * equals another only if that one's number, date and time are null too.
     */
    public Order(long id) {
        this.id = id;
    }

    /**
     * Copies every argument as given, with no normalisation. Unlike Builder.contractorPhone, the
     * phone is not stripped of separators, and the document time is taken as a ready-made long.
     */
    public Order(long id, long store_id, long staff_id, String document_number,
            String document_date, String document_time, long payment_status_id,
            long processing_status_id, long delivery_type_id,
            String delivery_address, String order_description,
            String contractor_email, String contractor_name,
            String contractor_phone, String type, double prepayment_amount,
            long document_date_time_long, long timestamp, long currency_id,
            long delivery_date_time_long, int fiscal_denied_status,
            String refund_reason) {
        this.id = id;
        this.store_id = store_id;
        this.staff_id = staff_id;
        this.document_number = document_number;
        this.document_date = document_date;
        this.document_time = document_time;
        this.payment_status_id = payment_status_id;
        this.processing_status_id = processing_status_id;
        this.delivery_type_id = delivery_type_id;
        this.delivery_address = delivery_address;
        this.order_description = order_description;
        this.contractor_email = contractor_email;
        this.contractor_name = contractor_name;
        this.contractor_phone = contractor_phone;
        this.type = type;
        this.prepayment_amount = prepayment_amount;
        this.document_date_time_long = document_date_time_long;
        this.timestamp = timestamp;
        this.currency_id = currency_id;
        this.delivery_date_time_long = delivery_date_time_long;
        this.fiscal_denied_status = fiscal_denied_status;
        this.refund_reason = refund_reason;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStore_id() {
        return store_id;
    }

    public void setStore_id(long store_id) {
        this.store_id = store_id;
    }

    public long getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(long staff_id) {
        this.staff_id = staff_id;
    }

    public String getDocument_number() {
        return document_number;
    }

    public void setDocument_number(String document_number) {
        this.document_number = document_number;
    }

    public String getDocument_date() {
        return document_date;
    }

    public void setDocument_date(String document_date) {
        this.document_date = document_date;
    }

    public String getDocument_time() {
        return document_time;
    }

    public void setDocument_time(String document_time) {
        this.document_time = document_time;
    }

    public long getPayment_status_id() {
        return payment_status_id;
    }

    public void setPayment_status_id(long payment_status_id) {
        this.payment_status_id = payment_status_id;
    }

    public long getProcessing_status_id() {
        return processing_status_id;
    }

    public void setProcessing_status_id(long processing_status_id) {
        this.processing_status_id = processing_status_id;
    }

    public long getDelivery_type_id() {
        return delivery_type_id;
    }

    public void setDelivery_type_id(long delivery_type_id) {
        this.delivery_type_id = delivery_type_id;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
    }

    public String getOrder_description() {
        return order_description;
    }

    public void setOrder_description(String order_description) {
        this.order_description = order_description;
    }

    public String getContractor_email() {
        return contractor_email;
    }

    public void setContractor_email(String contractor_email) {
        this.contractor_email = contractor_email;
    }

    public String getContractor_name() {
        return contractor_name;
    }

    public void setContractor_name(String contractor_name) {
        this.contractor_name = contractor_name;
    }

    public String getContractor_phone() {
        return contractor_phone;
    }

    public void setContractor_phone(String contractor_phone) {
        this.contractor_phone = contractor_phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getPrepayment_amount() {
        return prepayment_amount;
    }

    public void setPrepayment_amount(double prepayment_amount) {
        this.prepayment_amount = prepayment_amount;
    }

    public long getDocument_date_time_long() {
        return document_date_time_long;
    }

    public void setDocument_date_time_long(long document_date_time_long) {
        this.document_date_time_long = document_date_time_long;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(long currency_id) {
        this.currency_id = currency_id;
    }

    public long getDelivery_date_time_long() {
        return delivery_date_time_long;
    }

    public void setDelivery_date_time_long(long delivery_date_time_long) {
        this.delivery_date_time_long = delivery_date_time_long;
    }

    public int getFiscal_denied_status() {
        return fiscal_denied_status;
    }

    public void setFiscal_denied_status(int fiscal_denied_status) {
        this.fiscal_denied_status = fiscal_denied_status;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    /**
     * The (int) cast keeps only the low 32 bits of the id, so an id of 4294967297 is looked up as
     * 1.
     */
    public OrderProcessingStatus getOrderProcessingStatus() {
        return OrderProcessingStatus.Companion.getById((int) getProcessing_status_id());
    }

    /**
     * True only for PREPAID_FULL. A partial prepayment gives false here, but wasPrepaid returns
     * true for it.
     */
    public boolean wasFullPrepaid() {
        return getPayment_status_id() == OrderPaymentStatus.PREPAID_FULL.getId();
    }

    /**
     * Reads the status once into a local and accepts either prepaid status. So an order with
     * PREPAID_PARTIAL counts as prepaid even though wasFullPrepaid is false.
     */
    public boolean wasPrepaid() {
        final long status_id = getPayment_status_id();
        return status_id == OrderPaymentStatus.PREPAID_FULL.getId() || status_id == OrderPaymentStatus.PREPAID_PARTIAL.getId();
    }

    /**
     * Same lookup as getOrderProcessingStatus, with the same int narrowing, but applied to the
     * payment status id.
     */
    public OrderPaymentStatus getPaymentType() {
        return OrderPaymentStatus.Companion.getById((int) getPayment_status_id());
    }

    /**
     * Hands this order to the shared helper stored statically in Orders. Each persistence method
     * here only delegates and adds no logic of its own.
     */
    public void insertOrReplace() {
        Orders.mDaoHelper.insertOrReplace(this);
    }

    public void delete() {
        Orders.mDaoHelper.delete(this);
    }

    public void update() {
        Orders.mDaoHelper.update(this);
    }

    /**
     * Used only by Builder.build. It routes every value through the public setters, so any logic
     * later added to a setter also applies to built orders. The Builder's deliveryDateTime ends up
     * in delivery_date_time_long.
     */
    private Order(Builder builder) {
        setId(builder.id);
        setStore_id(builder.storeId);
        setStaff_id(builder.staffId);
        setDocument_number(builder.documentNumber);
        setDocument_date(builder.documentDate);
        setDocument_time(builder.documentTime);
        setPayment_status_id(builder.orderPaymentStatusId);
        setProcessing_status_id(builder.orderProcessingStatusId);
        setDelivery_type_id(builder.orderDeliveryTypeId);
        setDelivery_address(builder.deliveryAddress);
        setOrder_description(builder.orderDescription);
        setContractor_email(builder.contractorEmail);
        setContractor_name(builder.contractorName);
        setContractor_phone(builder.contractorPhone);
        setType(builder.type);
        setPrepayment_amount(builder.prepaymentAmount);
        setDocument_date_time_long(builder.documentDateTimeLong);
        setTimestamp(builder.timestamp);
        setCurrency_id(builder.currencyId);
        setDelivery_date_time_long(builder.deliveryDateTime);
        setFiscal_denied_status(builder.fiscalDeniedStatus);
        setRefund_reason(builder.refundReason);
}

    /**
     * Any value that is never set stays at 0 or null in the built Order. build can be called more
     * than once, and each call makes a new Order from the Builder's current values.
     */
    public static final class Builder {
        private long id;
        private long storeId;
        private long staffId;
        private String documentDate;
        private String documentTime;
        private String documentNumber;
        private String deliveryAddress;
        private String type;
        private long orderPaymentStatusId;
        private long orderProcessingStatusId;
        private long orderDeliveryTypeId;
        private String orderDescription;
        private String contractorName;
        private String contractorEmail;
        private String contractorPhone;
        /**
         * Unlike the other Builder fields this one is public, so code can assign it directly
         * instead of calling prepaymentAmount.
         */
        public double prepaymentAmount;
        private long deliveryDateTime;
        private long timestamp;
        private long currencyId;
        private int fiscalDeniedStatus;
        private long documentDateTimeLong;
        private String refundReason;

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder storeId(long storeId) {
            this.storeId = storeId;
            return this;
        }

        public Builder staffId(long staffId) {
            this.staffId = staffId;
            return this;
        }

        public Builder documentDate(String documentDate) {
            this.documentDate = documentDate;
            return this;
        }

        public Builder documentTime(String documentTime) {
            this.documentTime = documentTime;
            return this;
        }

        public Builder documentNumber(String documentNumber) {
            this.documentNumber = documentNumber;
            return this;
        }

        public Builder deliveryAddress(String deliveryAddress) {
            this.deliveryAddress = deliveryAddress;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder orderPaymentStatusId(long orderPaymentStatusId) {
            this.orderPaymentStatusId = orderPaymentStatusId;
            return this;
        }

        public Builder orderProcessingStatusId(long orderProcessingStatusId) {
            this.orderProcessingStatusId = orderProcessingStatusId;
            return this;
        }

        public Builder orderDeliveryTypeId(long orderDeliveryTypeId) {
            this.orderDeliveryTypeId = orderDeliveryTypeId;
            return this;
        }

        public Builder orderDescription(String orderDescription) {
            this.orderDescription = orderDescription;
            return this;
        }

        public Builder contractorEmail(String contractorEmail) {
            this.contractorEmail = contractorEmail;
            return this;
        }

        public Builder contractorName(String contractorName) {
            this.contractorName = contractorName;
            return this;
        }

        /**
         * Only this setter normalises its input. stripSeparators drops formatting characters and
         * keeps dialable ones, so "+1 (555) 123-4567" is stored as "+15551234567".
         */
        public Builder contractorPhone(String phone) {
            this.contractorPhone = PhoneNumberUtils.stripSeparators(phone);
            return this;
        }

        public Builder prepaymentAmount(double prepaymentAmount) {
            this.prepaymentAmount = prepaymentAmount;
            return this;
        }

        public Builder deliveryDateTime(long deliveryDateTime) {
            this.deliveryDateTime = deliveryDateTime;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder currencyId(long currencyId) {
            this.currencyId = currencyId;
            return this;
        }

        public Builder fiscalDeniedStatus(int fiscalDeniedStatus) {
            this.fiscalDeniedStatus = fiscalDeniedStatus;
            return this;
        }

        /**
         * A null Date is stored as 0 rather than causing an exception; otherwise getTime gives
         * epoch milliseconds. For example, a Date at one second past the epoch is stored as 1000.
         */
        public Builder documentDateTimeLong(Date dateTime) {
            this.documentDateTimeLong = dateTime == null ? 0 : dateTime.getTime();
            return this;
        }

        public Builder refundReason(String refundReason) {
            this.refundReason = refundReason;
            return this;
        }

        /**
         * Each call creates a separate Order. Changing the Builder afterwards does not affect
         * orders that were already built.
         */
        public Order build() {
            return new Order(this);
        }
    }

    /**
     * The write sequence here must match the read sequence in Order(Parcel) field for field. A new
     * field has to be added at the same position in both methods, or every value read after it
     * will land in the wrong field. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.id);
        out.writeLong(this.store_id);
        out.writeLong(this.staff_id);
        out.writeString(this.document_number);
        out.writeString(this.document_date);
        out.writeString(this.document_time);
        out.writeLong(this.payment_status_id);
        out.writeLong(this.processing_status_id);
        out.writeLong(this.delivery_type_id);
        out.writeString(this.delivery_address);
        out.writeString(this.order_description);
        out.writeString(this.contractor_email);
        out.writeString(this.contractor_name);
        out.writeString(this.contractor_phone);
        out.writeString(this.type);
        out.writeDouble(this.prepayment_amount);
        out.writeLong(this.document_date_time_long);
        out.writeLong(this.timestamp);
        out.writeLong(this.currency_id);
        out.writeLong(this.delivery_date_time_long);
        out.writeInt(this.fiscal_denied_status);
        out.writeString(this.refund_reason);
    }

    /**
     * Android calls this static creator when rebuilding orders from a Parcel. createFromParcel
     * passes the Parcel to the protected constructor, and newArray only allocates an empty array
     * of the requested size.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * Reads the values in exactly the sequence writeToParcel wrote them. Swapping two reads of the
     * same type would silently exchange their values, and a type mismatch would misread everything
     * that follows.
     */
    protected Order(Parcel in) {
        this.id = in.readLong();
        this.store_id = in.readLong();
        this.staff_id = in.readLong();
        this.document_number = in.readString();
        this.document_date = in.readString();
        this.document_time = in.readString();
        this.payment_status_id = in.readLong();
        this.processing_status_id = in.readLong();
        this.delivery_type_id = in.readLong();
        this.delivery_address = in.readString();
        this.order_description = in.readString();
        this.contractor_email = in.readString();
        this.contractor_name = in.readString();
        this.contractor_phone = in.readString();
        this.type = in.readString();
        this.prepayment_amount = in.readDouble();
        this.document_date_time_long = in.readLong();
        this.timestamp = in.readLong();
        this.currency_id = in.readLong();
        this.delivery_date_time_long = in.readLong();
        this.fiscal_denied_status = in.readInt();
        this.refund_reason = in.readString();
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor or any other special
     * object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the id and the three document strings are compared, so two orders that differ only in
     * status, contractor or amounts are still equal. Objects.equals treats two nulls as equal. The
     * getClass check means an instance of a subclass never equals an Order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Order order = (Order) o;
        return getId() == order.getId() &&
                Objects.equals(getDocument_number(), order.getDocument_number()) &&
                Objects.equals(getDocument_date(), order.getDocument_date()) &&
                Objects.equals(getDocument_time(), order.getDocument_time());
    }

    /**
     * Hashes exactly the four fields that equals compares, so equal orders always get the same
     * hash code in sets and maps.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getDocument_number(), getDocument_date(), getDocument_time());
    }

    /**
     * Shows only the delivery moment, in the default time zone, and the timestamp. Two orders with
     * the same delivery time and timestamp print identically even if their ids differ.
     */
    @Override
    public String toString() {
        return new Date(getDelivery_date_time_long()).toString() + " timestamp = " + getTimestamp();
    }
}
