/*
 * Builds display strings for counts and amounts. Each call makes a new DecimalFormat, which rounds
 * half-even by default.
 */
package base.util;

import java.text.DecimalFormat;

/**
 * Number texts of the book and welfare screens: word counts, serial status, amounts.
 */
public final class FormatUtil {

    private FormatUtil() {
    }

    /**
     * A word count: 8500字 below ten thousand, otherwise in 万 with one decimal, e.g. 12.3万字.
     */
    public static String formatWordNum(Number wordNum) {
        // longValue drops any fraction, so 8500.9 prints as 8500字.
        long words = wordNum.longValue();
        if (words < 10_000) {
            return words + "字";
        }
        // The 0.# pattern drops a trailing zero: 10000 gives 1万字, and 99999 rounds 9.9999 up to
        // 10万字.
        return new DecimalFormat("0.#").format(words / 10_000d) + "万字";
    }

    /**
     * A book's status: 1 is finished (完结), anything else is still being serialised (连载).
     */
    public static String formatStatus(int status) {
        return status == 1 ? "完结" : "连载";
    }

    /**
     * An amount with at most two decimals and no trailing zeros, e.g. 1.5 or 12.
     */
    public static String formatNumber(Number number) {
        return new DecimalFormat("0.##").format(number.doubleValue());
    }
}
