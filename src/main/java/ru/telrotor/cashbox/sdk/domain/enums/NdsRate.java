/*
 * Lists VAT rate variants with codes 1 to 6, including the 0 % rate and the no-VAT case, and
 * resolves a code back to a rate.
 */
package ru.telrotor.cashbox.sdk.domain.enums;

public enum NdsRate {
    NDS_20_TYPE(1),                            // Ставка 20 %
    NDS_10_TYPE(2),                            // Ставка 10 %
    NDS_20_118_TYPE(3),                        // Ставка 20/"120" %
    NDS_10_110_TYPE(4),                        // Ставка 10/"110" %
    NDS_0_TYPE(5),                             // Ставка 0 %
    NDS_FREE(6);                               // Без НДС

    private Integer id;

    public Integer getId() {
        return id;
    }

    NdsRate(Integer id) {
        this.id = id;
    }

    /**
     * Returns null for unknown codes, e.g. 0 or 7.
     */
    public static NdsRate getById(int id) {
        for (NdsRate item : NdsRate.values()) {
            if (item.id == id)
                return item;
        }
        return null;
    }
}
