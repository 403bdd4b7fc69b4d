/*
 * A plain holder with public fields and no logic; no list is given a starting value, so each one
 * stays null until whatever reads the server's reply sets it, and a maintainer reading a field
 * must allow for null.
 */
package com.zentano.sdk.model.dao;

import com.zentano.sdk.dto.AnswerWithText;
import com.zentano.sdk.dto.DocumentTypeInfo;
import com.zentano.sdk.dto.EmployerDetails;
import com.zentano.sdk.dto.EmploymentStatus;
import com.zentano.sdk.dto.EmploymentStatusFlag;
import com.zentano.sdk.dto.FiatFundType;
import com.zentano.sdk.dto.Gender;
import com.zentano.sdk.dto.IdentityDocumentInfo;
import com.zentano.sdk.dto.Industry;
import com.zentano.sdk.dto.OtherInfo;
import com.zentano.sdk.dto.SelfEmploymentInfo;
import com.zentano.sdk.dto.TaxResidencyInfo;

import java.util.List;

/** The server's dictionary: countries and the choices of each form. */
public class DictionaryDAO {
    public List<CountryDAO> countries;
    public List<IdentityDocumentInfo> identityDocumentTypes;
    public List<DocumentTypeInfo> addressDocumentTypes;
    public List<Gender> genders;
    public List<Industry> industries;
    public List<EmploymentStatus> employmentStatuses;
    public List<EmployerDetails> employmentPeriods;
    public List<EmploymentStatusFlag> employmentPositions;
    public List<SelfEmploymentInfo> selfEmploymentTypes;
    public List<OtherInfo> monthlyIncomeOptions;
    public List<FiatFundType> fundTypes;
    /**
     * Written with its full package name because CheckboxType is not among this file's imports;
     * adding the import would let the short name be used.
     */
    public List<com.zentano.sdk.dto.CheckboxType> cryptoFundTypes;
    public List<AnswerWithText> purposeOptions;
    public List<TaxResidencyInfo> turnoverOptions;
}
