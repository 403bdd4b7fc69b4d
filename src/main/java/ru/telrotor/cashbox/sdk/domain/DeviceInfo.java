package ru.telrotor.cashbox.sdk.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Информация об устройстве
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeviceInfo {

    /**
     * Принтер готов к работе
     */
    private boolean canWork;

    /**
     * Серийный номер платы принтера
     */
    private String deviceSerial;
    /**
     * Серийный номер ФН
     */
    private String fiscalSerial;
    /**
     * Признак наличия ФН
     */
    private boolean hasFiscalStorage;
    /**
     * Признак регистрации
     */
    private boolean registered;
    /**
     * Признак закрытия ФН
     */
    private boolean closed;
    /**
     * Номер смены
     */
    private int sessionNumber;
    /**
     * Номер последнего документа
     */
    private long lastDocumentNumber;
    /**
     * Версия поддержки ККТ
     */
    private int versionSupported;
    /**
     * Версия регистрации ФН
     */
    private int versionRegistered;
    /**
     * ИНН из ФН
     */
    private String innStored;
    /**
     * РНМ из ФН
     */
    private String rnmStored;
    /**
     * Признак открытия сессии
     */
    private boolean sessionIsOpen;
    /**
     * Фискальные данные последнего закрытого документа
     */
    private FiscalData lastDocumentFiscalData;
    /**
     * Модель ККТ
     */
    private String modelName;
    /**
     * Имя версии ядра
     */
    private String versionCoreName;
    /**
     * Код версии ядра
     */
    private int versionCoreCode;

}
