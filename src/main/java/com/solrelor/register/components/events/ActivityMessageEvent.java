/*
 * Event with the fixed code SHOW_ACTIVITY that carries the activity class to open.
 */
package com.solrelor.register.components.events;

import androidx.appcompat.app.AppCompatActivity;

import com.solrelor.register.components.enums.MessageEventCode;

public class ActivityMessageEvent extends MessageEvent {
    protected Class<? extends AppCompatActivity> mActivityClass;

    /**
     * Leaves mActivityClass null until setActivityClass is called.
     */
    public ActivityMessageEvent() {
        super(MessageEventCode.SHOW_ACTIVITY);
    }

    public ActivityMessageEvent(Class<? extends AppCompatActivity> activity) {
        super(MessageEventCode.SHOW_ACTIVITY);
        setActivityClass(activity);
    }

    public Class<? extends AppCompatActivity> getActivityClass() {
        return mActivityClass;
    }

    public void setActivityClass(Class<? extends AppCompatActivity> activityClass) {
        mActivityClass = activityClass;
    }
}
