/*
 * Mutable Lombok bean describing agent details; the all-args constructor takes the twelve fields
 * in declared order, and the empty one leaves them null or zero.
 */
package ru.telrotor.cashbox.sdk.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AgentInfo {
    private int agentType;
    /**
     * Phone fields are string arrays, so each party can list several numbers.
     */
    private String[] agentPhone;
    private String agentOperation;
    private String[] paymentOperatorPhone;
    private String paymentOperatorName;
    private String transferOperatorName;
    private String transferOperatorInn;
    private String transferOperatorAddress;
    private String[] transferOperatorPhone;
    private String providerName;
    private String[] providerPhone;
    private String providerInn;
}
