package com.zentano.sdk.model.dao;

import java.util.ArrayList;

public class SmartCorrectionDAO {
    public String correctionComment;
    public ArrayList mistakes;
}
