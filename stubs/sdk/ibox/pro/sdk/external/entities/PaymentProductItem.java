/*
 * Stand-in for ibox.pro.sdk.external.entities.PaymentProductItem: a payment product of the account,
 * kept with the description its server sends (ID, Code, Title, Enabled and FieldsDesc, the
 * product's fields as Code/Title/DefaultValue objects).
 */
package ibox.pro.sdk.external.entities;

import org.json.JSONObject;

public class PaymentProductItem {

    public enum State {
        ENABLED,
        DISABLED
    }

    private String ID;
    private String Code;
    private String Title;
    private State state;
    private JSONObject mJSON;

    public PaymentProductItem(JSONObject json) {
        mJSON = json;
        ID = json.optString("ID");
        Code = json.optString("Code");
        Title = json.optString("Title");
        state = json.optBoolean("Enabled", true) ? State.ENABLED : State.DISABLED;
    }

    public String getCode() {
        return Code;
    }

    public String getTitle() {
        return Title;
    }

    public State getState() {
        return state;
    }
}
