/*
 * Maps drawable resource names to the int IDs that Android resource lookups take. The class is
 * final and holds only public static final int constants, with no methods and no mutable state. A
 * caller reads a field such as ttdp_close and passes the int to any API that takes a drawable
 * resource ID, for example Resources.getDrawable(int, Resources.Theme) or
 * ImageView.setImageResource(int). Each field is a constant variable, so javac copies its value
 * into every caller at compile time. No call order or class loading is involved, and a changed
 * value reaches a caller only after that caller is recompiled.
 */
package com.smart.app.quatalio.lib.pangrowthsdk;

/** @noinspection ALL*/
public final class R$drawable {

    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte 0x7f, type byte
     * 0x08, which every field in this class shares, and a 16-bit entry index, here 0x0004 = 4. A
     * value must equal the ID the build gave the same drawable in the packaged resource table. If
     * the two drift apart, a lookup returns a different drawable or throws
     * Resources.NotFoundException.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080004;
    /**
     * Neighbouring entries differ by one in the low bits (0x7f080004, then 0x7f080005) only
     * because their names sit next to each other in sorted order. Do not derive one ID from
     * another by adding an offset, since the jumps further down show the sequence is not
     * contiguous.
     */
    public static final int abc_action_bar_item_background_material = 0x7f080005;
    public static final int abc_btn_borderless_material = 0x7f080006;
    public static final int abc_btn_check_material = 0x7f080007;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080008;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080009;
    public static final int abc_btn_colored_material = 0x7f08000a;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000b;
    public static final int abc_btn_radio_material = 0x7f08000c;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000d;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08000e;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08000f;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080010;
    /**
     * A field holds only an ID, never a Drawable, so keeping these ints around holds no image in
     * memory. The drawable object is produced only when a caller hands the ID to the resources
     * system.
     */
    public static final int abc_cab_background_internal_bg = 0x7f080011;
    public static final int abc_cab_background_top_material = 0x7f080012;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080013;
    public static final int abc_control_background_material = 0x7f080014;
    public static final int abc_dialog_material_background = 0x7f080015;
    public static final int abc_edit_text_material = 0x7f080016;
    public static final int abc_ic_ab_back_material = 0x7f080017;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080018;
    public static final int abc_ic_clear_material = 0x7f080019;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001a;
    public static final int abc_ic_go_search_api_material = 0x7f08001b;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001c;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001d;
    public static final int abc_ic_menu_overflow_material = 0x7f08001e;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08001f;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080020;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080021;
    public static final int abc_ic_search_api_material = 0x7f080022;
    public static final int abc_ic_star_black_16dp = 0x7f080023;
    public static final int abc_ic_star_black_36dp = 0x7f080024;
    public static final int abc_ic_star_black_48dp = 0x7f080025;
    public static final int abc_ic_star_half_black_16dp = 0x7f080026;
    public static final int abc_ic_star_half_black_36dp = 0x7f080027;
    public static final int abc_ic_star_half_black_48dp = 0x7f080028;
    public static final int abc_ic_voice_search_api_material = 0x7f080029;
    /**
     * Dark and light forms are separate IDs one apart, 0x2a and 0x2b. Nothing in this class picks
     * between them, so the caller must name the one it wants.
     */
    public static final int abc_item_background_holo_dark = 0x7f08002a;
    public static final int abc_item_background_holo_light = 0x7f08002b;
    public static final int abc_list_divider_material = 0x7f08002c;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002d;
    public static final int abc_list_focused_holo = 0x7f08002e;
    public static final int abc_list_longpressed_holo = 0x7f08002f;
    public static final int abc_list_pressed_holo_dark = 0x7f080030;
    public static final int abc_list_pressed_holo_light = 0x7f080031;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080032;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080033;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080034;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080035;
    public static final int abc_list_selector_holo_dark = 0x7f080036;
    public static final int abc_list_selector_holo_light = 0x7f080037;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080038;
    public static final int abc_popup_background_mtrl_mult = 0x7f080039;
    public static final int abc_ratingbar_indicator_material = 0x7f08003a;
    public static final int abc_ratingbar_material = 0x7f08003b;
    public static final int abc_ratingbar_small_material = 0x7f08003c;
    /**
     * The top byte 0x7f is below 0x80, so every value in this class is a positive int. Signed
     * comparisons therefore order the values the same way as their hex digits, for example
     * 0x7f08003d < 0x7f08003e.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003f;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080040;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080041;
    public static final int abc_seekbar_thumb_material = 0x7f080042;
    public static final int abc_seekbar_tick_mark_material = 0x7f080043;
    public static final int abc_seekbar_track_material = 0x7f080044;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080045;
    public static final int abc_spinner_textfield_background_material = 0x7f080046;
    public static final int abc_switch_thumb_material = 0x7f080047;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080048;
    public static final int abc_tab_indicator_material = 0x7f080049;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004a;
    public static final int abc_text_cursor_material = 0x7f08004b;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004c;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004d;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08004e;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08004f;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080050;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080051;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_search_material = 0x7f080056;
    /**
     * Ends the first run, which started at 0x7f080004. The next value jumps from entry 0x57 (87)
     * to 0x106 (262), a step of 175, so looping over the integers between two fields here can
     * reach IDs that no field of this class names.
     */
    public static final int abc_vector_test = 0x7f080057;
    /**
     * Starts a run from entry 0x106 to 0x111 on the notify_panel line, 12 indices for 12 fields,
     * with no gap inside it.
     */
    public static final int notification_action_background = 0x7f080106;
    /**
     * notification_bg (0x107) comes before notification_bg_low (0x108) because a name that is a
     * prefix of another sorts first. The same rule places each base name ahead of its suffixed
     * forms throughout the class.
     */
    public static final int notification_bg = 0x7f080107;
    public static final int notification_bg_low = 0x7f080108;
    public static final int notification_bg_low_normal = 0x7f080109;
    public static final int notification_bg_low_pressed = 0x7f08010a;
    public static final int notification_bg_normal = 0x7f08010b;
    public static final int notification_bg_normal_pressed = 0x7f08010c;
    public static final int notification_icon_background = 0x7f08010d;
    public static final int notification_template_icon_bg = 0x7f08010e;
    public static final int notification_template_icon_low_bg = 0x7f08010f;
    public static final int notification_tile_bg = 0x7f080110;
    public static final int notify_panel_notification_icon_bg = 0x7f080111;
    /**
     * Continues directly from 0x111 with 0x112, so the notification run and this field form one
     * unbroken stretch.
     */
    public static final int pangrowth_luckycat_shortcut = 0x7f080112;
    /**
     * Jumps from 0x112 (274) to 0x12f (303), a step of 29.
     */
    public static final int shape_bg = 0x7f08012f;
    /**
     * Jumps from 0x12f (303) to 0x37c (892), a step of 589, the widest gap in this class. The dark
     * and light tooltip frames then take two adjacent indices.
     */
    public static final int tooltip_frame_dark = 0x7f08037c;
    public static final int tooltip_frame_light = 0x7f08037d;
    /**
     * Resumes at 0x383 after 0x37d, a step of 6. From here to the last field the entries run
     * without a gap: 0x383 to 0x481 is 255 indices, matching the 255 fields from this line to the
     * end.
     */
    public static final int tt_ad_cover_btn_begin_bg = 0x7f080383;
    public static final int tt_appdownloader_action_bg = 0x7f080384;
    public static final int tt_appdownloader_action_new_bg = 0x7f080385;
    public static final int tt_appdownloader_ad_detail_download_progress = 0x7f080386;
    public static final int tt_appdownloader_detail_download_success_bg = 0x7f080387;

