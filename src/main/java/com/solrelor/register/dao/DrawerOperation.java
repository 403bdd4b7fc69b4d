/*
 * Holds a record of eleven fields, with getters and setters, and passes itself to the static
 * DrawerOperations.daoHelper through save, update, delete and insertOrReplace. Instances come from
 * the empty or id-only constructors, from the all-fields constructor, or from the nested Builder,
 * which collects values and copies them in through the setters.
 */
package com.solrelor.register.dao;

public class DrawerOperation {

    /**
     * id is the only numeric field that can be null; the other numeric fields default to 0 or 0.0
     * when never set.
     */
    private Long id;
    private int type;
    private long timestamp;
    private double amount;
    private String recipient;
    private int reason;
    private String reason_description;
    private long shift_hash;
    private long shift_number;
    private String device_serial;
    private long sync_timestamp;

    /**
     * Leaves every field at its Java default: null for id and the strings, and 0 for the numbers.
     */
    public DrawerOperation() {
    }

    public DrawerOperation(Long id) {
        this.id = id;
    }

    /**
     * Assigns all eleven fields directly, in declaration order.
     */
    public DrawerOperation(Long id, int type, long timestamp, double amount, String recipient, int reason, String reason_description, long shift_hash, long shift_number, String device_serial, long sync_timestamp) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.amount = amount;
        this.recipient = recipient;
        this.reason = reason;
        this.reason_description = reason_description;
        this.shift_hash = shift_hash;
        this.shift_number = shift_number;
        this.device_serial = device_serial;
        this.sync_timestamp = sync_timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getReason_description() {
        return reason_description;
    }

    public void setReason_description(String reason_description) {
        this.reason_description = reason_description;
    }

    public long getShift_hash() {
        return shift_hash;
    }

    public void setShift_hash(long shift_hash) {
        this.shift_hash = shift_hash;
    }

    public long getShift_number() {
        return shift_number;
    }

    public void setShift_number(long shift_number) {
        this.shift_number = shift_number;
    }

    public String getDevice_serial() {
        return device_serial;
    }

    public void setDevice_serial(String device_serial) {
        this.device_serial = device_serial;
    }

    public long getSync_timestamp() {
        return sync_timestamp;
    }

    public void setSync_timestamp(long sync_timestamp) {
        this.sync_timestamp = sync_timestamp;
    }

    /**
     * save and insertOrReplace call the same daoHelper method, so both give the same result.
     */
    public void save() {
        DrawerOperations.daoHelper.insertOrReplace(this);
    }

    /**
     * Like the other three persistence calls, this dereferences the static
     * DrawerOperations.daoHelper, which must be non-null by the time any of them runs.
     */
    public void update() {
        DrawerOperations.daoHelper.update(this);
    }

    public void delete() {
        DrawerOperations.daoHelper.delete(this);
    }

    public void insertOrReplace() {
        DrawerOperations.daoHelper.insertOrReplace(this);
    }

    /**
     * Private, so Builder.build is the only way in. It copies through the setters, so any value
     * not given to the Builder keeps the Builder's default; for example, an unset amount stays
     * 0.0.
     */
    private DrawerOperation(Builder builder) {
        setId(builder.id);
        setType(builder.type);
        setTimestamp(builder.timestamp);
        setAmount(builder.amount);
        setRecipient(builder.recipient);
        setReason(builder.reason);
        setReason_description(builder.reason_description);
        setShift_hash(builder.shift_hash);
        setShift_number(builder.shift_number);
        setDevice_serial(builder.device_serial);
        setSync_timestamp(builder.sync_timestamp);
    }

    /**
     * Each method stores one value and returns this for chaining. If a value is set twice, the
     * last call wins.
     */
    public static final class Builder {
        private Long id;
        private int type;
        private long timestamp;
        private double amount;
        private String recipient;
        private int reason;
        private String reason_description;
        private long shift_hash;
        private long shift_number;
        private String device_serial;
        private long sync_timestamp;

        public Builder() {
        }

        public Builder id(Long val) {
            id = val;
            return this;
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        public Builder timestamp(long val) {
            timestamp = val;
            return this;
        }

        public Builder amount(double val) {
            amount = val;
            return this;
        }

        public Builder recipient(String val) {
            recipient = val;
            return this;
        }

        public Builder reason(int val) {
            reason = val;
            return this;
        }

        public Builder reason_description(String val) {
            reason_description = val;
            return this;
        }

        public Builder shift_hash(long val) {
            shift_hash = val;
            return this;
        }

        public Builder shift_number(long val) {
            shift_number = val;
            return this;
        }

        public Builder device_serial(String val) {
            device_serial = val;
            return this;
        }

        public Builder sync_timestamp(long val) {
            sync_timestamp = val;
            return this;
        }

        /**
         * Each call creates a new DrawerOperation from the Builder's current values. One Builder
         * can therefore produce several objects, and later ones reflect any values changed in
         * between.
         */
        public DrawerOperation build() {
            return new DrawerOperation(this);
        }
    }
}
