/*
 * Holds one register shift as a mutable record whose fields map one-to-one onto the SHIFT table
 * columns that ShiftDao reads and writes. Its lifecycle state is not stored: getStatus derives it
 * on every call from the create, open and close timestamps and the current clock. Instances come
 * either from the full constructor, which ShiftDao uses when reading rows, or from the fluent
 * Builder. They are persisted by handing themselves to Shifts.daoHelper.
 */
package com.solrelor.register.dao;

import com.privevex.common.util.ObjectAnalyzer;

import java.util.Calendar;
import java.util.Date;

public class Shift {

    /**
     * States returned by getStatus; none of them is written to the database.
     */
    public enum Status {CREATED, OPENED, EXPIRED, CLOSED, UNKNOWN}

    /**
     * Primary key, boxed so it can be null; a null key lets ShiftDao leave it unbound on insert
     * and write the generated row id back afterwards.
     */
    private Long shift_hash;

    private long number;

    /**
     * getStatus treats zero as not created and any positive value as created.
     */
    private long create_timestamp;

    /**
     * Milliseconds since the epoch, because getStatus passes it to Date; zero means the shift has
     * not been opened.
     */
    private long open_timestamp;

    /**
     * Zero means not closed; a positive value together with positive create and open times yields
     * CLOSED.
     */
    private long close_timestamp;

    private long staff_id;

    private String device_name;

    private String device_serial;

    private String device_fiscal_storage_number;

    private double start_cash;

    /**
     * ShiftUtils resets this to Shifts.TIMESTAMP_NONE each time it creates or changes a shift.
     */
    private long sync_timestamp;

    public Shift() {
    }

    /**
     * Sets only the key; every other field keeps its default of 0 or null.
     */
    public Shift(Long shift_hash) {
        this.shift_hash = shift_hash;
    }

    /**
     * Argument order follows the SHIFT column order, and ShiftDao.readEntity calls this when
     * turning a cursor row into an object.
     */
    public Shift(Long shift_hash, long number, long create_timestamp, long open_timestamp, long close_timestamp, long staff_id, String device_name,
            String device_serial, String device_fiscal_storage_number, double start_cash, long sync_timestamp) {
        this.shift_hash = shift_hash;
        this.number = number;
        this.create_timestamp = create_timestamp;
        this.open_timestamp = open_timestamp;
        this.close_timestamp = close_timestamp;
        this.staff_id = staff_id;
        this.device_name = device_name;
        this.device_serial = device_serial;
        this.device_fiscal_storage_number = device_fiscal_storage_number;
        this.start_cash = start_cash;
        this.sync_timestamp = sync_timestamp;
    }

    public Long getShift_hash() {
        return shift_hash;
    }

