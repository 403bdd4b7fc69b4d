/*
 * Declares the reference-data calls, each as a Flowable: a dictionary for a locale, the user's
 * location, the server version, and zip code lookups, which give either a list of addresses for a
 * zip and country or one full address.
 */
package com.zentano.sdk.sources.remote;

import com.zentano.sdk.model.dao.DictionaryDAO;
import com.zentano.sdk.model.dao.UserLocationDAO;
import com.zentano.sdk.model.dao.VersionDAO;
import com.zentano.sdk.model.dao.ZipAddressDAO;
import com.zentano.sdk.model.dao.ZipFullAddressDAO;
import io.reactivex.Flowable;
import java.util.List;

public interface IdentityDataSource {
    Flowable<DictionaryDAO> getDictionary(String locale);

    Flowable<ZipFullAddressDAO> getFullZipAddress(String zipCode);

    Flowable<UserLocationDAO> getUserLocation();

    Flowable<VersionDAO> getVersion();

    Flowable<List<ZipAddressDAO>> getZipAddresses(String zipCode, String country);
}
