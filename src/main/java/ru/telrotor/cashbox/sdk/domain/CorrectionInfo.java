package ru.telrotor.cashbox.sdk.domain;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Информация о коррекции
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CorrectionInfo {

    /**
     * Тип коррекции
     */
    private int correctionType;

    /**
     * Описание коррекции
     */
    private String correctionDescription;

    /**
     * Дата документа основания
     */
    private long docDate;

    /**
     * Номер документа основания
     */
    private String docNumber;

    /**
     * Фрагменты документа основания
     */
    private List<PrintFrag> fragments;


}
