package com.zentano.sdk.dto;

import com.zentano.sdk.api.dto.StageExtras;

public class StageData {
    public Object address;
    public AddressDocumentInfo addressDocument;
    public Object cryptoFunds;
    public CryptoFundsInfo cryptoSource;
    public Object declaration;
    public ProfileDeclarations declarations;
    public Object document;
    public DocumentSession documentSession;
    public DocumentType documentType;
    public EmploymentData employment;
    public Object errors;
    public StageExtras extras;
    public Object fiat;
    public FiatSourceInfo fiatSource;
    public DocumentSession identityDocument;
    public PhoneNumber phone;
    public Object primarySession;
    public Object questionnaire;
    public ResidenceInfo residence;
    public Object secondDocument;
    public Object secondaryDocument;
    public DocumentSession secondaryIdentityDocument;
    public Object secondarySession;
    public Object session;
    public SocialProfilesData socialProfiles;
    public WithdrawalInfo withdrawal;
}
