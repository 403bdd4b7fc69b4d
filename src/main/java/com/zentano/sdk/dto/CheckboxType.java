package com.zentano.sdk.dto;

import java.io.Serializable;

/** A source of crypto funds the server offers: its name, title and the hint of its details field. */
public class CheckboxType implements Serializable {
    public String name;
    public String title;
    public String hint;
}
