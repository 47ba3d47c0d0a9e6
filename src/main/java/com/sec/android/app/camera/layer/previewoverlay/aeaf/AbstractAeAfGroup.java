/*
 * Places and orients the parts of a touch indicator (a circle, a lock button, a text view and a
 * seek bar, all supplied by subclasses) so they stay inside the preview near its edges.
 * updateAeAfPosition turns a touch point into edge bitmasks and stores them. The update*Position
 * methods then read those bits with the stored orientation and shift parts vertically to the other
 * side of the circle. The rotation getters read back the shifts and bits to choose 0, 180 or -180
 * degrees. onOrientationChanged should run before updateAeAfPosition, then the update methods,
 * then the getters, because each step reads what the one before stored.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import com.sec.android.app.camera.R;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.feature.CameraFeatures;
import app.ui.EaseInterpolator;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.zoom.AnimatorObjectConsumer;
import com.sec.android.app.camera.layer.keyscreen.zoom.AnimatorStartedPredicate;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;

import java.util.Optional;

/* Package */
abstract class AbstractAeAfGroup extends FrameLayout {
    /**
     * Edge bits, combined with OR in the position masks; the methods below use the literal values
     * 1, 2, 4, 8 and their sums (5, 6, 9, 10).
     */
    private static final int EDGE_BOTTOM = 8;
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_RIGHT = 2;
    private static final int EDGE_TOP = 4;
    /**
     * Edge bits for the touch point found with a threshold of half the circle plus the top margin
     * on phones; on tablets only 0, TOP or BOTTOM is stored here.
     */
    private int mEdgePosition;
    /**
     * Edge bits found with the smaller threshold of half the circle alone, so a point can be at an
     * edge for the whole group but not for the lock button.
     */
    private int mEdgePositionForLockButton;
    protected boolean mIsRotateAnimationRunning;
    /**
     * Degrees as last passed to onOrientationChanged; the tablet edge logic handles only -90, 0,
     * 90 and 180 and gives 0 for anything else.
     */
    protected int mOrientation = 0;
    protected AnimatorSet mRotateAnimation;

    public AbstractAeAfGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractAeAfGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Subclasses return the child views that the positioning and rotation code below moves and
     * reads.
     */
    public abstract View getAeAfCircle();

    public abstract View getAeAfCircleGroup();

    public abstract View getAeAfLockButton();

    public abstract TextView getAeAfText();

    public abstract View getAeAfSubViewGroup();

    public abstract SeekBar getEvSlider();

    public abstract void startSubViewRotateAnimation(int from);

    public void cancelRotateAnimation() {
        // Acts only when an animation is set and passes the predicate, so a null mRotateAnimation
        // is a no-op.
        Optional.ofNullable(this.mRotateAnimation).filter(new AnimatorStartedPredicate(1)).ifPresent(new AnimatorObjectConsumer(4));
    }

    /**
     * When align is true the circle is flipped and the button moves down by circle size minus
     * button size; for example, a 60 px circle and a 20 px button give 40 px.
     */
    private void setLockButtonPosition(boolean align) {
        getAeAfCircle().setRotation(align ? 180.0f : 0.0f);
        getAeAfLockButton().setTranslationY(align ? getResources().getDimension(AppResources.dimen.ae_af_circle_size) - getResources().getDimension(AppResources.dimen.ae_af_lock_btn_size) : 0.0f);
    }

    /**
     * Aligned text moves below the circle by circle size plus lock text height. The lock button is
     * reset with the same flag, so this call and updateEvSliderLockButtonPosition overwrite each
     * other, and the later call wins.
     */
    private void setTextPosition(boolean align) {
        float translationY;
        if (align) {
            float lockTextHeight = getResources().getDimension(AppResources.dimen.ae_af_lock_text_height);
            translationY = getResources().getDimension(AppResources.dimen.ae_af_circle_size) + lockTextHeight;
        } else {
            translationY = 0.0f;
        }
        getAeAfText().setTranslationY(translationY);
        setLockButtonPosition(align);
    }

