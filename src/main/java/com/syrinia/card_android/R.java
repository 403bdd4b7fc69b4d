package com.syrinia.card_android;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int card_default = 2131232117;

    public static final int hand_card_horizontal = 2131232231;

    public static final int hand_card_vertical = 2131232232;

    public static final int ic_action_nfc_gray = 2131232239;

    public static final int ic_logo_bat_token = 2131232313;

    public static final int ic_logo_bitcoin = 2131232314;

    public static final int ic_logo_bitcoin_cash = 2131232315;

    public static final int ic_logo_bitcoin_testnet = 2131232316;

    public static final int ic_logo_ethereum = 2131232317;

    public static final int ic_logo_ethereum_testnet = 2131232318;

    public static final int ic_logo_seed = 2131232319;

    public static final int ic_logo_unknown = 2131232320;

    public static final int syrinia2 = 2131232548;

    private drawable() {}
  }

  public static final class string {
    public static final int app_name = 2131886578;

    public static final int dialog_ok = 2131887131;

    public static final int dialog_quit = 2131887133;

    public static final int enable_nfc = 2131887210;

    public static final int nfc_disabled = 2131887739;

    private string() {}
  }
}
