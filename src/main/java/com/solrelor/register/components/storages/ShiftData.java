/*
 * Describes a shift by id, status and open and close dates, filled in through Builder; fields a
 * builder leaves unset stay 0 or null.
 */
package com.solrelor.register.components.storages;

import java.util.Date;

public class ShiftData {
    private long id;
    private Status status;
    private Date openDate;
    private Date closeDate;

    private ShiftData(final Builder builder) {
       this.id = builder.id;
       this.status = builder.status;
       this.openDate = builder.openDate;
       this.closeDate = builder.closeDate;
    }

    public long getId() {
        return id;
    }

    public Status getStatus() {
        return status;
    }

    public Date getOpenDate() {
        return openDate;
    }

    public Date getCloseDate() {
        return closeDate;
    }

    /**
     * Each status carries an int value; setValue changes the shared enum constant, so the change
     * is seen everywhere that constant is used.
     */
    enum Status {
        OPEN(0),
        CLOSED(1),
        EXPIRED(2);

        private int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public static final class Builder {
        private long id;
        private Status status;
        private Date openDate;
        private Date closeDate;

        public Builder id(final long id) {
            this.id = id;
            return this;
        }

        public Builder status(final Status status) {
            this.status = status;
            return this;
        }

        public Builder openDate(final Date openDate) {
            this.openDate = openDate;
            return this;
        }

        public Builder closeDate(final Date closeDate) {
            this.closeDate = closeDate;
            return this;
        }

        /**
         * Copies the builder's current fields, so one builder can produce several ShiftData
         * objects.
         */
        public ShiftData build() {
            return new ShiftData(this);
        }
    }
}
