/*
 * Serializable key with a fixed key part and mutable value and code strings, compared and hashed
 * by content through equals and hashCode.
 */
package com.zentano.sdk.dto;

import java.io.Serializable;

public class ItemKey implements Serializable {

    public final KeyPart key;
    public String value;
    public String code;

    public ItemKey(KeyPart key) {

        this.key = key;
    }

    // Equality and hash only use key and value
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemKey)) return false;

        ItemKey itemKey = (ItemKey) o;

        return (key != null ? key.equals(itemKey.key) : itemKey.key == null) &&
                (value != null ? value.equals(itemKey.value) : itemKey.value == null);
    }

    @Override
    public int hashCode() {
        // Null members hash as 0, so a key with both members null hashes to 0. Changing value
        // after the key is stored in a hash set or map changes its hash.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
