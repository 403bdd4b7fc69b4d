package com.solrelor.register.drivers.data

/**
 * Both arguments pass through unchecked, so a null drawer operation is kept as is.
 */
class DrawerOperationParams(drawerOperation: DrawerOperationData?, onlyElectronicDocument: Boolean) : OperationParams(onlyElectronicDocument) {
    init {
        // The drawer operation is stored in the field inherited from OperationParams
        this.drawerOperation = drawerOperation
    }
}
