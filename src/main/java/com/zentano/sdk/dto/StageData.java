/*
 * Groups the sections a stage works on. None has a default, so any of them may be null. errors
 * holds a ChangeSet, the same type the sections' clearFields methods read to decide which fields
 * to empty.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.api.dto.StageExtras;
import com.zentano.sdk.data.dto.FieldSet;

import java.io.Serializable;

/** The profile sections a stage edits: the working copy the stage screens fill in. */
public class StageData implements Serializable {
    public ChangeSet errors;
    public ResidenceInfo residence;
    public PhoneNumber phone;
    public EmploymentData employment;
    public DocumentSession identityDocument;
    public DocumentSession secondaryIdentityDocument;
    public AddressDocumentInfo addressDocument;
    public SocialProfilesData socialProfiles;
    public FiatSourceInfo fiatSource;
    public CryptoFundsInfo cryptoSource;
    public WithdrawalInfo withdrawal;
    public ProfileDeclarations declarations;
    public DeclarationData declaration;
    public StageExtras extras;
}
