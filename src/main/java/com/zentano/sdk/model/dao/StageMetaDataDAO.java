package com.zentano.sdk.model.dao;

import java.util.HashMap;

/** Where each submitted field's value came from, by the field's api name. */
public class StageMetaDataDAO {
    public HashMap<String, String> fieldSources = new HashMap<>();
}
