/*
 * Fills the eventBus field of an OrderListFragment from an EventBus provider, as a Dagger
 * MembersInjector built through create or the constructor.
 */
package com.solrelor.register.ui.pages.orders;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OrderListFragment_MembersInjector implements MembersInjector<OrderListFragment> {
    private final Provider<EventBus> eventBusProvider;

    public OrderListFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<OrderListFragment> create(Provider<EventBus> eventBusProvider) {
        return new OrderListFragment_MembersInjector(eventBusProvider);
    }

    @Override
    public void injectMembers(OrderListFragment instance) {
        // Asks the provider once per injection, so the fragment gets whatever instance the
        // provider yields at that moment.
        injectEventBus(instance, eventBusProvider.get());
    }

    public static void injectEventBus(OrderListFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
