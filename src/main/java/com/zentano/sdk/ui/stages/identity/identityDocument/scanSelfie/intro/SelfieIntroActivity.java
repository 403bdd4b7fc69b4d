package com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.intro;

import android.content.Intent;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.ui.stages.StageActivity;
import com.zentano.sdk.ui.stages.StageStep;

public class SelfieIntroActivity {

    public static Intent createIntent(StageActivity a0, RequestSource a1, StageInfo a2, StageStep a3, StageData a4, boolean a5, Object a6, Object a7) {
        return null;
    }
}
