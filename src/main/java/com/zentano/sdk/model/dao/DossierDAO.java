package com.zentano.sdk.model.dao;

import java.util.ArrayList;

public class DossierDAO implements java.io.Serializable {
    public Object abTesting;
    public String comment;
    public MerchantFeaturesDAO merchantFeatures;
    public ArrayList stages;
    public UserDataDAO userData;
}
