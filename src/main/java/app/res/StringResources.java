/*
 * Assigns each string name a fixed int identifier and holds nothing else: no methods and no
 * mutable state. Every value has the high 16 bits 0x7f12, and the low 16 bits rise in declaration
 * order from 0x0000 to 0x019e, with gaps. Fields given a value inline are compile-time constants,
 * so the compiler copies the number into each caller. The twelve blank finals get their values in
 * the static block at the end, which runs once when the class is initialized, and callers read
 * those from the field.
 */
package app.res;

/**
 * Being final, the class cannot be subclassed, and every member is static, so callers use the
 * fields as StringResources.name and never need an instance. All fields are final, so no caller
 * can change a value after initialization.
 */
public final class StringResources {
  /**
   * The leading underscore is needed because a bare default is a reserved word and would not
   * compile as a field name. Its value 0x7f120000 is entry 0 of the 0x7f12 block, 2131886080 in
   * decimal. It is positive because the top bit is clear, and the same holds for every value here.
   */
  public static final int _default = 0x7f120000;

  /**
   * From here to abc_toolbar_collapse_description the values are contiguous, 0x7f120001 through
   * 0x7f12001b, so each later name is one more than the one before it.
   */
  public static final int abc_action_bar_home_description = 0x7f120001;

  public static final int abc_action_bar_up_description = 0x7f120002;

  public static final int abc_action_menu_overflow_description = 0x7f120003;

  public static final int abc_action_mode_done = 0x7f120004;

  public static final int abc_activity_chooser_view_see_all = 0x7f120005;

  public static final int abc_activitychooserview_choose_application = 0x7f120006;

  public static final int abc_capital_off = 0x7f120007;

  public static final int abc_capital_on = 0x7f120008;

  public static final int abc_menu_alt_shortcut_label = 0x7f120009;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000a;

  public static final int abc_menu_delete_shortcut_label = 0x7f12000b;

  public static final int abc_menu_enter_shortcut_label = 0x7f12000c;

  public static final int abc_menu_function_shortcut_label = 0x7f12000d;

  public static final int abc_menu_meta_shortcut_label = 0x7f12000e;

  public static final int abc_menu_shift_shortcut_label = 0x7f12000f;

  public static final int abc_menu_space_shortcut_label = 0x7f120010;

  public static final int abc_menu_sym_shortcut_label = 0x7f120011;

  public static final int abc_prepend_shortcut_label = 0x7f120012;

  public static final int abc_search_hint = 0x7f120013;

  public static final int abc_searchview_description_clear = 0x7f120014;

  public static final int abc_searchview_description_query = 0x7f120015;

  public static final int abc_searchview_description_search = 0x7f120016;

  public static final int abc_searchview_description_submit = 0x7f120017;

  public static final int abc_searchview_description_voice = 0x7f120018;

  public static final int abc_shareactionprovider_share_with = 0x7f120019;

  public static final int abc_shareactionprovider_share_with_application = 0x7f12001a;

  public static final int abc_toolbar_collapse_description = 0x7f12001b;

  /**
   * The sequence continues unbroken from 0x7f12001b. Its low 16 bits, 0x001c, equal 28, and that
   * is all that separates it from its neighbours.
   */
  public static final int about_app = 0x7f12001c;

  public static final int add_bookmark = 0x7f12001d;

  public static final int add_bookmarked = 0x7f12001e;

  public static final int add_bookshelf = 0x7f12001f;

  public static final int add_bookshelf_succ_tips = 0x7f120020;

  public static final int add_find_book_title = 0x7f120021;

  public static final int album = 0x7f120022;

  public static final int allow_to_open = 0x7f120023;

  public static final int allow_web_page_to_open_app = 0x7f120024;

  /**
   * Worked split of a value: 0x7f120025 has top byte 0x7f, next byte 0x12 and low 16 bits 0x0025,
   * which is 37. In decimal it is 2131886080 + 37 = 2131886117.
   */
  public static final int app_name = 0x7f120025;

  public static final int appbar_scrolling_view_behavior = 0x7f120026;

  /**
   * The appdownloader_ run has 42 names taking 0x7f120027 through 0x7f120050 with no holes: 0x27 +
   * 41 = 0x50.
   */
  public static final int appdownloader_button_cancel_download = 0x7f120027;

