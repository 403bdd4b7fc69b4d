/*
 * Pairs the two correction kinds with codes 0 and 1.
 */
package ru.telrotor.cashbox.sdk.domain.enums;

public enum CorrectionType {
    SELF(0),
    FORCE(1);

    private Integer id;

    public Integer getId() {
        return id;
    }

    CorrectionType(Integer id) {
        this.id = id;
    }

    /**
     * Looks up by exact code; any other value, e.g. 2, yields null.
     */
    public static CorrectionType getById(int id) {
        for (CorrectionType item : CorrectionType.values()) {
            if (item.id == id)
                return item;
        }
        return null;
    }
}
