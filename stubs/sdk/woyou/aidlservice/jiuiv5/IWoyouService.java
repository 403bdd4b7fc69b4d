package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands in for the built-in printer service's interface (woyou.aidlservice.jiuiv5.IWoyouService):
 * the calls the Sunmi driver makes. Stub.asInterface accepts the local binder of WoyouPrinter.
 */
public interface IWoyouService extends IInterface {
    void setFontName(String typeface, ICallback callback) throws RemoteException;

    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void setFontSize(float fontSize, ICallback callback) throws RemoteException;

    void printText(String text, ICallback callback) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException;

    void printColumnsString(String[] colsText, int[] colsWidth, int[] colsAlign, ICallback callback) throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    String getPrinterSerialNo() throws RemoteException;

    abstract class Stub extends Binder implements IWoyouService {
        public static IWoyouService asInterface(IBinder binder) {
            // Any binder that is not itself an IWoyouService gives null here, unlike the
            // AIDL-generated Stub, which uses queryLocalInterface or else wraps a Proxy.
            return binder instanceof IWoyouService ? (IWoyouService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
