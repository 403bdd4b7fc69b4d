/*
 * Maps agent types to single-bit codes that can be combined in one mask.
 */
package ru.telrotor.cashbox.sdk.domain.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * Типы агентов; значения являются битами маски.
 */
public enum AgentType {
    NONE(0x00),
    BPA(0x01),
    BPSA(0x02),
    PA(0x04),
    PSA(0x08),
    TRUSTED(0x10),
    COMISSIONER(0x20),
    AGENT(0x40);

    // Instance state
    private final Integer id;

    public Integer getId() {
        return id;
    }

    AgentType(Integer id) {
        this.id = id;
    }

    /**
     * Checks each constant's bit against the mask in declaration order; NONE has no bits and never
     * appears, e.g. 0x11 yields [BPA, TRUSTED].
     */
    public static List<AgentType> parse(int supportedTypes) {
        List<AgentType> result = new ArrayList<AgentType>();
        for (AgentType type : AgentType.values()) {
            if ((type.getId() & supportedTypes) != 0)
                result.add(type);
        }
        return result;
    }

    /**
     * Needs an exact code: 0 gives NONE, while a combined mask such as 0x03 gives null.
     */
    public static AgentType getById(int id) {
        for (AgentType type : AgentType.values()) {
            if (type.id == id)
                return type;
        }
        return null;
    }
}
