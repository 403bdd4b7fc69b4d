/*
 * Fills a FingerprintDAO from DeviceInfo2's readings, posts it through
 * DossierRepository.submitFingerprint, and emits a FingerprintData built from that same DAO. The
 * device is read only on subscription, so each subscription reads fresh values and submits again.
 */
package com.zentano.sdk.fingerprint;

import com.zentano.sdk.device.DeviceInfo2;
import com.zentano.sdk.dto.FingerprintData;
import com.zentano.sdk.model.dao.FingerprintDAO;
import com.zentano.sdk.sources.remote.DossierRepository;

import io.reactivex.Flowable;

/** Reads the device's properties and submits them; emits what was sent. */
public class FingerprintCollector implements FingerprintProvider {
    private final DossierRepository api;
    private final DeviceInfo2 device;

    public FingerprintCollector(DossierRepository api, DeviceInfo2 device) {
        this.api = api;
        this.device = device;
    }

    @Override
    public Flowable<FingerprintData> sendFingerprint() {
        // fromCallable defers the device reads until subscribe. The concatMap then maps each
        // emission of the submit to the data that was sent, and ignores what the reply holds.
        return Flowable.fromCallable(() -> {
            FingerprintDAO dao = new FingerprintDAO();
            dao.brand = device.getBrand();
            dao.model = device.getModel();
            dao.osVersion = device.getSdkVersion();
            dao.locale = device.getLocaleTag();
            dao.timeZone = device.getTimeZoneName();
            dao.networkType = device.getNetworkType();
            dao.sdkVersion = device.getLibraryVersion();
            return dao;
        }).concatMap(dao -> api.submitFingerprint(dao).map(ok -> new FingerprintData(dao)));
    }
}
