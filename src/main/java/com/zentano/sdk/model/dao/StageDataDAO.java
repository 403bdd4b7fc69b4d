/*
 * Groups one stage's data for Gson, with one field per JSON key. Each key here is the apiName of a
 * UserDataSection constant. It has every section of UserDataDAO, plus corporate,
 * appropriatenessTest and clientCategorization.
 */
package com.zentano.sdk.model.dao;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class StageDataDAO {

    @SerializedName("residence")
    public ResidenceDAO residence;

    @SerializedName("identityDocument")
    public IdentityDocumentDAO identityDocument;

    @SerializedName("secondIdentityDocument")
    public IdentityDocumentDAO secondIdentityDocument;

    /**
     * This field is separate from residence.phone, although both use PhoneDAO.
     */
    @SerializedName("phone")
    public PhoneDAO phone;

    @SerializedName("addressDocument")
    public AddressDocumentDAO addressDocument;

    @SerializedName("socialNetworkProfiles")
    public List<SocialProfileDAO> socialNetworkProfiles;

    @SerializedName("sourceOfFiatFunds")
    public SourceFiatFundDAO sourceOfFiatFunds;

    @SerializedName("sourceOfCryptoFunds")
    public SourceCryptoFundDAO sourceOfCryptoFunds;

    @SerializedName("withdrawalDestination")
    public WithdrawalDestinationDAO withdrawalDestination;

    @SerializedName("employment")
    public EmploymentDAO employment;

    @SerializedName("questionnaire")
    public QuestionnaireDAO questionnaire;

    @SerializedName("corporate")
    public CorporateDAO corporate;

    @SerializedName("declaration")
    public DeclarationDAO declaration;

    /**
     * This is a raw map rather than a typed class, so Gson fills it with whatever keys the JSON
     * object holds. Nested objects come back as maps and numbers as Double.
     */
    @SerializedName("appropriatenessTest")
    public HashMap<String, Object> appropriatenessTest;

    @SerializedName("clientCategorization")
    public HashMap<String, Object> clientCategorization;
}
