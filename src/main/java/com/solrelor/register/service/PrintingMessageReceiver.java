/*
 * Reacts to printing notification broadcasts by opening the print screen, but only while
 * MainActivity is started; otherwise the broadcast is dropped. The failed command and its error
 * are read from the intent extras.
 */
package com.solrelor.register.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.commands.PrinterCommandFactory;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.pages.print.CommonPrintActivity;
import com.privevex.common.util.AppLogger;

public class PrintingMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.log("PrintingMessageReceiver onReceive");
        if(MainActivity.isStarted) {
            final Throwable throwable = (Throwable) intent.getSerializableExtra("com.solrelor.register.INTENT_PRINTING_NOTIFICATION_ARG_THROWABLE");
            AppLogger.log("throwable = " + throwable);
            // The printer command is rebuilt from the same extras bundle that carries the
            // throwable.
            final PrinterCommand printerCommand = PrinterCommandFactory.getPrinterCommandFromArgs(intent.getExtras());
            AppLogger.log("printerCommand = " + printerCommand);

            // The detailed screen needs both the command and its error. If either is missing, the
            // print screen opens with neither.
            if(printerCommand != null && throwable != null) {
                CommonPrintActivity.show(context, printerCommand, throwable);
            } else {
                CommonPrintActivity.show(context);
            }
        }
    }

}
