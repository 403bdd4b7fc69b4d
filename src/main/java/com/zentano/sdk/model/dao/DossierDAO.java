package com.zentano.sdk.model.dao;

import java.util.List;

/** A dossier as the server sends it. */
public class DossierDAO {
    public String id;
    public String comment;
    public String email;
    public List<StageDAO> stages;
    public UserDataDAO userData;
    public ABTestingDAO abTesting;
    public MerchantFeaturesDAO merchantFeatures;
}
