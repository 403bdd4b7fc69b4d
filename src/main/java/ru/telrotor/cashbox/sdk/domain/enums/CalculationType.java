/*
 * Codes the four receipt operation kinds (income, return of income, expense, return of expense) as
 * 1 to 4.
 */
package ru.telrotor.cashbox.sdk.domain.enums;

public enum CalculationType {
    INCOMING(0x01),                            // Приход
    INCOMING_RETURN(0x02),                     // Возврат прихода
    OUTGOING(0x03),                            // Расход
    OUTGOING_RETURN(0x04);                     // Возврат расхода

    private Integer id;

    public Integer getId() {
        return id;
    }

    CalculationType(Integer id) {
        this.id = id;
    }

    /**
     * Returns the constant with an equal code, or null for anything outside 1..4.
     */
    public static CalculationType getById(int id) {
        for (CalculationType item : CalculationType.values()) {
            if (item.id == id)
                return item;
        }
        return null;
    }
}
