package com.zentano.sdk.ui.base.correction;

public class CorrectionAdapter {

    public CorrectionAdapter(Object a0) {
    }
}
