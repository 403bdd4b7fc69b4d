/*
 * Stand-in for ibox.pro.sdk.external.entities.APIPrepareResult: the fields a product's price
 * preparation gives back.
 */
package ibox.pro.sdk.external.entities;

import java.util.ArrayList;

public class APIPrepareResult extends APIResult {

    private final ArrayList<PreparedField> fields;

    public APIPrepareResult(int errorCode, String errorMessage, ArrayList<PreparedField> fields) {
        super(errorCode, errorMessage);
        this.fields = fields;
    }

    public ArrayList<PreparedField> getFields() {
        return fields;
    }
}
