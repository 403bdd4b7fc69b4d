package com.solrelor.register.utils;

import org.spongycastle.crypto.generators.OpenBSDBCrypt;

/**
 * Checks a password against the bcrypt hash the server keeps for a staff member ($2a$, $2b$ or
 * $2y$), through Spongy Castle's OpenBSD bcrypt.
 */
public final class BCrypt {

    private BCrypt() {
    }

    /** True when the plain password gives the hash; a malformed hash throws IllegalArgumentException. */
    public static boolean checkpw(String plaintext, String hashed) {
        return OpenBSDBCrypt.checkPassword(hashed, plaintext.toCharArray());
    }
}
