package com.zentano.sdk.dto;

import com.zentano.sdk.api.dto.StageExtras;
import com.zentano.sdk.data.dto.FieldSet;

public class StageData implements java.io.Serializable {
    public AddressDocumentInfo address;
    public AddressDocumentInfo addressDocument;
    public Object cryptoFunds;
    public CryptoFundsInfo cryptoSource;
    public Object declaration;
    public ProfileDeclarations declarations;
    public DocumentSession document;
    public DocumentSession documentSession;
    public DocumentType documentType;
    public EmploymentData employment;
    public FieldSet errors;
    public StageExtras extras;
    public FiatSourceInfo fiat;
    public FiatSourceInfo fiatSource;
    public DocumentSession identityDocument;
    public PhoneNumber phone;
    public StageData primarySession;
    public Object questionnaire;
    public ResidenceInfo residence;
    public boolean secondDocument;
    public Object secondaryDocument;
    public DocumentSession secondaryIdentityDocument;
    public StageData secondarySession;
    public DocumentSession session;
    public SocialProfilesData socialProfiles;
    public WithdrawalInfo withdrawal;
}
