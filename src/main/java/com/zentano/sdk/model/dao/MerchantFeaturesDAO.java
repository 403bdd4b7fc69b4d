package com.zentano.sdk.model.dao;

public class MerchantFeaturesDAO {
    public boolean retryDossier;
    public boolean selfieWithIdentity;
}
