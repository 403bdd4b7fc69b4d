package com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.intro;

public class SelfieIntroActivity {
}