    /**
     * Unlike the text, the slider sits below the circle (circle size plus top margin) when align
     * is false and at 0 when align is true.
     */
    private void setEvSliderPosition(boolean align) {
        float translationY;
        if (align) {
            translationY = 0.0f;
        } else {
            float topMargin = getResources().getDimension(AppResources.dimen.ae_af_top_margin);
            translationY = getResources().getDimension(AppResources.dimen.ae_af_circle_size) + topMargin;
        }
        getEvSlider().setTranslationY(translationY);
    }

    /**
     * With the TOP bit set, aligned text at orientation 90 gets -180 and unaligned text not at 90
     * gets 180. Otherwise aligned text not at -90 gets -180 and unaligned text at -90 gets 180.
     * All other cases give 0.
     */
    private int getAeAfTextLeftEdgeRotation(int orientation, boolean isAlign) {
        if (isEdgePosition(4)) {
            if (isAlign && orientation == 90) {
                return -180;
            }
            if (isAlign || orientation == 90) {
                return 0;
            }
            return 180;
        } else if (isAlign && orientation != -90) {
            return -180;
        } else {
            if (isAlign || orientation != -90) {
                return 0;
            }
            return 180;
        }
    }

    /**
     * Mirror of the left-edge case: the signs of the results and the ±90 orientations trade
     * places.
     */
    private int getAeAfTextRightEdgeRotation(int orientation, boolean isAlign) {
        if (isEdgePosition(4)) {
            if (isAlign && orientation == -90) {
                return 180;
            }
            if (isAlign || orientation == -90) {
                return 0;
            }
            return -180;
        } else if (isAlign && orientation != 90) {
            return 180;
        } else {
            if (isAlign || orientation != 90) {
                return 0;
            }
            return -180;
        }
    }

    /**
     * Same pattern as the text helpers, but it keys on the BOTTOM bit and the orientation tests
     * are inverted, because the slider sits on the other side of the circle.
     */
    private int getEvSliderLeftEdgeRotation(int orientation, boolean isAlign) {
        if (isEdgePosition(8)) {
            if (isAlign && orientation != -90) {
                return -180;
            }
            if (isAlign || orientation != -90) {
                return 0;
            }
            return 180;
        } else if (isAlign && orientation == 90) {
            return -180;
        } else {
            if (isAlign || orientation == 90) {
                return 0;
            }
            return 180;
        }
    }

    /**
     * Mirror of the slider's left-edge case, with the signs and the ±90 orientations swapped.
     */
    private int getEvSliderRightEdgeRotation(int orientation, boolean isAlign) {
        if (isEdgePosition(8)) {
            if (isAlign && orientation != 90) {
                return 180;
            }
            if (isAlign || orientation != 90) {
                return 0;
            }
            return -180;
        } else if (isAlign && orientation == -90) {
            return 180;
        } else {
            if (isAlign || orientation == -90) {
                return 0;
            }
            return -180;
        }
    }

    /**
     * Same table as the text's left-edge case, but read from the lock button's own edge bits.
     */
    private int getLockButtonLeftEdgeRotation(int orientation, boolean isAlign) {
        if (isEdgePositionForLockButton(4)) {
            if (isAlign && orientation == 90) {
                return -180;
            }
            if (isAlign || orientation == 90) {
                return 0;
            }
            return 180;
        } else if (isAlign && orientation != -90) {
            return -180;
        } else {
            if (isAlign || orientation != -90) {
                return 0;
            }
            return 180;
        }
    }

    private int getLockButtonRightEdgeRotation(int orientation, boolean isAlign) {
        if (isEdgePositionForLockButton(4)) {
            if (isAlign && orientation == -90) {
                return 180;
            }
            if (isAlign || orientation == -90) {
                return 0;
            }
            return -180;
        } else if (isAlign && orientation != 90) {
            return 180;
        } else {
            if (isAlign || orientation != 90) {
                return 0;
            }
            return -180;
        }
    }

