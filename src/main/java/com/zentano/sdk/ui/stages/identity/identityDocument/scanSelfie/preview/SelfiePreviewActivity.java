package com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.preview;

import android.content.Intent;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.scanning.PreviewConfig;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.scan.IdentitySelfieCameraActivity;

public class SelfiePreviewActivity {

    public static Intent newIntent(IdentitySelfieCameraActivity a0, RequestSource a1, StageInfo a2, StageStep a3, StageData a4, boolean a5, String a6, PreviewConfig a7, String a8) {
        return null;
    }
}
