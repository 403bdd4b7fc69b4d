/*
 * Two merchant feature switches carried by a dossier; both default to false.
 */
package com.zentano.sdk.model.dao;

public class MerchantFeaturesDAO {
    public boolean selfieWithIdentity;
    public boolean retryDossier;
}