  public static final int appdownloader_button_queue_for_wifi = 0x7f120028;

  public static final int appdownloader_button_start_now = 0x7f120029;

  public static final int appdownloader_download_percent = 0x7f12002a;

  public static final int appdownloader_download_remaining = 0x7f12002b;

  public static final int appdownloader_download_unknown_title = 0x7f12002c;

  public static final int appdownloader_duration_hours = 0x7f12002d;

  public static final int appdownloader_duration_minutes = 0x7f12002e;

  public static final int appdownloader_duration_seconds = 0x7f12002f;

  public static final int appdownloader_jump_unknown_source = 0x7f120030;

  public static final int appdownloader_label_cancel = 0x7f120031;

  public static final int appdownloader_label_ok = 0x7f120032;

  public static final int appdownloader_notification_download = 0x7f120033;

  public static final int appdownloader_notification_download_complete_open = 0x7f120034;

  public static final int appdownloader_notification_download_complete_with_install = 0x7f120035;

  public static final int appdownloader_notification_download_complete_without_install = 0x7f120036;

  public static final int appdownloader_notification_download_delete = 0x7f120037;

  public static final int appdownloader_notification_download_failed = 0x7f120038;

  public static final int appdownloader_notification_download_install = 0x7f120039;

  public static final int appdownloader_notification_download_open = 0x7f12003a;

  public static final int appdownloader_notification_download_pause = 0x7f12003b;

  public static final int appdownloader_notification_download_restart = 0x7f12003c;

  public static final int appdownloader_notification_download_resume = 0x7f12003d;

  public static final int appdownloader_notification_download_space_failed = 0x7f12003e;

  public static final int appdownloader_notification_download_waiting_net = 0x7f12003f;

  public static final int appdownloader_notification_download_waiting_wifi = 0x7f120040;

  public static final int appdownloader_notification_downloading = 0x7f120041;

  public static final int appdownloader_notification_install_finished_open = 0x7f120042;

  public static final int appdownloader_notification_need_wifi_for_size = 0x7f120043;

  public static final int appdownloader_notification_paused_in_background = 0x7f120044;

  public static final int appdownloader_notification_pausing = 0x7f120045;

  public static final int appdownloader_notification_prepare = 0x7f120046;

  public static final int appdownloader_notification_request_btn_no = 0x7f120047;

  public static final int appdownloader_notification_request_btn_yes = 0x7f120048;

  public static final int appdownloader_notification_request_message = 0x7f120049;

  public static final int appdownloader_notification_request_title = 0x7f12004a;

  public static final int appdownloader_notification_waiting_download_complete_handler = 0x7f12004b;

  public static final int appdownloader_tip = 0x7f12004c;

  public static final int appdownloader_wifi_recommended_body = 0x7f12004d;

  public static final int appdownloader_wifi_recommended_title = 0x7f12004e;

  public static final int appdownloader_wifi_required_body = 0x7f12004f;

  public static final int appdownloader_wifi_required_title = 0x7f120050;

  /**
   * The value jumps from 0x7f120050 to 0x7f120054, so 0x51 to 0x53 belong to no name here. Code
   * must not assume it can reach the next name by adding 1.
   */
  public static final int bind_phone = 0x7f120054;

  public static final int book_comment = 0x7f120055;

  /**
   * This skips 0x56 and 0x57 after book_comment at 0x55. Reordering or inserting names would not
   * shift any value, because each number is written out and not computed.
   */
  public static final int book_download = 0x7f120058;

  public static final int book_download_channel = 0x7f120059;

  public static final int book_downloaded = 0x7f12005a;

  public static final int book_downloading = 0x7f12005b;

  public static final int book_downloading2 = 0x7f12005c;

  public static final int book_downloading3 = 0x7f12005d;

  public static final int book_error = 0x7f12005e;

  public static final int book_read_history = 0x7f12005f;

  public static final int bookshelf_manage = 0x7f120060;

  public static final int bookstatus_finish = 0x7f120061;

  public static final int bookstatus_loading = 0x7f120062;

  public static final int bookstore_classification_title = 0x7f120063;

  public static final int bottom_sheet_behavior = 0x7f120064;

  public static final int boys = 0x7f120065;

