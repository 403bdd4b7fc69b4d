/*
 * Stand-in for ibox.pro.sdk.external.entities.PreparedField: a code and its value.
 */
package ibox.pro.sdk.external.entities;

public class PreparedField {

    private final String code;
    private final String value;

    public PreparedField(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
