/*
 * Binds EventBus to the library's process-wide default bus returned by EventBus.getDefault().
 */
package com.solrelor.register.di.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class EventBusModule {

    @Singleton
    @Provides
    public EventBus eventBus() {
        return EventBus.getDefault();
    }
}