    public void setShift_hash(Long shift_hash) {
        this.shift_hash = shift_hash;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public long getCreate_timestamp() {
        return create_timestamp;
    }

    public void setCreate_timestamp(long create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public long getOpen_timestamp() {
        return open_timestamp;
    }

    public void setOpen_timestamp(long open_timestamp) {
        this.open_timestamp = open_timestamp;
    }

    public long getClose_timestamp() {
        return close_timestamp;
    }

    public void setClose_timestamp(long close_timestamp) {
        this.close_timestamp = close_timestamp;
    }

    public long getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(long staff_id) {
        this.staff_id = staff_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_serial() {
        return device_serial;
    }

    public void setDevice_serial(String device_serial) {
        this.device_serial = device_serial;
    }

    public String getDevice_fiscal_storage_number() {
        return device_fiscal_storage_number;
    }

    public void setDevice_fiscal_storage_number(String device_fiscal_storage_number) {
        this.device_fiscal_storage_number = device_fiscal_storage_number;
    }

    public double getStart_cash() {
        return start_cash;
    }

    public void setStart_cash(double start_cash) {
        this.start_cash = start_cash;
    }

    public long getSync_timestamp() {
        return sync_timestamp;
    }

    public void setSync_timestamp(long sync_timestamp) {
        this.sync_timestamp = sync_timestamp;
    }

    /**
     * Checks the three timestamps in order. Only a create time gives CREATED. Create and open
     * times give OPENED or EXPIRED, depending on the clock. All three give CLOSED. Any other mix,
     * such as a zero create time or a close time without an open time, gives UNKNOWN. The result
     * can change between calls without any field changing, because the open case reads the current
     * time.
     */
    public Status getStatus() {
        if (getCreate_timestamp() > 0 && getOpen_timestamp() == 0 && getClose_timestamp() == 0) {
            return Status.CREATED;
        } else if (getCreate_timestamp() > 0 && getOpen_timestamp() > 0 && getClose_timestamp() == 0) {
            Date open_date = new Date(getOpen_timestamp());
            Calendar close_date = Calendar.getInstance();
            close_date.setTime(open_date);
            // Adds one calendar day in the default time zone, so the limit is the same clock time
            // the next day rather than a fixed count of hours. Example: opened at 10:00, a call at
            // 09:59 the next day returns OPENED, while a call at exactly 10:00 returns EXPIRED
            // because before is strict.
            close_date.add(Calendar.DATE, 1);
            if (new Date().before(close_date.getTime())) {
                return Status.OPENED;
            } else {
                return Status.EXPIRED;
            }
        } else if (getCreate_timestamp() > 0 && getOpen_timestamp() > 0 && getClose_timestamp() > 0) {
            return Status.CLOSED;
        } else {
            return Status.UNKNOWN;
        }
    }

    /**
     * Each persistence call hands this object to Shifts.daoHelper. ShiftDao keys rows by
     * shift_hash, which is why ShiftUtils deletes a shift before assigning it a new hash.
     */
    public void insertOrReplace() {
        Shifts.daoHelper.insertOrReplace(this);
    }

    public void delete() {
        Shifts.daoHelper.delete(this);
    }

    public void update() {
        Shifts.daoHelper.update(this);
    }

    @Override
    public String toString() {
        // Renders the fields through ObjectAnalyzer rather than a hand-written format.
        return new ObjectAnalyzer().toString(this);
    }

    /**
     * Copies every Builder field through the setters; any field never set on the builder stays 0
     * or null.
     */
    private Shift(Builder builder) {
        setShift_hash(builder.shift_hash);
        setNumber(builder.number);
        setCreate_timestamp(builder.create_timestamp);
        setOpen_timestamp(builder.open_timestamp);
        setClose_timestamp(builder.close_timestamp);
        setStaff_id(builder.staff_id);
        setDevice_name(builder.device_name);
        setDevice_serial(builder.device_serial);
        setDevice_fiscal_storage_number(builder.device_fiscal_storage_number);
        setStart_cash(builder.start_cash);
        setSync_timestamp(builder.sync_timestamp);
    }


    /**
     * Fluent builder used by ShiftUtils.createNew; each setter returns the same builder, so calls
     * can be chained in any order before build.
     */
    public static final class Builder {
        private Long shift_hash;
        private long number;
        private long create_timestamp;
        private long open_timestamp;
        private long close_timestamp;
        private long staff_id;
        private String device_name;
        private String device_serial;
        private String device_fiscal_storage_number;
        private double start_cash;
        private long sync_timestamp;

        public Builder() {
        }

        public Builder shift_hash(Long val) {
            shift_hash = val;
            return this;
        }

        public Builder number(long val) {
            number = val;
            return this;
        }

        public Builder create_timestamp(long val) {
            create_timestamp = val;
            return this;
        }

        public Builder open_timestamp(long val) {
            open_timestamp = val;
            return this;
        }

        public Builder close_timestamp(long val) {
            close_timestamp = val;
            return this;
        }

        public Builder staff_id(long val) {
            staff_id = val;
            return this;
        }

        public Builder device_name(String val) {
            device_name = val;
            return this;
        }

        public Builder device_serial(String val) {
            device_serial = val;
            return this;
        }

        public Builder device_fiscal_storage_number(String val) {
            device_fiscal_storage_number = val;
            return this;
        }

        public Builder start_cash(double val) {
            start_cash = val;
            return this;
        }

        public Builder sync_timestamp(long val) {
            sync_timestamp = val;
            return this;
        }

        /**
         * Each call returns a new Shift, so one builder can produce several independent objects.
         */
        public Shift build() {
            return new Shift(this);
        }
    }
}
