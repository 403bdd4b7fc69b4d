/*
 * Value holding an email and an activation code. It has no setters, and its private constructor
 * means it can only be made through the nested Builder. Builder setters return the builder for
 * chaining. Values left unset stay null. build() copies the builder's current values, so later
 * builder changes do not alter an object already built.
 */
package com.solrelor.register.ibox;

public class IboxAccountCredentials {
    private String email;
    private String activationCode;

    public String getEmail() {
        return email;
    }

    public String getActivationCode() {
        return activationCode;
    }

    private IboxAccountCredentials(Builder builder) {
        email = builder.email;
        activationCode = builder.activationCode;
    }


    public static final class Builder {
        private String email;
        private String activationCode;


        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder activationCode(String val) {
            activationCode = val;
            return this;
        }


        public IboxAccountCredentials build() {
            return new IboxAccountCredentials(this);
        }
    }
}
