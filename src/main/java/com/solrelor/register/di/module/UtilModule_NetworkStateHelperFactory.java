/*
 * Supplies a NetworkState on demand by taking a Context from the context provider and passing it
 * to the module's networkStateHelper method. This factory keeps no instance, so each get call runs
 * the module method again; any caching comes from whatever wraps the factory.
 */
package com.solrelor.register.di.module;

import android.content.Context;

import com.solrelor.register.components.network_state.NetworkState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_NetworkStateHelperFactory implements Factory<NetworkState> {
    private final UtilModule module;

    private final Provider<Context> applicationContextProvider;

    public UtilModule_NetworkStateHelperFactory(
            UtilModule module, Provider<Context> applicationContextProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
    }

    @Override
    public NetworkState get() {
        return networkStateHelper(module, applicationContextProvider.get());
    }

    public static UtilModule_NetworkStateHelperFactory create(
            UtilModule module, Provider<Context> applicationContextProvider) {
        return new UtilModule_NetworkStateHelperFactory(module, applicationContextProvider);
    }

    public static NetworkState networkStateHelper(UtilModule instance, Context context) {
        // If the module method returns null, this call throws a NullPointerException, so the null
        // never reaches code that injects NetworkState.
        return Preconditions.checkNotNullFromProvides(instance.networkStateHelper(context));
    }
}
