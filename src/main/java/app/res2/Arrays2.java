/*
 * Holds named int constants for arrays, all with the upper half 0x7f03 and rising in the same
 * order the names sort.
 */
package app.res2;

public final class Arrays2 {
    public static final int book_category_indicator_orders=0x7f030000;
    public static final int book_category_indicator_titles=0x7f030001;
    public static final int book_detail_indicator_titles=0x7f030002;
    public static final int book_final_tab_titles=0x7f030003;
    /**
     * The offset jumps from 0x0003 to 0x0005, so these values cannot serve as dense indexes.
     */
    public static final int reader_drawer_catelog_indicator_titles=0x7f030005;
    public static final int reader_font_span_arr=0x7f030006;
    public static final int reader_page_model_arr=0x7f030007;
  }
