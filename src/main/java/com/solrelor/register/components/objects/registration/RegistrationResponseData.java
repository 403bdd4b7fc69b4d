/*
 * Response to device registration that groups key data, user data and device key data; getData
 * returns the keys field, and toString puts a label in front of the ObjectAnalyzer rendering.
 */
package com.solrelor.register.components.objects.registration;

import com.solrelor.register.components.objects.account.KeysData;
import com.privevex.common.util.ObjectAnalyzer;

public class RegistrationResponseData {

    private KeysData keys;

    private UserData user;

    private KeysData device;

    public KeysData getData() {
        return keys;
    }

    public UserData getUser() {
        return user;
    }

    public KeysData getDevice() {
        return device;
    }

    @Override
    public String toString() {
        return "RegistrationResponse: " + new ObjectAnalyzer().toString(this);
    }
}
