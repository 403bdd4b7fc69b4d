/*
 * Three image sizes with ids 0 to 2, matching declaration order.
 */
package com.solrelor.register.components.enums;

public enum ImageSize {
    SMALL(0), MEDIUM(1), LARGE(2);

    private final int id;

    ImageSize(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
