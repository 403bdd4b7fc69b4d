/*
 * Converts phone numbers between screen and wire form. The country travels as its code and is
 * looked up again in the dictionary on the way back.
 */
package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.PhoneNumber;
import com.zentano.sdk.model.dao.PhoneDAO;

public class PhoneMapper {
    private final DocumentType dictionary;

    public PhoneMapper(DocumentType dictionary) {
        this.dictionary = dictionary;
    }

    public PhoneDAO toDao(PhoneNumber phone) {
        PhoneDAO dao = new PhoneDAO();
        dao.code = phone.phoneCode;
        dao.number = phone.number;
        dao.country = phone.country == null ? null : phone.country.code;
        dao.verified = phone.verified;
        return dao;
    }

    public PhoneNumber fromDao(PhoneDAO dao) {
        PhoneNumber phone = new PhoneNumber();
        phone.phoneCode = dao.code;
        phone.number = dao.number;
        // findCountry also matches by name, and an unknown code gives a null country, so the code
        // is lost.
        phone.country = dao.country == null ? null : dictionary.findCountry(dao.country);
        phone.verified = dao.verified;
        return phone;
    }
}
