package com.zentano.sdk.domain.dto;

import java.io.Serializable;

/** The stage the session token names, with the one-time keys it carries. */
public class DossierStage implements Serializable {
    public String onetimeKeys;
}
