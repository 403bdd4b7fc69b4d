/*
 * Defines a one-method Binder interface whose init call sends one string to a service and gets
 * back a boolean, with a Stub for the serving side and a Proxy for callers. asInterface returns
 * the local object when the binder is in the same process, and otherwise wraps the binder in a
 * Proxy. The Proxy writes the descriptor token and the string into a Parcel, sends
 * TRANSACTION_init, and reads back an exception marker and an int. The Stub's onTransact checks
 * the token, reads the string, calls init and writes the result in that same order.
 */
package com.dralero.smartzbar.aidl.qrscan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 扫码服务的binder，进程间通讯的接口类
 */
public interface AidlQuickScanZbar extends IInterface {
    public boolean init(String key)throws RemoteException;

    /**
     * 本地接口，服务端继承并实现，同时即相当于binder
     */
    public static abstract class Stub extends Binder implements AidlQuickScanZbar {
        /**
         * Token the Proxy writes and enforceInterface checks in onTransact; both sides must use
         * the same text or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.dralero.smartzbar.aidl.qrscan.AidlQuickScanZbar";
        /**
         * Transaction code for init; the Proxy and onTransact must agree on it, and
         * FIRST_CALL_TRANSACTION is the lowest code open to user calls.
         */
        static final int TRANSACTION_init = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
            // it directly when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AidlQuickScanZbar asInterface(IBinder binder){
            // A null binder gives a null result, so callers must check what they get back.
            if (binder==null)
                return null;
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof AidlQuickScanZbar)
                return (AidlQuickScanZbar) iin;

            return new AidlQuickScanZbar.Stub.Proxy(binder);
        }


        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query by writing DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_init:
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    boolean _result = this.init(_arg0);
                    // The reply holds the exception marker followed by 0 or 1, which matches
                    // readException and readInt in Proxy.init.
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
            }
            // Codes not handled above are passed to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * 远程代理，客户端通过它调用服务
         */
        private static class Proxy implements AidlQuickScanZbar {
            private IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public boolean init(java.lang.String scan_api) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(scan_api);
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply, so a failing init
                    // surfaces here before the result is read.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    // Both parcels were taken from the pool by obtain and are returned here, even
                    // when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
