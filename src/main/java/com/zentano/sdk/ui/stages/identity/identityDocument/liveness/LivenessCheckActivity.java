package com.zentano.sdk.ui.stages.identity.identityDocument.liveness;

import android.content.Intent;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.failed.LivenessFailedActivity;
import java.util.List;

public class LivenessCheckActivity {

    public static Intent createIntent(LivenessFailedActivity a0, Object a1, StageStep a2, StageData a3, List<LivenessActionType> a4) {
        return null;
    }
}
