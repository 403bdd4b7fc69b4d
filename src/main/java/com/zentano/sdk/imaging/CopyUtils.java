package com.zentano.sdk.imaging;

import com.zentano.sdk.dto.StageData;

public class CopyUtils {

    public static StageData copy(StageData a0) {
        return null;
    }
}