  public static final int browse_time = 0x7f120066;

  public static final int cancel = 0x7f120067;

  public static final int cancel_download = 0x7f120068;

  public static final int change_head_img = 0x7f120069;

  public static final int change_refresh = 0x7f12006a;

  public static final int change_source_fail = 0x7f12006b;

  public static final int chapter_sum_n_num = 0x7f12006c;

  /**
   * character_counter_content_description through clean_history_tint run contiguously from 0x6d to
   * 0x73, and the run ends before the hole at 0x75.
   */
  public static final int character_counter_content_description = 0x7f12006d;

  public static final int character_counter_overflowed_content_description = 0x7f12006e;

  public static final int character_counter_pattern = 0x7f12006f;

  public static final int chip_text = 0x7f120070;

  public static final int clean_cache_success = 0x7f120071;

  public static final int clean_cache_tint = 0x7f120072;

  public static final int clean_history_tint = 0x7f120073;

  public static final int clear_text_end_icon_content_description = 0x7f120074;

  /**
   * 0x7f120075 is unused, so clear_text_end_icon_content_description at 0x74 and click_login at
   * 0x76 are two apart.
   */
  public static final int click_login = 0x7f120076;

  public static final int click_look = 0x7f120077;

  public static final int close_app = 0x7f120078;

  public static final int closed_regularly = 0x7f120079;

  public static final int comment_review_fail = 0x7f12007a;

  public static final int comment_reviewing = 0x7f12007b;

  public static final int complete = 0x7f12007c;

  public static final int confirm = 0x7f12007d;

  public static final int confirm_bind_phone = 0x7f12007e;

  /**
   * 0x7f12007f is skipped between confirm_bind_phone at 0x7e and this 0x80.
   */
  public static final int current_page_add_bookmark_not = 0x7f120080;

  public static final int delete = 0x7f120081;

  public static final int delete_success = 0x7f120082;

  /**
   * Four values, 0x83 to 0x86, are skipped after delete_success at 0x82.
   */
  public static final int download_network_error_default_error_msg = 0x7f120087;

  public static final int download_offline_voice_pkg = 0x7f120088;

  public static final int download_progress = 0x7f120089;

  public static final int download_voice_pkg_fail = 0x7f12008a;

  public static final int download_voice_pkg_success = 0x7f12008b;

  public static final int downloaded_final = 0x7f12008c;

  public static final int edit = 0x7f12008d;

  public static final int error_icon_content_description = 0x7f12008e;

  public static final int exposed_dropdown_menu_content_description = 0x7f12008f;

  public static final int fab_transformation_scrim_behavior = 0x7f120090;

  public static final int fab_transformation_sheet_behavior = 0x7f120091;

  public static final int fast = 0x7f120092;

  public static final int feedback = 0x7f120093;

  public static final int feedback_input_hint = 0x7f120094;

  public static final int female = 0x7f120095;

  public static final int filter = 0x7f120096;

  public static final int font = 0x7f120097;

  public static final int free_download = 0x7f120098;

  public static final int gender = 0x7f120099;

  public static final int get_chapter_info_error = 0x7f12009a;

  public static final int girl = 0x7f12009b;

  public static final int go_book_store = 0x7f12009c;

  public static final int go_login = 0x7f12009d;

  public static final int go_setting = 0x7f12009e;

  /**
   * A blank final: it has no initializer here and gets 0x7f12009f in the static block. That value
   * sits between go_setting at 0x9e and help_with_feedback at 0xa3. Since it is not a constant
   * expression, it cannot serve as a switch case label or an annotation value. Callers read the
   * field at run time instead of getting an inlined literal.
   */
  public static final int gold_coin_balance_n;

  /**
   * 0xa0 through 0xa2 are unused, so the values after gold_coin_balance_n resume at 0xa3.
   */
  public static final int help_with_feedback = 0x7f1200a3;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1200a4;

  /**
   * 0x7f1200a5 is skipped between hide_bottom_view_on_scroll_behavior at 0xa4 and this 0xa6.
   */
  public static final int icon_content_description = 0x7f1200a6;

  public static final int index_booksheif_add_title = 0x7f1200a7;

  public static final int index_booksheif_login_hint = 0x7f1200a8;

  public static final int index_booksheif_menu_download = 0x7f1200a9;

