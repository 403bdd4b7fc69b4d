package com.zentano.sdk.model.dao;

import java.util.ArrayList;

public class SmartCorrectionDAO implements java.io.Serializable {
    public String correctionComment;
    public ArrayList mistakes;
}
