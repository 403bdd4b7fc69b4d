package ru.telrotor.cashbox.sdk.domain.enums;

public enum WorkMode {
    /**
     * Each value is a distinct power of two, so several modes fit in one bit mask.
     */
    Encrypt(1),       //Режим шифрование.
    Autonomic(2),     //Автономный режим
    Automatical(4),   //Автоматический режим
    Service(8),       //Режим услуг
    Bso(16),          //Режим БСО.
    Internet(32);     //Применение в Интернете

    // Instance state
    private Integer id;

    public Integer getId() {
        return id;
    }

    WorkMode(Integer id) {
        this.id = id;
    }
}
