package com.zentano.sdk.data.dto;

import com.zentano.sdk.data.model.StageOptions;

/** Whether the dossier asks for a selfie, with the stage options that go with it. */
public class SelfieConfig extends StageOptions {
    public boolean required;
}
