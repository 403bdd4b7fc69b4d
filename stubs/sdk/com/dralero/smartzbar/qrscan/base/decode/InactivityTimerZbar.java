// Stands in for the smart POS SDK's inactivity timer (not served): closes the scanning activity
// when no code is found within the camera bean's timeout.
package com.dralero.smartzbar.qrscan.base.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dralero.smartzbar.aidl.qrscan.CameraBeanZbar;

public class InactivityTimerZbar {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimerZbar(Activity activity, CameraBeanZbar cameraBean) {
        finish = activity::finish;
        if (cameraBean.getScanTimeout() > 0) {
            handler.postDelayed(finish, cameraBean.getScanTimeout() * 1000L);
        }
    }

    public void shutdown() {
        handler.removeCallbacks(finish);
    }
}
