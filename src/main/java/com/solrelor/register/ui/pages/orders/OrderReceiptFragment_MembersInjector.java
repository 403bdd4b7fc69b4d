/*
 * Supplies OrderReceiptFragment's EventBus field for Dagger. injectMembers takes one EventBus from
 * the held Provider per call and writes it into the fragment's package-visible field through
 * injectEventBus, which can also be called directly with a given instance.
 */
package com.solrelor.register.ui.pages.orders;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OrderReceiptFragment_MembersInjector implements MembersInjector<OrderReceiptFragment> {
    private final Provider<EventBus> eventBusProvider;

    public OrderReceiptFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<OrderReceiptFragment> create(Provider<EventBus> eventBusProvider) {
        return new OrderReceiptFragment_MembersInjector(eventBusProvider);
    }

    @Override
    public void injectMembers(OrderReceiptFragment instance) {
        injectEventBus(instance, eventBusProvider.get());
    }

    public static void injectEventBus(OrderReceiptFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
