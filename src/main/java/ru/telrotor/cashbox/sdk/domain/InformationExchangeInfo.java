/*
 * Mutable status holder whose accessors Lombok generates.
 */
package ru.telrotor.cashbox.sdk.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class InformationExchangeInfo {
   /**
    * These fields have no modifier, so they are package-private; the all-args constructor takes
    * them in declaration order.
    */
   int state;
   boolean readingState;
   long documentsCount;
   long documentNumber;
   String firstDocumentDateTime;
}
