package com.zentano.sdk.ui.base.simplescan.preview;

import android.content.Intent;
import com.zentano.sdk.ui.base.simplescan.SimpleCameraActivity;

public class SimplePreviewActivity {

    public static Intent createIntent(SimpleCameraActivity a0, int a1, String a2) {
        return null;
    }
}
