/*
 * Dagger members injector for MainActivity: it holds providers for NetworkState and EventBus, and
 * injectMembers takes one instance from each and writes it into MainActivity's networkStateHelper
 * and eventBus fields. The static create factory and static inject methods make the same
 * assignments available without a constructed injector. Because the fields are assigned directly,
 * they must be non-private in MainActivity.
 */
package com.solrelor.register.ui.activities;

import com.solrelor.register.components.network_state.NetworkState;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<NetworkState> networkStateHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  public MainActivity_MembersInjector(Provider<NetworkState> networkStateHelperProvider,
      Provider<EventBus> eventBusProvider) {
    this.networkStateHelperProvider = networkStateHelperProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<NetworkState> networkStateHelperProvider, Provider<EventBus> eventBusProvider) {
    return new MainActivity_MembersInjector(networkStateHelperProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each provider's get() is called once per injection, so the provider decides whether the
    // instance is shared or new.
    injectNetworkStateHelper(instance, networkStateHelperProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectNetworkStateHelper(MainActivity instance,
      NetworkState networkStateHelper) {
    instance.networkStateHelper = networkStateHelper;
  }

  public static void injectEventBus(MainActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
