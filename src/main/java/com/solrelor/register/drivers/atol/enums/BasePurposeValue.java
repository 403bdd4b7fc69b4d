/*
 * Declares an empty abstract base class with no members of its own.
 */
package com.solrelor.register.drivers.atol.enums;

public abstract class BasePurposeValue {
}
