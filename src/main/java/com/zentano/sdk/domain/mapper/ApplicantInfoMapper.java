package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.dto.ApplicantInfo;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.model.dao.BackendDocumentDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** What the server read from document pictures, as applicant records. */
public class ApplicantInfoMapper {
    private final DocumentType dictionary;

    public ApplicantInfoMapper(DocumentType dictionary) {
        this.dictionary = dictionary;
    }

    public List<ApplicantInfo> fromDao(List<BackendDocumentDTO> daos) {
        List<ApplicantInfo> result = new ArrayList<>();
        for (BackendDocumentDTO dao : daos) {
            ApplicantInfo info = new ApplicantInfo();
            info.firstName = dao.firstName;
            info.lastName = dao.lastName;
            info.email = dao.email;
            info.birthDate = parseDate(dao.birthDate);
            result.add(info);
        }
        return result;
    }

    private static Calendar parseDate(String text) {
        if (text == null) return null;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
