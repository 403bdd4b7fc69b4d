package com.privevex.common;

/**
 * Every field in both nested classes is static final and set from an int literal, which makes it a
 * compile-time constant. Java copies such a number into each class that reads it, so a changed
 * value here does not reach already compiled callers until they are rebuilt too. Being constant
 * expressions, these fields can also serve as switch case labels and annotation arguments, which a
 * plain static field could not.
 */
public final class R2 {

  /**
   * The lowercase class name stays as it is, because callers write it as R2.drawable. It holds 141
   * constants, 1252 through 1392, one per name.
   */
  public static final class drawable {

    /**
     * Fields are listed in ascending name order and numbered in that same order, each exactly one
     * above the field before it. A value therefore follows a field's position in the list, not
     * anything in its name. Inserting a name in the middle while keeping the run unbroken means
     * shifting every later value, all of id included.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 1252;
    public static final int abc_action_bar_item_background_material = 1253;
    public static final int abc_btn_borderless_material = 1254;
    public static final int abc_btn_check_material = 1255;
    public static final int abc_btn_check_material_anim = 1256;
    /**
     * Trailing digits are only part of the name. abc_btn_check_to_on_mtrl_000 is 1257 and _015 is
     * 1258 because they are neighbours in the list, not because of 0 and 15.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 1257;
    public static final int abc_btn_check_to_on_mtrl_015 = 1258;
    public static final int abc_btn_colored_material = 1259;
    public static final int abc_btn_default_mtrl_shape = 1260;
    public static final int abc_btn_radio_material = 1261;
    public static final int abc_btn_radio_material_anim = 1262;
    public static final int abc_btn_radio_to_on_mtrl_000 = 1263;
    public static final int abc_btn_radio_to_on_mtrl_015 = 1264;
    /**
     * The same holds here: _00001 and _00012 are 1265 and 1266, one apart although their suffixes
     * differ by eleven.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 1265;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 1266;
    public static final int abc_cab_background_internal_bg = 1267;
    public static final int abc_cab_background_top_material = 1268;
    public static final int abc_cab_background_top_mtrl_alpha = 1269;
    public static final int abc_control_background_material = 1270;
    public static final int abc_dialog_material_background = 1271;
    public static final int abc_edit_text_material = 1272;
    public static final int abc_ic_ab_back_material = 1273;
    public static final int abc_ic_arrow_drop_right_black_24dp = 1274;
    public static final int abc_ic_clear_material = 1275;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 1276;
    public static final int abc_ic_go_search_api_material = 1277;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 1278;
    public static final int abc_ic_menu_cut_mtrl_alpha = 1279;
    public static final int abc_ic_menu_overflow_material = 1280;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 1281;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 1282;
    public static final int abc_ic_menu_share_mtrl_alpha = 1283;
    public static final int abc_ic_search_api_material = 1284;
    public static final int abc_ic_star_black_16dp = 1285;
    public static final int abc_ic_star_black_36dp = 1286;
    public static final int abc_ic_star_black_48dp = 1287;
    public static final int abc_ic_star_half_black_16dp = 1288;
    public static final int abc_ic_star_half_black_36dp = 1289;
    public static final int abc_ic_star_half_black_48dp = 1290;
    public static final int abc_ic_voice_search_api_material = 1291;
    public static final int abc_item_background_holo_dark = 1292;
    public static final int abc_item_background_holo_light = 1293;
    public static final int abc_list_divider_material = 1294;
    public static final int abc_list_divider_mtrl_alpha = 1295;
    public static final int abc_list_focused_holo = 1296;
    public static final int abc_list_longpressed_holo = 1297;
    public static final int abc_list_pressed_holo_dark = 1298;
    public static final int abc_list_pressed_holo_light = 1299;
    public static final int abc_list_selector_background_transition_holo_dark = 1300;
    public static final int abc_list_selector_background_transition_holo_light = 1301;
    public static final int abc_list_selector_disabled_holo_dark = 1302;
    public static final int abc_list_selector_disabled_holo_light = 1303;
    public static final int abc_list_selector_holo_dark = 1304;
    public static final int abc_list_selector_holo_light = 1305;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 1306;
    public static final int abc_popup_background_mtrl_mult = 1307;
    public static final int abc_ratingbar_indicator_material = 1308;
    public static final int abc_ratingbar_material = 1309;
    public static final int abc_ratingbar_small_material = 1310;
    public static final int abc_scrubber_control_off_mtrl_alpha = 1311;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 1312;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 1313;
    public static final int abc_scrubber_primary_mtrl_alpha = 1314;
    public static final int abc_scrubber_track_mtrl_alpha = 1315;
    public static final int abc_seekbar_thumb_material = 1316;
    public static final int abc_seekbar_tick_mark_material = 1317;
    public static final int abc_seekbar_track_material = 1318;
    public static final int abc_spinner_mtrl_am_alpha = 1319;
    public static final int abc_spinner_textfield_background_material = 1320;
    public static final int abc_switch_thumb_material = 1321;
    public static final int abc_switch_track_mtrl_alpha = 1322;
    public static final int abc_tab_indicator_material = 1323;
    public static final int abc_tab_indicator_mtrl_alpha = 1324;
    public static final int abc_text_cursor_material = 1325;
    public static final int abc_text_select_handle_left_mtrl_dark = 1326;
    public static final int abc_text_select_handle_left_mtrl_light = 1327;
    public static final int abc_text_select_handle_middle_mtrl_dark = 1328;
    public static final int abc_text_select_handle_middle_mtrl_light = 1329;
    public static final int abc_text_select_handle_right_mtrl_dark = 1330;
    public static final int abc_text_select_handle_right_mtrl_light = 1331;
    public static final int abc_textfield_activated_mtrl_alpha = 1332;
    public static final int abc_textfield_default_mtrl_alpha = 1333;
    public static final int abc_textfield_search_activated_mtrl_alpha = 1334;
    public static final int abc_textfield_search_default_mtrl_alpha = 1335;
    public static final int abc_textfield_search_material = 1336;
    public static final int abc_vector_test = 1337;
    public static final int avd_hide_password = 1338;
    public static final int avd_show_password = 1339;
    public static final int bf_bugfender_logo = 1340;
    public static final int bf_ic_close = 1341;
    public static final int btn_checkbox_checked_mtrl = 1342;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 1343;
    public static final int btn_checkbox_unchecked_mtrl = 1344;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 1345;
    public static final int btn_radio_off_mtrl = 1346;
    public static final int btn_radio_off_to_on_mtrl_animation = 1347;
    public static final int btn_radio_on_mtrl = 1348;
    public static final int btn_radio_on_to_off_mtrl_animation = 1349;
    public static final int bugfender_logo = 1350;
    public static final int design_bottom_navigation_item_background = 1351;
    public static final int design_fab_background = 1352;
    public static final int design_ic_visibility = 1353;
    public static final int design_ic_visibility_off = 1354;
    public static final int design_password_eye = 1355;
    public static final int design_snackbar_background = 1356;
    public static final int ic_mtrl_checked_circle = 1357;
    public static final int ic_mtrl_chip_checked_black = 1358;
    public static final int ic_mtrl_chip_checked_circle = 1359;
    public static final int ic_mtrl_chip_close_circle = 1360;
    public static final int material_ic_calendar_black_24dp = 1361;
    public static final int material_ic_clear_black_24dp = 1362;
    public static final int material_ic_edit_black_24dp = 1363;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 1364;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 1365;
    public static final int material_ic_menu_arrow_down_black_24dp = 1366;
    public static final int material_ic_menu_arrow_up_black_24dp = 1367;
    public static final int mtrl_dialog_background = 1368;
    public static final int mtrl_dropdown_arrow = 1369;
    public static final int mtrl_ic_arrow_drop_down = 1370;
    public static final int mtrl_ic_arrow_drop_up = 1371;
    public static final int mtrl_ic_cancel = 1372;
    public static final int mtrl_ic_error = 1373;
    public static final int mtrl_popupmenu_background = 1374;
    public static final int mtrl_popupmenu_background_dark = 1375;
    public static final int mtrl_tabs_default_indicator = 1376;
    public static final int navigation_empty_icon = 1377;
    public static final int notification_action_background = 1378;
    public static final int notification_bg = 1379;
    public static final int notification_bg_low = 1380;
    public static final int notification_bg_low_normal = 1381;
    public static final int notification_bg_low_pressed = 1382;
    public static final int notification_bg_normal = 1383;
    public static final int notification_bg_normal_pressed = 1384;
    public static final int notification_icon_background = 1385;
    public static final int notification_template_icon_bg = 1386;
    public static final int notification_template_icon_low_bg = 1387;
    public static final int notification_tile_bg = 1388;
    public static final int notify_panel_notification_icon_bg = 1389;
    public static final int test_custom_background = 1390;
    public static final int tooltip_frame_dark = 1391;
    /**
     * 1392 is the last drawable value and id begins at 1393. A drawable added here as 1393 would
     * share its number with id.BOTTOM_END, and a lookup by value could no longer tell the two
     * apart.
     */
    public static final int tooltip_frame_light = 1392;
  }

