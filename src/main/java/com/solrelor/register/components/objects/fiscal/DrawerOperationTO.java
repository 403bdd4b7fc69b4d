/*
 * Converts drawer operations between a JSON-facing transfer object and the DrawerOperation DAO, in
 * both directions and for whole lists. Gson fills the fields straight from the keys named in
 * @SerializedName. Code-built instances go through Builder instead, whose timestamp setter passes
 * the value through TimeUtil.toTimestampSec. Reads go through the getters, which apply
 * TimeUtil.toTimestampMillis to the timestamp and Util.notEmptyString to the text fields.
 * toDrawerOperation builds its DAO from those getters, so each conversion rule sits in one place
 * per direction.
 */
package com.solrelor.register.components.objects.fiscal;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.dao.DrawerOperation;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DrawerOperationTO {
    @SerializedName("id")  private long id;
    @SerializedName("type") private int type;
    /**
     * Holds the value as TimeUtil.toTimestampSec returned it when set by Builder, or the raw JSON
     * value when Gson filled it, so callers should read it through getTimestamp.
     */
    @SerializedName("timestamp") private long timestamp;
    @SerializedName("amount") private double amount;
    @SerializedName("recipient") private String recipient;
    @SerializedName("reason") private int reason;
    @SerializedName("reason_description") private String reasonDescription;
    /**
     * The JSON key "number" lands in shiftNumber, so a payload's "number" is the shift's number,
     * which toTO fills from getShift_number.
     */
    @SerializedName("number") private long shiftNumber;
    @SerializedName("shift_hash") private long shiftHash;
    @SerializedName("device_serial") private String deviceSerial;
    
    private DrawerOperationTO(Builder builder) {
    	id = builder.id;
    	type = builder.type;
    	timestamp = builder.timestamp;
    	amount = builder.amount;
    	recipient = builder.recipient;
    	reason = builder.reason;
    	reasonDescription = builder.reasonDescription;
    	shiftNumber = builder.shiftNumber;
    	shiftHash = builder.shiftHash;
    	deviceSerial = builder.deviceSerial;
    }

    /**
     * Returns a new list, empty rather than null when the input is null or empty; each element
     * becomes a DAO through toDrawerOperation in input order, so every result gets its own sync
     * timestamp.
     */
    public static List<DrawerOperation> fromTO(List<DrawerOperationTO> obj){
        List<DrawerOperation> operations = new ArrayList<>();
        if (obj != null && !obj.isEmpty()){
            for(DrawerOperationTO to : obj){
                operations.add(to.toDrawerOperation());
            }
        }
        return operations;
    }

    /**
     * Mirrors fromTO with the same null and empty handling; the DAO's underscore getters feed the
     * camelCase Builder methods, and the DAO timestamp is converted by Builder.timestamp on the
     * way in.
     */
    public static List<DrawerOperationTO> toTO(List<DrawerOperation> obj){
    List<DrawerOperationTO> operationTOS = new ArrayList<>();
        if (obj != null && !obj.isEmpty()){
            for(DrawerOperation drawerOperation : obj){
                operationTOS.add(new Builder()
                        .id(drawerOperation.getId())
                        .type(drawerOperation.getType())
                        .timestamp(drawerOperation.getTimestamp())
                        .amount(drawerOperation.getAmount())
                        .recipient(drawerOperation.getRecipient())
                        .reason(drawerOperation.getReason())
                        .reasonDescription(drawerOperation.getReason_description())
                        .shiftNumber(drawerOperation.getShift_number())
                        .shiftHash(drawerOperation.getShift_hash())
                        .deviceSerial(drawerOperation.getDevice_serial())
                        .build()
                        );
            }
        }
        return operationTOS;
    }

    /**
     * Builds the DAO from the getters rather than the raw fields, so the timestamp leaves as
     * TimeUtil.toTimestampMillis output and the strings pass through Util.notEmptyString;
     * sync_timestamp is the current time at each call, so two calls on one object give different
     * DAOs.
     */
    public DrawerOperation toDrawerOperation() {
        return new DrawerOperation.Builder()
                .id(getId())
                .type(getType())
                .timestamp(getTimestamp())
                .amount(getAmount())
                .recipient(getRecipient())
                .reason(getReason())
                .reason_description(getReasonDescription())
                .shift_hash(getShiftHash())
                .shift_number(getShiftNumber())
                .device_serial(getDeviceSerial())
                .sync_timestamp(TimeUtil.getCurrentTimestamp())
                .build();
    }

    public long getId(){
        return id;
    }

    public int getType(){
        return type;
    }

    public long getTimestamp(){
        return TimeUtil.toTimestampMillis(timestamp);
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Util.notEmptyString is applied on every read, and the stored recipient stays as it was set.
     */
    public String getRecipient(){
        return Util.notEmptyString(recipient);
    }

    public long getShiftHash(){
        return shiftHash;
    }

    public int  getReason(){return reason;}

    public String getReasonDescription(){return Util.notEmptyString(reasonDescription);}

    public long getShiftNumber() {return  shiftNumber;}

    public String getDeviceSerial(){
        return Util.notEmptyString(deviceSerial);
    }
    
    /**
     * Setters only store values and return this for chaining; any field not set keeps its default,
     * zero or null, and build may be called again to make another object from the current state.
     */
    public static final class Builder {
        private long id;
        private int type;
        private long timestamp;
        private double amount;
        private String recipient;
        private int reason;
        private String reasonDescription;
        private long shiftNumber;
        private long shiftHash;
        private String deviceSerial;
        
        public Builder id(long id){
        	this.id = id;
        	return this;
        }
        
        public Builder type(int type){
        	this.type = type;
        	return this;
        }
        
        public Builder timestamp(long time){
        	this.timestamp = TimeUtil.toTimestampSec(time);
        	return this;
        }
        
        public Builder amount(double amount){
        	this.amount = amount;
        	return this;
        }
        
        public Builder recipient(String recipient){
        	this.recipient = recipient;
        	return this;
        }
        
        public Builder reason(int reason){
        	this.reason = reason;
        	return this;
        }
        
        public Builder reasonDescription(String reasonDescription){
        	this.reasonDescription = reasonDescription;
        	return this;
        }
        
        public Builder shiftNumber(long shiftNumber){
        	this.shiftNumber = shiftNumber;
        	return this;
        }
        
        public Builder shiftHash(long shiftHash){
        	this.shiftHash = shiftHash;
        	return this;
        }
        
        public Builder deviceSerial(String deviceSerial){
        	this.deviceSerial = deviceSerial;
        	return this;
        }
        
        public DrawerOperationTO build() {
            return new DrawerOperationTO(this);
        }
    }
}
