package com.zentano.sdk.ui.base.simplescan.preview;

public class SimplePreviewActivity {
}