  public static final int index_booksheif_menu_grid_mode = 0x7f1200aa;

  public static final int index_booksheif_menu_his = 0x7f1200ab;

  public static final int index_booksheif_menu_list_mode = 0x7f1200ac;

  public static final int index_booksheif_menu_manage = 0x7f1200ad;

  public static final int index_bottom_nav_title_bookshelf = 0x7f1200ae;

  public static final int index_bottom_nav_title_bookstore = 0x7f1200af;

  public static final int index_bottom_nav_title_classify = 0x7f1200b0;

  public static final int index_bottom_nav_title_my = 0x7f1200b1;

  public static final int index_bottom_nav_title_welfare = 0x7f1200b2;

  public static final int index_chapter_progress = 0x7f1200b3;

  /**
   * 0xb4 and 0xb5 are skipped after index_chapter_progress at 0xb3.
   */
  public static final int input_bind_phone_hint = 0x7f1200b6;

  public static final int input_intro = 0x7f1200b7;

  public static final int input_phone_hint = 0x7f1200b8;

  public static final int intro_label = 0x7f1200b9;

  public static final int item_view_role_description = 0x7f1200ba;

  /**
   * The ksad_ names start after a hole of four values, 0xbb to 0xbe, and then run contiguously
   * from 0xbf to 0xc7.
   */
  public static final int ksad_download_finished = 0x7f1200bf;

  public static final int ksad_download_install = 0x7f1200c0;

  public static final int ksad_download_installing = 0x7f1200c1;

  public static final int ksad_download_now = 0x7f1200c2;

  public static final int ksad_download_open = 0x7f1200c3;

  public static final int ksad_install_failed = 0x7f1200c4;

  public static final int ksad_look_detail = 0x7f1200c5;

  public static final int ksad_video_dialog_close_tip = 0x7f1200c6;

  public static final int ksad_video_dialog_close_tip_30s = 0x7f1200c7;

  /**
   * 0x7f1200c8 is unused between ksad_video_dialog_close_tip_30s at 0xc7 and this 0xc9.
   */
  public static final int listen_book_channel = 0x7f1200c9;

  public static final int listen_book_error_finish = 0x7f1200ca;

  public static final int listen_book_final = 0x7f1200cb;

  public static final int listen_book_finish = 0x7f1200cc;

  public static final int listen_network_fail = 0x7f1200cd;

  public static final int listen_not_ready = 0x7f1200ce;

  public static final int loading = 0x7f1200cf;

  public static final int lock_screen_time = 0x7f1200d0;

  public static final int login = 0x7f1200d1;

  public static final int login_fail = 0x7f1200d2;

  public static final int login_over_hint = 0x7f1200d3;

  public static final int login_success = 0x7f1200d4;

  public static final int logout_success = 0x7f1200d5;

  public static final int look_detail = 0x7f1200d6;

  public static final int making_money = 0x7f1200d7;

  public static final int male = 0x7f1200d8;

  public static final int material_slider_range_end = 0x7f1200d9;

  public static final int material_slider_range_start = 0x7f1200da;

  public static final int message_center = 0x7f1200db;

  public static final int more = 0x7f1200dc;

  public static final int more_setting = 0x7f1200dd;

  /**
   * The mtrl_ run is contiguous, from 0xde up to mtrl_picker_toggle_to_year_selection at 0x100.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1200de;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1200df;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1200e0;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1200e1;

  public static final int mtrl_picker_a11y_next_month = 0x7f1200e2;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1200e3;

  public static final int mtrl_picker_announce_current_selection = 0x7f1200e4;

  public static final int mtrl_picker_cancel = 0x7f1200e5;

  public static final int mtrl_picker_confirm = 0x7f1200e6;

  public static final int mtrl_picker_date_header_selected = 0x7f1200e7;

  public static final int mtrl_picker_date_header_title = 0x7f1200e8;

  public static final int mtrl_picker_date_header_unselected = 0x7f1200e9;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1200ea;

  public static final int mtrl_picker_invalid_format = 0x7f1200eb;

  public static final int mtrl_picker_invalid_format_example = 0x7f1200ec;

  public static final int mtrl_picker_invalid_format_use = 0x7f1200ed;

  public static final int mtrl_picker_invalid_range = 0x7f1200ee;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1200ef;

  public static final int mtrl_picker_out_of_range = 0x7f1200f0;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1200f1;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1200f2;

  public static final int mtrl_picker_range_header_selected = 0x7f1200f3;

  public static final int mtrl_picker_range_header_title = 0x7f1200f4;

  public static final int mtrl_picker_range_header_unselected = 0x7f1200f5;

  public static final int mtrl_picker_save = 0x7f1200f6;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1200f7;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1200f8;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1200f9;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1200fa;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1200fb;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1200fc;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1200fd;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1200fe;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1200ff;

  /**
   * Going from 0x7f1200ff to 0x7f120100 carries only into the low 16 bits, so the 0x12 byte is
   * untouched. That byte would change only if an entry passed 0xffff.
   */
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f120100;

