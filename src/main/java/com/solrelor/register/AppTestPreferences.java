/*
 * Holds one compile-time switch and a fixed list of test login data. Nothing in this class reads
 * the switch, which stays false, and getTestDataList returns its data whatever the switch says.
 */
package com.solrelor.register;

import java.util.Collections;
import java.util.List;

/**
 * Test switches: with ____APP_TEST_PAYMENT_DATA on, the payment account dialogs offer the test
 * accounts below.
 */
public final class AppTestPreferences {
    public static final boolean ____APP_TEST_PAYMENT_DATA = false;

    private AppTestPreferences() {
    }

    /**
     * Builds a new one-element list on each call. Collections.singletonList is immutable, so
     * adding to it throws UnsupportedOperationException.
     */
    public static List<IboxTestAccount> getTestDataList() {
        return Collections.singletonList(new IboxTestAccount("Test account", "tester@test.example", "123123123"));
    }

    /**
     * Immutable: the fields are final and only the package-private constructor sets them.
     */
    public static class IboxTestAccount {
        private final String description;
        private final String login;
        private final String password;

        IboxTestAccount(String description, String login, String password) {
            this.description = description;
            this.login = login;
            this.password = password;
        }

        public String getDescription() {
            return description;
        }

        public String getLogin() {
            return login;
        }

        public String getPassword() {
            return password;
        }
    }
}
