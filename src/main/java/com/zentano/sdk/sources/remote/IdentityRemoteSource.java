/*
 * Implements the identity data source over the same identity service session used for dossiers,
 * covering dictionaries, the backend version, user location and zip-code address lookups. Each
 * method waits for the session's service and sends one request through concatMap.
 */
package com.zentano.sdk.sources.remote;

import android.util.Log;

import com.zentano.sdk.network.api.TokenSession;
import com.zentano.sdk.model.dao.DictionaryDAO;
import com.zentano.sdk.model.dao.UserLocationDAO;
import com.zentano.sdk.model.dao.VersionDAO;
import com.zentano.sdk.model.dao.ZipAddressDAO;
import com.zentano.sdk.model.dao.ZipFullAddressDAO;
import com.zentano.sdk.model.requests.EmptyParams;
import com.zentano.sdk.model.requests.GetFullZipAddressByIdParams;
import com.zentano.sdk.model.requests.GetZipAddressesParams;
import com.zentano.sdk.providers.rest.services.IdentityService;

import io.reactivex.Flowable;

import java.util.List;

public class IdentityRemoteSource implements IdentityDataSource {

    private TokenSession<IdentityService> serviceProvider;

    public IdentityRemoteSource(TokenSession<IdentityService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override public Flowable<DictionaryDAO> getDictionary(String name) {
        // Only dictionaries arrive wrapped in a map, whose first value is the result; a debug line
        // with an empty tag is logged as each response arrives.
        return serviceProvider.getService().concatMap(service ->
            service.getDictionaries(name, new EmptyParams()))
            .doOnNext(d -> Log.d("", "Result Ready"))
            .map(json -> json.values().iterator().next());
    }

    @Override public Flowable<VersionDAO> getVersion() {
        // This and the remaining lookups return the service response unchanged; the version
        // request takes no parameters.
        return serviceProvider.getService().concatMap(IdentityService::getVersion);
    }

    @Override public Flowable<ZipFullAddressDAO> getFullZipAddress(String zipFullAddressId) {
        return serviceProvider.getService().concatMap(service ->
            service.getFullZipAddressById(new GetFullZipAddressByIdParams(zipFullAddressId)));
    }

    @Override public Flowable<UserLocationDAO> getUserLocation() {
        return serviceProvider.getService().concatMap(service ->
            service.getLocation(new EmptyParams()));
    }

    @Override public Flowable<List<ZipAddressDAO>> getZipAddresses(String zipCode, String lastName) {
        return serviceProvider.getService().concatMap(service ->
            service.getZipAddresses(new GetZipAddressesParams(zipCode, lastName)));
    }

}
