/*
 * Plain holder for a user's username and email, read through getters.
 */
package com.solrelor.register.components.objects.registration;

public class UserData {

    private String username;
    private String email;

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

}
