/*
 * Three int identifiers, numbered one apart from 2131296256, with siyuan set in the static block.
 */
package app.res3;

public final class MiscIds {
    public static final int cover_empty = 2131296256;
    public static final int placeholder_char = 2131296257;
    public static final int siyuan;

    static {
        siyuan = 2131296258;
    }
}
