/*
 * Gathers 91 named int constants for drawable images into one class whose only members are
 * compile-time values. Callers read the values directly, and Java inlines each value into the
 * using class when it compiles. All values share the upper half 0x7f0e, which differs from the
 * upper half of every other constant class here, so no value repeats across them. The lower half
 * counts up by one per line, in the same order the names sort, from 0x0000 to 0x005a.
 */
package app.res2;

/**
 * Inserting a new name at its sorted place would shift every later value by one. To keep the
 * sorted order and the old values at the same time, a new name has to go at the end instead.
 */
public final class Drawables {
    /**
     * This is the base at offset 0x0000, so a constant's position in the list equals its value
     * minus 0x7f0e0000. For example, ic_launcher is 0x7f0e0032, the 51st entry at offset 50.
     */
    public static final int bg_add_find_book_top=0x7f0e0000;
    public static final int bg_btn_welfare_sign_in_confirm=0x7f0e0001;
    public static final int bg_index_bookshelf_empty=0x7f0e0002;
    public static final int bg_index_me_intro=0x7f0e0003;
    public static final int bg_index_welfare_top=0x7f0e0004;
    public static final int bg_invite_people=0x7f0e0005;
    public static final int bg_read_first_cover_frame=0x7f0e0006;
    public static final int bg_reading_preferences_gender=0x7f0e0007;
    public static final int bg_receive_gold_dialog=0x7f0e0008;
    public static final int bg_welfare_sigin_current_day=0x7f0e0009;
    public static final int bg_welfare_signin_dialog=0x7f0e000a;
    /**
     * The default and night arrows are adjacent (0x000b, 0x000c) only because their names sort
     * next to each other. Nothing in the values ties them together beyond that.
     */
    public static final int ic_backpress_default_arrow=0x7f0e000b;
    public static final int ic_backpress_night_arrow=0x7f0e000c;
    public static final int ic_book_comment_write=0x7f0e000d;
    public static final int ic_book_detail_menu_share=0x7f0e000e;
    public static final int ic_book_store_filter=0x7f0e000f;
    public static final int ic_bookshelf_menu_bookshelf_mod_grid=0x7f0e0010;
    public static final int ic_bookshelf_menu_bookshelf_mod_list=0x7f0e0011;
    public static final int ic_bookshelf_menu_download=0x7f0e0012;
    public static final int ic_bookshelf_menu_his=0x7f0e0013;
    public static final int ic_bookshelf_menu_manage=0x7f0e0014;
    public static final int ic_default_head_img=0x7f0e0015;
    public static final int ic_et_clear=0x7f0e0016;
    public static final int ic_index_bookshelf_list_chapter=0x7f0e0017;
    public static final int ic_index_bookstore_more=0x7f0e0018;
    public static final int ic_index_bookstore_recomment_star=0x7f0e0019;
    public static final int ic_index_bookstore_search=0x7f0e001a;
    /**
     * Each of the five bottom-nav pairs puts the checked value one below its normal value, because
     * checked sorts before normal. For example, the bookshelf pair is 0x7f0e001b for checked and
     * 0x7f0e001c for normal.
     */
    public static final int ic_index_bottom_nav_bookshelf_checked=0x7f0e001b;
    public static final int ic_index_bottom_nav_bookshelf_normal=0x7f0e001c;
    public static final int ic_index_bottom_nav_bookstore_checked=0x7f0e001d;
    public static final int ic_index_bottom_nav_bookstore_normal=0x7f0e001e;
    public static final int ic_index_bottom_nav_classify_checked=0x7f0e001f;
    public static final int ic_index_bottom_nav_classify_normal=0x7f0e0020;
    public static final int ic_index_bottom_nav_me_checked=0x7f0e0021;
    public static final int ic_index_bottom_nav_me_normal=0x7f0e0022;
    public static final int ic_index_bottom_nav_welfare_checked=0x7f0e0023;
    public static final int ic_index_bottom_nav_welfare_normal=0x7f0e0024;
    public static final int ic_index_list_adv_close=0x7f0e0025;
    public static final int ic_index_me_download=0x7f0e0026;
    public static final int ic_index_me_feedback_findbbook=0x7f0e0027;
    public static final int ic_index_me_head_img_edit=0x7f0e0028;
    public static final int ic_index_me_help_feedback=0x7f0e0029;
    public static final int ic_index_me_intro_friend=0x7f0e002a;
    public static final int ic_index_me_my_setting=0x7f0e002b;
    public static final int ic_index_me_night_mod=0x7f0e002c;
    public static final int ic_index_me_notify_msg=0x7f0e002d;
    public static final int ic_index_me_read_gender=0x7f0e002e;
    public static final int ic_index_me_read_his=0x7f0e002f;
    public static final int ic_index_multi_menu=0x7f0e0030;
    public static final int ic_index_search=0x7f0e0031;
    public static final int ic_launcher=0x7f0e0032;
    public static final int ic_loadend_line=0x7f0e0033;
    public static final int ic_more_down=0x7f0e0034;
    public static final int ic_read_bgcolor_checked=0x7f0e0035;
    public static final int ic_read_bookmark_trash=0x7f0e0036;
    public static final int ic_read_bottom_menu_auto_brightness_selected=0x7f0e0037;
    public static final int ic_read_bottom_menu_auto_brightness_unselected=0x7f0e0038;
    public static final int ic_read_bottom_menu_brightness=0x7f0e0039;
    public static final int ic_read_bottom_menu_brightness_light=0x7f0e003a;
    public static final int ic_read_top_menu_listener=0x7f0e003b;
    public static final int ic_read_top_menu_refresh=0x7f0e003c;
    public static final int ic_read_top_multi_menu=0x7f0e003d;
    public static final int ic_reader_catelog_chapter_selected=0x7f0e003e;
    public static final int ic_reader_listen_close=0x7f0e003f;
    public static final int ic_reader_making_money_gray=0x7f0e0040;
    public static final int ic_reader_making_money_hy=0x7f0e0041;
    public static final int ic_reader_making_money_night=0x7f0e0042;
    public static final int ic_reader_making_money_night2=0x7f0e0043;
    public static final int ic_reader_making_money_pink=0x7f0e0044;
    public static final int ic_reader_making_money_pink_new=0x7f0e0045;
    public static final int ic_reader_making_money_yello=0x7f0e0046;
    public static final int ic_reader_making_money_yello2=0x7f0e0047;
    public static final int ic_reader_popup_menu_detail=0x7f0e0048;
    public static final int ic_reader_popup_menu_listen=0x7f0e0049;
    public static final int ic_reader_popup_menu_share=0x7f0e004a;
    /**
     * The preference icons are ordered by name alone, not by state: checked is 0x004c,
     * checked_boys 0x004d, girl 0x004e and unchecked 0x004f. As a result, the checked and
     * unchecked values are not adjacent.
     */
    public static final int ic_reading_preferer_boys=0x7f0e004b;
    public static final int ic_reading_preferer_checked=0x7f0e004c;
    public static final int ic_reading_preferer_checked_boys=0x7f0e004d;
    public static final int ic_reading_preferer_girl=0x7f0e004e;
    public static final int ic_reading_preferer_unchecked=0x7f0e004f;
    public static final int ic_right_arrow_gray=0x7f0e0050;
    public static final int ic_signin_cup=0x7f0e0051;
    public static final int ic_signin_give=0x7f0e0052;
    public static final int ic_signin_gold=0x7f0e0053;
    public static final int ic_star_background=0x7f0e0054;
    public static final int ic_star_foreground=0x7f0e0055;
    public static final int ic_toast_succ=0x7f0e0056;
    public static final int ic_user_login_phone=0x7f0e0057;
    public static final int ic_user_login_pwd=0x7f0e0058;
    public static final int ic_welfare_task_reward_gold=0x7f0e0059;
    /**
     * This last constant holds the highest offset, 0x005a, which is 90, so offsets 0 to 90 cover
     * all 91 entries with none skipped. The next appended name would get 0x7f0e005b.
     */
    public static final int ic_welfare_task_reward_red_packet=0x7f0e005a;
  }
