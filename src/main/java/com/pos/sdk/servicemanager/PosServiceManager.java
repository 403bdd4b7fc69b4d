/*
 * Singleton client that asks a system service, looked up by name through the Android
 * ServiceManager, whether the device supports a given capability. Every query fetches the binder
 * again, wraps it with Stub.asInterface and forwards the call. A RemoteException is printed and
 * the method reports false, so a failed query reads the same as "not supported". The single
 * instance is built eagerly when the class loads, which runs PosUtils.checkVersion once.
 */
package com.pos.sdk.servicemanager;

import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.PosConstants;
import com.pos.sdk.utils.PosUtils;

/**
 * 关于PosService服务管理
 */
public class PosServiceManager {
    private static final String TAG = "PosServiceManager";
    private final static boolean DEBUG = PosConstants.DEBUG;
    
    /**
     * Created during class initialisation, so the version check in the constructor runs before the
     * first getDefault call returns.
     */
    private static PosServiceManager mInstance = new PosServiceManager();
    
    public static PosServiceManager getDefault() {
        return mInstance;
    }
    
    private PosServiceManager() {
        PosUtils.checkVersion(TAG);
    }
    
    /**
     * Not cached: each public method repeats the lookup, so a restarted service is picked up by
     * the next call.
     */
    private IPosServiceManagerService getService() {
        return IPosServiceManagerService.Stub.asInterface(ServiceManager.getService("com.pos.service.servicemanager"));
    }
    
    /**
     * 是否支持硬件键盘
     * @return true 表示支持，false 表示不支持
     */
    public boolean isSupportHwKeypad() {
        // Stays false if the remote call throws, so callers cannot tell a failed query from a real
        // "no".
        boolean result = false;
        try {
            result = getService().isSupportHwKeypad();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 是否支持多用户监听
     * @return true 表示支持，false 表示不支持
     */
    public boolean isSupportMultiUsersCallback() {
        boolean result = false;
        try {
            result = getService().isSupportMultiUsersCallback();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 是否支持根据电池电量设置打印参数
     * @return true 表示支持，false 表示不支持
     */
    public boolean isSupportSetPrtParamByBatteryLevel() {
        boolean result = false;
        try {
            result = getService().isSupportSetPrtParamByBatteryLevel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 是否支持根据电池电压值设置打印参数
     * @return true 表示支持，false 表示不支持
     */
    public boolean isSupportSetPrtParamByBatteryVoltage() {
        boolean result = false;
        try {
            result = getService().isSupportSetPrtParamByBatteryVoltage();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 是否支持卡槽拔插事件新的接口定义
     * @return true 表示支持，false 表示不支持
     */
    public boolean isSupportCardHotSwapNewKeyEvent() {
        boolean result = false;
        try {
            result = getService().isSupportCardHotSwapNewKeyEvent();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 是否支持对应的feature
     * @param feature 特征字符串
     */
    public boolean isSupportFeature(String feature) {
        // The feature string is forwarded unchanged; matching is done entirely by the remote
        // service.
        boolean result = false;
        try {
            result = getService().isSupportFeature(feature);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }
}
