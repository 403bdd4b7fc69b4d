/*
 * Persists tracking state in a private SharedPreferences file: the current stage, block and step,
 * the field being timed and its start time, and a data map of per-field values stored as one JSON
 * string. Each setter writes with apply, which updates the in-memory preferences at once and saves
 * to disk in the background, so a following getter sees the new value. The data map is read and
 * written whole, so callers follow a get, change, set pattern.
 */
package com.zentano.sdk.metaTracker;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.zentano.sdk.JsonUtils;
import com.zentano.sdk.imaging.Logger;

import java.util.HashMap;
import java.util.Map;

class TrackerPreferences {
    private final SharedPreferences preferences;

    TrackerPreferences(Context context){
        this.preferences = context.getSharedPreferences("io.cex.verification.metaTracker.MetaPreferences", Context.MODE_PRIVATE);
    }
    public void setBlock(String blockName){
        preferences.edit().putString(identity_tracker_block, blockName).apply();
    }

    public void setTrackedField(String trackedField){
        if (trackedField == null) {
            preferences.edit().remove(identity_tracked_field).apply();
        } else {
            preferences.edit().putString(identity_tracked_field, trackedField).apply();
        }
    }
    public void setStage(String stageName){
        preferences.edit().putString(identity_tracker_stage, stageName).apply();
    }
    public void setStep(String field){
        if (field == null) {
            preferences.edit().remove(identity_tracker_step).apply();
        } else {
            preferences.edit().putString(identity_tracker_step, field).apply();
        }
    }
    public String getStage(){
        // A missing stage or block reads as an empty string, not null.
        return preferences.getString(identity_tracker_stage, "");
    }
    public long getStartTime(){
        // Returns 0 when no start time is stored, which callers treat as no running timer.
        return preferences.getLong(identity_tracker_start_time, 0);
    }
    public String getStep(){
        String step = null;
        try {
            // If the step key holds a non-string value, getString throws ClassCastException and
            // the step is treated as absent.
            step = preferences.getString(identity_tracker_step, null);
        } catch (ClassCastException ignored) {
        }
        return step;
    }
    public HashMap<String, Object> getData(){
        String data = preferences.getString(identity_tracker_data, "");
        Logger.log(this,"Raw retrieve: " + data);
        // A missing or empty entry yields a new empty map. Otherwise the JSON is parsed as a
        // string-to-object map and copied into a fresh HashMap that callers can change before
        // writing it back.
        if (data != null && !data.isEmpty()) {
            HashMap<String, Object> casted = JsonUtils.fromJson(data, new TypeToken<HashMap<String, Object>>() {}.getType());
            HashMap<String, Object> res =  new HashMap<>();
            for (Map.Entry<String, Object> entry : casted.entrySet()) {
                res.put(entry.getKey(), entry.getValue());
            }
            return res;
        }
        return new HashMap<>();
    }
    public void setStartTime(long newStartTime){
        preferences.edit().putLong(identity_tracker_start_time, newStartTime).apply();
    }
    public String getBlock(){
        return preferences.getString(identity_tracker_block, "");
    }
    public void setData(HashMap<String, Object> data){
        // Replaces the whole stored map with its JSON form.
        String dataString = JsonUtils.toJson(data);
        Logger.log(this,"Raw store: " + dataString);
        preferences.edit().putString(identity_tracker_data, dataString).apply();
    }
    public void clearData(){
        preferences.edit().remove(identity_tracker_data).apply();
    }

    public String getTrackedField(){
        // A missing tracked field reads as an empty string, while setTrackedField(null) removes
        // the key.
        return preferences.getString(identity_tracked_field, "");
    }

    public void clear(){
        // All keys are removed through one editor and applied together in a single write.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(identity_tracker_user_id);
        editor.remove(identity_tracker_stage);
        editor.remove(identity_tracker_block);
        editor.remove(identity_tracker_step);
        editor.remove(identity_tracker_data);
        editor.remove(identity_tracked_field);
        editor.remove(identity_tracker_start_time);
        editor.apply();
    }

    private final String identity_tracker_user_id = "TRACKER_USER_ID";
    private final String identity_tracker_block = "TRACKER_BLOCK";
    private final String identity_tracker_step = "TRACKER_STEP";
    private final String identity_tracker_stage = "TRACKER_STAGE";
    private final String identity_tracked_field = "TRACKED_FIELD";
    private final String identity_tracker_data = "TRACKER_DATA";
    private final String identity_tracker_start_time = "TRACKER_START_TIME";
}
