package com.zentano.sdk.ui.verificationStatuses.updatesRequired;

public class UpdatesRequiredActivity {
}
