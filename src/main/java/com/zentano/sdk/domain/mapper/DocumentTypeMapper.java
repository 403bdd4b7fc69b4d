/*
 * Builds the screens' dictionary from the server's DictionaryDAO. fromDao converts each country
 * through country(), and country() converts each region through the recursive region(). The
 * remaining option lists are copied as they are. Any list the server leaves out stays empty in the
 * result rather than becoming null.
 */
package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.Region;
import com.zentano.sdk.model.dao.CountryDAO;
import com.zentano.sdk.model.dao.DictionaryDAO;
import com.zentano.sdk.model.dao.RegionDAO;

import java.util.ArrayList;
import java.util.List;

/** The server's dictionary into the screens' one. */
public class DocumentTypeMapper {

    public DocumentType fromDao(DictionaryDAO dao) {
        DocumentType dictionary = new DocumentType();
        // Countries are rebuilt rather than copied, because the screen type carries fields the
        // server does not send, such as states.
        if (dao.countries != null) {
            for (CountryDAO c : dao.countries) dictionary.countries.add(country(c));
        }
        addAll(dictionary.identityDocumentTypes, dao.identityDocumentTypes);
        // Address document kinds go into documentTypes, the list that getDocumentTypes returns.
        addAll(dictionary.documentTypes, dao.addressDocumentTypes);
        addAll(dictionary.genders, dao.genders);
        addAll(dictionary.industries, dao.industries);
        addAll(dictionary.employmentStatuses, dao.employmentStatuses);
        addAll(dictionary.employmentPeriods, dao.employmentPeriods);
        addAll(dictionary.employmentPositions, dao.employmentPositions);
        addAll(dictionary.selfEmploymentTypes, dao.selfEmploymentTypes);
        addAll(dictionary.monthlyIncomeOptions, dao.monthlyIncomeOptions);
        addAll(dictionary.fundTypes, dao.fundTypes);
        addAll(dictionary.cryptoFundTypes, dao.cryptoFundTypes);
        addAll(dictionary.purposeOptions, dao.purposeOptions);
        addAll(dictionary.turnoverOptions, dao.turnoverOptions);
        return dictionary;
    }

    private static <T> void addAll(List<T> to, List<T> from) {
        if (from != null) to.addAll(from);
    }

    static Country2 country(CountryDAO dao) {
        Country2 country = new Country2();
        // The two-letter code is preferred and id is the fallback, so code is null only when both
        // are null.
        country.code = dao.alpha2 != null ? dao.alpha2 : dao.id;
        country.name = dao.name;
        country.isRed = dao.notAllowed;
        country.zipSearchEnabled = dao.zipSearch;
        country.custom = dao.custom;
        if (dao.phoneCode != null) country.phoneCodes.addAll(dao.phoneCode);
        if (dao.regions != null) {
            for (RegionDAO r : dao.regions) country.regions.add(region(r));
        }
        // Only the exact upper-case code "US" gets states; every other code, including "us", gets
        // false.
        country.states = "US".equals(country.code);
        return country;
    }

    static Region region(RegionDAO dao) {
        Region region = new Region();
        region.code = dao.id;
        region.name = dao.name;
        region.restricted = dao.notAllowed;
        // Every region gets a non-null sub-region list, which is empty when the server sent none;
        // the nesting goes as deep as the server's data.
        List<Region> subRegions = new ArrayList<>();
        if (dao.subRegions != null) {
            for (RegionDAO r : dao.subRegions) subRegions.add(region(r));
        }
        region.subRegions = subRegions;
        return region;
    }
}