  /**
   * Holds 285 constants, 1393 through 1677, in one unbroken run. Since the drawable run ends just
   * below it, any int from 1252 to 1677 matches exactly one field in R2, and no value appears
   * twice.
   */
  public static final class id {

    /**
     * Uppercase letters sort before lowercase ones, so these four names come first in id and take
     * 1393 to 1396. They are distinct from bottom (1456), end (1492), start (1626) and top (1660).
     * Names that differ only in case are separate fields in Java and carry separate values.
     */
    public static final int BOTTOM_END = 1393;
    public static final int BOTTOM_START = 1394;
    public static final int TOP_END = 1395;
    public static final int TOP_START = 1396;
    /**
     * These names sort as text, not by number, so the suffix does not predict the value. _0 is
     * 1398, _1 is 1399 and _10 is 1400, while _2 comes only after _19, at 1410. An index added to
     * _0 lands on the wrong field, so refer to each one by its name.
     */
    public static final int accessibility_action_clickable_span = 1397;
    public static final int accessibility_custom_action_0 = 1398;
    public static final int accessibility_custom_action_1 = 1399;
    public static final int accessibility_custom_action_10 = 1400;
    public static final int accessibility_custom_action_11 = 1401;
    public static final int accessibility_custom_action_12 = 1402;
    public static final int accessibility_custom_action_13 = 1403;
    public static final int accessibility_custom_action_14 = 1404;
    public static final int accessibility_custom_action_15 = 1405;
    public static final int accessibility_custom_action_16 = 1406;
    public static final int accessibility_custom_action_17 = 1407;
    public static final int accessibility_custom_action_18 = 1408;
    public static final int accessibility_custom_action_19 = 1409;
    /**
     * Eleven past _1 at 1399, since _10 through _19 sort between them and take 1400 to 1409.
     */
    public static final int accessibility_custom_action_2 = 1410;
    public static final int accessibility_custom_action_20 = 1411;
    public static final int accessibility_custom_action_21 = 1412;
    public static final int accessibility_custom_action_22 = 1413;
    public static final int accessibility_custom_action_23 = 1414;
    public static final int accessibility_custom_action_24 = 1415;
    public static final int accessibility_custom_action_25 = 1416;
    public static final int accessibility_custom_action_26 = 1417;
    public static final int accessibility_custom_action_27 = 1418;
    public static final int accessibility_custom_action_28 = 1419;
    public static final int accessibility_custom_action_29 = 1420;
    /**
     * _3 is followed by _30 and _31 at 1422 and 1423, so _4 only comes at 1424, three past _3.
     */
    public static final int accessibility_custom_action_3 = 1421;
    public static final int accessibility_custom_action_30 = 1422;
    public static final int accessibility_custom_action_31 = 1423;
    public static final int accessibility_custom_action_4 = 1424;
    public static final int accessibility_custom_action_5 = 1425;
    public static final int accessibility_custom_action_6 = 1426;
    public static final int accessibility_custom_action_7 = 1427;
    public static final int accessibility_custom_action_8 = 1428;
    public static final int accessibility_custom_action_9 = 1429;
    public static final int action_bar = 1430;
    public static final int action_bar_activity_content = 1431;
    public static final int action_bar_container = 1432;
    public static final int action_bar_root = 1433;
    public static final int action_bar_spinner = 1434;
    public static final int action_bar_subtitle = 1435;
    public static final int action_bar_title = 1436;
    public static final int action_container = 1437;
    public static final int action_context_bar = 1438;
    public static final int action_divider = 1439;
    public static final int action_image = 1440;
    public static final int action_menu_divider = 1441;
    public static final int action_menu_presenter = 1442;
    public static final int action_mode_bar = 1443;
    public static final int action_mode_bar_stub = 1444;
    public static final int action_mode_close_button = 1445;
    public static final int action_text = 1446;
    public static final int actions = 1447;
    public static final int activity_chooser_view_content = 1448;
    public static final int add = 1449;
    public static final int alertTitle = 1450;
    public static final int appbar_rl = 1451;
    public static final int async = 1452;
    public static final int auto = 1453;
    public static final int baloo_regular = 1454;
    public static final int blocking = 1455;
    public static final int bottom = 1456;
    public static final int bugfender_tv = 1457;
    public static final int buttonPanel = 1458;
    public static final int cancel_button = 1459;
    public static final int center = 1460;
    public static final int checkbox = 1461;
    public static final int checked = 1462;
    public static final int chip = 1463;
    /**
     * chip1 to chip3 are 1464 to 1466, one to three past chip at 1463, only because nothing sorts
     * between them. A new name starting with "chip" and sorting earlier would break that match.
     */
    public static final int chip1 = 1464;
    public static final int chip2 = 1465;
    public static final int chip3 = 1466;
    public static final int chip_group = 1467;
    public static final int chronometer = 1468;
    public static final int clear_text = 1469;
    public static final int close_iv = 1470;
    public static final int confirm_button = 1471;
    public static final int container = 1472;
    public static final int content = 1473;
    public static final int contentPanel = 1474;
    public static final int coordinator = 1475;
    public static final int custom = 1476;
    public static final int customPanel = 1477;
    public static final int cut = 1478;
    public static final int date_picker_actions = 1479;
    public static final int decor_content_parent = 1480;
    public static final int default_activity_button = 1481;
    public static final int default_android = 1482;
    public static final int design_bottom_sheet = 1483;
    public static final int design_menu_item_action_area = 1484;
    public static final int design_menu_item_action_area_stub = 1485;
    public static final int design_menu_item_text = 1486;
    public static final int design_navigation_view = 1487;
    public static final int dialog_button = 1488;
    public static final int drawer_layout = 1489;
    public static final int dropdown_menu = 1490;
    public static final int edit_query = 1491;
    public static final int end = 1492;
    public static final int expand_activities_button = 1493;
    public static final int expanded_menu = 1494;
    public static final int fade = 1495;
    public static final int feedback_message_et = 1496;
    public static final int feedback_title_et = 1497;
    public static final int fill = 1498;
    public static final int filled = 1499;
    public static final int fixed = 1500;
    public static final int floating = 1501;
    public static final int forever = 1502;
    public static final int fragment_container = 1503;
    public static final int ghost_view = 1504;
    public static final int ghost_view_holder = 1505;
    public static final int gone = 1506;
    public static final int gotham_pro = 1507;
    public static final int gotham_pro_medium = 1508;
    public static final int group_divider = 1509;
    public static final int helvatica_regular = 1510;
    public static final int home = 1511;
    public static final int icon = 1512;
    public static final int icon_group = 1513;
    public static final int image = 1514;
    public static final int info = 1515;
    public static final int italic = 1516;
    public static final int item_touch_helper_previous_elevation = 1517;
    public static final int labeled = 1518;
    public static final int largeLabel = 1519;
    public static final int left = 1520;
    /**
     * There is no line2, so line1 (1521) and line3 (1522) are adjacent. Here too, the digit in a
     * name says nothing about the gap between values.
     */
    public static final int line1 = 1521;
    public static final int line3 = 1522;
    public static final int listMode = 1523;
    public static final int list_item = 1524;
    public static final int masked = 1525;
    public static final int message = 1526;
    public static final int message_tv = 1527;
    public static final int mini = 1528;
    public static final int month_grid = 1529;
    public static final int month_navigation_bar = 1530;
    public static final int month_navigation_fragment_toggle = 1531;
    public static final int month_navigation_next = 1532;
    public static final int month_navigation_previous = 1533;
    public static final int month_title = 1534;
    public static final int mtrl_calendar_day_selector_frame = 1535;
    public static final int mtrl_calendar_days_of_week = 1536;
    public static final int mtrl_calendar_frame = 1537;
    public static final int mtrl_calendar_main_pane = 1538;
    public static final int mtrl_calendar_months = 1539;
    public static final int mtrl_calendar_selection_frame = 1540;
    public static final int mtrl_calendar_text_input_frame = 1541;
    public static final int mtrl_calendar_year_selector_frame = 1542;
    public static final int mtrl_card_checked_layer_id = 1543;
    public static final int mtrl_child_content_container = 1544;
    public static final int mtrl_internal_children_alpha_tag = 1545;
    public static final int mtrl_motion_snapshot_view = 1546;
    public static final int mtrl_picker_fullscreen = 1547;
    public static final int mtrl_picker_header = 1548;
    public static final int mtrl_picker_header_selection_text = 1549;
    public static final int mtrl_picker_header_title_and_selection = 1550;
    public static final int mtrl_picker_header_toggle = 1551;
    public static final int mtrl_picker_text_input_date = 1552;
    public static final int mtrl_picker_text_input_range_end = 1553;
    public static final int mtrl_picker_text_input_range_start = 1554;
    public static final int mtrl_picker_title_text = 1555;
    public static final int multiply = 1556;
    public static final int museo_sans_cyrl = 1557;
    public static final int museo_sans_medium = 1558;
    public static final int navigation_header_container = 1559;
    public static final int none = 1560;
    public static final int normal = 1561;
    public static final int notification_background = 1562;
    public static final int notification_main_column = 1563;
    public static final int notification_main_column_container = 1564;
    public static final int off = 1565;
    public static final int on = 1566;
    public static final int outline = 1567;
    public static final int parallax = 1568;
    public static final int parentPanel = 1569;
    public static final int parent_matrix = 1570;
    public static final int password_toggle = 1571;
    public static final int pin = 1572;
    public static final int positive_action_tv = 1573;
    public static final int progress_circular = 1574;
    public static final int progress_horizontal = 1575;
    public static final int radio = 1576;
    public static final int recycler_view = 1577;
    public static final int refresh_layout = 1578;
    public static final int right = 1579;
    public static final int right_icon = 1580;
    public static final int right_side = 1581;
    public static final int roboto_bold = 1582;
    public static final int roboto_light = 1583;
    public static final int roboto_medium = 1584;
    public static final int roboto_regular = 1585;
    public static final int root_vg = 1586;
    public static final int rounded = 1587;
    public static final int row_index_key = 1588;
    public static final int save_non_transition_alpha = 1589;
    public static final int save_overlay_view = 1590;
    public static final int scale = 1591;
    public static final int screen = 1592;
    public static final int scrollIndicatorDown = 1593;
    public static final int scrollIndicatorUp = 1594;
    public static final int scrollView = 1595;
    public static final int scrollable = 1596;
    public static final int search_badge = 1597;
    public static final int search_bar = 1598;
    public static final int search_button = 1599;
    public static final int search_close_btn = 1600;
    public static final int search_edit_frame = 1601;
    public static final int search_go_btn = 1602;
    public static final int search_mag_icon = 1603;
    public static final int search_plate = 1604;
    public static final int search_src_text = 1605;
    public static final int search_voice_btn = 1606;
    public static final int select_dialog_listview = 1607;
    public static final int selected = 1608;
    public static final int sf_ui_bold = 1609;
    public static final int sf_ui_display_light = 1610;
    public static final int sf_ui_display_regular = 1611;
    public static final int sf_ui_display_semibold = 1612;
    public static final int sf_ui_light = 1613;
    public static final int sf_ui_medium = 1614;
    public static final int sf_ui_regular = 1615;
    public static final int shortcut = 1616;
    public static final int slide = 1617;
    public static final int smallLabel = 1618;
    public static final int snackbar_action = 1619;
    public static final int snackbar_text = 1620;
    public static final int spacer = 1621;
    public static final int split_action_bar = 1622;
    public static final int src_atop = 1623;
    public static final int src_in = 1624;
    public static final int src_over = 1625;
    public static final int start = 1626;
    public static final int stretch = 1627;
    public static final int submenuarrow = 1628;
    public static final int submit_area = 1629;
    public static final int tabMode = 1630;
    public static final int tag_accessibility_actions = 1631;
    public static final int tag_accessibility_clickable_spans = 1632;
    public static final int tag_accessibility_heading = 1633;
    public static final int tag_accessibility_pane_title = 1634;
    public static final int tag_screen_reader_focusable = 1635;
    public static final int tag_transition_group = 1636;
    public static final int tag_unhandled_key_event_manager = 1637;
    public static final int tag_unhandled_key_listeners = 1638;
    public static final int test_checkbox_android_button_tint = 1639;
    public static final int test_checkbox_app_button_tint = 1640;
    public static final int test_radiobutton_android_button_tint = 1641;
    public static final int test_radiobutton_app_button_tint = 1642;
    public static final int text = 1643;
    /**
     * text2 is 1644, directly after text at 1643. Any name added in between would move text2 and
     * everything after it.
     */
    public static final int text2 = 1644;
    public static final int textSpacerNoButtons = 1645;
    public static final int textSpacerNoTitle = 1646;
    public static final int text_input_end_icon = 1647;
    public static final int text_input_start_icon = 1648;
    public static final int textinput_counter = 1649;
    public static final int textinput_error = 1650;
    public static final int textinput_helper_text = 1651;
    public static final int textinput_placeholder = 1652;
    public static final int textinput_prefix_text = 1653;
    public static final int textinput_suffix_text = 1654;
    public static final int time = 1655;
    public static final int title = 1656;
    public static final int titleDividerNoCustom = 1657;
    public static final int title_template = 1658;
    public static final int title_tv = 1659;
    public static final int top = 1660;
    public static final int topPanel = 1661;
    public static final int touch_outside = 1662;
    public static final int transition_current_scene = 1663;
    public static final int transition_layout_save = 1664;
    public static final int transition_position = 1665;
    public static final int transition_scene_layoutid_cache = 1666;
    public static final int transition_transform = 1667;
    public static final int txt_empty = 1668;
    public static final int unchecked = 1669;
    public static final int uniform = 1670;
    public static final int unlabeled = 1671;
    public static final int up = 1672;
    public static final int view_offset_helper = 1673;
    public static final int visible = 1674;
    public static final int withinBounds = 1675;
    public static final int wrap_content = 1676;
    /**
     * 1677 is the highest value in R2, so a name appended after this one would take 1678. A name
     * that sorts earlier instead would renumber every field from its position to here.
     */
    public static final int zero_corner_chip = 1677;
  }
}
