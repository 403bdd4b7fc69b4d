/*
 * Lets the registration dialog tell its host whether registration succeeded or was cancelled.
 */
package com.solrelor.register.ui.pages.registration;

public interface RegistrationListener {
    void success();
    void cancel();
}
