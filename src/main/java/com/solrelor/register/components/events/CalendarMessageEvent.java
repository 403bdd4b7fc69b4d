/*
 * Event that carries two Calendar values under a message code chosen by the caller.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;

import java.util.Calendar;

/**
 * Служит для отсылки EventBus сигнала с двумя датами
 */
public class CalendarMessageEvent extends MessageEvent {
    /**
     * Both dates stay null with the one-argument constructor. The setters store the reference as
     * given, so later changes to the same Calendar object show through the event.
     */
    protected Calendar date1;
    protected Calendar date2;

    public CalendarMessageEvent(MessageEventCode messageCode) {
        super(messageCode);
    }

    public CalendarMessageEvent(MessageEventCode messageCode, Calendar calendar1, Calendar calendar2) {
        super(messageCode);
        setDate1Value(calendar1);
        setDate2Value(calendar2);
    }

    public Calendar getDate1Value() {
        return date1;
    }

    public void setDate1Value(Calendar date1) {
        this.date1 = date1;
    }

    public Calendar getDate2Value() {
        return date2;
    }

    public void setDate2Value(Calendar date2) {
        this.date2 = date2;
    }
}
