package com.zentano.sdk.model.dao;

/** A field in error (by its api name) with the server's comment. */
public class MistakeDAO {
    public String field;
    public String comment;

    public MistakeDAO(String field, String comment) {
        this.field = field;
        this.comment = comment;
    }
}
