/*
 * Exposes card commands (inventory, quiet, block read, write and lock, select, reset, AFI and
 * DSFID write and lock, system info, block security status and raw commands) by forwarding each
 * call across a binder to a remote IPosViccCardReaderImpl service. Every call first needs a
 * non-null service proxy and throws NullPointerException without one. It then needs the open flag
 * set by open(); when that flag is clear, the call logs and returns -1 without contacting the
 * service, and a RemoteException also yields -1. The expected order is open, inventory, card
 * commands, then close, because inventory stores a packed scan mode and protocol type that the
 * shorter overloads later pass as their protocolType argument.
 */
package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosByteArray;

public class PosViccCardReader {
    private static final String TAG = "PosViccCardReader";
    
    /**
     * Binder proxy for the remote reader; while it is null, every public method throws
     * NullPointerException before doing anything else.
     */
    private IPosViccCardReaderImpl mCardReader; 
    /**
     * True only after open() got 0 from the service and until close() gets 0; every command method
     * checks it before calling the service.
     */
    private boolean mDeviceOpened;
    /**
     * Local Binder token created once per instance, so open() and close() hand the service the
     * same object.
     */
    private IBinder mCb;
    
    /**
     * Packed mode from the last inventory issued while open: scan mode times 16 plus protocol
     * type. It starts at 0, so short overloads called before any inventory send protocolType 0.
     */
    private int mMode;
    /**
     * Protocol type used by the inventory overloads that take none; with scanMode 0 it packs to an
     * mMode of 5.
     */
    public final static int DEFAULT_PROTOCAL_TYPE = 5;
    
    /**
     * The instance starts closed, and the binder is converted to the service interface once, here.
     */
    protected PosViccCardReader(IBinder mImpl){
        mCardReader = IPosViccCardReaderImpl.Stub.asInterface(mImpl);
        mDeviceOpened = false;
        mCb = (IBinder) new Binder();
    }
    
