package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.dto.AddressInfo;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.Region;
import com.zentano.sdk.model.enums.AddressType;
import com.zentano.sdk.model.dao.ZipFullAddressDAO;

/** An address found by zip code, with its country and region taken from the dictionary. */
public class AddressDetailsMapper {
    private final DocumentType dictionary;

    public AddressDetailsMapper(DocumentType dictionary) {
        this.dictionary = dictionary;
    }

    public AddressInfo fromDao(ZipFullAddressDAO dao) {
        AddressInfo address = new AddressInfo(AddressType.RESIDENTIAL);
        Country2 country = dictionary.findCountry(dao.country);
        address.country = country;
        if (country != null) {
            for (Region region : country.regions) {
                if (region.code.equals(dao.region)) address.region = region;
            }
        }
        address.zipCode = dao.zipCode;
        address.city = dao.city;
        address.street = dao.street;
        address.aptSuite = dao.aptSuite;
        return address;
    }
}
