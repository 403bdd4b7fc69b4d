package com.zentano.sdk.ui.stages.info;

public abstract class StageInfoActivity {
}
