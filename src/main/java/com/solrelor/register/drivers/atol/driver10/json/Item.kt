package com.solrelor.register.drivers.atol.driver10.json

/**
 * An entry of a JSON task's items: a position or an additional attribute, told apart by type.
 */
open class Item(val type: String)
