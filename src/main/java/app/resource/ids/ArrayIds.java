/*
 * Holds integer ids for named arrays as compile-time constants; values rise by one per name except
 * for one skipped value between the indicator titles and the catelog titles.
 */
package app.resource.ids;

public final class ArrayIds {
    public static final int book_category_indicator_orders = 2130903040;
    public static final int book_category_indicator_titles = 2130903041;
    public static final int book_detail_indicator_titles = 2130903042;
    public static final int book_final_tab_titles = 2130903043;
    public static final int reader_drawer_catelog_indicator_titles = 2130903045;
    public static final int reader_font_span_arr = 2130903046;
    public static final int reader_page_model_arr = 2130903047;
}
