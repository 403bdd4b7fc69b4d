/*
 * Declares the dossier dictionary, user-location, address and send-data-flag lookups, each
 * returned as an RxJava Flowable; DossierRepository implements it with per-id caching of the
 * dictionary and location.
 */
package com.zentano.sdk.di.dossier;

import com.zentano.sdk.dto.AddressInfo;
import com.zentano.sdk.dto.AddressItem;
import com.zentano.sdk.dto.CountryItem;
import com.zentano.sdk.dto.DocumentType;

import io.reactivex.Flowable;

import java.util.List;

public interface DossierSource {

    public Flowable<Boolean> isSendDataEnabled();

    public Flowable<DocumentType> loadDossier(String id);

    public Flowable<CountryItem> loadDossierInfo(String id);

    public Flowable<AddressInfo> loadDossierDetails(String type, String countryCode);

    public Flowable<List<AddressItem>> loadDossierItems(String dossierId, String tag);
}
