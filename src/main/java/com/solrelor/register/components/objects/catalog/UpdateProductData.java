/*
 * Holds a product id with a timestamp; toString shows only the id, e.g. "id = 42", never the
 * timestamp.
 */
package com.solrelor.register.components.objects.catalog;

public class UpdateProductData {

    protected long id;
    private long timestamp;

    public long getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "id = " + id;
    }
}
