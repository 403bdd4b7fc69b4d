/*
 * Serializable applicant record with an id, names, contact, email, two Country2 fields and two
 * Calendar dates, all public and mutable, with no behaviour.
 */
package com.zentano.sdk.dto;

import java.io.Serializable;
import java.util.Calendar;

public class ApplicantInfo implements Serializable {

    public String id;
    public String firstName;
    public String lastName;
    public PersonName contact;
    public String email;
    public Calendar birthDate;
    public Country2 mailAddress;
    public Country2 homeAddress;
    public Calendar createdAt;

}