    /**
     * These two fields sit above their sibling two lines down, yet their values 0x389 and 0x38a
     * come after its 0x388. Source order of static final fields has no effect on any lookup; only
     * the value attached to each name matters. Lines can be reordered freely as long as each name
     * keeps its value.
     */
    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f080389;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f08038a;

    /**
     * Holds 0x388, which falls between tt_appdownloader_detail_download_success_bg (0x387) and the
     * _new form (0x389). The bare name sorts before its _new and _night forms, so it has the
     * lowest of the three indices.
     */
    public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f080388;

    /**
     * Continues at 0x38b, right after the _night form at 0x38a. Read in value order, the three
     * progress-bar fields fill 0x388 to 0x38a and leave no hole before this one.
     */
    public static final int tt_mute = 0x7f08038b;
    /**
     * Begins a block of 11 fields, 0x38c through 0x396. The block ends one index before the run
     * that follows it, so 11 indices match 11 fields.
     */
    public static final int ttdownloader_bg_appinfo_btn = 0x7f08038c;
    public static final int ttdownloader_bg_appinfo_dialog = 0x7f08038d;
    public static final int ttdownloader_bg_button_blue_corner = 0x7f08038e;
    public static final int ttdownloader_bg_kllk_btn1 = 0x7f08038f;
    public static final int ttdownloader_bg_kllk_btn2 = 0x7f080390;
    public static final int ttdownloader_bg_transparent = 0x7f080391;
    public static final int ttdownloader_bg_white_corner = 0x7f080392;
    public static final int ttdownloader_dash_line = 0x7f080393;
    public static final int ttdownloader_icon_back_arrow = 0x7f080394;
    public static final int ttdownloader_icon_download = 0x7f080395;
    public static final int ttdownloader_icon_yes = 0x7f080396;
    /**
     * Starts the largest block, 0x397 through 0x481 at the end of the class. That is 234 steps, so
     * 235 indices for the 235 fields, and every ID in the range has a name here.
     */
    public static final int ttdp_ad_close = 0x7f080397;
    public static final int ttdp_ad_logo = 0x7f080398;
    public static final int ttdp_ad_play = 0x7f080399;
    public static final int ttdp_arrow_circle_icon = 0x7f08039a;
    public static final int ttdp_author_draw_mix_enter_icon = 0x7f08039b;
    public static final int ttdp_author_header_bg = 0x7f08039c;
    public static final int ttdp_author_like = 0x7f08039d;
    public static final int ttdp_avatar_live_pendant = 0x7f08039e;
    /**
     * ttdp_back (0x39f) and ttdp_back1 (0x3a0) are two distinct IDs. The trailing digit is part of
     * the identifier and does not select a form of the same drawable.
     */
    public static final int ttdp_back = 0x7f08039f;
    public static final int ttdp_back1 = 0x7f0803a0;
    public static final int ttdp_back_author = 0x7f0803a1;
    public static final int ttdp_back_author_pack = 0x7f0803a2;
    public static final int ttdp_backgraoud_drama_home = 0x7f0803a3;
    public static final int ttdp_background_author_draw_mix_item = 0x7f0803a4;
    public static final int ttdp_background_banner_title = 0x7f0803a5;
    public static final int ttdp_background_bubble = 0x7f0803a6;
    public static final int ttdp_background_comment_count = 0x7f0803a7;
    public static final int ttdp_background_comment_view = 0x7f0803a8;
    public static final int ttdp_background_cps_grid_card = 0x7f0803a9;
    public static final int ttdp_background_dialog_scrollbar = 0x7f0803aa;
    public static final int ttdp_background_drama_btn = 0x7f0803ab;
    public static final int ttdp_background_drama_card = 0x7f0803ac;
    public static final int ttdp_background_drama_leave_reward_btn = 0x7f0803ad;
    public static final int ttdp_background_drama_reward_dialog = 0x7f0803ae;
    public static final int ttdp_background_drama_show_reward_btn = 0x7f0803af;
    public static final int ttdp_background_drama_title = 0x7f0803b0;
    public static final int ttdp_background_empty_card = 0x7f0803b1;
    public static final int ttdp_background_enter_live_btn = 0x7f0803b2;
    public static final int ttdp_background_enter_live_btn_inner = 0x7f0803b3;
    public static final int ttdp_background_expand_text = 0x7f0803b4;
    public static final int ttdp_background_grid_card = 0x7f0803b5;
    public static final int ttdp_background_linear_gradient_white = 0x7f0803b6;
    public static final int ttdp_background_news_item_close = 0x7f0803b7;
    public static final int ttdp_background_privacy_dialog = 0x7f0803b8;
    public static final int ttdp_background_push = 0x7f0803b9;
    public static final int ttdp_background_search = 0x7f0803ba;
    public static final int ttdp_background_search_word = 0x7f0803bb;
    public static final int ttdp_background_shake_btn = 0x7f0803bc;
    public static final int ttdp_background_survey_option = 0x7f0803bd;
    public static final int ttdp_background_survey_option_checked = 0x7f0803be;
    public static final int ttdp_background_tab = 0x7f0803bf;
    public static final int ttdp_banner_default_indicator = 0x7f0803c0;
    public static final int ttdp_banner_select_indicator = 0x7f0803c1;
    public static final int ttdp_block_author = 0x7f0803c2;
    public static final int ttdp_block_icon_white = 0x7f0803c3;
    public static final int ttdp_browser_progress_style = 0x7f0803c4;
    public static final int ttdp_button_arrow_right = 0x7f0803c5;
    /**
     * The same holds here: ttdp_close (0x3c6) and ttdp_close1 (0x3c7) name different drawables,
     * and swapping them in a call changes which image is loaded.
     */
    public static final int ttdp_close = 0x7f0803c6;
    public static final int ttdp_close1 = 0x7f0803c7;
    public static final int ttdp_close_black = 0x7f0803c8;
    public static final int ttdp_comment = 0x7f0803c9;
    public static final int ttdp_comment_icon = 0x7f0803ca;
    public static final int ttdp_comment_input_icon = 0x7f0803cb;
    public static final int ttdp_default_follow_item_avatar = 0x7f0803cc;
    public static final int ttdp_delete_comment_layout_bg = 0x7f0803cd;
    public static final int ttdp_detail_video_ad_text_bg = 0x7f0803ce;
    public static final int ttdp_dialog_close = 0x7f0803cf;
    public static final int ttdp_dislike_arrow_down_popup = 0x7f0803d0;
    public static final int ttdp_dislike_arrow_up_popup = 0x7f0803d1;
    public static final int ttdp_dislike_dialog_bg = 0x7f0803d2;
    public static final int ttdp_dislike_item_icon = 0x7f0803d3;
    public static final int ttdp_dislike_label_bg = 0x7f0803d4;
    public static final int ttdp_down = 0x7f0803d5;
    public static final int ttdp_drama_close = 0x7f0803d6;
    public static final int ttdp_drama_default_cover = 0x7f0803d7;
    public static final int ttdp_drama_grid_title = 0x7f0803d8;
    public static final int ttdp_drama_grip_icon = 0x7f0803d9;
    public static final int ttdp_drama_hot_icon = 0x7f0803da;
    public static final int ttdp_drama_hot_title = 0x7f0803db;
    public static final int ttdp_drama_lock = 0x7f0803dc;
    public static final int ttdp_draw_ad_coupon_bg = 0x7f0803dd;
    public static final int ttdp_draw_ad_coupon_divider = 0x7f0803de;
    public static final int ttdp_draw_ad_coupon_rmb = 0x7f0803df;
    public static final int ttdp_draw_ad_permission_dialog_bg = 0x7f0803e0;
    public static final int ttdp_draw_follow_succ = 0x7f0803e1;
    public static final int ttdp_draw_follow_succ_arrow = 0x7f0803e2;
    public static final int ttdp_draw_item_ringtone_title_bg = 0x7f0803e3;
    public static final int ttdp_draw_item_video_ad_big_card_bg = 0x7f0803e4;
    public static final int ttdp_draw_item_video_ad_btn_bg = 0x7f0803e5;
    public static final int ttdp_draw_item_video_ad_btn_bg_blue = 0x7f0803e6;
    public static final int ttdp_draw_item_video_ad_btn_bg_dark = 0x7f0803e7;
    public static final int ttdp_draw_item_video_ad_small_card_bg = 0x7f0803e8;
    public static final int ttdp_draw_mix_dialog_bg = 0x7f0803e9;
    public static final int ttdp_draw_mix_enter_icon = 0x7f0803ea;
    public static final int ttdp_draw_mix_expand_icon = 0x7f0803eb;
    public static final int ttdp_draw_mix_icon = 0x7f0803ec;
    public static final int ttdp_draw_mix_inner_layout_bg = 0x7f0803ed;
    public static final int ttdp_draw_progress = 0x7f0803ee;
    public static final int ttdp_draw_progress_blue = 0x7f0803ef;
    public static final int ttdp_draw_progress_drag = 0x7f0803f0;
    public static final int ttdp_draw_progress_drag_blue = 0x7f0803f1;
    public static final int ttdp_draw_share_layout_bg = 0x7f0803f2;
    public static final int ttdp_draw_thumb_dragged = 0x7f0803f3;
    public static final int ttdp_draw_thumb_normal = 0x7f0803f4;
    public static final int ttdp_edit_cursor = 0x7f0803f5;
    /**
     * The emoji fields are ordered by their names as text, not by the numbers in them.
     * ttdp_emoji_106 (0x3f6) precedes ttdp_emoji_28 (0x3f7) because the character '1' sorts before
     * '2'. Nothing in this class reads those digits as numbers, so code must not assume emoji_28
     * has a lower ID than emoji_106.
     */
    public static final int ttdp_emoji_106 = 0x7f0803f6;
    public static final int ttdp_emoji_28 = 0x7f0803f7;
    public static final int ttdp_emoji_52 = 0x7f0803f8;
    public static final int ttdp_emoji_65 = 0x7f0803f9;
    public static final int ttdp_emoji_96 = 0x7f0803fa;
    public static final int ttdp_enter_live = 0x7f0803fb;
    public static final int ttdp_fav_invalid_layout_bg = 0x7f0803fc;
    public static final int ttdp_feed_bg_follow_sky_live_tag = 0x7f0803fd;
    public static final int ttdp_feed_survey_check = 0x7f0803fe;
    public static final int ttdp_follow_no = 0x7f0803ff;
    public static final int ttdp_follow_nodata_arrow1 = 0x7f080400;
    public static final int ttdp_follow_nodata_arrow2 = 0x7f080401;
    public static final int ttdp_follow_yes = 0x7f080402;
    public static final int ttdp_gird_divider = 0x7f080403;
    public static final int ttdp_go_to_watch_video_background = 0x7f080404;
    public static final int ttdp_goto_watch_arrow_left = 0x7f080405;
    public static final int ttdp_goto_watch_arrow_right = 0x7f080406;
    public static final int ttdp_grid_dislike = 0x7f080407;
    public static final int ttdp_grid_item_bg = 0x7f080408;
    public static final int ttdp_guide_arrow = 0x7f080409;
    public static final int ttdp_guide_function_demo = 0x7f08040a;
    public static final int ttdp_guide_hand = 0x7f08040b;
    public static final int ttdp_head = 0x7f08040c;
    public static final int ttdp_icon_drama = 0x7f08040d;
    public static final int ttdp_icon_empty_drama_history = 0x7f08040e;
    public static final int ttdp_icon_empty_favourite_video = 0x7f08040f;
    public static final int ttdp_icon_empty_follow_list = 0x7f080410;
    public static final int ttdp_icon_enter_live_room_arrow_right = 0x7f080411;
    public static final int ttdp_icon_enter_live_room_btn = 0x7f080412;
    public static final int ttdp_icon_like = 0x7f080413;
    public static final int ttdp_icon_speaker_slash = 0x7f080414;
    public static final int ttdp_icon_speaker_wavetwo = 0x7f080415;
    public static final int ttdp_layer_bottom_progress = 0x7f080416;
    public static final int ttdp_left_quote = 0x7f080417;
    public static final int ttdp_like = 0x7f080418;
    public static final int ttdp_like_big = 0x7f080419;
    public static final int ttdp_like_finger = 0x7f08041a;
    public static final int ttdp_like_gesture = 0x7f08041b;
    public static final int ttdp_like_yes = 0x7f08041c;
    /**
     * The three link anchor IDs happen to be consecutive (0x41d, 0x41e, 0x41f), but the next field
     * takes 0x420 under an unrelated name. A loop over "anchor n" has to read each field by name
     * rather than count from the first value.
     */
    public static final int ttdp_link_anchor_1 = 0x7f08041d;
    public static final int ttdp_link_anchor_2 = 0x7f08041e;
    public static final int ttdp_link_anchor_3 = 0x7f08041f;
    public static final int ttdp_live_sale_tag = 0x7f080420;
    public static final int ttdp_loading_light = 0x7f080421;
    public static final int ttdp_logo_pangle = 0x7f080422;
    public static final int ttdp_menu_author = 0x7f080423;
    public static final int ttdp_menu_author_pack = 0x7f080424;
    public static final int ttdp_mix_like = 0x7f080425;
    public static final int ttdp_more = 0x7f080426;
    public static final int ttdp_more_left = 0x7f080427;
    public static final int ttdp_music_avatar_default = 0x7f080428;
    public static final int ttdp_music_bk = 0x7f080429;
    public static final int ttdp_music_note1 = 0x7f08042a;
    public static final int ttdp_music_note2 = 0x7f08042b;
    public static final int ttdp_music_note3 = 0x7f08042c;
    public static final int ttdp_news_detail_ic_more = 0x7f08042d;
    public static final int ttdp_news_detail_video_ic_more = 0x7f08042e;
    public static final int ttdp_news_dislike = 0x7f08042f;
    public static final int ttdp_news_dislike_close_icon = 0x7f080430;
    public static final int ttdp_news_error_image = 0x7f080431;
    public static final int ttdp_news_favor = 0x7f080432;
    public static final int ttdp_news_item_bg = 0x7f080433;
    public static final int ttdp_news_item_close = 0x7f080434;
    public static final int ttdp_news_item_close_pressed = 0x7f080435;
    public static final int ttdp_news_like = 0x7f080436;
    public static final int ttdp_news_list_video_play = 0x7f080437;
    public static final int ttdp_news_related_video_duration_bg = 0x7f080438;
    public static final int ttdp_news_share = 0x7f080439;
    public static final int ttdp_news_toast_bg = 0x7f08043a;
    public static final int ttdp_news_unfavor = 0x7f08043b;
    public static final int ttdp_news_unlike = 0x7f08043c;
    public static final int ttdp_news_video_duration_bg = 0x7f08043d;
    public static final int ttdp_news_video_pause = 0x7f08043e;
    public static final int ttdp_news_video_play = 0x7f08043f;
    public static final int ttdp_note = 0x7f080440;
    public static final int ttdp_play = 0x7f080441;
    public static final int ttdp_progress = 0x7f080442;
    public static final int ttdp_recent_icon = 0x7f080443;
    public static final int ttdp_refresh_icon = 0x7f080444;
    public static final int ttdp_report_btn_background_selector = 0x7f080445;
    public static final int ttdp_report_item_radio_btn = 0x7f080446;
    public static final int ttdp_report_link_guide_bg = 0x7f080447;
    public static final int ttdp_report_link_guide_icons = 0x7f080448;
    public static final int ttdp_report_radio = 0x7f080449;
    public static final int ttdp_report_radio_select = 0x7f08044a;
    public static final int ttdp_right_quote = 0x7f08044b;
    public static final int ttdp_ringtone = 0x7f08044c;
    public static final int ttdp_ringtone_shop = 0x7f08044d;
    /**
     * ttdp_search (0x44e) and ttdp_search2 (0x44f) are adjacent only through name order. A new
     * name sorting between them would shift every later index, which is why values must come from
     * the build rather than be edited by hand.
     */
    public static final int ttdp_search = 0x7f08044e;
    public static final int ttdp_search2 = 0x7f08044f;
    public static final int ttdp_shape_author2_follow = 0x7f080450;
    public static final int ttdp_shape_author2_follow_yes = 0x7f080451;
    public static final int ttdp_shape_author2_item_bottom_bg = 0x7f080452;
    public static final int ttdp_shape_author2_item_video_bg = 0x7f080453;
    public static final int ttdp_shape_draw_bottom_bg = 0x7f080454;
    public static final int ttdp_shape_draw_box_tab_bg = 0x7f080455;
    public static final int ttdp_shape_draw_comment_bg = 0x7f080456;
    public static final int ttdp_shape_draw_error_btn = 0x7f080457;
    public static final int ttdp_shape_draw_error_btn_white_bg = 0x7f080458;
    public static final int ttdp_shape_enter_live_room_btn = 0x7f080459;
    public static final int ttdp_shape_follow_nodata_btn1 = 0x7f08045a;
    public static final int ttdp_shape_follow_nodata_btn2 = 0x7f08045b;
    public static final int ttdp_shape_guide_step = 0x7f08045c;
    public static final int ttdp_shape_item_follow_no = 0x7f08045d;
    public static final int ttdp_shape_item_follow_yes = 0x7f08045e;
    public static final int ttdp_shape_layer_bottom_bg = 0x7f08045f;
    public static final int ttdp_shape_layer_error_bg = 0x7f080460;
    public static final int ttdp_shape_meiyou_bg = 0x7f080461;
    /**
     * The digits in this name are part of the identifier, whatever they spell. The field's value
     * is still only the entry index 0x462 within type 0x08.
     */
    public static final int ttdp_shape_radius_2_solid_80161823 = 0x7f080462;
    public static final int ttdp_shape_radius_37_solid_33f = 0x7f080463;
    public static final int ttdp_shape_radius_4_solid_80000000 = 0x7f080464;
    public static final int ttdp_shape_radius_4_stroke_57f = 0x7f080465;
    public static final int ttdp_shape_ringtone_shop = 0x7f080466;
    public static final int ttdp_shape_shake_shake = 0x7f080467;
    public static final int ttdp_shape_toast = 0x7f080468;
    public static final int ttdp_shape_toast_draw = 0x7f080469;
    public static final int ttdp_shape_video_card_bottom_bg = 0x7f08046a;
    public static final int ttdp_shape_white_line = 0x7f08046b;
    public static final int ttdp_share = 0x7f08046c;
    public static final int ttdp_share_copylink = 0x7f08046d;
    public static final int ttdp_share_dislike = 0x7f08046e;
    public static final int ttdp_share_mine = 0x7f08046f;
    public static final int ttdp_share_privacy_setting = 0x7f080470;
    public static final int ttdp_share_report = 0x7f080471;
    public static final int ttdp_share_to_others = 0x7f080472;
    public static final int ttdp_speaker_selector = 0x7f080473;
    public static final int ttdp_swipe_shadow_bottom = 0x7f080474;
    public static final int ttdp_swipe_shadow_left = 0x7f080475;
    public static final int ttdp_swipe_shadow_right = 0x7f080476;
    public static final int ttdp_text_chain_hot = 0x7f080477;
    /**
     * Every value here is a distinct compile-time constant, so any group of these fields can serve
     * as case labels in one switch. A duplicated value would stop that switch from compiling and
     * would make two names load the same drawable.
     */
    public static final int ttdp_user_avatar = 0x7f080478;
    public static final int ttdp_video_card_empty = 0x7f080479;
    public static final int ttdp_video_card_item_ad_bg = 0x7f08047a;
    public static final int ttdp_video_fullscreen = 0x7f08047b;
    public static final int ttdp_video_fullscreen_no = 0x7f08047c;
    public static final int ttdp_video_progress = 0x7f08047d;
    public static final int ttdp_video_replay = 0x7f08047e;
    public static final int ttdp_watch_video_icon = 0x7f08047f;
    public static final int ttdp_white_back_icon = 0x7f080480;
    /**
     * Last entry, 0x481 = 1153. A new drawable of this type needs an index that no field here
     * already holds, or two names would share one ID.
     */
    public static final int ttdp_write_icon = 0x7f080481;

    /**
     * The class carries only constants, so the private constructor stops it from being
     * instantiated. Together with final on the class, it also keeps any subclass from adding a
     * public constructor.
     */
    private R$drawable() {
    }
}
