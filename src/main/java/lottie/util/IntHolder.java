/*
 * Holds one mutable public int, count, which is zero until assigned.
 */
package lottie.util;

public final class IntHolder {
    public int count;
}
