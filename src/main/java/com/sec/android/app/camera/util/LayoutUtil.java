/*
 * Edits ConstraintLayout.LayoutParams fields directly, without building a ConstraintSet. The
 * connect helpers set one anchor of a side and reset its rival to UNSET, and the clear helpers
 * reset every anchor of a side, so a side never keeps two targets at once. The chain helpers are
 * two connectConstraint calls. Edits to a params object reach the screen only once the caller sets
 * it back on its view or requests layout; the guideline setters do this themselves. A bitmask test
 * and an on-screen overlap test for two views complete the set.
 */
package com.sec.android.app.camera.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.camera.util.factory.RectFactory;

public class LayoutUtil {
    private LayoutUtil() {
        /* No-op */
    }

    /**
     * Clears START, END, TOP and BOTTOM, and the baseline through the vertical cases. The absolute
     * leftTo and rightTo anchors stay set, so also call clearConstraint with LEFT and RIGHT if the
     * view used them.
     */
    public static void clearAllConstraints(ConstraintLayout.LayoutParams params) {
        clearConstraint(params, ConstraintSet.START);
        clearConstraint(params, ConstraintSet.END);
        clearConstraint(params, ConstraintSet.TOP);
        clearConstraint(params, ConstraintSet.BOTTOM);
    }

    /**
     * A side other than the seven ConstraintSet sides listed leaves params untouched. TOP and
     * BOTTOM also drop the baseline anchor, and BASELINE drops all four vertical anchors with it,
     * so clearing one vertical side can remove a baseline alignment.
     */
    public static void clearConstraint(ConstraintLayout.LayoutParams params, int side) {
        switch (side) {
            case ConstraintSet.LEFT:
                params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                params.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                break;
            case ConstraintSet.RIGHT:
                params.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                break;
            case ConstraintSet.TOP:
                params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                params.baselineToBaseline = ConstraintLayout.LayoutParams.UNSET;
                break;
            case ConstraintSet.BOTTOM:
                params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                params.baselineToBaseline = ConstraintLayout.LayoutParams.UNSET;
                break;
            case ConstraintSet.BASELINE:
                params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                params.baselineToBaseline = ConstraintLayout.LayoutParams.UNSET;
                break;
            case ConstraintSet.START:
                params.startToStart = ConstraintLayout.LayoutParams.UNSET;
                params.startToEnd = ConstraintLayout.LayoutParams.UNSET;
                break;
            case ConstraintSet.END:
                params.endToStart = ConstraintLayout.LayoutParams.UNSET;
                params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                break;
            default:
                break;
        }
    }

    /**
     * Zeroes the margins through the platform's relative setter, then also writes 0 to leftMargin
     * and rightMargin directly.
     */
    public static void clearMargins(ViewGroup.MarginLayoutParams params) {
        params.semSetMarginsRelative(0, 0, 0, 0);
        params.leftMargin = 0;
        params.rightMargin = 0;
    }

