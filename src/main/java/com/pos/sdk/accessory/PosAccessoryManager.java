/*
 * Wraps a remote accessory service behind a process-wide singleton that exposes date/time,
 * version, LED, beeper, RF register, factory flag and raw command calls. Each call looks the
 * service up by name, forwards its arguments, and turns a RemoteException into a printed stack
 * trace plus a default result of null, -1 or nothing. Events flow the other way. One binder
 * callback is registered with the service while at least one EventListener is held. It posts each
 * event as a Message to a Handler, and the Handler's thread fans it out to a snapshot of the
 * listener list, which is guarded by synchronizing on the list itself.
 */
package com.pos.sdk.accessory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pos.sdk.PosConstants;
import com.pos.sdk.PosLog;
import com.pos.sdk.servicemanager.PosServiceManager;
import com.pos.sdk.utils.PosByteArray;
import com.pos.sdk.utils.PosUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class PosAccessoryManager
{
    private static final String TAG = "PosAccessoryManager";
    private static final boolean DEBUG = PosConstants.DEBUG;

    /**
     * Created during class initialization, so the constructor runs on whichever thread first
     * touches the class, and that choice of looper follows from it.
     */
    private static PosAccessoryManager mInstance = new PosAccessoryManager();

    /**
     * Type codes passed unchanged to getVersion. Values 10 to 15 are not defined here, so the set
     * jumps from 9 to 16.
     */
    public static final int VERSION_TYPE_SP = 1;
    public static final int VERSION_TYPE_MP = 2;
    public static final int VERSION_TYPE_AP = 3;
    public static final int VERSION_TYPE_HW = 4;
    public static final int VERSION_TYPE_SDK = 5;
    public static final int VERSION_TYPE_PSN = 6;
    public static final int VERSION_TYPE_DSN = 7;
    public static final int VERSION_TYPE_DSN2 = 8;
    public static final int VERSION_TYPE_KERNEL = 9;

    public static final int VERSION_TYPE_FLASHID = 16;
    public static final int VERSION_TYPE_CUSTOMER_NAME = 17;
    public static final int VERSION_TYPE_CUSTOMER_SUBNAME = 18;

    /**
     * Single-bit color codes for setLed and setLedFlash: red 0x80, yellow 0x40, green 0x20, blue
     * 0x10.
     */
    public static final int LED_RED = 1 << 7;
    public static final int LED_GREEN = 1 << 5;
    public static final int LED_YELLOW = 1 << 6;
    public static final int LED_BLUE = 1 << 4;

    /* RF Register Address*/
    public static final int RF_REGISTER_ADDR = 0x27;
    /**
     * These register codes are forwarded to the service as plain ints; this class does no range
     * checking on them.
     */
    public static final int RF_REGISTER_TYPE_A_OCCV = 0x31;
    public static final int RF_REGISTER_TYPE_M1_OCCV = 0x32;
    public static final int RF_REGISTER_TYPE_A_MICV = 0x33;
    public static final int RF_REGISTER_TYPE_B_MICV = 0x34;
    public static final int RF_REGISTER_TYPE_F_MICV = 0x35;

    public static final int RF_REGISTER_TYPE_A_ANTENNA_GAIN = 0x3a;
    public static final int RF_REGISTER_TYPE_B_ANTENNA_GAIN = 0x3b;
    public static final int RF_REGISTER_TYPE_F_ANTENNA_GAIN = 0x3c;

    public static final int RF_REGISTER_TYPE_A_SENSITIVITY = 0x37;
    public static final int RF_REGISTER_TYPE_B_SENSITIVITY = 0x38;
    public static final int RF_REGISTER_TYPE_F_SENSITIVITY = 0x39;

    public static final int RF_REGISTER_TYPE_A = 0x3d;
    public static final int RF_REGISTER_TYPE_B = 0x3e;
    public static final int RF_REGISTER_TYPE_F = 0x40;
    public static final int RF_REGISTER_TYPE_ISO15693 = 0x41;

    /* RF Register Address*/
    public static final int RF_REGISTER_TYPE_A_MODULATION_SOURCE = 0x4a;
    public static final int RF_REGISTER_TYPE_B_MODULATION_SOURCE = 0x4b;
    public static final int RF_REGISTER_TYPE_F_MODULATION_SOURCE = 0x4c;

    public static final int RF_REGISTER_TYPE_A_MODULATION_TABLE = 0x4d;
    public static final int RF_REGISTER_TYPE_B_MODULATION_TABLE = 0x4e;
    public static final int RF_REGISTER_TYPE_F_MODULATION_TABLE = 0x4f;

    public static final int RF_REGISTER_DIGITAL_TEST = 0x50;
    public static final int RF_REGISTER_CARRIER_ON = 0x51;
    public static final int RF_REGISTER_CARRIER_OFF = 0x52;
    public static final int RF_REGISTER_CARRIER_RESET = 0x53;

    public static final int RF_REGISTER_WUPA = 0x54;
    public static final int RF_REGISTER_WUPB = 0x55;
    public static final int RF_REGISTER_POLLING = 0x56;
    public static final int RF_REGISTER_ACTIVE = 0x57;

    public static final int RF_REGISTER_TRANSAC_A = 0x58;
    public static final int RF_REGISTER_TRANSAC_B = 0x59;

    public static final int RF_REGISTER_CACHE_BUF_SIZE = 0x36;
    public static final int RF_REGISTER_PERMIT_TYPE_FOR_DETECT = 0x3f;


    /**
     * Null only when neither the calling thread nor the process has a looper; in that case every
     * event from the service is dropped.
     */
    private EventHandler mEventHandler;
    /**
     * Guarded by synchronizing on the list itself during register, unregister and event delivery;
     * its size going from 0 to 1 or from 1 to 0 drives the remote registration.
     */
    private ArrayList<EventListener> mListeners = new ArrayList<EventListener>();
    /**
     * One binder callback shared by all listeners, so the service sees a single registration
     * however many listeners are added.
     */
    private AccessoryListener mAccessoryListener;
    private PosAccessoryManager()
    {
        Looper looper;
        // Prefers the calling thread's looper so callbacks arrive on that thread, and falls back
        // to the main looper otherwise.
        if ((looper = Looper.myLooper()) != null)
        {
            mEventHandler = new EventHandler(this, looper);
        }
        else if ((looper = Looper.getMainLooper()) != null)
        {
            mEventHandler = new EventHandler(this, looper);
        }
        else
        {
            mEventHandler = null;
        }

        // Created once and reused, so unregisterListener hands the service the same object it
        // received on registration.
        mAccessoryListener = new AccessoryListener();
    }

    public static PosAccessoryManager getDefault()
    {
        return mInstance;
    }

    private IPosAccessoryService getService()
    {
        // Looked up on each call rather than cached, so every call goes to whatever binder is
        // currently published under this name.
        return IPosAccessoryService.Stub.asInterface(ServiceManager.getService("com.pos.service.accessory")); //$NON-NLS-1$
    }

    /**
     * set system date and time
     *
     * @param config array for date and time
     * @return No return value.
     */
    public void setDateTime(byte[] config)
    {
        try
        {
            // A RemoteException is printed and swallowed, so this method returns normally whether
            // or not the service applied the value.
            getService().setDateTime(config);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * get system date and time
     *
     * @return byte[] array, date and time. null means failure
     */
    public byte[] getDateTime()
    {
        // Stays null when the remote call throws, which is how callers detect failure.
        byte[] dateTime = null;

        try
        {
            dateTime = getService().getDateTime();
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return dateTime;
    }

    /**
     * get SP version
     *
     * @return SP version
     */
    public String getSpVersion()
    {
        String ret = null;

        try
        {
            // Runs only in this getter, before the remote call; the other version getters skip it.
            PosUtils.checkVersion(TAG);

            ret = getService().getSpVersion();
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    /**
     * get AP version
     *
     * @return AP version
     */
    public String getApVersion()
    {
        String ret = null;

        try
        {
            ret = getService().getApVersion();
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    /**
     * get SDK version
     *
     * @return SDK version
     */
    public String getSdkVersion()
    {
        String ret = null;

        try
        {
            ret = getService().getSdkVersion();
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    /**
     * get Device version
     *
     * @param type VERSION_TYPE_SP (SP version), VERSION_TYPE_MP (MP version)
     * VERSION_TYPE_AP (AP version), VERSION_TYPE_SDK (SDK version)
     * VERSION_TYPE_HW (HW version), VERSION_TYPE_PSN (PSN)
     * VERSION_TYPE_DSN (DSN), VERSION_TYPE_FLASHID (FLASH ID)
     * VERSION_TYPE_CUSTOMER_NAME (Customer Name), VERSION_TYPE_CUSTOMER_SUBNAME (Customer Subname)
     * @return The version of type corresponding to type passed in, null on failure
     */
    public String getVersion(int type)
    {
        String ret = null;

        try
        {
            // type is forwarded unchanged; for example, getVersion(VERSION_TYPE_HW) sends 4.
            ret = getService().getVersion(type);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    /**
     * Set LED
     *
     * @param color LED_RED, LED_GREEN, LED_YELLOW or LED_BLUE
     * @param isOn  true for on, false for off
     * @return No return value.
     */
    public void setLed(int color, boolean isOn)
    {
        try
        {
            // color is passed as given, with no check that it is one of the LED constants.
            getService().setLed(color, isOn);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Flash LED
     *
     * @param color  LED_RED, LED_GREEN, LED_YELLOW or LED_BLUE
     * @param onMs   on time in millisecond
     * @param offMs  off time in millisecond
     * @return No return value.
     */
    public void setLedFlash(int color, int onMs, int offMs)
    {
        try
        {
            // onMs and offMs are forwarded without validation; setLedFlash(LED_GREEN, 200, 800)
            // sends 0x20, 200 and 800.
            getService().setLedFlash(color, onMs, offMs);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Set beep on or off
     *
     * @param onOff  true for on, false for off
     * @param freq   beep frequency
     * @param timeMs beep time in millisecond
     * @return No return value.
     */
    public void setBeep(boolean onOff, int freq, int timeMs)
    {
        try
        {
            getService().setBeep(onOff, freq, timeMs);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Set rf register value
     *
     * @param cardType, card type
     * @param regAddr, register address
     * @param val, value assigned
     */
    public void setRFRegister(int cardType, int regAddr, int val)
    {
        try
        {
            // None of the three ints is range-checked in this class.
            getService().setRFRegister(cardType, regAddr, val);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Sends src and dstBuf to the service together and returns its int result, or -1 when the call
     * throws RemoteException; the contents of dstBuf afterwards are up to the service.
     */
    public int getRFRegister(byte[] src, PosByteArray dstBuf)
    {
        // -1 is the failure default used by every int-returning wrapper in this class.
        int ret = -1;

        try
        {
            ret = getService().getRFRegister(src, dstBuf);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    /**
     * get attacked logs
     *
     * @return result of the service call, -1 on failure
     */
    public int getAttackedLogs(byte[] timeStamp, PosByteArray log)
    {
        int ret = -1;

        try
        {
            ret = getService().getAttackedLogs(timeStamp, log);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    /**
     * switch I2C interactively
     *
     * @param cmd cmd for custom module
     * @return result of the service call, -1 on failure
     */
    public int switchI2CInteractive(byte[] cmd, PosByteArray rspBuf)
    {
        int ret = -1;

        try
        {
            ret = getService().switchI2CInteractive(cmd, rspBuf);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    /**
     * set transmit raw command
     *
     * @param sync
     * @param cmd cmd for custom module
     * @return result of the service call, -1 on failure
     */
    public int transmitRawCmd(boolean sync, byte[] cmd, PosByteArray rspBuf)
    {
        int ret = -1;

        try
        {
            // sync is forwarded as given; the result is the service's value, or -1 on
            // RemoteException.
            ret = getService().transmitRawCmd(sync, cmd, rspBuf);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    /**
     * Follows the getRFRegister pattern with two int arguments and no buffer; returns -1 if the
     * remote call throws.
     */
    public int getRFRegisterValue(int addr, int dataAddr)
    {
        int ret = -1;

        try
        {
            ret = getService().getRFRegisterValue(addr, dataAddr);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    /**
     * The three factory flag wrappers forward size unchanged and return the service's result, or
     * -1.
     */
    public int setFactoryFlag(int size)
    {
        int ret = -1;

        try
        {
            ret = getService().setFactoryFlag(size);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    public int getFactoryFlag(int size)
    {
        int ret = -1;

        try
        {
            ret = getService().getFactoryFlag(size);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    public int clearFactoryFlag(int size)
    {
        int ret = -1;

        try
        {
            ret = getService().clearFactoryFlag(size);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    /**
     * The raw variants pass caller-built byte arrays straight through, with no length or format
     * check in this class.
     */
    public int setRFRegisterRaw(byte[] data)
    {
        int ret = -1;

        try
        {
            ret = getService().setRFRegisterRaw(data);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    public int setRFTempRegisterRaw(byte[] data)
    {
        int ret = -1;

        try
        {
            ret = getService().setRFTempRegisterRaw(data);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    public int getRFTempRegisterValueRaw(byte[] dataIn, PosByteArray dataOut)
    {
        int ret = -1;

        try
        {
            ret = getService().getRFTempRegisterValueRaw(dataIn, dataOut);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }


    /**
     * set parameters from TLV bytes
     *
     * @param parameterConfig TLV encoded parameters
     * @return result of the service call, -1 on failure
     */
    public int setParameters(byte[] parameterConfig, PosByteArray rspBuf)
    {
        int ret = -1;

        try
        {
            // parameterConfig is not parsed or checked in this class.
            ret = getService().setParameters(parameterConfig, rspBuf);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    /**
     * set property
     *
     * @param propName
     * @param propVal
     * @return result of the service call, -1 on failure
     */
    public int setProperty(String propName, String propVal)
    {
        int ret = -1;

        try
        {
            // Null names or values are not rejected here.
            ret = getService().setProperty(propName, propVal);
        }
        catch (RemoteException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }


    /**
     * Invoked on the EventHandler's looper thread, once per registered listener per event.
     * Exceptions thrown by an implementation are logged and do not stop delivery to the remaining
     * listeners.
     */
    public interface EventListener
    {
        public void onInfo(PosAccessoryManager accessory, int type, int msg);
        public void onError(PosAccessoryManager accessory, int error_type, int error_msg);
        public void onTransmitRawCmdRet(PosAccessoryManager accessory, byte[] byteArray);
    }

    /**
     * Ignores null and listeners already in the list.
     */
    public void registerListener(EventListener l)
    {
        synchronized (mListeners)
        {
            if (DEBUG)
            {
                PosLog.d(TAG, "registerListener listener= " + l);
            }

            if (null != l)
            {
                if (!mListeners.contains(l))
                {
                    // When the service lacks multi-user callback support, the list is emptied
                    // first so only the newest listener is kept; registering A then B leaves just
                    // B.
                    if (!PosServiceManager.getDefault().isSupportMultiUsersCallback())
                    {
                        mListeners.clear();
                    }

                    mListeners.add(l);

                    // The binder callback is registered only when the list goes from empty to one
                    // entry. After the clear above, the size is 1 again, so in single-listener
                    // mode this registration runs for each new listener.
                    if (1 == mListeners.size())
                    {
                        try
                        {
                            getService().registerListener(mAccessoryListener);
                        }
                        catch (RemoteException e)
                        {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removing a listener that is absent leaves the list unchanged, but the remote unregistration
     * still runs whenever the list ends up empty.
     */
    public void unregisterListener(EventListener l)
    {
        if (DEBUG)
        {
            PosLog.d(TAG, "unregisterListener listener= " + l);
        }
        synchronized (mListeners)
        {
            mListeners.remove(l);
            // Dropping the last listener also unregisters the shared binder callback, so a later
            // registerListener registers it again.
            if (0 == mListeners.size())
            {
                try
                {
                    getService().unregisterListener(mAccessoryListener);
                }
                catch (RemoteException e)
                {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }


    /**
     * Message
     */
    private static final int ACCESSORY_MSG_ONINFO = 1;
    private static final int ACCESSORY_MSG_ONERROR = 2;
    private static final int ACCESSORY_MSG_ONTRANSMIT_RAW_CMD_RET = 3;

    /**
     * Receives events from the service and only posts them to mEventHandler, so listener code runs
     * on the handler's looper rather than the thread delivering the binder call. The codes 1 to 3
     * above select the branch in handleMessage.
     */
    private class AccessoryListener extends IPosAccessoryListener.Stub
    {
        @Override
        public void onInfo(int type, int msg) throws RemoteException
        {
            if (null != mEventHandler)
            {
                // type and msg travel as arg1 and arg2 of the Message.
                mEventHandler.sendMessage(mEventHandler.obtainMessage(ACCESSORY_MSG_ONINFO, type, msg));
            }
        }

        @Override
        public void onError(int error_type, int error_msg) throws RemoteException
        {
            if (null != mEventHandler)
            {
                mEventHandler.sendMessage(mEventHandler.obtainMessage(ACCESSORY_MSG_ONERROR, error_type, error_msg));
            }
        }

        @Override
        public void onTransmitRawCmdRet(byte[] rspBuf) throws RemoteException
        {
            if (null != mEventHandler)
            {
                // The response array travels as the Message obj and is cast back to byte[] on
                // delivery.
                mEventHandler.sendMessage(mEventHandler.obtainMessage(ACCESSORY_MSG_ONTRANSMIT_RAW_CMD_RET, rspBuf));
            }
        }

    }


    private class EventHandler extends Handler
    {
        /**
         * Passed to every listener as the source argument; it is always the singleton, because
         * only the private constructor creates this handler.
         */
        private PosAccessoryManager mAccessoryManager;

        public EventHandler(PosAccessoryManager accessory, Looper looper)
        {
            super(looper);
            mAccessoryManager = accessory;
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case ACCESSORY_MSG_ONINFO:
                {
                    synchronized (mListeners)
                    {
                        // Iterates a copy taken under the lock. A listener that registers or
                        // unregisters from inside its callback changes mListeners, not the list
                        // being walked, so no ConcurrentModificationException occurs. The lock is
                        // reentrant, so such calls on this thread do not deadlock.
                        Iterator<EventListener> iter = new ArrayList<EventListener>(mListeners).iterator();
                        while (iter.hasNext())
                        {
                            EventListener l = iter.next();
                            // Each listener is called in its own try, so one throwing listener
                            // does not keep the others from receiving the event.
                            try
                            {
                            if (DEBUG)
                            {
                                    PosLog.d(TAG, "onInfo listener= " + l + ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
                            }

                            l.onInfo(mAccessoryManager, msg.arg1, msg.arg2);
                            }
                            catch (Exception e)
                            {
                                PosLog.e(TAG, "Listener for onInfo failed", e);
                            }
                        }
                    }
                    break;
                }
                case ACCESSORY_MSG_ONERROR:
                {
                    synchronized (mListeners)
                    {
                        // Uses the same snapshot and per-listener isolation as the info branch,
                        // with error_type and error_msg carried in arg1 and arg2.
                        Iterator<EventListener> iter = new ArrayList<EventListener>(mListeners).iterator();
                        while (iter.hasNext())
                        {
                            EventListener l = iter.next();
                            try
                            {
                                if (DEBUG)
                                {
                                    PosLog.d(TAG, "onError listener= " + l + ", msg.arg1= " + msg.arg1 + ", msg.arg2=" + msg.arg2);
                                }

                                l.onError(mAccessoryManager, msg.arg1, msg.arg2);
                            }
                            catch (Exception e)
                            {
                                PosLog.e(TAG, "Listener for onError failed", e);
                            }
                        }
                    }
                    break;
                }
                case ACCESSORY_MSG_ONTRANSMIT_RAW_CMD_RET:
                {
                    synchronized (mListeners)
                    {
                        Iterator<EventListener> iter = new ArrayList<EventListener>(mListeners).iterator();
                        while (iter.hasNext())
                        {
                            EventListener l = iter.next();
                            try
                            {
                            if (DEBUG)
                            {
                                PosLog.d(TAG, "onTransmitRawCmdRet listener= " + l);
                            }

                            // The same array object goes to every listener, so changes one
                            // listener makes to it are seen by the listeners after it.
                            l.onTransmitRawCmdRet(mAccessoryManager, (byte[]) msg.obj);
                            }
                            catch (Exception e)
                            {
                                PosLog.e(TAG, "Listener for onTransmitRawCmdRet failed", e);
                            }
                        }
                    }
                    break;
                }
                // Unknown message codes are ignored.
                default:
                    break;
            }
        }
    }


}
