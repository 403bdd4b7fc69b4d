package com.zentano.sdk.model.dao;

/** What the server read from a document picture. */
public class BackendDocumentDTO {
    public String firstName;
    public String lastName;
    public String birthDate;
    public String email;
}
