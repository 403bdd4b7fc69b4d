package com.zentano.sdk.model.dao;

import java.util.HashMap;

/** One block of a stage: the profile section it asks for, its status, a comment, extra data. */
public class BlockStatusDAO {
    public String section;
    public String status;
    public String comment;
    public HashMap<String, Object> data;

    public BlockStatusDAO(String section, String status, String comment, HashMap<String, Object> data) {
        this.section = section;
        this.status = status;
        this.comment = comment;
        this.data = data;
    }
}
