/*
 * Sends analytics events to Mixpanel and keeps per-stage tracking state in TrackerPreferences, so
 * timers, attempt counts and field sources persist between calls. A timer stores a start time and
 * a field name, and stopTimer adds the elapsed seconds to that field's entry in the stored data
 * map. countAttempt and putValue edit the same map. setStage clears the map when the stage
 * changes, and duration events attach the map to the event and then clear it. Each sent event also
 * carries the stored stage, block and step, plus the caller's properties.
 */
package com.zentano.sdk.metaTracker;

import android.content.Context;

import com.zentano.sdk.R;
import com.zentano.sdk.JsonUtils;
import com.zentano.sdk.model.enums.FieldSource;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.ViewUtils;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelTracker implements Tracker {
    private TrackerPreferences preferences;
    private MixpanelAPI mixpanel;
    /**
     * Wipes all persisted tracking state, then resets Mixpanel before identifying the user, so the
     * reset cannot discard the new id. The people profile and event tracking both get the same
     * user id.
     */
    public MixpanelTracker(Context context, String userId){
        this.preferences = new TrackerPreferences(context);
        this.preferences.clear();

        this.mixpanel = MixpanelAPI.getInstance(context, context.getString(R.string.zn__mix_panel_token), false);
        mixpanel.reset();
        mixpanel.getPeople().identify(userId);
        mixpanel.identify(userId);
    }
    @Override
    public void setUserProperties(HashMap<TrackerProperties, Object> data){
        if (mixpanel == null) return;
        for (Map.Entry<TrackerProperties, Object> entry : data.entrySet()) {
            // Each property is written under its enum's name field, so two entries whose keys
            // share a name end up as one profile property.
            mixpanel.getPeople().set(entry.getKey().name, entry.getValue());
        }
    }
    @Override
    public void countAttempt(String fieldName) {
        // Reads the whole stored map, bumps this field's counter and writes the map back. A field
        // seen for the first time starts at 0, so its first call stores 1.0. The cast expects the
        // entry to be a Double or absent.
        HashMap<String, Object> meta = this.preferences.getData();

        Double attempt = (Double) meta.get(fieldName);
        if (attempt == null) {
            attempt = 0D;
        }
        meta.put(fieldName, attempt + 1);
        this.preferences.setData(meta);
        Logger.log(this,"MetaDataStage add attempt: " + fieldName);
    }

    @Override
    public void setStage(String newStage){
        // Collected data belongs to the previous stage; drop it when the stage changes
        String oldStage = preferences.getStage();
        // newStage must be non-null because equals is called on it. With no stored stage, getStage
        // returns an empty string, so any non-empty first stage counts as a change.
        if (!newStage.equals(oldStage)) {
            this.preferences.clearData();
            this.preferences.setStage(newStage);
        }
        // Block and step are reset on every call, even when the stage is unchanged.
        this.preferences.setBlock("");
        this.preferences.setStep(null);
        Logger.log(this,"setStage: "+ newStage);
    }

    @Override
    public void setStep(String field) {
        this.preferences.setStep(field);
        Logger.log(this,"setStep: " + field);
    }

    @Override
    public void startTimer(String fieldName){
        String blockName = fieldName;
        String oldBlockName = this.preferences.getTrackedField();
        // Before a new timer starts, stopTimer is asked to close the previous one. stopTimer
        // records nothing unless a non-zero start time is stored, so nothing is added when no
        // timer runs.
        if (oldBlockName != null) {
            stopTimer();
        }
        // The start time is wall-clock milliseconds; stopTimer treats 0 as no running timer.
        long timerInMillis = Calendar.getInstance().getTimeInMillis();
        this.preferences.setStartTime(timerInMillis);
        this.preferences.setTrackedField(blockName);
        Logger.log(this,"MetaDataStage timer started: " + blockName);
    }

    @Override
    public void flush(){
        if (mixpanel == null) return;
        mixpanel.flush();
    }

    @Override
    public void stopTimer(){
        String blockName = this.preferences.getTrackedField();
        long start = this.preferences.getStartTime();
        long end = 0;

        HashMap<String, Object> meta = this.preferences.getData();

        // A timer is counted only when both a field name and a non-zero start time are stored.
        if (blockName != null && start != 0){
            Double timer = 0D;
            end = Calendar.getInstance().getTimeInMillis();

            Double oldTime = (Double)meta.get(blockName);
            if (oldTime != null) {
                timer += oldTime;
            }
            // Elapsed time is stored in seconds and added to any earlier total for the same field.
            // For example, start 10000 ms, end 12500 ms and an earlier 1.0 give 3.5.
            double elapsed = ((double)(end - start)) / 1000.0;
            timer += elapsed;
            meta.put(blockName, timer);

            this.preferences.setData(meta);
            // Resetting the start time and the field ends this timer, so a second stopTimer call
            // adds nothing.
            this.preferences.setStartTime(0);
            this.preferences.setTrackedField(null);
            Logger.log(this,"MetaDataStage timer stopped: " + blockName);
        }
    }

    private void sendEvent(TrackerEvent eventName, HashMap<TrackerProperties, Object> data){
        JSONObject props = new JSONObject();

        // Session events are sent with no properties. Duration events also carry the accumulated
        // data map, which is then cleared so the next duration event starts empty. Every other
        // event gets the state plus the caller's properties.
        switch (eventName){
            case START_SESSION:
            case END_SESSION:
                //NO-OP
                break;
            case BLOCK_DURATION:
            case STAGE_DURATION:
                // Later puts win on duplicate keys: caller properties overwrite stage, block or
                // step, and stored data overwrites both.
                addStateToJson(props);
                addPropertiesToJson(props, data);
                addDataToJson(props, this.preferences.getData());
                this.preferences.clearData();
                break;
            default:
                addStateToJson(props);
                addPropertiesToJson(props, data);
                break;
        }
        Logger.log(this,"Analytics: track event: " + eventName.toString() + ", data = " + JsonUtils.toJson(props));
        // The event is logged even when there is no Mixpanel instance.
        if (mixpanel == null) return;
        mixpanel.track(eventName.toString(), props);
    }

    @Override
    public void putValue(String key, FieldSource fieldSource){
        HashMap<String, Object> meta = this.preferences.getData();
        if (fieldSource != null) {
            // A non-null source stores its value under the key; null removes the key from the data
            // map.
            meta.put(key, fieldSource.value);
        } else {
            meta.remove(key);
        }
        this.preferences.setData(meta);
    }

    @Override
    public void trackEventWithProperties(TrackerEvent eventName, HashMap<TrackerProperties, Object> data){
        sendEvent(eventName, data);
        Logger.log(this,"sendEvent: " + eventName);
    }
    @Override
    public void trackEvent(TrackerEvent eventName){
        sendEvent(eventName, new HashMap<>());
        Logger.log(this,"sendEvent: " + eventName);
    }

    @Override
    public void trackError(Throwable error){
        HashMap<TrackerProperties, Object> data = new HashMap<>();
        // The string "null" stands in for each missing part, so every error event carries all
        // three error properties.
        String reason = "null";
        String message = "null";
        String stacktrace = "null";
        if (error != null) {
            reason = error.getClass().getSimpleName();
            if (error.getMessage() != null) {
                message = error.getMessage();
            }
            stacktrace = ViewUtils.getStackTrace(error);
            if (stacktrace == null) {
                stacktrace = "null";
            }
        }
        data.put(TrackerProperties.ERROR_REASON, reason);
        data.put(TrackerProperties.ERROR_MESSAGE, message);
        data.put(TrackerProperties.ERROR_STACKTRACE, stacktrace);
        sendEvent(TrackerEvent.ERROR, data);
    }

    private void addDataToJson(JSONObject props, HashMap<String, Object> data){
        try{
        // One try wraps the whole loop, so a JSONException stops the remaining entries. Values are
        // sent as their toString text.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            props.put(entry.getKey().toString(), entry.getValue().toString());
        }}catch(JSONException e){
            e.printStackTrace();
        }
    }

    private void addStateToJson(JSONObject json){
        try {
            String stateName = this.preferences.getStage();
            // An empty stage or block is left out; the step is left out only when it is absent.
            if (!stateName.isEmpty()) {
                json.put(TrackerProperties.STAGE.name, stateName);
            }
            String blockName = this.preferences.getBlock();
            if (!blockName.isEmpty()) {
                json.put(TrackerProperties.BLOCK.name, blockName);
            }
            String step = this.preferences.getStep();
            if (step != null) {
                json.put(TrackerProperties.STEP.name, step);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void addPropertiesToJson(JSONObject json, HashMap<TrackerProperties, Object> data){
        for (Map.Entry<TrackerProperties, Object> entry : data.entrySet()) {
            // Here each entry has its own try, so one failing property does not stop the rest.
            try {
                json.put(entry.getKey().name, entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
