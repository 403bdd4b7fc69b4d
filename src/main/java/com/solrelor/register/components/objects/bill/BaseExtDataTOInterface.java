/*
 * Empty marker interface with no members, so implementing it adds no methods.
 */
package com.solrelor.register.components.objects.bill;

public interface BaseExtDataTOInterface {
}
