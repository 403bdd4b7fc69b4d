/*
 * Receives document broadcasts and opens the document by hash with the broadcast's action.
 * MainActivity handles it if it is started; otherwise the login screen does.
 */
package com.solrelor.register.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.pages.login.NewLoginActivity;

public class DocumentMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final long documentHash = intent.getLongExtra("EXTRA_DOCUMENT_HASH", 0);

        // 0 is the default when the extra is absent, so broadcasts without a hash are ignored.
        if(documentHash == 0) {
            return;
        }

        if(MainActivity.isStarted) {
            MainActivity.show(context, intent.getAction(), documentHash);
        } else {
            NewLoginActivity.show(context, intent.getAction(), documentHash);
        }
    }

}
