package com.zentano.sdk.model.dao;

public class MerchantFeaturesDAO implements java.io.Serializable {
    public boolean retryDossier;
    public boolean selfieWithIdentity;
}