    /**
     * Returns the service result, or -1 when already open or when the binder call throws. The open
     * flag is set only on a 0 result, so a non-zero result leaves the reader closed and open() can
     * be called again.
     */
    public int open()
    {
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        // A second open is refused locally, and the service is not called.
        if(mDeviceOpened){
            PosLog.e(TAG, "open:: device is already opened!");
            ret = -1;
        } else {
            try{
                ret = mCardReader.open(mCb);
                mDeviceOpened = ret==0;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        
        return ret;
    }
    
    /**
     * Inventory command wrappers 
     */
    public int inventory(PosByteArray outUID) {
        // Uses scanMode 0, the default protocol type and an afi of -1.
        return inventory(0, DEFAULT_PROTOCAL_TYPE, -1, outUID);
    }
    
    /**
     * Only afi comes from the caller; scanMode stays 0 and the protocol type is the default.
     */
    public int inventory(int afi, PosByteArray outUID) {
        return inventory(0, DEFAULT_PROTOCAL_TYPE, afi, outUID);
    }
    
    /**
     * Keeps scanMode 0 while letting the caller choose the protocol type.
     */
    public int inventory(int protocolType, int afi, PosByteArray outUID) {
      return inventory(0, protocolType, afi, outUID);
    }
    
    /**
     * Packs scanMode and protocolType into mMode, then asks the service to fill outUID. It returns
     * the service result, or -1 if closed or if the binder call throws.
     */
    public int inventory(int scanMode, int protocolType, int afi, PosByteArray outUID)
    {
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        // While closed, mMode keeps its previous value, so later short overloads go on using the
        // old mode.
        if(!mDeviceOpened){
            PosLog.e(TAG, "inventory:: device is not opened!" );
        } else {
            // scan mode in the high nibble, protocol type in the low nibble
            mMode = (scanMode << 4) | protocolType; 
            // Example: scanMode 1 and protocolType 5 give (1 << 4) | 5 = 0x15 = 21. Only
            // protocolType values 0 to 15 stay clear of the scan-mode bits. mMode is stored before
            // this call, so it changes even when the call fails or throws.
            try {
                ret = mCardReader.inventory(mMode, afi, outUID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
     }
    
    /**
     * Quiet commands 
     */
    public int quiet(byte[] uid){
        // Passes the packed mMode, scan-mode bits included, as the protocolType argument; before
        // any inventory this is 0.
        return quiet(mMode, uid);
    }
    
    /**
     * Like each full overload below: a null proxy throws, a closed reader logs and returns -1, and
     * a RemoteException is printed and returns -1.
     */
    public int quiet(int protocolType, byte[] uid){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "quiet:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.quiet(protocolType, uid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        
        return ret;
    }
    
    
    /**
     * Read block command wrappers.
     */
    public int readBlock(int blkNo, PosByteArray outBlkData) {
        // No uid is given, so null is forwarded to the service; the block number is not
        // range-checked here.
        return readBlock(mMode, null, blkNo, false, outBlkData);
    }
    
    public int readBlock(byte[] uid, int blkNo, PosByteArray outBlkData) {
        return readBlock(mMode, uid, blkNo, false, outBlkData);
    }
    
    public int readBlock(int blkNo, boolean readBlkSecInfo, PosByteArray outBlkData) {
        return readBlock(mMode, null, blkNo, readBlkSecInfo, outBlkData);
    }
    
    public int readBlock(byte[] uid, int blkNo, boolean readBlkSecInfo, PosByteArray outBlkData) {
        return readBlock(mMode, uid, blkNo, readBlkSecInfo, outBlkData);
    }
    
    /**
     * readBlkSecInfo is passed through as given, and the service fills outBlkData; on a closed
     * reader outBlkData is left untouched.
     */
    public int readBlock(int protocolType, byte[] uid, int blkNo, boolean readBlkSecInfo, PosByteArray outBlkData){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "readBlock:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.readBlock(protocolType, uid, blkNo, readBlkSecInfo, outBlkData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        
        return ret;
    }
    
   
    /**
     * Write block command wrappers.
     */
    public int writeBlock(int blkNo, byte[] blkData){
       // Writes with the current mMode and a null uid.
       return writeBlock(mMode, null, blkNo, blkData);
    }
    
    public int writeBlock(byte[] uid, int blkNo, byte[] blkData){
        return writeBlock(mMode, uid, blkNo, blkData);
    }
    
    /**
     * blkData is forwarded as is; its length is not checked against any block size here.
     */
    public int writeBlock(int protocolType, byte[] uid, int blkNo, byte[] blkData){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "writeBlock:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.writeBlock(protocolType, uid, blkNo, blkData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        
        return ret;
    }
    
    
    /**
     * Lock block command wrappers.
     */
    public int lockBlock(int blkNo){
        // Locks with the current mMode and a null uid.
        return lockBlock(mMode, null, blkNo);
    }
    
    public int lockBlock(byte[] uid, int blkNo){
        return lockBlock(mMode, uid, blkNo);
    }
    
    /**
     * blkNo is forwarded unchecked, so any range rule is left to the service.
     */
    public int lockBlock(int protocolType, byte[] uid, int blkNo){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "lockBlock:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.lockBlock(protocolType, uid, blkNo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        
        return ret;
    }
    
    
    /**
     * ReadMultiBlock command wrappers
     */
    public int readMultiBlock(int start, int NumOfBlk, PosByteArray outBlkData){
        // Reads NumOfBlk blocks from start with a null uid and without security info.
        return readMultiBlock(mMode, null, start, NumOfBlk, false, outBlkData);
    }
    
    public int readMultiBlock(int start, int NumOfBlk, boolean readBlkSecInfo, PosByteArray outBlkData){
        return readMultiBlock(mMode, null, start, NumOfBlk, readBlkSecInfo, outBlkData);
    }
    
    /**
     * The length argument is forwarded as the block count.
     */
    public int readMultiBlock(byte[] uid, int start, int length, boolean readBlkSecInfo, PosByteArray outBlkData){
        return readMultiBlock(mMode, uid, start, length, readBlkSecInfo, outBlkData);
    }
    
    /**
     * start and NumOfBlk pass through unchecked, so any range checking is left to the service.
     */
    public int readMultiBlock(int protocolType, byte[] uid, int start, int NumOfBlk, boolean readBlkSecInfo, PosByteArray outBlkData){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "readMultiBlock:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.readMultiBlock(protocolType, uid, start, NumOfBlk, readBlkSecInfo, outBlkData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
       
        return ret;
    }

    
    
    /**
     * WriteMultiBlock command wrappers
     */
    public int writeMultiBlock(int start, int NumOfBlk, byte[] blkData){
        // NumOfBlk and blkData are forwarded separately and are not checked against each other
        // here.
        return writeMultiBlock(mMode, null, start, NumOfBlk, blkData);
    }
    
    public int writeMultiBlock(byte[] uid, int start, int NumOfBlk, byte[] blkData){
        return writeMultiBlock(mMode, uid, start, NumOfBlk, blkData);
    }
    
    /**
     * Returns the service result, or -1 when closed or when the binder call throws.
     */
    public int writeMultiBlock(int protocolType, byte[] uid, int start, int NumOfBlk, byte[] blkData){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "writeMultiBlock:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.writeMultiBlock(protocolType, uid, start, NumOfBlk, blkData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    
    
    /**
     * Select command wrappers
     */
    public int select(byte[] uid){
        // A uid is required here; no select overload supplies null.
        return select(mMode, uid);
    }
    
    /**
     * protocolType may be any int; the short overload passes mMode.
     */
    public int select(int protocolType, byte[] uid){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "select:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.select(protocolType, uid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    

    /**
     * Reset command wrappers
     */
    public int reset(){
        // Forwards the current mMode with a null uid.
        return reset(mMode, null);
    }

    public int reset(byte[] uid){
        return reset(mMode, uid);
    }

    /**
     * uid may be null, as the no-argument overload passes it.
     */
    public int reset(int protocolType, byte[] uid){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "reset:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.reset(protocolType, uid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    

    /**
     * WriteAFI command wrappers
     */
    public int writeAFI(int afi){
        // afi goes through as an int with no range check.
        return writeAFI(mMode, null, afi);
    }
  
    public int writeAFI(byte[] uid, int afi){
        return writeAFI(mMode, uid, afi);
    }
   
    /**
     * Same open and proxy checks as the other full overloads, then the service call.
     */
    public int writeAFI(int protocolType, byte[] uid, int afi){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "writeAFI:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.writeAFI(protocolType, uid, afi);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        
        return ret;
    }
    
    
    /** 
     * LockAFI command wrappers 
     */
    public int lockAFI(){
        // Forwards the current mMode with a null uid.
        return lockAFI(mMode, null);
    }

    public int lockAFI(byte[] uid){
        return lockAFI(mMode, uid);
    }

    public int lockAFI(int protocolType, byte[] uid){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "lockAFI:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.lockAFI(protocolType, uid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    

    /**
     * WriteDSFID command wrappers
     */
    public int writeDSFID(int dsfid){
        // dsfid goes through as an int with no range check.
        return writeDSFID(mMode, null, dsfid);
    }

    public int writeDSFID(byte[] uid, int dsfid){
        return writeDSFID(mMode, uid, dsfid);
    }
    
    public int writeDSFID(int protocolType, byte[] uid, int dsfid){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "writeDSFID:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.writeDSFID(protocolType, uid, dsfid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    

    /**
     * LockDSFID command wrappers
     */
    public int lockDSFID(){
        // Forwards the current mMode with a null uid.
        return lockDSFID(mMode, null);
    }

    public int lockDSFID(byte[] uid){
        return lockDSFID(mMode, uid);
    }
   
    public int lockDSFID(int protocolType, byte[] uid){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "lockDSFID:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.lockDSFID(protocolType, uid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    
    /**
     * GetSystemInfo command wrappers
     */
    public int getSystemInfo(PosByteArray outSysInfo){
        // The service fills outSysInfo; when the reader is closed it is left untouched.
        return getSystemInfo(mMode, null, outSysInfo);
    }

    public int getSystemInfo(byte[] uid, PosByteArray outSysInfo){
        return getSystemInfo(mMode, uid, outSysInfo);
    }
    
    /**
     * Returns the service result, or -1 when closed or when the binder call throws.
     */
    public int getSystemInfo(int protocolType, byte[] uid, PosByteArray outSysInfo){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "getSystemInfo:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.getSystemInfo(protocolType, uid, outSysInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
   
    
    /**
     * GetMultiBlockSecurityStatus command wrappers.
     */
    public int getMultiBlockSecurityStatus(int start, int numOfBlock, PosByteArray outSecurityStat){
        // Queries numOfBlock blocks from start with a null uid.
        return getMultiBlockSecurityStatus(mMode, null, start, numOfBlock, outSecurityStat);
    }

    public int getMultiBlockSecurityStatus(byte[] uid, int start, int numOfBlock, PosByteArray outSecurityStat){
        return getMultiBlockSecurityStatus(mMode, uid, start, numOfBlock, outSecurityStat);
    }

    /**
     * start and numOfBlock are forwarded unchecked; outSecurityStat is filled by the service.
     */
    public int getMultiBlockSecurityStatus(int protocolType, byte[] uid, int start, int numOfBlock, PosByteArray outSecurityStat){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "getMultiBlockSecurityStatus:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.getMultiBlockSecurityStatus(protocolType, uid, start, numOfBlock, outSecurityStat);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    
    /**
     * TransmitRawCmd command wrappers
     */
    public int transmitRawCmd(byte[] cmd, PosByteArray outRsp){
        // cmd is sent as given; only the protocol type comes from mMode.
        return transmitRawCmd(mMode, cmd, outRsp);
    }
    
    /**
     * Returns the service result, or -1 when closed or when the binder call throws; outRsp is
     * filled by the service.
     */
    public int transmitRawCmd(int protocolType, byte[] cmd, PosByteArray outRsp){
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "transmitRawCmd:: device is not opened!" );
        } else {
            try {
                ret = mCardReader.transmitRawCmd(protocolType, cmd, outRsp);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    
   

    /**
     * Closes the vicc device
     *
     **/
    public int close()
    {
        // Returns -1 without calling the service when not open. The open flag is cleared only on a
        // 0 result, so a non-zero result or a RemoteException leaves the reader open and close()
        // can be tried again.
        if(null == mCardReader) {
            throw new NullPointerException("mCardReader is null!!");
        }
        
        int ret = -1;
        if(!mDeviceOpened){
            PosLog.e(TAG, "close:: device is not opened!" );
            ret = -1;
        } else {
            try{
                // Hands back the same token that open() passed.
                ret = mCardReader.close(mCb);
                mDeviceOpened = (ret==0) ? false : true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        
        return ret;
    }

}
