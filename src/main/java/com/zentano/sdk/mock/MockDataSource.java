/*
 * Serves fixed identity-source data without a network: dictionaries are read from bundled JSON
 * files through LocalStorage, postcode lookups and searches run over a built-in list of five
 * London addresses, and version and user location are fixed values. Each method returns a Flowable
 * that emits one item, or none for an unknown postcode. Only the address search is delayed before
 * it emits.
 */
package com.zentano.sdk.mock;

import com.zentano.sdk.imaging.LocalStorage;
import com.zentano.sdk.model.dao.DictionaryDAO;
import com.zentano.sdk.model.dao.UserLocationDAO;
import com.zentano.sdk.model.dao.VersionDAO;
import com.zentano.sdk.model.dao.ZipAddressDAO;
import com.zentano.sdk.model.dao.ZipFullAddressDAO;
import com.zentano.sdk.model.enums.Country2;
import com.zentano.sdk.sources.remote.IdentityDataSource;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MockDataSource implements IdentityDataSource {
    private final LocalStorage assetLoader;
    /**
     * Filled once in the constructor and only read afterwards; getFullZipAddress and
     * getZipAddresses both search this same list.
     */
    private final List<ZipFullAddressDAO> zipAddresses;

    public MockDataSource(LocalStorage assetLoader) {
        this.assetLoader = assetLoader;

        zipAddresses = new ArrayList<>();
        zipAddresses.add(new ZipFullAddressDAO("E14 7NW", "51", "Barnes", "London", Country2.GB.getCode(), "LDN"));
        zipAddresses.add(new ZipFullAddressDAO("E14 7NN", "19", "Matlock", "London", Country2.GB.getCode(), "LDN"));
        zipAddresses.add(new ZipFullAddressDAO("E14 7RL", "31", "Blount", "London", Country2.GB.getCode(), "LDN"));
        zipAddresses.add(new ZipFullAddressDAO("SW1V 1DP", "3", "Charlotte", "London", Country2.GB.getCode(), "LDN"));
        zipAddresses.add(new ZipFullAddressDAO("SW1V 1QN", "79", "Eccleston", "London", Country2.GB.getCode(), "LDN"));
    }

    @Override
    public Flowable<DictionaryDAO> getDictionary(String locale) {
        DictionaryDAO dictionary;
        // Only "ru-RU", in any letter case, selects the Russian file, and any other value gets
        // English. A null locale throws NullPointerException.
        if (locale.equalsIgnoreCase("ru-RU")) {
            // loadJson runs at call time, before the Flowable is created, so the file is read even
            // if nobody subscribes.
            dictionary = assetLoader.loadJson("dictionary-ru.json", DictionaryDAO.class);
        } else {
            dictionary = assetLoader.loadJson("dictionary-en.json", DictionaryDAO.class);
        }
        return Flowable.just(dictionary);
    }

    @Override
    public Flowable<ZipFullAddressDAO> getFullZipAddress(String zipCode) {
        for (ZipFullAddressDAO item : zipAddresses) {
            // The postcode must match exactly and with the same letter case, so "e14 7nw" or
            // "E147NW" finds nothing; the first match wins, and a null zipCode simply matches
            // nothing.
            if (item.zipCode.equals(zipCode))
                return Flowable.just(item);
        }
        // An unknown postcode gives a Flowable that completes without emitting, not an error.
        return Flowable.empty();
    }

    @Override
    public Flowable<VersionDAO> getVersion() {
        VersionDAO version = new VersionDAO();
        // Only isSendData is set on a fresh VersionDAO; every other field keeps its default.
        version.isSendData = false;
        return Flowable.just(version);
    }

    @Override
    public Flowable<UserLocationDAO> getUserLocation() {
        UserLocationDAO location = new UserLocationDAO();
        location.country = Country2.GB.getCode();
        location.region = "LDN";
        return Flowable.just(location);
    }

    @Override
    public Flowable<List<ZipAddressDAO>> getZipAddresses(String zipCode, String country) {
        List<ZipAddressDAO> result = new ArrayList<>();
        for (ZipFullAddressDAO i : zipAddresses) {
            // Builds "apt street, city postcode", e.g. the first stored entry becomes "51 Barnes,
            // London E14 7NW"; the zipCode and country arguments do not filter, so all five
            // entries are returned.
            String address = i.aptSuite + " " + i.street + ", " + i.city + " " + i.zipCode;
            result.add(new ZipAddressDAO(address, i.zipCode, false));
        }

        // 100ms delay
        return Flowable.just(result).delay(100, TimeUnit.MILLISECONDS);
    }
}
