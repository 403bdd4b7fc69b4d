/*
 * Empty class with no fields, methods or declared superclass.
 */
package com.solrelor.register.network.responses.orders;

public class OrderDataResponse {
}
