/*
 * Contract for reporting network connectivity, both as it is now and as a stream of changes.
 */
package com.solrelor.register.components.network_state;

import io.reactivex.Observable;

public interface NetworkState {

    boolean isNetworkAvailable();

    void dispose();

    Observable<Boolean> networkStateChanges();

    void destroy(); //mandatory call to dispose resources

    void init();
}
