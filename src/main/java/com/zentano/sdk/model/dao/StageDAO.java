package com.zentano.sdk.model.dao;

import java.util.ArrayList;

public class StageDAO implements java.io.Serializable {
    public ArrayList blocks;
    public boolean emailConfirmation;
    public boolean id;
    public Object queueNumber;
    public Object resubmit;
    public SmartCorrectionDAO smartCorrection;
    public Object status;
}
