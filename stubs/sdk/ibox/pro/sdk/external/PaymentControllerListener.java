/*
 * Stand-in for ibox.pro.sdk.external.PaymentControllerListener: the callbacks the card-payment
 * SDK makes during a payment (the ones the app implements).
 */
package ibox.pro.sdk.external;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public interface PaymentControllerListener {
    void onTransactionStarted(String s);
    void onFinished(PaymentResultContext paymentResultContext);
    void onError(PaymentController.PaymentError error, String s);
    void onReaderEvent(PaymentController.ReaderEvent readerEvent, Map<String, String> map);
    int onSelectApplication(List<String> list);
    boolean onCancellationTimeout();
    void onPinRequest();
    void onPinEntered();
    void onAutoConfigUpdate(double v);
    void onAutoConfigFinished(boolean status, String description, boolean isDefaultConfig);
    void onBatteryState(double v);
    PaymentController.PaymentInputType onSelectInputType(List<PaymentController.PaymentInputType> list);
    void onWriteMifareCard(boolean b);
    void onSearchMifareCard(Hashtable<String, String> hashtable);
    void onReadMifareCard(Hashtable<String, String> hashtable);
    void onOperateMifareCard(Hashtable<String, String> hashtable);
    void onTransferMifareData(String s);
    void onFinishMifareCard(boolean b);
    void onVerifyMifareCard(boolean b);
    void onReturnPowerOnNFCResult(boolean b);
    void onReturnNFCApduResult(boolean b, String s, int i);
    void onReturnPowerOffNFCResult(boolean b);
    boolean onConfirmSchedule(List<Map.Entry<Date, Double>> list, double v);
    boolean onScheduleCreationFailed(PaymentController.PaymentError paymentError, String s);
    void onSwitchedToCNP();
}
