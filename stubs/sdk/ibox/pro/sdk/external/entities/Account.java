/*
 * Stand-in for ibox.pro.sdk.external.entities.Account: the signed-in merchant account.
 */
package ibox.pro.sdk.external.entities;

import ibox.pro.sdk.external.PaymentController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Account {

    private final int id;
    private final String clientName;
    private final String login;
    private final HashMap<PaymentController.PaymentMethod, Map<String, String>> acquirers;

    public Account(int id, String clientName, String login,
                   HashMap<PaymentController.PaymentMethod, Map<String, String>> acquirers) {
        this.id = id;
        this.clientName = clientName;
        this.login = login;
        this.acquirers = acquirers;
    }

    public int getID() {
        return id;
    }

    public String getBankName() {
        return "Acquiring bank";
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientLegalName() {
        return clientName;
    }

    public String getClientPhone() {
        return "";
    }

    public String getClientWeb() {
        return clientName;
    }

    public HashMap<PaymentController.PaymentMethod, Map<String, String>> getAcquirersByMethods() {
        return acquirers;
    }

    public JSONObject getJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("ID", id).put("Login", login).put("UsesServerFiscalization", false);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
