package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.ViewMode;

/**
 * Служит для отсылки EventBus сигнала с типом отображения
 */
public class ViewModeMessageEvent extends MessageEvent {
    protected ViewMode mViewMode;

    /**
     * The view mode stays null until set.
     */
    public ViewModeMessageEvent(MessageEventCode messageCode) {
        super(messageCode);
    }

    public ViewModeMessageEvent(MessageEventCode messageCode, ViewMode viewMode) {
        super(messageCode);
        setViewModeValue(viewMode);
    }

    public ViewMode getViewModeValue() {
        return mViewMode;
    }

    /**
     * Sets the view mode. The constructor relies on it.
     */
    public void setViewModeValue(ViewMode viewMode) {
        mViewMode = viewMode;
    }
}
