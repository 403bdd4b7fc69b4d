/*
 * Pairs the sold and refunded piece-good states with the numeric ids 1 and 3.
 */
package com.solrelor.register.components.enums

enum class EstimatedMarkingStatus(val id: Int) {
    PIECE_GOOD_SOLD(1),
    PIECE_GOOD_REFUNDED(3)
}
