// Stands in for the Syrinia card SDK's SettingsMask (the SDK is not served): the names of the
// settings bits a card reports.
package com.syrinia.card_common.reader;

public class SettingsMask {
    public static final int IsReusable = 0x0001;
    public static final int UseActivation = 0x0002;
    public static final int ProhibitPurgeWallet = 0x0004;
    public static final int UseBlock = 0x0008;
    public static final int AllowSwapPIN = 0x0010;
    public static final int AllowSwapPIN2 = 0x0020;
    public static final int UseCVC = 0x0040;
    public static final int ProhibitDefaultPIN1 = 0x0080;

    private static final String[] NAMES = {"IsReusable", "UseActivation", "ProhibitPurgeWallet", "UseBlock",
            "AllowSwapPIN", "AllowSwapPIN2", "UseCVC", "ProhibitDefaultPIN1"};

    public static String getDescription(int mask) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < NAMES.length; i++) {
            if ((mask & (1 << i)) != 0) {
                sb.append(sb.length() == 0 ? "" : ", ").append(NAMES[i]);
            }
        }
        return sb.toString();
    }
}
