/*
 * Null-tolerant indexed read from a list, which returns null instead of throwing.
 */
package base.util;

import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * The element at index, or null when list is null or index is out of range.
     */
    public static <T> T getOrNull(List<? extends T> list, int index) {
        // Example: index 3 on a three-element list gives null, and so does index -1.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
