package com.zentano.sdk.data.dto;

import com.zentano.sdk.dto.StageData;

/** The profile the server holds for the applicant: what was submitted last, section by section. */
public class DocumentInfo extends StageData {
}
