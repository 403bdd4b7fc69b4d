/*
 * toDao and fromDao mirror each other section by section. Residence codes and phone country codes
 * are resolved against the dictionary given at construction. SectionJson writes each section to a
 * Gson tree and reads it back as the target class. Fields therefore pair up by serialized name,
 * and a field with no counterpart on the other side is dropped.
 */
package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.ResidenceInfo;
import com.zentano.sdk.dto.SocialProfilesData;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.dao.AddressDocumentDAO;
import com.zentano.sdk.model.dao.DeclarationDAO;
import com.zentano.sdk.model.dao.EmploymentDAO;
import com.zentano.sdk.model.dao.IdentityDocumentDAO;
import com.zentano.sdk.model.dao.QuestionnaireDAO;
import com.zentano.sdk.model.dao.ResidenceDAO;
import com.zentano.sdk.model.dao.SocialProfileDAO;
import com.zentano.sdk.model.dao.SourceCryptoFundDAO;
import com.zentano.sdk.model.dao.SourceFiatFundDAO;
import com.zentano.sdk.model.dao.StageDataDAO;
import com.zentano.sdk.model.dao.UserDataDAO;
import com.zentano.sdk.model.dao.WithdrawalDestinationDAO;
import com.zentano.sdk.dto.AddressDocumentInfo;
import com.zentano.sdk.dto.CryptoFundsInfo;
import com.zentano.sdk.dto.DeclarationData;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.EmploymentData;
import com.zentano.sdk.dto.FiatSourceInfo;
import com.zentano.sdk.dto.ProfileDeclarations;
import com.zentano.sdk.dto.Region;
import com.zentano.sdk.dto.WithdrawalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile sections to and from their wire form. Residence and phone have their own wire
 * shape (codes instead of dictionary entries); the other sections go field by field.
 */
public class StageDataMapper {
    private final DocumentType dictionary;

    public StageDataMapper(DocumentType dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * A null section stays null on the wire, because SectionJson and the residence and phone
     * branches all pass null through.
     */
    public StageDataDAO toDao(StageData data) {
        StageDataDAO dao = new StageDataDAO();
        dao.residence = residence(data.residence);
        dao.phone = data.phone == null ? null : new PhoneMapper(dictionary).toDao(data.phone);
        dao.identityDocument = SectionJson.convert(data.identityDocument, IdentityDocumentDAO.class);
        dao.secondIdentityDocument = SectionJson.convert(data.secondaryIdentityDocument, IdentityDocumentDAO.class);
        dao.addressDocument = SectionJson.convert(data.addressDocument, AddressDocumentDAO.class);
        dao.employment = SectionJson.convert(data.employment, EmploymentDAO.class);
        dao.sourceOfFiatFunds = SectionJson.convert(data.fiatSource, SourceFiatFundDAO.class);
        dao.sourceOfCryptoFunds = SectionJson.convert(data.cryptoSource, SourceCryptoFundDAO.class);
        dao.withdrawalDestination = SectionJson.convert(data.withdrawal, WithdrawalDestinationDAO.class);
        dao.questionnaire = SectionJson.convert(data.declarations, QuestionnaireDAO.class);
        dao.declaration = SectionJson.convert(data.declaration, DeclarationDAO.class);
        // The wire holds social profiles as a list, so the single converted entry is sent inside a
        // new list.
        if (data.socialProfiles != null) {
            dao.socialNetworkProfiles = new ArrayList<>();
            SocialProfileDAO profiles = SectionJson.convert(data.socialProfiles, SocialProfileDAO.class);
            dao.socialNetworkProfiles.add(profiles);
        }
        return dao;
    }

    /**
     * The caller's object is filled and returned, so DossierMapper can pass a DocumentInfo and get
     * it back with its own type. With a null dao it comes back untouched. Otherwise every section
     * is overwritten, and set to null when the server sent none. The exception is socialProfiles,
     * which keeps its old value when the list is missing or empty.
     */
    public <T extends StageData> T fromDao(UserDataDAO dao, T data) {
        if (dao == null) return data;
        data.residence = residence(dao.residence);
        data.phone = dao.phone == null ? null : new PhoneMapper(dictionary).fromDao(dao.phone);
        data.identityDocument = SectionJson.convert(dao.identityDocument, DocumentSession.class);
        data.secondaryIdentityDocument = SectionJson.convert(dao.secondIdentityDocument, DocumentSession.class);
        data.addressDocument = SectionJson.convert(dao.addressDocument, AddressDocumentInfo.class);
        data.employment = SectionJson.convert(dao.employment, EmploymentData.class);
        data.fiatSource = SectionJson.convert(dao.sourceOfFiatFunds, FiatSourceInfo.class);
        data.cryptoSource = SectionJson.convert(dao.sourceOfCryptoFunds, CryptoFundsInfo.class);
        data.withdrawal = SectionJson.convert(dao.withdrawalDestination, WithdrawalInfo.class);
        data.declarations = SectionJson.convert(dao.questionnaire, ProfileDeclarations.class);
        data.declaration = SectionJson.convert(dao.declaration, DeclarationData.class);
        if (dao.socialNetworkProfiles != null && !dao.socialNetworkProfiles.isEmpty()) {
            // Only the first entry is read, and any others are ignored.
            data.socialProfiles = SectionJson.convert(dao.socialNetworkProfiles.get(0), SocialProfilesData.class);
        }
        return data;
    }

    private ResidenceDAO residence(ResidenceInfo info) {
        if (info == null) return null;
        ResidenceDAO dao = new ResidenceDAO();
        // Only codes are sent; the other residence overload rebuilds the dictionary entries from
        // them.
        dao.country = info.country == null ? null : info.country.code;
        dao.region = info.region == null ? null : info.region.code;
        dao.subRegion = info.subRegion == null ? null : info.subRegion.code;
        // ssn passes through unchanged in both directions.
        dao.SSN = info.ssn;
        return dao;
    }

    private ResidenceInfo residence(ResidenceDAO dao) {
        if (dao == null) return null;
        ResidenceInfo info = new ResidenceInfo();
        // Each level is searched only inside its parent. For country "DE" with region "BY",
        // findCountry gives the country, then that country's regions are scanned for code "BY". An
        // unknown code leaves that level null and the levels below unresolved.
        info.country = dao.country == null ? null : dictionary.findCountry(dao.country);
        if (info.country != null) {
            info.region = find(info.country.regions, dao.region);
            if (info.region != null) info.subRegion = find(info.region.subRegions, dao.subRegion);
        }
        info.ssn = dao.SSN;
        return info;
    }

    /**
     * This is a linear scan where the first region whose code equals the given one wins; an
     * unknown or null code gives null.
     */
    private static Region find(List<Region> regions, String code) {
        for (Region region : regions) {
            if (region.code.equals(code)) return region;
        }
        return null;
    }
}
