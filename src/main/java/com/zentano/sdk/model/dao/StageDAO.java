package com.zentano.sdk.model.dao;

import java.util.List;

/** A stage as the server sends it; id is the stage's name, status its status name. */
public class StageDAO {
    public String id;
    public String status;
    public List<BlockStatusDAO> blocks;
    public List<String> resubmit;
    public Integer queueNumber;
    public boolean emailConfirmation;
    public SmartCorrectionDAO smartCorrection;
}
