/*
 * Parameters for a device connection: a settings string, a device model and the inherited
 * electronic-only flag. The createFromSaved factories read these from the PrinterStorage singleton
 * at call time. The object is therefore a snapshot of the stored values, not a live view of them.
 */
package com.solrelor.register.drivers.data;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;

public class ConnectionOperationData extends OperationParams {
    private String settings;
    private DeviceModel deviceModel;

    public static ConnectionOperationData createFromSaved(boolean onlyElectronicDocument) {
        return new ConnectionOperationData(PrinterStorage.getInstance().getAtolConfig(), PrinterStorage.getInstance().getModel(), onlyElectronicDocument);
    }

    /**
     * Electronic-only is the negation of the stored print-local flag, so local printing switched
     * off yields true.
     */
    public static ConnectionOperationData createFromSaved() {
        return new ConnectionOperationData(PrinterStorage.getInstance().getAtolConfig(), PrinterStorage.getInstance().getModel(), !PrinterStorage.getInstance().isPrintLocal());
    }

    public ConnectionOperationData(String settings, DeviceModel deviceModel, boolean onlyElectronicDocument) {
        super(onlyElectronicDocument);
        this.settings = settings;
        this.deviceModel = deviceModel;
    }

    public String getSettings() {
        return settings;
    }

    /**
     * Settings stay mutable after construction, unlike the device model.
     */
    public void setSettings(String settings) {
        this.settings = settings;
    }

    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    @Override
    public String toString() {
        return "ConnectionOperationData{" +
                "settings='" + settings + '\'' +
                ", deviceModel=" + deviceModel +
                '}';
    }
}
