/*
 * Loads the DocumentType dictionary for a dossier id from IdentityDataSource, fills it with fixed
 * lists of customer types, stage types, statuses, verification types, stage statuses, categories
 * and genders, and uses it to map user-location and address responses. The dictionary and the
 * mapped location are cached together under currentDossierId; loadDossier or loadDossierInfo with
 * a different id clears both. loadDossierDetails passes its type argument to loadDossier as the
 * id, so it reads and can reset the same cache. loadDossierItems and isSendDataEnabled go straight
 * to the data source with no caching.
 */
package com.zentano.sdk.di.dossier;

import com.zentano.sdk.sources.remote.IdentityDataSource;
import com.zentano.sdk.dto.AddressInfo;
import com.zentano.sdk.dto.AddressItem;
import com.zentano.sdk.dto.CountryItem;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.PersonName;
import com.zentano.sdk.domain.mapper.AddressDetailsMapper;
import com.zentano.sdk.domain.mapper.AddressItemMapper;
import com.zentano.sdk.domain.mapper.CountryItemMapper;
import com.zentano.sdk.domain.mapper.DocumentTypeMapper;
import com.zentano.sdk.model.enums.CustomerType;
import com.zentano.sdk.model.enums.DossierStatus;
import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.model.enums.StageCategory;
import com.zentano.sdk.model.enums.StageStatus;
import com.zentano.sdk.model.enums.UserDataSection;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DossierRepository implements DossierSource {

    private final IdentityDataSource dataSource;
    /**
     * Cached dictionary for currentDossierId; written only when a remote load emits.
     */
    private DocumentType dictionary;
    private CountryItem cachedInfo;
    /**
     * Id the two caches belong to; null at first, so the first call always takes the reset branch.
     */
    private String currentDossierId;

    public DossierRepository(IdentityDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * id must not be null, since the reset check calls id.equals on it.
     */
    @Override
    public Flowable<DocumentType> loadDossier(String id) {
        // Switching to another id drops both cached values
        if (!id.equals(currentDossierId)) {
            currentDossierId = id;
            dictionary = null;
            cachedInfo = null;
        }

        // The cache is filled only when the chain emits. An error leaves dictionary null, so the next
        // call loads remotely again. Calls made before the first emission each start their own
        // remote load.
        if (dictionary == null) {
            // Each apply step sets one list on the same mapped object and emits it again, so only
            // the fully filled dictionary reaches the cache: 2 customer types, 14 stage types, 6
            // dossier statuses, 5 verification types, 10 stage statuses, 3 categories and 2
            // genders.
            return dataSource.getDictionary(id).map(dictionaryDAO ->
                    new DocumentTypeMapper().fromDao(dictionaryDAO)).flatMap(this::applyCustomerTypes)
                    .flatMap(this::applyStageTypes)
                    .flatMap(this::applyStatuses)
                    .flatMap(this::applyVerificationTypes)
                    .flatMap(this::applyStageStatuses)
                    .flatMap(this::applyCategories)
                    .flatMap(this::applyGenders)
                    .doOnNext(loaded -> dictionary = loaded);
        } else {
            // The cached object itself is emitted, so changes a caller makes to it show up in
            // later calls for the same id.
            return Flowable.just(dictionary);
        }
    }

    /**
     * Wrapping the fixed list in Flowable.just lets the step plug into flatMap; the map then emits
     * the dictionary, not the list.
     */
    private Flowable<DocumentType> applyStatuses(DocumentType dictionary) {
        return Flowable
                .just(Arrays.asList(DossierStatus.DRAFT, DossierStatus.CORRECTION, DossierStatus.LOCKED,
                        DossierStatus.ACCEPTED, DossierStatus.PENDING, DossierStatus.IN_PROGRESS))
                .doOnNext(dictionary::setStatuses).map(ignored -> dictionary);
    }

    private Flowable<DocumentType> applyCategories(DocumentType dictionary) {
        return Flowable
                .just(Arrays.asList(StageCategory.IDENTITY, StageCategory.ADDRESS, StageCategory.FINANCE))
                .doOnNext(dictionary::setCategories).map(ignored -> dictionary);
    }

    /**
     * Each entry pairs a lower-case value with its display label.
     */
    private Flowable<DocumentType> applyGenders(DocumentType dictionary) {
        List<PersonName> genders = new ArrayList<>();
        genders.add(new PersonName("male", "Male"));
        genders.add(new PersonName("female", "Female"));
        return Flowable.just(genders)
                .doOnNext(dictionary::setGenders).map(ignored -> dictionary);
    }

    private Flowable<DocumentType> applyVerificationTypes(DocumentType dictionary) {
        return Flowable
                .just(Arrays.asList(ResubmitReason.IDENTITY, ResubmitReason.ADDRESS, ResubmitReason.ENHANCED, ResubmitReason.CORPORATE, ResubmitReason.BRO_QUESTIONNAIRE))
                .doOnNext(dictionary::setVerificationTypes).map(ignored -> dictionary);
    }

    private Flowable<DocumentType> applyStageStatuses(DocumentType dictionary) {
        return Flowable
                .just(Arrays.asList(StageStatus.DRAFT,
                        StageStatus.CORRECTION,
                        StageStatus.LOCKED,
                        StageStatus.ACCEPTED,
                        StageStatus.IN_PROGRESS,
                        StageStatus.PENDING,
                        StageStatus.REFUSED,
                        StageStatus.NEXT_REQUIRED,
                        StageStatus.CURRENT_STAGE_NEEDED,
                        StageStatus.TO_BE_ASKED))
                .doOnNext(dictionary::setStageStatuses).map(ignored -> dictionary);
    }

    @Override
    public Flowable<CountryItem> loadDossierInfo(String id) {
        // Same reset as in loadDossier, done here first so a location cached for another id is
        // never returned.
        if (!id.equals(currentDossierId)) {
            currentDossierId = id;
            dictionary = null;
            cachedInfo = null;
        }

        if (cachedInfo == null) {
            // The location is mapped with the dictionary for this id, loaded remotely or taken
            // from the cache; getUserLocation takes no id, yet its mapped result is cached per id
            // and written only once it emits.
            return loadDossier(id)
                    .concatMap(dictionary ->
                            dataSource.getUserLocation().map(userLocationDAO -> new CountryItemMapper(dictionary).fromDao(userLocationDAO)))
                    .doOnNext(countryItem -> cachedInfo = countryItem);
        } else {
            return Flowable.just(cachedInfo);
        }
    }

    @Override
    public Flowable<AddressInfo> loadDossierDetails(String type, String countryCode) {
        // Not cached: every call fetches the zip address again, though the dictionary may come
        // from the cache.
        return loadDossier(type)
                .concatMap(dictionary ->
                        dataSource.getFullZipAddress(countryCode).map(zipAddressDAO ->
                                new AddressDetailsMapper(dictionary).fromDao(zipAddressDAO)));
    }

    @Override
    public Flowable<List<AddressItem>> loadDossierItems(String dossierId, String tag) {
        // Needs no dictionary, so it skips loadDossier and leaves both caches alone.
        return dataSource.getZipAddresses(dossierId, tag).map(zipFullAddressDAOS ->
                new AddressItemMapper().fromDao(zipFullAddressDAOS));
    }

    @Override
    public Flowable<Boolean> isSendDataEnabled() {
        // Fetches the version on each call and emits only its isSendData flag.
        return dataSource.getVersion().map(versionDAO -> versionDAO.isSendData);
    }


    private Flowable<DocumentType> applyCustomerTypes(DocumentType dictionary) {
        return Flowable
                .just(Arrays.asList(CustomerType.RESIDENTIAL, CustomerType.COMPANY))
                .doOnNext(dictionary::setCustomerTypes).map(ignored -> dictionary);
    }

    private Flowable<DocumentType> applyStageTypes(DocumentType dictionary) {
        return Flowable
                .just(Arrays.asList(
                        UserDataSection.RESIDENCE,
                        UserDataSection.PHONE,
                        UserDataSection.IDENTITY_DOCUMENT,
                        UserDataSection.ADDRESS_DOCUMENT,
                        UserDataSection.SOCIAL_PROFILES,
                        UserDataSection.SOURCE_OF_FIAT_FUNDS,
                        UserDataSection.SOURCE_OF_CRYPTO_FUNDS,
                        UserDataSection.WITHDRAWAL_DESTINATION,
                        UserDataSection.SECONDARY_IDENTITY_DOCUMENT,
                        UserDataSection.EMPLOYMENT,
                        UserDataSection.DECLARATION,
                        UserDataSection.QUESTIONNAIRE,
                        UserDataSection.APPROPRIATENESS_TEST,
                        UserDataSection.CLIENT_CATEGORIZATION))
                .doOnNext(dictionary::setStageTypes).map(ignored -> dictionary);
    }
}
