/*
 * Stand-in for ibox.pro.sdk.external.entities.Purchase: a receipt line given as fiscal tags.
 */
package ibox.pro.sdk.external.entities;

import java.util.HashMap;

public class Purchase {

    private final HashMap<Integer, Object> tags;

    private Purchase(HashMap<Integer, Object> tags) {
        this.tags = tags;
    }

    public static Purchase Build(HashMap<Integer, Object> tags) {
        return new Purchase(new HashMap<>(tags));
    }
}
