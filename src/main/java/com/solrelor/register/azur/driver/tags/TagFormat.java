package com.solrelor.register.azur.driver.tags;

/**
 * Encoding of a tag's value. Every InputTag and OutputTag constant carries one.
 */
public enum TagFormat {
    ASCII,
    ASCII_BCD,
    /**
     * Special format for "POS Entry Mode", "POS Condition Code" and "SRV Sub Function" tags
     */
    ASCII_HEX,
    BIN,
    BCD
}
