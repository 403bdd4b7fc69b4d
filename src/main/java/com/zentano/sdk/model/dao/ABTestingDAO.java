package com.zentano.sdk.model.dao;

/** Which variant of a flow the server chose for this dossier; liveness names the check, or null. */
public class ABTestingDAO {
    public String liveness;
}
