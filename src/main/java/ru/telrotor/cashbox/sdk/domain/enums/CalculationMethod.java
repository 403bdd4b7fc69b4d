/*
 * Lists the settlement methods with their numeric codes 1 to 7 and resolves a code back to its
 * constant.
 */
package ru.telrotor.cashbox.sdk.domain.enums;

public enum CalculationMethod {
    M_1(1),                                 // Предоплата 100%
    M_2(2),                                 // Предоплата
    M_3(3),                                 // Аванс
    M_4(4),                                 // Полный расчет
    M_5(5),                                 // Частичный расчет и кредит
    M_6(6),                                 // Передача в кредит
    M_7(7);                                 // Оплата кредита

    private Integer id;

    public Integer getId() {
        return id;
    }

    CalculationMethod(Integer id) {
        this.id = id;
    }

    /**
     * Scans the constants for an equal code; any value outside 1..7, such as 0, returns null
     * rather than throwing, which the caller has to handle.
     */
    public static CalculationMethod getById(int id) {
        for (CalculationMethod item : CalculationMethod.values()) {
            if (item.id == id)
                return item;
        }
        return null;
    }
}
