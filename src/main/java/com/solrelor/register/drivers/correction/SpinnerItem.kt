/*
 * A marker interface with no members, which CorrectionPaymentType implements.
 */
package com.solrelor.register.drivers.correction

interface SpinnerItem
