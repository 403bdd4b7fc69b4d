/*
 * Asks the install referrer service for the referrer string recorded at install. When the
 * connection succeeds and the string is non-empty, the listener receives a fixed base URL with
 * that string appended as its query. Any other response code, an empty referrer or a
 * RemoteException ends without calling the listener, so callers cannot count on a callback
 * arriving.
 */
package com.solrelor.register.utils;

import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.privevex.common.util.Util;

public class GooglePlayInstallReferrerManager {
    
    private final static String BASE_URL = "https://www.vendor.example/products/kassa?";
    
    public static void getInstallData(InstallDataListener installDataListener){
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(Util.getApplicationContext()).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            String response = referrerClient.getInstallReferrer().getInstallReferrer();
                            if(!TextUtils.isEmpty(response))
                                installDataListener.onAnalyticsUrlObtained(BASE_URL + response);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // The connection is closed after every setup result, successful or not, because
                // the client is used for this single read only.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                referrerClient.endConnection();
            }
        });
    }
    
    public interface InstallDataListener {
        void onAnalyticsUrlObtained(String analyticsUrl);
    }
    
}
