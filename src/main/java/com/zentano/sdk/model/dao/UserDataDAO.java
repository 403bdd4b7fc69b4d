/*
 * Holds a user's data sections for Gson, with one field per JSON key. It has twelve of
 * StageDataDAO's keys and lacks corporate, appropriatenessTest and clientCategorization.
 */
package com.zentano.sdk.model.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDataDAO {

    @SerializedName("residence")
    public ResidenceDAO residence;

    @SerializedName("identityDocument")
    public IdentityDocumentDAO identityDocument;

    @SerializedName("secondIdentityDocument")
    public IdentityDocumentDAO secondIdentityDocument;

    @SerializedName("phone")
    public PhoneDAO phone;

    @SerializedName("addressDocument")
    public AddressDocumentDAO addressDocument;

    /**
     * Gson reads this from a JSON array of profiles. Like every field here, it stays null when its
     * key is absent.
     */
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

    @SerializedName("declaration")
    public DeclarationDAO declaration;
}
