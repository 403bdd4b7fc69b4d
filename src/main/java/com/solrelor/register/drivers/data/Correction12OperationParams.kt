/*
 * Carries optional correction data plus the electronic-only flag passed up to OperationParams.
 */
package com.solrelor.register.drivers.data

import com.solrelor.register.drivers.correction.Correction12Data

class Correction12OperationParams(
        var correctionData: Correction12Data?,
        onlyElectronicDocument: Boolean) : OperationParams(onlyElectronicDocument)
