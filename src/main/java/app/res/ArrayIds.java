/*
 * Holds thirteen named int constants in ASCII name order, with values rising by one per field from
 * 2131755008 to 2131755020, so each value is distinct.
 */
package app.res;

/**
 * Compile-time constants are copied into the classes that read them, so those classes must be
 * recompiled after any value here changes.
 */
public final class ArrayIds {
    public static final int auth = 2131755008;
    public static final int bookstore_ranking_order = 2131755009;
    public static final int classify_filter_order = 2131755010;
    public static final int classify_filter_status = 2131755011;
    public static final int classify_filter_word_num = 2131755012;
    public static final int comment_star_tips = 2131755013;
    public static final int config_manifest = 2131755014;
    public static final int default_bookstore_column_config = 2131755015;
    public static final int default_config = 2131755016;
    public static final int listen_close_regularly = 2131755017;
    public static final int listen_timbre = 2131755018;
    public static final int novice_welfare_list = 2131755019;
    public static final int reading_lock_screen_times = 2131755020;
}
