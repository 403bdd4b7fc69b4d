package com.zentano.sdk.ui.stages.identification.document.info;

public class IdentityDocumentInfoFragment {
}
