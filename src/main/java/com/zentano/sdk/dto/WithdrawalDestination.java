package com.zentano.sdk.dto;

import java.io.Serializable;

/** A place funds may be withdrawn to, chosen or not, with its details. */
public class WithdrawalDestination implements Serializable {
    public KeyPart key;
    public boolean selected;
    public String value;
}
