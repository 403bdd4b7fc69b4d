package com.syrinia.operations

/**
 * Marks what a card command answers.
 */
interface CommandResponse