  public static final int multi_delete_with_num = 0x7f120101;

  public static final int multi_read_with_num = 0x7f120102;

  public static final int my_download_manger = 0x7f120103;

  /**
   * A blank final assigned 0x7f120104 in the static block. It fills the slot between
   * my_download_manger at 0x103 and n_num_read at 0x105.
   */
  public static final int n_gold;

  public static final int n_num_read = 0x7f120105;

  public static final int n_popularity = 0x7f120106;

  public static final int n_score = 0x7f120107;

  public static final int n_update = 0x7f120108;

  /**
   * A blank final assigned 0x7f120109, between n_update at 0x108 and new_book at 0x10a.
   */
  public static final int n_yuan;

  public static final int new_book = 0x7f12010a;

  public static final int nickname = 0x7f12010b;

  /**
   * A blank final assigned 0x7f12010c, between nickname at 0x10b and no_login_nickname at 0x10d.
   */
  public static final int no;

  public static final int no_login_nickname = 0x7f12010d;

  public static final int nulls = 0x7f12010e;

  /**
   * A blank final assigned 0x7f12010f, between nulls at 0x10e and on_the_bookshelf at 0x110. Being
   * non-constant, a reference to it triggers class initialization, and reading it returns the
   * value the static block stored.
   */
  public static final int ok;

  public static final int on_the_bookshelf = 0x7f120110;

  public static final int order_asc = 0x7f120111;

  public static final int order_desc = 0x7f120112;

  public static final int password_toggle_content_description = 0x7f120113;

  public static final int path_password_eye = 0x7f120114;

  public static final int path_password_eye_mask_strike_through = 0x7f120115;

  public static final int path_password_eye_mask_visible = 0x7f120116;

  public static final int path_password_strike_through = 0x7f120117;

  public static final int path_right_arrow = 0x7f120118;

  public static final int pause = 0x7f120119;

  public static final int please_install_share_app = 0x7f12011a;

  public static final int please_login_look = 0x7f12011b;

  public static final int publish = 0x7f12011c;

  public static final int publish_comment_success = 0x7f12011d;

  public static final int publishing = 0x7f12011e;

  public static final int qq = 0x7f12011f;

  public static final int qq_zone = 0x7f120120;

  public static final int quit_listening = 0x7f120121;

  public static final int quit_login_dialog_hint = 0x7f120122;

  public static final int read_now = 0x7f120123;

  public static final int readed = 0x7f120124;

  public static final int reader_catalog = 0x7f120125;

  public static final int reader_change_src = 0x7f120126;

  public static final int reader_guide_show_menu_label = 0x7f120127;

  public static final int reader_guide_show_menu_label2 = 0x7f120128;

  public static final int reader_light = 0x7f120129;

  public static final int reader_night = 0x7f12012a;

  public static final int reader_setting = 0x7f12012b;

  public static final int reading_preferences = 0x7f12012c;

  /**
   * A blank final assigned 0x7f12012d, between reading_preferences at 0x12c and remove_bookmark at
   * 0x12e.
   */
  public static final int receiving;

  public static final int remove_bookmark = 0x7f12012e;

  public static final int remove_bookmarked = 0x7f12012f;

  public static final int remove_bookshelf = 0x7f120130;

  public static final int report = 0x7f120131;

  public static final int report_errors = 0x7f120132;

  public static final int request_network_default_error_msg = 0x7f120133;

  public static final int retry_send_sms_countdown = 0x7f120134;

