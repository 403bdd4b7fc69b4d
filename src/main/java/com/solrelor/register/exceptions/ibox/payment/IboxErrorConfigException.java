package com.solrelor.register.exceptions.ibox.payment;

/**
 * Класс описывающий исключительную ситуацию с настройками оборудования ibox
 */
public class IboxErrorConfigException extends Exception {
    /**
     * The message holds only the name of the bad setting.
     */
    public IboxErrorConfigException(String fieldName) {
        super(fieldName);
    }
}
