/*
 * Carries one staff member's account fields, with getUsername choosing a display name among three
 * sources.
 */
package com.solrelor.register.components.objects.account;

import android.text.TextUtils;

import com.privevex.common.util.Util;

public class StaffTO {
    protected long id;
    protected String username;
    protected String login;
    protected String password;
    protected String personal_id;
    protected int sroles_id;
    protected String nuser;

    public long getId() {
        return id;
    }

    /**
     * Falls back in order: username if non-empty, else nuser if non-empty, else login passed
     * through Util.notEmptyString; so with username "" and nuser "cashier" it returns "cashier".
     */
    public String getUsername() {
        if (!TextUtils.isEmpty(username)) {
            return username;
        }
        if (!TextUtils.isEmpty(nuser)) {
            return nuser;
        }
        return Util.notEmptyString(login);
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getPersonal_id() {
        return Util.notEmptyString(personal_id);
    }

    public int getSroles_id() {
        return sroles_id;
    }

    /**
     * Unlike getUsername, uses only the username field, giving "" when it is null.
     */
    @Override
    public String toString() {
        return username == null ? "" : username;
    }
}
