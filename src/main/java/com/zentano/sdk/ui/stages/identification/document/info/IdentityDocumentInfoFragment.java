package com.zentano.sdk.ui.stages.identification.document.info;

import com.zentano.sdk.RequestSource;
import com.zentano.sdk.data.dto.DocumentInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.ui.stages.StageStep;

public class IdentityDocumentInfoFragment {

    public static Fragment newInstance(RequestSource a0, StageStep a1, StageData a2, DocumentInfo a3, boolean a4) {
        return null;
    }
}
