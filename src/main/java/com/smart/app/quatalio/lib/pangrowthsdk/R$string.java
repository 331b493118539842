/*
 * Holds a fixed table of named int constants and nothing else. The class is final and its
 * constructor is private, and it has no methods, mutable state or required call order. Each field
 * is a static final int set from a literal, so it is a compile-time constant that the Java
 * compiler copies into every class that reads it. A changed value here has no effect on callers
 * compiled earlier until they are rebuilt too. Fields are grouped by name prefix rather than
 * sorted by value, and no two of them share a value.
 */
package com.smart.app.quatalio.lib.pangrowthsdk;

/** @noinspection all*/
public final class R$string 
{
  /**
   * 2131755015 is the lowest value in this opening block but not in the class. The fields declared
   * near the end, starting at 2131755009, sit just below it, so the order of the source says
   * nothing about numeric order.
   */
  public static final int abc_capital_off = 2131755015;
  /**
   * Because each field is a constant variable, a reference such as R$string.abc_capital_on
   * elsewhere compiles to the literal 2131755016. That reference does not by itself cause this
   * class to be initialized.
   */
  public static final int abc_capital_on = 2131755016;
  /**
   * The twelve entries from here through the title entry take consecutive values, one apart, from
   * 2131755017 to 2131755028. Together with the two fields above they form the run 2131755015 to
   * 2131755028.
   */
  public static final int abc_font_family_body_1_material = 2131755017;
  public static final int abc_font_family_body_2_material = 2131755018;
  public static final int abc_font_family_button_material = 2131755019;
  public static final int abc_font_family_caption_material = 2131755020;
  public static final int abc_font_family_display_1_material = 2131755021;
  public static final int abc_font_family_display_2_material = 2131755022;
  public static final int abc_font_family_display_3_material = 2131755023;
  public static final int abc_font_family_display_4_material = 2131755024;
  public static final int abc_font_family_headline_material = 2131755025;
  public static final int abc_font_family_menu_material = 2131755026;
  public static final int abc_font_family_subhead_material = 2131755027;
  public static final int abc_font_family_title_material = 2131755028;
  /**
   * The jump from 2131755028 above to 2131755039 here is not a hole. The ten values 2131755029 to
   * 2131755038 belong to the shortcut label fields declared near the end of the class, so every id
   * from 2131755009 to 2131755047 is used once.
   */
  public static final int abc_search_hint = 2131755039;
  public static final int abc_searchview_description_clear = 2131755040;
  public static final int abc_searchview_description_query = 2131755041;
  public static final int abc_searchview_description_search = 2131755042;
  public static final int abc_searchview_description_submit = 2131755043;
  public static final int abc_searchview_description_voice = 2131755044;
  public static final int abc_shareactionprovider_share_with = 2131755045;
  public static final int abc_shareactionprovider_share_with_application = 2131755046;
  /**
   * 2131755066 is well above the 2131755047 that closes the first run, and the next field jumps
   * again to 2131755185. These single entries therefore do not form a consecutive range.
   */
  public static final int app_name = 2131755066;
  /**
   * These three are declared out of numeric order: just_now is 2131755185, minutes_ago 2131755194
   * and hours_ago 2131755171. So hours_ago has the smallest value though it is listed last, and
   * code that assumed ids ascend with declaration would misread them.
   */
  public static final int just_now = 2131755185;
  public static final int minutes_ago = 2131755194;
  public static final int hours_ago = 2131755171;
  /**
   * The toast pair below is swapped relative to its values: the _string field is 2131755212 and
   * the _content field is 2131755211, one lower. award_coin, at 2131755210, precedes both in value
   * and in declaration.
   */
  public static final int reward_luckycat_award_coin = 2131755210;
  public static final int reward_luckycat_award_toast_string = 2131755212;
  public static final int reward_luckycat_award_toast_content = 2131755211;
  /**
   * Stands alone at 2131755341. It is far above the reward entries, which end at 2131755212, and
   * eleven below the downloader block that starts at 2131755352.
   */
  public static final int status_bar_notification_info_overflow = 2131755341;
  /**
   * The downloader entries from here through the wifi_required_title field take every value from
   * 2131755352 to 2131755400 in declaration order. 2131755400 minus 2131755352 plus one gives 49,
   * which matches the field count of this block.
   */
  public static final int tt_appdownloader_button_cancel_download = 2131755352;
  public static final int tt_appdownloader_button_queue_for_wifi = 2131755353;
  public static final int tt_appdownloader_button_start_now = 2131755354;
  public static final int tt_appdownloader_download_percent = 2131755355;
  public static final int tt_appdownloader_download_remaining = 2131755356;
  public static final int tt_appdownloader_download_unknown_title = 2131755357;
  public static final int tt_appdownloader_duration_hours = 2131755358;
  public static final int tt_appdownloader_duration_minutes = 2131755359;
  public static final int tt_appdownloader_duration_seconds = 2131755360;
  public static final int tt_appdownloader_jump_unknown_source = 2131755361;
  public static final int tt_appdownloader_label_cancel = 2131755362;
  public static final int tt_appdownloader_label_cancel_directly = 2131755363;
  public static final int tt_appdownloader_label_ok = 2131755364;
  public static final int tt_appdownloader_label_reserve_wifi = 2131755365;
  public static final int tt_appdownloader_notification_download = 2131755366;
  public static final int tt_appdownloader_notification_download_complete_open = 2131755367;
  public static final int tt_appdownloader_notification_download_complete_with_install = 2131755368;
  public static final int tt_appdownloader_notification_download_complete_without_install = 2131755369;
  public static final int tt_appdownloader_notification_download_continue = 2131755370;
  public static final int tt_appdownloader_notification_download_delete = 2131755371;
  public static final int tt_appdownloader_notification_download_failed = 2131755372;
  public static final int tt_appdownloader_notification_download_install = 2131755373;
  public static final int tt_appdownloader_notification_download_open = 2131755374;
  public static final int tt_appdownloader_notification_download_pause = 2131755375;
  public static final int tt_appdownloader_notification_download_restart = 2131755376;
  public static final int tt_appdownloader_notification_download_resume = 2131755377;
  public static final int tt_appdownloader_notification_download_space_failed = 2131755378;
  public static final int tt_appdownloader_notification_download_waiting_net = 2131755379;
  public static final int tt_appdownloader_notification_download_waiting_wifi = 2131755380;
  public static final int tt_appdownloader_notification_downloading = 2131755381;
  public static final int tt_appdownloader_notification_install_finished_open = 2131755382;
  public static final int tt_appdownloader_notification_insufficient_space_error = 2131755383;
  public static final int tt_appdownloader_notification_need_wifi_for_size = 2131755384;
  public static final int tt_appdownloader_notification_no_internet_error = 2131755385;
  public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131755386;
  public static final int tt_appdownloader_notification_paused_in_background = 2131755387;
  public static final int tt_appdownloader_notification_pausing = 2131755388;
  public static final int tt_appdownloader_notification_prepare = 2131755389;
  public static final int tt_appdownloader_notification_request_btn_no = 2131755390;
  public static final int tt_appdownloader_notification_request_btn_yes = 2131755391;
  public static final int tt_appdownloader_notification_request_message = 2131755392;
  public static final int tt_appdownloader_notification_request_title = 2131755393;
  public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131755394;
  public static final int tt_appdownloader_resume_in_wifi = 2131755395;
  public static final int tt_appdownloader_tip = 2131755396;
  public static final int tt_appdownloader_wifi_recommended_body = 2131755397;
  public static final int tt_appdownloader_wifi_recommended_title = 2131755398;
  public static final int tt_appdownloader_wifi_required_body = 2131755399;
  /**
   * The last downloader value, 2131755400, is followed directly by 2131755401 on the next line.
   * This block and the ttdp block together form one unbroken run from 2131755352 to 2131755571.
   */
  public static final int tt_appdownloader_wifi_required_title = 2131755400;
  /**
   * The ttdp block runs one value per line from 2131755401 to 2131755571, which is 171 values for
   * 171 fields. Since every number in that run is already taken, a new field given a value inside
   * it would collide with an existing entry.
   */
  public static final int ttdp_author_desc_more = 2131755401;
  public static final int ttdp_author_loadmore_no = 2131755402;
  public static final int ttdp_author_loadmore_yes = 2131755403;
  public static final int ttdp_author_works_count = 2131755404;
  public static final int ttdp_back_tip = 2131755405;
  public static final int ttdp_block_author = 2131755406;
  public static final int ttdp_block_author_dialog_hint = 2131755407;
  public static final int ttdp_block_author_dialog_hint1 = 2131755408;
  public static final int ttdp_block_author_dialog_hint2 = 2131755409;
  public static final int ttdp_block_author_dialog_hint3 = 2131755410;
  public static final int ttdp_block_author_failed = 2131755411;
  public static final int ttdp_block_author_hint1 = 2131755412;
  public static final int ttdp_block_author_hint2 = 2131755413;
  public static final int ttdp_block_author_success = 2131755414;
  public static final int ttdp_change_hint = 2131755415;
  public static final int ttdp_comment_add_fail = 2131755416;
  public static final int ttdp_comment_base_msg = 2131755417;
  public static final int ttdp_comment_base_msg2 = 2131755418;
  public static final int ttdp_comment_cancel = 2131755419;
  public static final int ttdp_comment_delete = 2131755420;
  public static final int ttdp_comment_delete_fail = 2131755421;
  public static final int ttdp_comment_delete_success = 2131755422;
  public static final int ttdp_comment_delete_v2 = 2131755423;
  public static final int ttdp_complete = 2131755424;
  public static final int ttdp_contract_text = 2131755425;
  public static final int ttdp_dislike_index_dislike_hint = 2131755426;
  public static final int ttdp_dislike_index_dislike_text = 2131755427;
  public static final int ttdp_dislike_toast = 2131755428;
  public static final int ttdp_dislike_video = 2131755429;
  public static final int ttdp_double_lick_to_like = 2131755430;
  public static final int ttdp_drama_enter_text = 2131755431;
  public static final int ttdp_drama_history_info = 2131755432;
  public static final int ttdp_drama_home_title = 2131755433;
  public static final int ttdp_drama_info = 2131755434;
  public static final int ttdp_draw_ad_coupon_click_txt = 2131755435;
  public static final int ttdp_draw_ad_coupon_tips = 2131755436;
  public static final int ttdp_draw_ad_coupon_title = 2131755437;
  public static final int ttdp_draw_follow_no_body = 2131755438;
  public static final int ttdp_draw_follow_no_body_btn = 2131755439;
  public static final int ttdp_draw_follow_succ = 2131755440;
  public static final int ttdp_draw_item_native_ad_avatar_pendent = 2131755441;
  public static final int ttdp_draw_item_native_ad_click_retry_text = 2131755442;
  public static final int ttdp_draw_item_native_ad_enter_live_room = 2131755443;
  public static final int ttdp_draw_item_native_ad_enter_live_tv = 2131755444;
  public static final int ttdp_dynamic_skip = 2131755445;
  public static final int ttdp_empty_drama_history_hint1 = 2131755446;
  public static final int ttdp_empty_drama_history_hint2 = 2131755447;
  public static final int ttdp_empty_favorite_video_hint1 = 2131755448;
  public static final int ttdp_empty_favorite_video_hint2 = 2131755449;
  public static final int ttdp_empty_focus_hint1 = 2131755450;
  public static final int ttdp_empty_focus_hint2 = 2131755451;
  public static final int ttdp_expand_text = 2131755452;
  public static final int ttdp_follow_blocked_author_hint = 2131755453;
  public static final int ttdp_follow_failed_tips = 2131755454;
  public static final int ttdp_follow_hint = 2131755455;
  public static final int ttdp_follow_hint_title = 2131755456;
  public static final int ttdp_follow_part = 2131755457;
  public static final int ttdp_follow_part_hint = 2131755458;
  public static final int ttdp_follow_when_author_blocked = 2131755459;
  public static final int ttdp_go_to_watch_video = 2131755460;
  public static final int ttdp_got_it = 2131755461;
  public static final int ttdp_grid_drama_title = 2131755462;
  public static final int ttdp_guest = 2131755463;
  public static final int ttdp_guide_for_follow_step1_content_1 = 2131755464;
  public static final int ttdp_guide_for_follow_step1_content_2 = 2131755465;
  public static final int ttdp_guide_for_follow_step1_title = 2131755466;
  public static final int ttdp_home_page_focus_text = 2131755467;
  public static final int ttdp_home_page_focused_text = 2131755468;
  public static final int ttdp_home_page_my_drama_count = 2131755469;
  public static final int ttdp_home_page_my_favorite_video_count = 2131755470;
  public static final int ttdp_home_page_my_focus_count = 2131755471;
  public static final int ttdp_hot_drama_title = 2131755472;
  public static final int ttdp_invalid_video_hint = 2131755473;
  public static final int ttdp_ip_location_prefix = 2131755474;
  public static final int ttdp_network_error_hint = 2131755475;
  public static final int ttdp_news_draw_video_text = 2131755476;
  public static final int ttdp_news_error_toast_text = 2131755477;
  public static final int ttdp_news_favor_cancel_text = 2131755478;
  public static final int ttdp_news_favor_success_text = 2131755479;
  public static final int ttdp_news_favor_text = 2131755480;
  public static final int ttdp_news_has_favor_text = 2131755481;
  public static final int ttdp_news_has_like_text = 2131755482;
  public static final int ttdp_news_like_text = 2131755483;
  public static final int ttdp_news_loading_text = 2131755484;
  public static final int ttdp_news_no_data = 2131755485;
  public static final int ttdp_news_no_network_tip = 2131755486;
  public static final int ttdp_news_no_update_toast_text = 2131755487;
  public static final int ttdp_news_share_text = 2131755488;
  public static final int ttdp_news_stick_text = 2131755489;
  public static final int ttdp_news_update_toast_text = 2131755490;
  public static final int ttdp_news_update_toast_text_for_recommendation = 2131755491;
  public static final int ttdp_next_step = 2131755492;
  public static final int ttdp_no_more_data_tip = 2131755493;
  public static final int ttdp_no_more_drama_history_hint1 = 2131755494;
  public static final int ttdp_no_more_drama_history_hint2 = 2131755495;
  public static final int ttdp_no_more_follow_hint1 = 2131755496;
  public static final int ttdp_no_more_follow_hint2 = 2131755497;
  public static final int ttdp_no_more_mix_data_tip = 2131755498;
  public static final int ttdp_no_more_video_hint1 = 2131755499;
  public static final int ttdp_no_more_video_hint2 = 2131755500;
  public static final int ttdp_open_live_from_micro_video_failed_hint = 2131755501;
  public static final int ttdp_privacy_desc = 2131755502;
  public static final int ttdp_product_sales = 2131755503;
  public static final int ttdp_red_first_tip = 2131755504;
  public static final int ttdp_report_commit = 2131755505;
  public static final int ttdp_report_fail_tip = 2131755506;
  public static final int ttdp_report_item_select_tip = 2131755507;
  public static final int ttdp_report_link_guide_known = 2131755508;
  public static final int ttdp_report_link_guide_tip = 2131755509;
  public static final int ttdp_report_link_guide_title = 2131755510;
  public static final int ttdp_report_mail = 2131755511;
  public static final int ttdp_report_no_network_tip = 2131755512;
  public static final int ttdp_report_original_correct_link_tip = 2131755513;
  public static final int ttdp_report_original_link_tip = 2131755514;
  public static final int ttdp_report_phone = 2131755515;
  public static final int ttdp_report_please_input = 2131755516;
  public static final int ttdp_report_real_name = 2131755517;
  public static final int ttdp_report_reporter_profile = 2131755518;
  public static final int ttdp_report_success_tip = 2131755519;
  public static final int ttdp_request_fail_tip = 2131755520;
  public static final int ttdp_search_related = 2131755521;
  public static final int ttdp_shake_hint = 2131755522;
  public static final int ttdp_skip = 2131755523;
  public static final int ttdp_small_video = 2131755524;
  public static final int ttdp_str_author_page_error = 2131755525;
  public static final int ttdp_str_back = 2131755526;
  public static final int ttdp_str_cancel = 2131755527;
  public static final int ttdp_str_choose = 2131755528;
  public static final int ttdp_str_clear = 2131755529;
  public static final int ttdp_str_comment_count = 2131755530;
  public static final int ttdp_str_comment_count2 = 2131755531;
  public static final int ttdp_str_comment_tag1 = 2131755532;
  public static final int ttdp_str_comment_tag2 = 2131755533;
  public static final int ttdp_str_copy_success = 2131755534;
  public static final int ttdp_str_copylink = 2131755535;
  public static final int ttdp_str_draw_comment_error = 2131755536;
  public static final int ttdp_str_draw_guide = 2131755537;
  public static final int ttdp_str_draw_more = 2131755538;
  public static final int ttdp_str_draw_ringtone = 2131755539;
  public static final int ttdp_str_error_tip1 = 2131755540;
  public static final int ttdp_str_fav_invalid_clear_msg = 2131755541;
  public static final int ttdp_str_fav_invalid_clear_title = 2131755542;
  public static final int ttdp_str_follow = 2131755543;
  public static final int ttdp_str_follow_no = 2131755544;
  public static final int ttdp_str_live_error = 2131755545;
  public static final int ttdp_str_look_more = 2131755546;
  public static final int ttdp_str_mine = 2131755547;
  public static final int ttdp_str_network_error = 2131755548;
  public static final int ttdp_str_network_error_retry = 2131755549;
  public static final int ttdp_str_no_comment_tip = 2131755550;
  public static final int ttdp_str_no_network_tip = 2131755551;
  public static final int ttdp_str_no_wifi_tip = 2131755552;
  public static final int ttdp_str_privacy_setting = 2131755553;
  public static final int ttdp_str_product_error = 2131755554;
  public static final int ttdp_str_refresh_error_retry = 2131755555;
  public static final int ttdp_str_report = 2131755556;
  public static final int ttdp_str_retry = 2131755557;
  public static final int ttdp_str_seek_net_tip = 2131755558;
  public static final int ttdp_str_settle = 2131755559;
  public static final int ttdp_str_share_tag1 = 2131755560;
  public static final int ttdp_str_video_error = 2131755561;
  public static final int ttdp_str_video_replay = 2131755562;
  public static final int ttdp_tips_drama_switch = 2131755563;
  public static final int ttdp_title_personalized_recommendation = 2131755564;
  public static final int ttdp_today_hot = 2131755565;
  public static final int ttdp_unblock_author = 2131755566;
  public static final int ttdp_unblock_author_failed = 2131755567;
  public static final int ttdp_unblock_author_success = 2131755568;
  public static final int ttdp_video_card_load_text = 2131755569;
  public static final int ttdp_video_card_refresh_text = 2131755570;
  /**
   * 2131755571 is the highest value in the class, so the whole table spans 2131755009 to
   * 2131755571 with unused numbers between its runs.
   */
  public static final int ttdp_video_card_text = 2131755571;
  /**
   * The six fields starting here hold 2131755009 to 2131755014, the lowest values in the class,
   * though they are declared after the ttdp block. They end one below abc_capital_off at
   * 2131755015, joining the opening run.
   */
  public static final int abc_action_bar_home_description = 2131755009;
  public static final int abc_action_bar_up_description = 2131755010;
  public static final int abc_action_menu_overflow_description = 2131755011;
  public static final int abc_action_mode_done = 2131755012;
  public static final int abc_activity_chooser_view_see_all = 2131755013;
  public static final int abc_activitychooserview_choose_application = 2131755014;
  /**
   * The ten shortcut label fields from here to the alt entry cover 2131755029 to 2131755038
   * exactly once each, but in scrambled order. ctrl through meta ascend from 2131755030 to
   * 2131755034, then come sym 2131755037, prepend 2131755038, space 2131755036, shift 2131755035
   * and finally alt 2131755029.
   */
  public static final int abc_menu_ctrl_shortcut_label = 2131755030;
  public static final int abc_menu_delete_shortcut_label = 2131755031;
  public static final int abc_menu_enter_shortcut_label = 2131755032;
  public static final int abc_menu_function_shortcut_label = 2131755033;
  public static final int abc_menu_meta_shortcut_label = 2131755034;
  public static final int abc_menu_sym_shortcut_label = 2131755037;
  public static final int abc_prepend_shortcut_label = 2131755038;
  public static final int abc_menu_space_shortcut_label = 2131755036;
  public static final int abc_menu_shift_shortcut_label = 2131755035;
  /**
   * Alt holds 2131755029, one above abc_font_family_title_material at 2131755028 and one below
   * ctrl at 2131755030. It is the entry that links the font family run to the shortcut run.
   */
  public static final int abc_menu_alt_shortcut_label = 2131755029;
  /**
   * 2131755216 lies outside every consecutive run in the class. It falls between the reward
   * entries, 2131755210 to 2131755212, and status_bar_notification_info_overflow at 2131755341.
   */
  public static final int search_menu_title = 2131755216;
  /**
   * 2131755047 is one above the last shareactionprovider entry at 2131755046, closing the run that
   * begins at 2131755009. The next used value after it is app_name at 2131755066.
   */
  public static final int abc_toolbar_collapse_description = 2131755047;
  /**
   * The constructor is private and empty, so no code outside the class can create an instance.
   * With the class also final, the fields are only reachable statically, as R$string.name. Being
   * compile-time constants, they can also serve as case labels in a switch.
   */
  private R$string() { }
}