  /**
   * 0x7f120135 is skipped after retry_send_sms_countdown at 0x134.
   */
  public static final int search_menu_title = 0x7f120136;

  public static final int select_source = 0x7f120137;

  public static final int selected_all = 0x7f120138;

  /**
   * The widest hole here: 13 values, 0x139 through 0x145, lie unused between selected_all at 0x138
   * and this 0x146.
   */
  public static final int send = 0x7f120146;

  public static final int serialize_to = 0x7f120147;

  public static final int setting = 0x7f120148;

  public static final int share_to = 0x7f120149;

  /**
   * A blank final assigned 0x7f12014a, between share_to at 0x149 and sign_out at 0x14b.
   */
  public static final int sign_days;

  public static final int sign_out = 0x7f12014b;

  /**
   * A blank final assigned 0x7f12014c. The next field, signing, takes 0x14d, so the two blank
   * finals sit side by side before skip at 0x14e.
   */
  public static final int sign_success_add_gold;

  public static final int signing;

  public static final int skip = 0x7f12014e;

  public static final int slow = 0x7f12014f;

  /**
   * 0x150 through 0x152 are unused between slow at 0x14f and this 0x153.
   */
  public static final int start_listen_book = 0x7f120153;

  public static final int status_bar_notification_info_overflow = 0x7f120154;

  public static final int submit = 0x7f120155;

  /**
   * A blank final assigned 0x7f120156, between submit at 0x155 and system at 0x157.
   */
  public static final int submitting;

  public static final int system = 0x7f120157;

  public static final int tag_ssp_icon = 0x7f120158;

  public static final int tag_ssp_imageview = 0x7f120159;

  public static final int take_picture = 0x7f12015a;

  public static final int timbre = 0x7f12015b;

  /**
   * A blank final assigned 0x7f12015c, between timbre at 0x15b and title_activity_my_profit at
   * 0x15d.
   */
  public static final int tips;

  public static final int title_activity_my_profit = 0x7f12015d;

  public static final int today_read_time_n = 0x7f12015e;

  /**
   * A blank final assigned 0x7f12015f, between today_read_time_n at 0x15e and top at 0x160.
   */
  public static final int tomorrow_sign_gold;

  public static final int top = 0x7f120160;

  /**
   * The tt_ names run contiguously from 0x161 to 0x191, and the values then continue without a
   * hole to the end.
   */
  public static final int tt_00_00 = 0x7f120161;

  public static final int tt_ad = 0x7f120162;

  public static final int tt_ad_logo_txt = 0x7f120163;

  public static final int tt_app_name = 0x7f120164;

  public static final int tt_app_privacy_dialog_title = 0x7f120165;

  public static final int tt_auto_play_cancel_text = 0x7f120166;

  public static final int tt_cancel = 0x7f120167;

  public static final int tt_comment_num = 0x7f120168;

  public static final int tt_comment_num_backup = 0x7f120169;

  public static final int tt_comment_score = 0x7f12016a;

  public static final int tt_common_download_app_detail = 0x7f12016b;

  public static final int tt_common_download_app_privacy = 0x7f12016c;

  public static final int tt_common_download_cancel = 0x7f12016d;

  public static final int tt_confirm_download = 0x7f12016e;

  public static final int tt_confirm_download_have_app_name = 0x7f12016f;

  public static final int tt_dislike_header_tv_back = 0x7f120170;

  public static final int tt_dislike_header_tv_title = 0x7f120171;

  public static final int tt_full_screen_skip_tx = 0x7f120172;

  public static final int tt_label_cancel = 0x7f120173;

  public static final int tt_label_ok = 0x7f120174;

  public static final int tt_no_network = 0x7f120175;

  public static final int tt_open_app_detail_developer = 0x7f120176;

  public static final int tt_open_app_detail_privacy = 0x7f120177;

  public static final int tt_open_app_detail_privacy_list = 0x7f120178;

  public static final int tt_open_app_name = 0x7f120179;

  public static final int tt_open_app_version = 0x7f12017a;

  public static final int tt_open_landing_page_app_name = 0x7f12017b;

  public static final int tt_permission_denied = 0x7f12017c;

  public static final int tt_playable_btn_play = 0x7f12017d;

  public static final int tt_request_permission_descript_external_storage = 0x7f12017e;

