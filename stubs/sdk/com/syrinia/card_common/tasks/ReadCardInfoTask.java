// Stands in for the Syrinia card SDK's ReadCardInfoTask (the SDK is not served): keeps the last
// card read so a repeated tap can resume it; resetLastReadInfo forgets it.
package com.syrinia.card_common.tasks;

import com.syrinia.card_common.data.SyriniaCard;

public class ReadCardInfoTask {
    private static SyriniaCard lastRead;

    public static synchronized void resetLastReadInfo() {
        lastRead = null;
    }
}
