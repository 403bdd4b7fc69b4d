/*
 * Single-method contract for objects that report whether they are complete.
 */
package com.solrelor.register.components.nomenclature;

public interface CompletableDetail {
    boolean isComplete();
}
