/*
 * Holds named int constants for integer values, all with the upper half 0x7f10 and rising in the
 * same order the names sort.
 */
package app.res2;

public final class Integers {
    public static final int auth=0x7f100000;
    public static final int bookstore_ranking_order=0x7f100001;
    public static final int classify_filter_order=0x7f100002;
    public static final int classify_filter_status=0x7f100003;
    public static final int classify_filter_word_num=0x7f100004;
    public static final int comment_star_tips=0x7f100005;
    public static final int config_manifest=0x7f100006;
    public static final int default_bookstore_column_config=0x7f100007;
    public static final int default_config=0x7f100008;
    public static final int listen_close_regularly=0x7f100009;
    public static final int listen_timbre=0x7f10000a;
    /**
     * The offset steps from 0x000a straight to 0x000c and no constant here has 0x000b, so the
     * twelve values span offsets 0 to 12 with one gap.
     */
    public static final int reading_lock_screen_times=0x7f10000c;
  }
