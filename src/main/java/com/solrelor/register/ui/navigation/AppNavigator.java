/*
 * Requests the start screen by posting a sticky GO_TO_START event on the default EventBus, so a
 * subscriber that registers later still receives it.
 */
package com.solrelor.register.ui.navigation;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class AppNavigator implements Navigator {
    @Override
    public void toStart() {
        EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.GO_TO_START));
    }
}
