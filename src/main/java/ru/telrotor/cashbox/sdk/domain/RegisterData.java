/*
 * Mutable holder of registration parameters: organization and operator details, tax system,
 * activity flags and reason flags. Lombok generates all of its accessors.
 */
package ru.telrotor.cashbox.sdk.domain;

import lombok.Data;

@Data
public class RegisterData {
    private int registrationType;
    private int workMode;
    private int orgTaxSystem;
    /**
     * The explicit 0 equals the Java default, so unset ints read 0, booleans false and strings
     * null.
     */
    private int agent = 0;

    private String orgName;
    private String orgAddress;
    private String orgPlace;
    private String orgInn;
    private String rnm;
    private String automat;
    private String ofdName;
    private String ofdInn;
    private String senderEmail;
    private String userName;

    private boolean excise;
    private boolean gambling;
    private boolean lottery;

    /**
     * These separate reason flags are not kept in sync with reasons_1_1 by this class.
     */
    private boolean reasonFiscal;
    private boolean reasonOfd;
    private boolean reasonRequisites;
    private boolean reasonSettings;

    /**
     * Lombok names this field's accessors getReasons_1_1 and setReasons_1_1.
     */
    private long reasons_1_1;
}