    /**
     * When aligned, orientation -90 falls through to the final 180, 90 gives -180 and others give
     * 0. When unaligned, the group's current view rotation also decides: at -90, a rotation of 90
     * gives 0, else -180; at 0, a rotation of 90 gives 180 and -90 gives -180.
     */
    private int getLockButtonTopEdgeRotation(int orientation, boolean isAlign) {
        if (isAlign) {
            if (orientation != -90) {
                if (orientation == 90) {
                    return -180;
                }
                return 0;
            }
        } else if (orientation == -90) {
            if (getRotation() != 90.0f) {
                return -180;
            }
            return 0;
        } else if (orientation == 90) {
            if (getRotation() != -90.0f) {
                return -180;
            }
            return 0;
        } else if (getRotation() == 90.0f) {
            return 180;
        } else if (getRotation() == -90.0f) {
            return -180;
        } else {
            return 0;
        }
        return 180;
    }

    public int getAeAfTextRotation(int orientation) {
        // Aligned means setTextPosition(true) moved the text down; a left or right edge is needed
        // for a non-zero result, and the TOP bit only refines it.
        boolean isAlign = getAeAfText().getTranslationY() > 0.0f;
        if (isEdgePosition(1)) {
            return getAeAfTextLeftEdgeRotation(orientation, isAlign);
        }
        if (isEdgePosition(2)) {
            return getAeAfTextRightEdgeRotation(orientation, isAlign);
        }
        return 0;
    }

    public int getEvSliderRotation(int orientation) {
        // A positive shift here comes from setEvSliderPosition(false), so isAlign is the opposite
        // of the flag that the slider was placed with.
        boolean isAlign = getEvSlider().getTranslationY() > 0.0f;
        if (isEdgePosition(1)) {
            return getEvSliderLeftEdgeRotation(orientation, isAlign);
        }
        if (isEdgePosition(2)) {
            return getEvSliderRightEdgeRotation(orientation, isAlign);
        }
        return 0;
    }

    public int getLockButtonRotation(int orientation) {
        // Unlike the other getters, this one also handles a top-only edge, checked after left and
        // right.
        boolean isAlign = getAeAfLockButton().getTranslationY() > 0.0f;
        if (isEdgePositionForLockButton(1)) {
            return getLockButtonLeftEdgeRotation(orientation, isAlign);
        }
        if (isEdgePositionForLockButton(2)) {
            return getLockButtonRightEdgeRotation(orientation, isAlign);
        }
        if (isEdgePositionForLockButton(4)) {
            return getLockButtonTopEdgeRotation(orientation, isAlign);
        }
        return 0;
    }

    public void onOrientationChanged(int orientation) {
        this.mOrientation = orientation;
        // Animates from the current view rotation to the new orientation; the rotation getters
        // that read getRotation() see intermediate values while this runs.
        AnimationUtil.getRotationAnimator(this, getRotation(), orientation, getResources().getInteger(R.integer.animation_duration_ae_af_rotate), new EaseInterpolator(5)).start();
    }

    /**
     * Tablets use their own rules. On phones the threshold is half the circle plus the top margin:
     * with a 60 px circle and a 10 px margin it is 40, so x = 30 with activeRect.left = 0 is LEFT,
     * and y = 2000 with bottom = 2020 adds BOTTOM, giving 9.
     */
    private int getEdgePosition(int x, int y, Rect activeRect, Rect lockLabelAreaRect, Rect safeRect) {
        int viewX;
        int position;
        if (CameraFeatures.isSupported(CameraFeature.DEVICE_TABLET)) {
            return getEdgePositionForTablet(x, y, activeRect, lockLabelAreaRect, safeRect);
        }
        float translateDpMargin = getResources().getDimension(AppResources.dimen.ae_af_top_margin);
        float translateY2 = getResources().getDimension(AppResources.dimen.ae_af_circle_size) / 2.0f + translateDpMargin;
        if (((float) x) < ((float) activeRect.left) + translateY2) {
            viewX = 1;
        } else if (((float) x) > ((float) activeRect.right) - translateY2) {
            viewX = 2;
        } else {
            viewX = 0;
        }
        if (((float) y) < ((float) activeRect.top) + translateY2) {
            position = viewX | 4;
        } else if (((float) y) > ((float) activeRect.bottom) - translateY2) {
            position = viewX | 8;
        } else {
            position = viewX;
        }
        return position;
    }