  public static final int tt_request_permission_descript_location = 0x7f12017f;

  public static final int tt_request_permission_descript_read_phone_state = 0x7f120180;

  public static final int tt_reward_feedback = 0x7f120181;

  public static final int tt_reward_screen_skip_tx = 0x7f120182;

  public static final int tt_splash_skip_tv_text = 0x7f120183;

  public static final int tt_tip = 0x7f120184;

  public static final int tt_unlike = 0x7f120185;

  public static final int tt_video_bytesize = 0x7f120186;

  public static final int tt_video_bytesize_M = 0x7f120187;

  public static final int tt_video_bytesize_MB = 0x7f120188;

  public static final int tt_video_continue_play = 0x7f120189;

  public static final int tt_video_dial_phone = 0x7f12018a;

  public static final int tt_video_dial_replay = 0x7f12018b;

  public static final int tt_video_download_apk = 0x7f12018c;

  public static final int tt_video_mobile_go_detail = 0x7f12018d;

  public static final int tt_video_retry_des_txt = 0x7f12018e;

  public static final int tt_video_without_wifi_tips = 0x7f12018f;

  public static final int tt_web_title_default = 0x7f120190;

  public static final int tt_will_play = 0x7f120191;

  public static final int un_selected_all = 0x7f120192;

  public static final int unread = 0x7f120193;

  public static final int unread_with_num = 0x7f120194;

  public static final int update = 0x7f120195;

  public static final int user_login_get_vcode = 0x7f120196;

  public static final int user_login_title = 0x7f120197;

  public static final int user_personal_info = 0x7f120198;

  public static final int warning = 0x7f120199;

  public static final int weixin = 0x7f12019a;

  public static final int weixin_circle = 0x7f12019b;

  public static final int with_author = 0x7f12019c;

  public static final int write_comment = 0x7f12019d;

  /**
   * The highest value, 0x7f12019e, is entry 0x019e, which is 414. A new name would need a value
   * not already taken, for example 0x7f12019f or one of the holes.
   */
  public static final int wx_tips = 0x7f12019e;

  // Assigned here, so these are not compile-time constants.
  static {
    // Java requires each blank final static to be definitely assigned exactly once before this
    // block ends. Dropping one of these lines, or assigning a field twice, is a compile error. The
    // order of these assignments does not matter, since none reads another.
    gold_coin_balance_n = 0x7f12009f;
    // Reading app_name or any other inline-initialized field does not cause this block to run,
    // because those are constant variables. Reading n_gold or any of its eleven peers does cause
    // it to run, once, before the value is returned.
    n_gold = 0x7f120104;
    // A caller compiled against this class keeps reading n_yuan from the field. So if the number
    // here changes, that caller sees the new value without being recompiled. Callers of the inline
    // constants keep the old literal until they are recompiled.
    n_yuan = 0x7f120109;
    // 0x7f12010c fits the gap between nickname at 0x10b and no_login_nickname at 0x10d. It matches
    // no other value in the class, so lookups by number cannot collide.
    no = 0x7f12010c;
    // 0x7f12010f, in decimal 2131886080 + 271 = 2131886351, since 0x10f is 271.
    ok = 0x7f12010f;
    // 0x7f12012d fills the single hole between reading_preferences at 0x12c and remove_bookmark at
    // 0x12e.
    receiving = 0x7f12012d;
    // 0x7f12014a sits just above share_to at 0x149.
    sign_days = 0x7f12014a;
    // 0x7f12014c sits just above sign_out at 0x14b, and the next line takes 0x14d.
    sign_success_add_gold = 0x7f12014c;
    // 0x7f12014d sits just below skip at 0x14e, closing the run from 0x149 to 0x14f with no hole.
    signing = 0x7f12014d;
    // 0x7f120156 sits between submit at 0x155 and system at 0x157.
    submitting = 0x7f120156;
    // 0x7f12015c sits between timbre at 0x15b and title_activity_my_profit at 0x15d.
    tips = 0x7f12015c;
    // The last assignment, 0x7f12015f, sits between today_read_time_n at 0x15e and top at 0x160.
    // Once this line has run, class initialization is complete, and every field keeps its value
    // from then on.
    tomorrow_sign_gold = 0x7f12015f;
  }
}
