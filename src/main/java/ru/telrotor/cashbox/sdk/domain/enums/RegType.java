package ru.telrotor.cashbox.sdk.domain.enums;

/**
 * Codes are 0, 1 and 2; these leading-zero octal literals equal their decimal values.
 */
public enum RegType {
    FIRST_REG(00),                                 // Первичная регистрация ККТ
    CHANGE_FISCAL(01),                             // Перерегистрация ККТ в связи с заменой фискального накопителя
    WITHOUT_CHANGE_FISCAL(02);                     // Перерегистрация без замены фискального накопителя

    private Integer id;

    public Integer getId() {
        return id;
    }

    RegType(int id) {
        this.id = id;
    }

}
