package com.zentano.sdk.providers.rest.services;

import com.zentano.sdk.domain.dto.RecognizeDocument;
import com.zentano.sdk.model.requests.EmptyParams;
import com.zentano.sdk.model.requests.FingerprintParams;
import com.zentano.sdk.model.requests.GetDossierParams;
import com.zentano.sdk.model.requests.GetFullZipAddressByIdParams;
import com.zentano.sdk.model.requests.GetZipAddressesParams;
import com.zentano.sdk.model.requests.RateStageParams;
import com.zentano.sdk.model.requests.RecognizeDocumentParams;
import com.zentano.sdk.model.requests.ResubmitStageParams;
import com.zentano.sdk.model.requests.RetryDossierParams;
import com.zentano.sdk.model.requests.SendCodeParams;
import com.zentano.sdk.model.requests.SubmitStageParams;
import com.zentano.sdk.model.requests.ValidateCodeParams;

public class IdentityService {
    public Object dictionaries;
    public Object fullZipAddressById;
    public Object location;
    public Object userDossier;
    public Object zipAddresses;

    public Object getDictionaries(String a0, EmptyParams a1) {
        return null;
    }

    public Object getFullZipAddressById(GetFullZipAddressByIdParams a0) {
        return null;
    }

    public Object getLocation(EmptyParams a0) {
        return null;
    }

    public Object getUserDossier(String a0, GetDossierParams a1) {
        return null;
    }

    public Object getZipAddresses(GetZipAddressesParams a0) {
        return null;
    }

    public Object rateStage(RateStageParams a0) {
        return null;
    }

    public RecognizeDocument recognizeDocument(RecognizeDocumentParams a0) {
        return null;
    }

    public Object recurrentSubmitStage(SubmitStageParams a0) {
        return null;
    }

    public Object resubmitStage(ResubmitStageParams a0) {
        return null;
    }

    public Object retryDossier(RetryDossierParams a0) {
        return null;
    }

    public Object sendCode(SendCodeParams a0) {
        return null;
    }

    public Object submitFingerprint(FingerprintParams a0) {
        return null;
    }

    public Object submitStage(SubmitStageParams a0) {
        return null;
    }

    public Object validateCode(ValidateCodeParams a0) {
        return null;
    }
}
