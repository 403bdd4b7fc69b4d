package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.CountryItem;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.Region;
import com.zentano.sdk.model.dao.UserLocationDAO;

/** Where the server places the user, resolved against the dictionary. */
public class CountryItemMapper {
    private final DocumentType dictionary;

    public CountryItemMapper(DocumentType dictionary) {
        this.dictionary = dictionary;
    }

    public CountryItem fromDao(UserLocationDAO dao) {
        CountryItem item = new CountryItem();
        Country2 country = dao.country == null ? null : dictionary.findCountry(dao.country);
        item.country = country;
        item.currentCountry = country;
        if (country != null && dao.region != null) {
            for (Region region : country.regions) {
                if (region.code.equals(dao.region)) item.regions.add(region);
            }
        }
        return item;
    }
}