    /**
     * Same classification as the phone path but with half the circle as the threshold and no
     * tablet branch.
     */
    private int getEdgePositionForLockButton(int x, int y, Rect activeRect) {
        int viewX;
        int position;
        float translateY = getResources().getDimension(AppResources.dimen.ae_af_circle_size) / 2.0f;
        if (((float) x) < ((float) activeRect.left) + translateY) {
            viewX = 1;
        } else if (((float) x) > ((float) activeRect.right) - translateY) {
            viewX = 2;
        } else {
            viewX = 0;
        }
        if (((float) y) < ((float) activeRect.top) + translateY) {
            position = viewX | 4;
        } else if (((float) y) > ((float) activeRect.bottom) - translateY) {
            position = viewX | 8;
        } else {
            position = viewX;
        }
        return position;
    }

    /**
     * Returns only 8 (bottom), 4 (top) or 0, never left or right. It starts at bottom and clears
     * to 0 when the circle reaches none of the label area, the safe area or the far active edge.
     * The top test runs last and returns at once, so top wins over bottom.
     */
    private int getEdgePositionForTablet(int x, int y, Rect activeRect, Rect lockLabelAreaRect, Rect safeRect) {
        float translateDpMargin = getResources().getDimension(AppResources.dimen.ae_af_top_margin);
        float circleSize = getResources().getDimension(AppResources.dimen.ae_af_circle_size);
        float sideMargin = getResources().getDimension(AppResources.dimen.ae_af_side_margin);
        int width = Util.getScreenPixels(getContext()).getWidth();
        int height = Util.getScreenPixels(getContext()).getHeight();
        int position = 8;
        switch (this.mOrientation) {
            // At -90 the x axis runs top to bottom, so x plus half the circle and the margin is
            // the bottom, and width - y maps the touch onto the label and safe rects.
            case -90: {
                float viewX = x;
                float halfCircle = circleSize / 2.0f;
                float bottomEdge = viewX + halfCircle + translateDpMargin;
                if ((lockLabelAreaRect.isEmpty() || !(width - y - halfCircle + sideMargin <= lockLabelAreaRect.right) || !(bottomEdge >= lockLabelAreaRect.top))
                        && (safeRect.isEmpty() || !(width - y + halfCircle - sideMargin >= safeRect.left) || !(bottomEdge >= safeRect.top))
                        && !(viewX + translateDpMargin + halfCircle >= activeRect.right)) {
                    position = 0;
                }
                if (viewX - translateDpMargin - halfCircle <= activeRect.left) {
                    return 4;
                }
                return position;
            }
            // Unrotated case: the circle's bottom corners, shrunk inward by the side margin, are
            // tested against the label and safe rects, and its top and bottom against activeRect.
            case 0: {
                float viewX = x;
                float halfCircle = circleSize / 2.0f;
                float viewY = y;
                if (!isEdgeBottomPosition(lockLabelAreaRect, safeRect, viewX - halfCircle + sideMargin, viewY + halfCircle + translateDpMargin, viewX + halfCircle - sideMargin)
                        && !(viewY + translateDpMargin + halfCircle >= activeRect.bottom)) {
                    position = 0;
                }
                if (viewY - translateDpMargin - halfCircle <= activeRect.top) {
                    return 4;
                }
                return position;
            }
            // At 90 the bottom is toward activeRect.left and the top toward activeRect.right;
            // height - x gives the bottom for the rect tests.
            case 90: {
                float viewY = y;
                float halfCircle = circleSize / 2.0f;
                if (!isEdgeBottomPosition(lockLabelAreaRect, safeRect, viewY - halfCircle + sideMargin, height - x + halfCircle + translateDpMargin, viewY + halfCircle - sideMargin)
                        && !(x - translateDpMargin - halfCircle <= activeRect.left)) {
                    position = 0;
                }
                if (x + translateDpMargin + halfCircle >= activeRect.right) {
                    return 4;
                }
                return position;
            }
            // Both coordinates are mirrored through the screen size, and activeRect.top is
            // mirrored the same way for the bottom test.
            case 180: {
                float viewX = width - x;
                float halfCircle = circleSize / 2.0f;
                float viewY = height - y;
                if (!isEdgeBottomPosition(lockLabelAreaRect, safeRect, viewX - halfCircle + sideMargin, viewY + halfCircle + translateDpMargin, viewX + halfCircle - sideMargin)
                        && !(viewY + translateDpMargin + halfCircle >= height - activeRect.top)) {
                    position = 0;
                }
                if (y + translateDpMargin + halfCircle >= activeRect.bottom) {
                    return 4;
                }
                return position;
            }
            // Any other orientation counts as no edge.
            default:
                return 0;
        }
    }

