package com.solrelor.register.drivers.atol.driver10.json

// Позиция
data class Position(
    val name: String,
    val price: Double,
    val quantity: Double,
    val amount: Double,
    val measurementUnit: Int,
    val paymentMethod: String,
    val paymentObject: String,
    val tax: Tax
) : Item("position")
