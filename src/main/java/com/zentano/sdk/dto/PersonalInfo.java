/*
 * Holds the personal details section, with field sources from InfoBase but no copy or clear
 * methods of its own.
 */
package com.zentano.sdk.dto;

import java.util.Calendar;

public class PersonalInfo extends InfoBase {
    public Calendar dateOfBirth;
    public String firstName;
    public Gender gender;
    public String lastName;
    public String middleName;
    public PersonName name;
    public Country2 nationality;
}
