/*
 * Static helpers that edit ConstraintLayout.LayoutParams in place. They use the ConstraintSet side
 * codes (1 LEFT, 2 RIGHT, 3 TOP, 4 BOTTOM, 5 BASELINE, 6 START, 7 END) and use -1 (UNSET) to drop
 * an anchor. connectConstraint points one side at a view id and unsets the other field for that
 * side, so a side never keeps two anchors; clearConstraint only unsets. The chain helpers are
 * built on connectConstraint, and sideToString only formats exception messages.
 */
package com.sec.android.app.camera.cropper.util;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class LayoutUtil {
    /**
     * The private constructor stops instances from being created; the class holds only static
     * methods.
     */
    private LayoutUtil() {
    }

    /**
     * Unsets start, end, top and bottom, and the top and bottom cases also unset baseline. Left
     * and right anchors are not touched.
     */
    public static void clearAllConstraints(ConstraintLayout.LayoutParams layoutParams) {
        LayoutUtil.clearConstraint(layoutParams, 6);
        LayoutUtil.clearConstraint(layoutParams, 7);
        LayoutUtil.clearConstraint(layoutParams, 3);
        LayoutUtil.clearConstraint(layoutParams, 4);
    }

    /**
     * Maps a side code to its name for exception messages; any code outside 1..7, such as 0, gives
     * "UNDEFINED".
     */
    private static String sideToString(int n) {
        switch (n) {
            case 1: {
                return "LEFT";
            }
            case 2: {
                return "RIGHT";
            }
            case 3: {
                return "TOP";
            }
            case 4: {
                return "BOTTOM";
            }
            case 6: {
                return "START";
            }
            case 7: {
                return "END";
            }
            case 5: {
                return "BASELINE";
            }
        }
        return "UNDEFINED";
    }

    /**
     * Unsets every anchor field owned by side n, and an unknown code changes nothing. Clearing TOP
     * or BOTTOM also drops baselineToBaseline, and BASELINE drops all four top/bottom fields as
     * well as baseline.
     */
    public static void clearConstraint(ConstraintLayout.LayoutParams layoutParams, int n) {
        switch (n) {
            case 6: {
                layoutParams.startToStart = -1;
                layoutParams.startToEnd = -1;
                break;
            }
            case 7: {
                layoutParams.endToStart = -1;
                layoutParams.endToEnd = -1;
                break;
            }
            case 3: {
                layoutParams.topToTop = -1;
                layoutParams.topToBottom = -1;
                layoutParams.baselineToBaseline = -1;
                break;
            }
            case 4: {
                layoutParams.bottomToTop = -1;
                layoutParams.bottomToBottom = -1;
                layoutParams.baselineToBaseline = -1;
                break;
            }
            case 5: {
                layoutParams.topToTop = -1;
                layoutParams.topToBottom = -1;
                layoutParams.bottomToTop = -1;
                layoutParams.bottomToBottom = -1;
                layoutParams.baselineToBaseline = -1;
                break;
            }
            case 1: {
                layoutParams.leftToLeft = -1;
                layoutParams.leftToRight = -1;
                break;
            }
            case 2: {
                layoutParams.rightToLeft = -1;
                layoutParams.rightToRight = -1;
            }
        }
    }

    public static void clearMargins(ViewGroup.MarginLayoutParams marginLayoutParams) {
        marginLayoutParams.semSetMarginsRelative(0, 0, 0, 0);
        marginLayoutParams.leftMargin = 0;
        marginLayoutParams.rightMargin = 0;
    }

    /**
     * Anchors side n of these params to side n3 of the view whose id is n2, and unsets the sibling
     * field so only one anchor remains. For example, (6, 42, 7) sets startToEnd = 42 and
     * startToStart = -1. Only same-axis pairings are accepted: START/END with START/END,
     * TOP/BOTTOM with TOP/BOTTOM, LEFT/RIGHT with LEFT/RIGHT, and BASELINE with BASELINE. Any
     * other pairing, such as (6, id, 3), throws IllegalArgumentException "START to TOP undefined",
     * while an unknown n does nothing.
     */
    public static void connectConstraint(ConstraintLayout.LayoutParams layoutParams, int n, int n2, int n3) {
        switch (n) {
            case 6: {
                if (n3 == 6) {
                    layoutParams.startToStart = n2;
                    layoutParams.startToEnd = -1;
                    break;
                }
                if (n3 == 7) {
                    layoutParams.startToStart = -1;
                    layoutParams.startToEnd = n2;
                    break;
                }
                throw new IllegalArgumentException(LayoutUtil.sideToString(n) + " to " + LayoutUtil.sideToString(n3) + " undefined");
            }
            case 7: {
                if (n3 == 6) {
                    layoutParams.endToStart = n2;
                    layoutParams.endToEnd = -1;
                    break;
                }
                if (n3 == 7) {
                    layoutParams.endToStart = -1;
                    layoutParams.endToEnd = n2;
                    break;
                }
                throw new IllegalArgumentException(LayoutUtil.sideToString(n) + " to " + LayoutUtil.sideToString(n3) + " undefined");
            }
            // Connecting top or bottom also unsets baselineToBaseline, so here a baseline anchor
            // and a vertical edge anchor never coexist.
            case 3: {
                if (n3 == 3) {
                    layoutParams.topToTop = n2;
                    layoutParams.topToBottom = -1;
                    layoutParams.baselineToBaseline = -1;
                    break;
                }
                if (n3 == 4) {
                    layoutParams.topToTop = -1;
                    layoutParams.topToBottom = n2;
                    layoutParams.baselineToBaseline = -1;
                    break;
                }
                throw new IllegalArgumentException(LayoutUtil.sideToString(n) + " to " + LayoutUtil.sideToString(n3) + " undefined");
            }
            case 4: {
                if (n3 == 3) {
                    layoutParams.bottomToTop = n2;
                    layoutParams.bottomToBottom = -1;
                    layoutParams.baselineToBaseline = -1;
                    break;
                }
                if (n3 == 4) {
                    layoutParams.bottomToTop = -1;
                    layoutParams.bottomToBottom = n2;
                    layoutParams.baselineToBaseline = -1;
                    break;
                }
                throw new IllegalArgumentException(LayoutUtil.sideToString(n) + " to " + LayoutUtil.sideToString(n3) + " undefined");
            }
            // A baseline anchor replaces all four vertical edge anchors, the reverse of the top
            // and bottom cases.
            case 5: {
                if (n3 == 5) {
                    layoutParams.topToTop = -1;
                    layoutParams.topToBottom = -1;
                    layoutParams.bottomToTop = -1;
                    layoutParams.bottomToBottom = -1;
                    layoutParams.baselineToBaseline = n2;
                    break;
                }
                throw new IllegalArgumentException(LayoutUtil.sideToString(n) + " to " + LayoutUtil.sideToString(n3) + " undefined");
            }
            case 1: {
                if (n3 == 1) {
                    layoutParams.leftToLeft = n2;
                    layoutParams.leftToRight = -1;
                    break;
                }
                if (n3 == 2) {
                    layoutParams.leftToLeft = -1;
                    layoutParams.leftToRight = n2;
                    break;
                }
                throw new IllegalArgumentException(LayoutUtil.sideToString(n) + " to " + LayoutUtil.sideToString(n3) + " undefined");
            }
            case 2: {
                if (n3 == 1) {
                    layoutParams.rightToLeft = n2;
                    layoutParams.rightToRight = -1;
                    break;
                }
                if (n3 == 2) {
                    layoutParams.rightToLeft = -1;
                    layoutParams.rightToRight = n2;
                    break;
                }
                throw new IllegalArgumentException(LayoutUtil.sideToString(n) + " to " + LayoutUtil.sideToString(n3) + " undefined");
            }
        }
    }

    /**
     * Pins start to the start of view n and end to the end of view n2, so the view sits between
     * those two edges.
     */
    public static void connectHorizontalChain(ConstraintLayout.LayoutParams layoutParams, int n, int n2) {
        LayoutUtil.connectConstraint(layoutParams, 6, n, 6);
        LayoutUtil.connectConstraint(layoutParams, 7, n2, 7);
    }

    /**
     * Vertical counterpart: top goes to the top of view n and bottom to the bottom of view n2,
     * which also drops any baseline anchor.
     */
    public static void connectVerticalChain(ConstraintLayout.LayoutParams layoutParams, int n, int n2) {
        LayoutUtil.connectConstraint(layoutParams, 3, n, 3);
        LayoutUtil.connectConstraint(layoutParams, 4, n2, 4);
    }
}