    /**
     * True when the bottom-left corner reaches into leftRect or the bottom-right corner into
     * rightRect; an empty rect never matches.
     */
    private boolean isEdgeBottomPosition(Rect leftRect, Rect rightRect, float left, float bottom, float right) {
        if (!leftRect.isEmpty() && left <= leftRect.right && bottom >= leftRect.top) {
            return true;
        }
        return !rightRect.isEmpty() && right >= rightRect.left && bottom >= rightRect.top;
    }

    private boolean isEdgePosition(int position) {
        // Every bit in the mask must be set, so isEdgePosition(9) needs both LEFT and BOTTOM, not
        // either.
        return (this.mEdgePosition & position) == position;
    }

    private boolean isEdgePositionForLockButton(int position) {
        return (this.mEdgePositionForLockButton & position) == position;
    }

    /**
     * On phones at -90, LEFT plus BOTTOM forces the below-circle placement; otherwise RIGHT or
     * BOTTOM aligns. At 90 the roles of LEFT and RIGHT swap. Tablets and other orientations use
     * BOTTOM alone.
     */
    public void updateEvSliderPosition() {
        if (CameraFeatures.isSupported(CameraFeature.DEVICE_TABLET)) {
            setEvSliderPosition(isEdgePosition(8));
            return;
        }
        switch (this.mOrientation) {
            case -90:
                if (isEdgePosition(9)) {
                    setEvSliderPosition(false);
                    return;
                }
                setEvSliderPosition(isEdgePosition(2) || isEdgePosition(8));
                return;
            case 90:
                if (isEdgePosition(10)) {
                    setEvSliderPosition(false);
                    return;
                }
                setEvSliderPosition(isEdgePosition(1) || isEdgePosition(8));
                return;
            default:
                setEvSliderPosition(isEdgePosition(8));
                return;
        }
    }

    /**
     * At -90, RIGHT plus TOP (6) keeps the text unaligned; otherwise LEFT or TOP aligns it. At 90,
     * LEFT plus TOP (5) keeps it unaligned, and RIGHT or TOP aligns. Since setTextPosition also
     * resets the lock button, call order matters.
     */
    public void updateAeAfTextPosition() {
        if (CameraFeatures.isSupported(CameraFeature.DEVICE_TABLET)) {
            setTextPosition(isEdgePosition(4));
            return;
        }
        switch (this.mOrientation) {
            case -90:
                if (isEdgePosition(6)) {
                    setTextPosition(false);
                    return;
                }
                setTextPosition(isEdgePosition(1) || isEdgePosition(4));
                return;
            case 90:
                if (isEdgePosition(5)) {
                    setTextPosition(false);
                    return;
                }
                setTextPosition(isEdgePosition(2) || isEdgePosition(4));
                return;
            default:
                setTextPosition(isEdgePosition(4));
                return;
        }
    }

    /**
     * Uses the lock button's own bits: LEFT at -90, RIGHT at 90 and TOP otherwise.
     */
    public void updateEvSliderLockButtonPosition() {
        switch (this.mOrientation) {
            case -90:
                setLockButtonPosition(isEdgePositionForLockButton(1));
                return;
            case 90:
                setLockButtonPosition(isEdgePositionForLockButton(2));
                return;
            default:
                setLockButtonPosition(isEdgePositionForLockButton(4));
                return;
        }
    }

    /**
     * Both masks are replaced on each call; until the first call they are 0, so every update
     * aligns nothing and every rotation getter returns 0.
     */
    public void updateAeAfPosition(int x, int y, Rect activeRect, Rect lockLabelAreaRect, Rect safeRect) {
        this.mEdgePosition = getEdgePosition(x, y, activeRect, lockLabelAreaRect, safeRect);
        this.mEdgePositionForLockButton = getEdgePositionForLockButton(x, y, activeRect);
    }
}