    /**
     * Anchors this view's side to viewSide of the view with id viewId and resets the other anchor
     * of that side. Allowed pairs are LEFT or RIGHT with LEFT or RIGHT, TOP or BOTTOM with TOP or
     * BOTTOM, START or END with START or END, and BASELINE only with BASELINE. Any other pair
     * throws IllegalArgumentException, such as "TOP to START undefined", and an unknown side does
     * nothing. Example: START to END of id 7 sets startToEnd to 7 and startToStart to UNSET.
     */
    public static void connectConstraint(ConstraintLayout.LayoutParams params, int side, int viewId,
                                         int viewSide) {
        switch (side) {
            case ConstraintSet.LEFT:
                if (viewSide == ConstraintSet.LEFT) {
                    params.leftToLeft = viewId;
                    params.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                } else if (viewSide == ConstraintSet.RIGHT) {
                    params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                    params.leftToRight = viewId;
                } else {
                    throw new IllegalArgumentException(
                            sideToString(side) + " to " + sideToString(viewSide) + " undefined");
                }
                break;
            case ConstraintSet.RIGHT:
                if (viewSide == ConstraintSet.LEFT) {
                    params.rightToLeft = viewId;
                    params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                } else if (viewSide == ConstraintSet.RIGHT) {
                    params.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                    params.rightToRight = viewId;
                } else {
                    throw new IllegalArgumentException(
                            sideToString(side) + " to " + sideToString(viewSide) + " undefined");
                }
                break;
            // Vertical anchors reset baselineToBaseline, so a view aligned by baseline loses that
            // alignment once its top or bottom is connected.
            case ConstraintSet.TOP:
                if (viewSide == ConstraintSet.TOP) {
                    params.topToTop = viewId;
                    params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                    params.baselineToBaseline = ConstraintLayout.LayoutParams.UNSET;
                } else if (viewSide == ConstraintSet.BOTTOM) {
                    params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                    params.topToBottom = viewId;
                    params.baselineToBaseline = ConstraintLayout.LayoutParams.UNSET;
                } else {
                    throw new IllegalArgumentException(
                            sideToString(side) + " to " + sideToString(viewSide) + " undefined");
                }
                break;
            case ConstraintSet.BOTTOM:
                if (viewSide == ConstraintSet.TOP) {
                    params.bottomToTop = viewId;
                    params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                    params.baselineToBaseline = ConstraintLayout.LayoutParams.UNSET;
                } else if (viewSide == ConstraintSet.BOTTOM) {
                    params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                    params.bottomToBottom = viewId;
                    params.baselineToBaseline = ConstraintLayout.LayoutParams.UNSET;
                } else {
                    throw new IllegalArgumentException(
                            sideToString(side) + " to " + sideToString(viewSide) + " undefined");
                }
                break;
            // Baseline alignment replaces all four vertical anchors, the reverse of the TOP and
            // BOTTOM cases above.
            case ConstraintSet.BASELINE:
                if (viewSide == ConstraintSet.BASELINE) {
                    params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                    params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                    params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                    params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                    params.baselineToBaseline = viewId;
                } else {
                    throw new IllegalArgumentException(
                            sideToString(side) + " to " + sideToString(viewSide) + " undefined");
                }
                break;
            case ConstraintSet.START:
                if (viewSide == ConstraintSet.START) {
                    params.startToStart = viewId;
                    params.startToEnd = ConstraintLayout.LayoutParams.UNSET;
                } else if (viewSide == ConstraintSet.END) {
                    params.startToStart = ConstraintLayout.LayoutParams.UNSET;
                    params.startToEnd = viewId;
                } else {
                    throw new IllegalArgumentException(
                            sideToString(side) + " to " + sideToString(viewSide) + " undefined");
                }
                break;
            case ConstraintSet.END:
                if (viewSide == ConstraintSet.START) {
                    params.endToStart = viewId;
                    params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                } else if (viewSide == ConstraintSet.END) {
                    params.endToStart = ConstraintLayout.LayoutParams.UNSET;
                    params.endToEnd = viewId;
                } else {
                    throw new IllegalArgumentException(
                            sideToString(side) + " to " + sideToString(viewSide) + " undefined");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pins START to the start of startToStart and END to the end of endToEnd. Passing
     * ConstraintSet.PARENT_ID for both stretches the view's horizontal constraints between the
     * parent's edges.
     */
    public static void connectHorizontalChain(ConstraintLayout.LayoutParams params, int startToStart,
                                              int endToEnd) {
        connectConstraint(params, ConstraintSet.START, startToStart, ConstraintSet.START);
        connectConstraint(params, ConstraintSet.END, endToEnd, ConstraintSet.END);
    }

    /**
     * Despite their names, startSide and endSide carry the target view ids, and startToSide and
     * endToSide are the target sides. Those sides must be START or END, or connectConstraint
     * throws.
     */
    public static void connectHorizontalChain(ConstraintLayout.LayoutParams params,
                                              int startSide, int startToSide,
                                              int endSide, int endToSide) {
        connectConstraint(params, ConstraintSet.START, startSide, startToSide);
        connectConstraint(params, ConstraintSet.END, endSide, endToSide);
    }

    public static void connectVerticalChain(ConstraintLayout.LayoutParams params, int topToTop,
                                            int bottomToBottom) {
        connectConstraint(params, ConstraintSet.TOP, topToTop, ConstraintSet.TOP);
        connectConstraint(params, ConstraintSet.BOTTOM, bottomToBottom, ConstraintSet.BOTTOM);
    }

    /**
     * Takes the same argument roles as the horizontal overload: startSide and endSide are the
     * target ids for TOP and BOTTOM. The two side arguments must be TOP or BOTTOM.
     */
    public static void connectVerticalChain(ConstraintLayout.LayoutParams params,
                                            int startSide, int startToSide,
                                            int endSide, int endToSide) {
        connectConstraint(params, ConstraintSet.TOP, startSide, startToSide);
        connectConstraint(params, ConstraintSet.BOTTOM, endSide, endToSide);
    }

    /**
     * True when any one mask has all of its bits set in state. Example: state 0b0110 with included
     * 0b0010 gives true. With included 0b1010 the first test fails and orIncluded is checked,
     * where 0b0100 matches. A zero mask always matches because state & 0 is 0, and with no
     * orIncluded values only the first test applies.
     */
    public static boolean isStateChanged(int state, int included, int... orIncluded) {
        if ((state & included) == included) {
            return true;
        }
        for (int i : orIncluded) {
            if ((state & i) == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the views' visible areas in window-global coordinates. Rect.intersect counts only
     * an overlap with positive area, so rects that merely share an edge, such as right 100 and
     * left 100, give false.
     */
    public static boolean isVisibleViewsOverlapped(View subject, View target) {
        final Rect subjectRect = RectFactory.create();
        final Rect targetRect = RectFactory.create();
        subject.getGlobalVisibleRect(subjectRect);
        target.getGlobalVisibleRect(targetRect);
        return subjectRect.intersect(targetRect);
    }

    /**
     * A guideline is placed by one of begin, end or percent. Each of the three setters fills in
     * its own value, resets the other two to UNSET, then reassigns the params so the view lays out
     * again. Example: setGuidelinePercent with 0.5 places the guideline halfway across its parent.
     */
    public static void setGuidelineBegin(Guideline guideline, int begin) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
        params.guideBegin = begin;
        params.guideEnd = ConstraintLayout.LayoutParams.UNSET;
        params.guidePercent = ConstraintLayout.LayoutParams.UNSET;
        guideline.setLayoutParams(params);
    }

    public static void setGuidelineEnd(Guideline guideline, int end) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
        params.guideBegin = ConstraintLayout.LayoutParams.UNSET;
        params.guideEnd = end;
        params.guidePercent = ConstraintLayout.LayoutParams.UNSET;
        guideline.setLayoutParams(params);
    }

    public static void setGuidelinePercent(Guideline guideline, float percenrt) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
        params.guideBegin = ConstraintLayout.LayoutParams.UNSET;
        params.guideEnd = ConstraintLayout.LayoutParams.UNSET;
        params.guidePercent = percenrt;
        guideline.setLayoutParams(params);
    }

    /**
     * Gives readable side names for the IllegalArgumentException messages; an unknown value gives
     * "UNDEFINED".
     */
    private static String sideToString(int side) {
        switch (side) {
            case ConstraintSet.LEFT:
                return "LEFT";
            case ConstraintSet.RIGHT:
                return "RIGHT";
            case ConstraintSet.TOP:
                return "TOP";
            case ConstraintSet.BOTTOM:
                return "BOTTOM";
            case ConstraintSet.BASELINE:
                return "BASELINE";
            case ConstraintSet.START:
                return "START";
            case ConstraintSet.END:
                return "END";
            default:
                break;
        }
        return "UNDEFINED";
    }
}
