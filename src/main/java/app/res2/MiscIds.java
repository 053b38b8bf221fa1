/*
 * Integer constants for three resources of type 0x09, whose entry indices run 0 to 2 in
 * declaration order.
 */
package app.res2;

/**
 * Resource IDs of type byte 0x09. They use the same package, type and index layout as the other
 * classes.
 */
public final class MiscIds {
    public static final int cover_empty=0x7f090000;
    public static final int placeholder_char=0x7f090001;
    public static final int siyuan=0x7f090002;
  }
