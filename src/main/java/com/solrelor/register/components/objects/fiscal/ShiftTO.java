/*
 * Converts shifts between a JSON-facing transfer object and the Shift DAO, one at a time or for
 * whole lists. Gson fills the fields from the @SerializedName keys, while toTO goes through
 * Builder, whose three timestamp setters pass values through TimeUtil.toTimestampSec. The getters
 * turn those timestamps back with TimeUtil.toTimestampMillis and pass text fields through
 * Util.notEmptyString. toShift reads only through the getters, so the DAO it returns carries the
 * converted forms plus a fresh sync timestamp.
 */
package com.solrelor.register.components.objects.fiscal;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.dao.Shift;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ShiftTO {
    @SerializedName("shift_hash") protected long shiftHash;
    /**
     * The JSON key "number" is the shift's own number, which toTO and toShift pass to Shift
     * unchanged.
     */
    @SerializedName("number") protected long number;
    @SerializedName("staff_id") protected long staffId;
    @SerializedName("start_cash") protected double startCash;
    /**
     * The three timestamps hold what TimeUtil.toTimestampSec returned when set by Builder, or the
     * raw JSON value when Gson filled them, so read them through their getters.
     */
    @SerializedName("create_timestamp") protected long createTimestamp;
    @SerializedName("open_timestamp") protected long openTimestamp;
    @SerializedName("close_timestamp") protected long closeTimestamp;
    @SerializedName("device_name") protected String deviceName;
    @SerializedName("device_serial") protected String deviceSerial;
    @SerializedName("device_fiscal_storage_number") protected String deviceFiscalStorageNumber;

    /**
     * Only Builder.build calls this, so code-built objects always have their timestamps converted
     * by the Builder setters.
     */
    private ShiftTO(Builder builder) {
    	shiftHash = builder.shiftHash;
    	number = builder.number;
    	staffId = builder.staffId;
    	startCash = builder.startCash;
    	createTimestamp = builder.createTimestamp;
    	openTimestamp = builder.openTimestamp;
    	closeTimestamp = builder.closeTimestamp;
    	deviceName = builder.deviceName;
    	deviceSerial = builder.deviceSerial;
    	deviceFiscalStorageNumber = builder.deviceFiscalStorageNumber;
    }
    
    /**
     * Returns a new list that is empty, never null, for null or empty input; each ShiftTO becomes
     * a Shift through toShift in input order.
     */
    public static List<Shift> fromTO(List<ShiftTO> obj){
        List<Shift> shifts = new ArrayList<>();
        if (obj != null && !obj.isEmpty()){
            for(ShiftTO to : obj){
                shifts.add(to.toShift());
            }
        }
        return shifts;
    }

    /**
     * Same null and empty handling as fromTO; each Shift's underscore getters feed the Builder, so
     * its create, open and close timestamps are converted as they are set.
     */
    public static List<ShiftTO> toTO(List<Shift> obj){
    	List<ShiftTO> shiftTOS = new ArrayList<>();
        if (obj != null && !obj.isEmpty()){
            for(Shift shift : obj){
            	shiftTOS.add(new Builder()
            	        .shiftHash(shift.getShift_hash())
            	        .number(shift.getNumber())
            	        .deviceName(shift.getDevice_name())
            	        .staffId(shift.getStaff_id())
            	        .startCash(shift.getStart_cash())
            	        .createTimestamp(shift.getCreate_timestamp())
            	        .openTimestamp(shift.getOpen_timestamp())
            	        .closeTimestamp(shift.getClose_timestamp())
            	        .deviceName(shift.getDevice_name())
            	        .deviceSerial(shift.getDevice_serial())
            	        .deviceFiscalStorageNumber(shift.getDevice_fiscal_storage_number())
            	        .build()
            	        );
            }
        }
        return shiftTOS;
    }

    /**
     * The DAO is built from getters, not fields, so timestamps leave as TimeUtil.toTimestampMillis
     * output and strings as Util.notEmptyString output; sync_timestamp is taken from
     * TimeUtil.getCurrentTimestamp at each call.
     */
    public Shift toShift() {
        return new Shift.Builder()
        .shift_hash(getShiftHash())
        .number(getNumber())
        .device_name(getDeviceName())
        .staff_id(getStaffId())
        .start_cash(getStartCash())
        .create_timestamp(getCreateTimestamp())
        .open_timestamp(getOpenTimestamp())
        .close_timestamp(getCloseTimestamp())
        .sync_timestamp(TimeUtil.getCurrentTimestamp())
        .device_name(getDeviceName())
        .device_serial(getDeviceSerial())
        .device_fiscal_storage_number(getDeviceFiscalStorageNumber())
        .build();
    }
    
    public long getShiftHash(){
    	return shiftHash;
    }
    
    public long getNumber(){
    	return number;
    }
    
    public long getStaffId(){
    	return staffId;
    }
    
    public double getStartCash(){
    	return startCash;
    }
    
    /**
     * Converts on every read, and the stored createTimestamp itself is left as it was set.
     */
    public long getCreateTimestamp(){
    	return TimeUtil.toTimestampMillis(createTimestamp);
    }
    
    public long getOpenTimestamp(){
    	return TimeUtil.toTimestampMillis(openTimestamp);
    }
    
    public long getCloseTimestamp(){
    	return TimeUtil.toTimestampMillis(closeTimestamp);
    }
    
    /**
     * Util.notEmptyString is applied on read, here and in the two device getters below, and the
     * stored text is left unchanged.
     */
    public String getDeviceName(){
        return Util.notEmptyString(deviceName);
    }
    
    public String getDeviceSerial(){
        return Util.notEmptyString(deviceSerial);
    }
    
    public String getDeviceFiscalStorageNumber(){
        return Util.notEmptyString(deviceFiscalStorageNumber);
    }

    /**
     * Setters store values and return this; fields never set stay zero or null, and build can be
     * called again for another ShiftTO from the same state.
     */
    public static final class Builder {
    	private long shiftHash;
        private long number;
        private long staffId;
        private double startCash;
        private long createTimestamp;
        private long openTimestamp;
        private long closeTimestamp;
        private String deviceName;
        private String deviceSerial;
        private String deviceFiscalStorageNumber;
        
        public Builder shiftHash(long shiftHash){
        	this.shiftHash = shiftHash;
        	return this;
        }
        
        public Builder number(long number){
        	this.number = number;
        	return this;
        }
        
        public Builder staffId(long staffId){
        	this.staffId = staffId;
        	return this;
        }
        
        public Builder startCash(double startCash){
        	this.startCash = startCash;
        	return this;
        }
        
        /**
         * Converts at set time, so the value handed in and the value stored can differ; the open
         * and close setters below do the same.
         */
        public Builder createTimestamp(long time){
        	this.createTimestamp = TimeUtil.toTimestampSec(time);
        	return this;
        }
        
        public Builder openTimestamp(long time){
        	this.openTimestamp = TimeUtil.toTimestampSec(time);
        	return this;
        }
        public Builder closeTimestamp(long time){
        	this.closeTimestamp = TimeUtil.toTimestampSec(time);
        	return this;
        }
        
        public Builder deviceName(String deviceName){
        	this.deviceName = deviceName;
        	return this;
        }
        
        public Builder deviceSerial(String deviceSerial){
        	this.deviceSerial = deviceSerial;
        	return this;
        }
        
        public Builder deviceFiscalStorageNumber(String deviceFiscalStorageNumber){
        	this.deviceFiscalStorageNumber = deviceFiscalStorageNumber;
        	return this;
        }
        
        public ShiftTO build(){
        	return new ShiftTO(this);
        }
    }
}
