package com.zentano.sdk.ui.base.correction;

public class CorrectionParagraphList {
}
