package com.zentano.sdk.ui.stages.questions.appropriateness;

import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.ui.stages.StageStep;

public class AppropriatenessTestFragment {

    public static Fragment newInstance(RequestSource a0, StageStep a1, StageData a2) {
        return null;
    }
}
