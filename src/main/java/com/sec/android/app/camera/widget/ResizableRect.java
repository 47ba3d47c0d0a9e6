/*
 * Turns an image view into a rectangle the user can drag or resize with one finger inside a
 * RelativeLayout, and reports each phase of the gesture to a listener. On ACTION_DOWN, onTouch
 * maps the raw touch point for the display rotation, finds which handle zone was hit and sets
 * touchState to resizing or moving. On ACTION_MOVE it rewrites the layout params: a move changes
 * only the margins, and a resize works on the shared origin, rectWidth and rectHeight, then clamps
 * them to the size limits and the optional boundary before writing them back. setContainerSize,
 * setSizeLimits and, when needed, setBoundary must be called before touches arrive, because the
 * margins and clamps read those fields. On release, a short non-square gesture becomes a tap and
 * reports the press point.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.compose.animation.b;
import androidx.compose.remote.core.operations.a_2;

import app.camera.ui.PointTargetListener;

import com.sec.android.app.camera.R;

/**
 * A View.OnTouchListener on itself, so each touch event sent to the view reaches onTouch.
 */
public class ResizableRect extends ImageView implements View.OnTouchListener {
    private static final String TAG = "ResizableRect";
    /**
     * Release counts as a tap when the horizontal travel plus half the vertical travel stays below
     * this many pixels; for example, 10 across and 30 down gives 25, which is a tap.
     */
    private static final float TAP_THRESHOLD_PX = 30.0f;
    /**
     * Stays false until setBoundary is called; while false, neither moves nor resizes are clamped
     * to a region.
     */
    public boolean hasBoundary;
    /**
     * When true, a press finds only the four corner zones, and every resize path changes width and
     * height by the same amount.
     */
    public boolean maintainSquareShape;
    /**
     * Pixel limits that apply to width and height alike; setSizeLimits sets them.
     */
    public float maxSize;
    public float minSize;
    /**
     * True selects anchored resizing, where the side or corner opposite the dragged handle stays
     * put; false resizes symmetrically about the centre.
     */
    public boolean resizeThreeCorners;
    /**
     * 0 idle, 1 resizing, 2 moving, 3 a tap found on release.
     */
    public int touchState = 0;
    /**
     * Hit zone from the last ACTION_DOWN, using the numbering in the comment inside onTouch.
     */
    public int corner;
    /**
     * Thickness in pixels of the corner and edge zones, from styled attribute index 0 with a
     * default of 1.
     */
    public int vertexSize;
    /**
     * Parent size used only to derive the right and bottom margins from the left, top, width and
     * height.
     */
    public int containerWidth;
    public int containerHeight;
    /**
     * Region the rectangle is clamped to; setBoundary always sets its left to 0.
     */
    public final Rect boundary = new Rect();
    /**
     * Working size during a resize, read from and written back to the layout params.
     */
    public int rectWidth;
    public int rectHeight;
    /**
     * Working left and top margins during a resize, and the top-left that the size clamps shift.
     */
    public final Point origin = new Point();
    /**
     * Finger offset from the view's top-left at the press, so a move keeps the grabbed point under
     * the finger.
     */
    public int downOffsetX;
    public int downOffsetY;
    /**
     * Press position in rotated coordinates; it is the point sent to onPointPicked.
     */
    public final PointF downPoint = new PointF();
    /**
     * Previous move position; each resize step uses only the delta since this point.
     */
    public final PointF lastPoint = new PointF();
    public PointTargetListener eventListener;
    /**
     * Only -90 and 90 remap touch coordinates; any other value uses the raw ones.
     */
    public int rotation = 0;

    /**
     * Without attributes vertexSize stays 0, so the corner and edge zones have no width and a
     * press is treated as inside.
     */
    public ResizableRect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.hasBoundary = false;

        if (attrs != null) {
            try (TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ResizableRect)) {
                // The float dimension is truncated to whole pixels.
                this.vertexSize = (int) typedArray.getDimension(0, 1.0f);
            }
        }
        // Registers itself, so onTouch gets the view's touch events.
        setOnTouchListener(this);
    }

    /**
     * Only in square mode: if either side exceeds maxSize, both become maxSize and the origin
     * moves by half the difference to keep the centre. For example, width 120 with max 100 gives
     * origin.x + 10 and width 100. In non-square mode nothing changes.
     */
    public final void enforceMaxSize() {

        if (this.maintainSquareShape && (this.rectWidth > this.maxSize || this.rectHeight > this.maxSize)) {
            Log.v(TAG, "exceeds max size");
            origin.x = (int) (origin.x - (this.maxSize - this.rectWidth) / 2.0f);
            origin.y = (int) (origin.y - (this.maxSize - this.rectHeight) / 2.0f);
            this.rectWidth = (int) (this.rectWidth + (this.maxSize - this.rectWidth));
            this.rectHeight = (int) (this.rectHeight + (this.maxSize - this.rectHeight));
        }
    }

    /**
     * Grows a side shorter than minSize to minSize and moves the origin back by half the
     * shortfall, which keeps the centre. For example, width 40 with min 60 gives origin.x - 10 and
     * width 60. In square mode one short side sets both sides to minSize; otherwise each axis is
     * checked on its own.
     */
    public final void enforceMinSize() {
        if (this.maintainSquareShape) {
            if (this.rectWidth < this.minSize || this.rectHeight < this.minSize) {
                Log.v(TAG, "checkMinBoundary : less than minimum size");
                // The half step is a float and the cast truncates toward zero, so an odd shortfall
                // such as 19 shifts by 9.
                origin.x = (int) (origin.x - (this.minSize - this.rectWidth) / 2.0f);
                origin.y = (int) (origin.y - (this.minSize - this.rectHeight) / 2.0f);
                this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                return;
            }
            return;
        }
        if (this.rectWidth < this.minSize) {
            Log.v(TAG, "checkMinBoundary : less than minimum width - currentWidth ::" + this.rectWidth + ", effectGuideMinSize ::" + this.minSize);
            origin.x = (int) (origin.x - (this.minSize - this.rectWidth) / 2.0f);
            this.rectWidth = (int) this.minSize;
        }
        if (this.rectHeight < this.minSize) {
            Log.v(TAG, "checkMinBoundary : less than minimum height - currentHeight ::" + this.rectHeight + ", effectGuideMinSize ::" + this.minSize);
            origin.y = (int) (origin.y - (this.minSize - this.rectHeight) / 2.0f);
            this.rectHeight = (int) this.minSize;
        }
    }

    /**
     * Loads the given box into the shared fields, applies the min then max clamps, and builds a
     * RectF from the clamped size. The left and top of the result stay the x and y passed in,
     * while the clamp shift stays only in origin. For example, square mode with x 10, w 40 and min
     * 60 returns left 10, right 70, and leaves origin.x at 0.
     */
    public final RectF computeRect(float x, float y, int w, int h) {
        origin.x = (int) x;
        origin.y = (int) y;
        this.rectWidth = w;
        this.rectHeight = h;
        enforceMinSize();
        enforceMaxSize();
        return new RectF(x, y, x + this.rectWidth, y + this.rectHeight);
    }

    /**
     * Turns on clamping for later moves and resizes; the region's left is fixed at 0.
     */
    public final void setBoundary(int right, int top, int bottom) {
        this.hasBoundary = true;
        this.boundary.left = 0;
        this.boundary.right = right;
        this.boundary.top = top;
        this.boundary.bottom = bottom;
    }

    /**
     * Must match the parent's size, since the right and bottom margins are derived from it on
     * every move.
     */
    public final void setContainerSize(int width, int height) {
        this.containerWidth = width;
        this.containerHeight = height;
    }

    /**
     * Both values are compared directly with pixel widths and heights, so min should not exceed
     * max.
     */
    public final void setSizeLimits(float min, float max) {
        this.minSize = min;
        this.maxSize = max;
    }

    /**
     * Read on each touch to choose the coordinate mapping.
     */
    public final void setDisplayRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Handles one-finger gestures only: ACTION_DOWN picks the handle, ACTION_MOVE moves or resizes
     * through the layout params, and UP or CANCEL reports the end and resets touchState. Positions
     * come from raw screen coordinates, so the view's own layout changes during the gesture do not
     * shift the input.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float rawY;
        int currentX;

        // Map raw screen coordinates into the rotated layout's coordinate space
        switch (this.rotation) {
            // Example for -90 with a root width of 1080: raw (1000, 200) becomes (200, 80).
            case -90:
                currentX = (int) event.getRawY();
                rawY = getRootView().getWidth() - event.getRawX();
                break;
            case 90:
                // For 90 the axes swap the other way, with y measured back from the root height.
                currentX = (int) (getRootView().getHeight() - event.getRawY());
                rawY = event.getRawX();
                break;
            default:
                currentX = (int) event.getRawX();
                rawY = event.getRawY();
                break;
        }
        // Both coordinates are truncated to whole pixels before any use.
        int currentY = (int) rawY;
        // The masked action drops the pointer index, so second-finger events fall to the default
        // branch and are not consumed.
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float downX = currentX;
                float downY = currentY;
                // Both points start at the press, so the first move delta is measured from here.
                this.downPoint.set(downX, downY);
                this.lastPoint.set(downX, downY);
                // Reset before the visibility check, so a hidden view ends the press idle.
                this.touchState = 0;
                // A press on a hidden view is reported as not consumed.
                if (getVisibility() != View.VISIBLE) {
                    return false;
                }
                // getLeft and getTop are parent-relative while currentX is in screen space, so a
                // later currentX - downOffsetX equals the old left plus the finger's travel.
                this.downOffsetX = currentX - getLeft();
                this.downOffsetY = currentY - getTop();

                // Corners: 1 top-left, 2 bottom-left, 3 top-right, 4 bottom-right;
                // edges: 5 top, 6 left, 7 right, 8 bottom; 9 inside
                if (this.maintainSquareShape) {
                    // getX and getY are local to the view and not rotated, so the zone test uses
                    // the view's own axes.
                    float curX = event.getX();
                    float curY = event.getY();
                    // Right and bottom zone thresholds; for example, width 300 and vertexSize 40
                    // put the right band at x > 260.
                    int right = getMeasuredWidth() - this.vertexSize;
                    int bottom = getMeasuredHeight() - this.vertexSize;
                    // Only the four corners are zones here; an edge press falls through to 9 and
                    // moves the view.
                    if (curX < this.vertexSize && curY < this.vertexSize) {
                        this.corner = 1;
                    } else if (curX > right && curY < this.vertexSize) {
                        this.corner = 3;
                    } else if (curX < this.vertexSize && curY > bottom) {
                        this.corner = 2;
                    } else if (curX > right && curY > bottom) {
                        this.corner = 4;
                    } else {
                        this.corner = 9;
                    }
                } else {
                    float curX = event.getX();
                    float curY = event.getY();
                    int right = getMeasuredWidth() - this.vertexSize;
                    int bottom = getMeasuredHeight() - this.vertexSize;
                    // Logs the hit-test inputs at verbose level.
                    a_2.appendIntAndLogVerbose(b.builderWithTwoFloats(" x ", " y ", "w : ", curX, curY).append(getMeasuredWidth()).append(", h : ")
                            .append(getMeasuredHeight()).append(", right bd : ").append(right).append(", bottom bd : ")
                            .append(bottom).append(", vertexW : "), this.vertexSize, TAG);
                    // Nine zones from two threshold tests per axis: left, middle or right column,
                    // then top, middle or bottom row.
                    if (curX < this.vertexSize) {
                        this.corner = curY < this.vertexSize ? 1 : curY > bottom ? 2 : 6;
                    } else if (curX > right) {
                        this.corner = curY < this.vertexSize ? 3 : curY > bottom ? 4 : 7;
                    } else {
                        this.corner = curY < this.vertexSize ? 5 : curY > bottom ? 8 : 9;
                    }
                }
                if (this.corner != 0) {
                    // Corners always start a resize, edges do so only in non-square mode, and the
                    // rest start a move; the listener hears step 3 for a resize start and level 0
                    // for a move start.
                    if ((this.corner == 2 || this.corner == 1 || this.corner == 3 || this.corner == 4) || (!this.maintainSquareShape && (this.corner == 5 || this.corner == 6 || this.corner == 7 || this.corner == 8))) {
                        this.touchState = 1;
                        if (this.eventListener != null) {
                            this.eventListener.onStepChanged(3);
                        }
                    } else {
                        this.touchState = 2;
                        if (this.eventListener != null) {
                            this.eventListener.onLevelChanged(0);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Candidate new top-left in the parent, by the offset rule from the press.
                int currentY2 = currentY - this.downOffsetY;
                int currentX2 = currentX - this.downOffsetX;

                if (this.touchState == 2) {
                    // The left test comes first, so a view wider than the region ends at its left.
                    // Example: region right 1000, width 300, candidate 800 gives 700.
                    if (this.hasBoundary) {
                        if (currentX2 < this.boundary.left) {
                            currentX2 = this.boundary.left;
                        } else if (getMeasuredWidth() + currentX2 > this.boundary.right) {
                            currentX2 = this.boundary.right - getMeasuredWidth();
                        }

                        if (currentY2 < this.boundary.top) {
                            currentY2 = this.boundary.top;
                        } else if (getMeasuredHeight() + currentY2 > this.boundary.bottom) {
                            currentY2 = this.boundary.bottom - getMeasuredHeight();
                        }
                    }
                    // The cast requires the parent to be a RelativeLayout; another parent type
                    // throws ClassCastException.
                    RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) getLayoutParams();
                    // Centring rules would override the margins, so they are removed before the
                    // margins are set.
                    param1.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    param1.removeRule(RelativeLayout.CENTER_VERTICAL);
                    param1.leftMargin = currentX2;
                    param1.topMargin = currentY2;
                    // Right and bottom margins are chosen so the view keeps its measured size
                    // within the container.
                    param1.rightMargin = this.containerWidth - currentX2 - getMeasuredWidth();
                    param1.bottomMargin = this.containerHeight - param1.topMargin - getMeasuredHeight();
                    setLayoutParams(param1);
                    if (this.eventListener != null) {
                        this.eventListener.onLevelChanged(1);
                    }
                } else if (this.touchState == 1) {
                    float curX = currentX;
                    float curY = currentY;
                    // Incremental delta since the last move, so each step applies only fresh
                    // travel.
                    float dx = curX - this.lastPoint.x;
                    float dy = curY - this.lastPoint.y;
                    int dx2 = (int) dx;
                    int dy2 = (int) dy;
                    this.lastPoint.x = curX;
                    this.lastPoint.y = curY;

                    // Starts from the params, which must hold explicit pixel width and height
                    // rather than MATCH_PARENT or WRAP_CONTENT, since those are read as sizes
                    // here.
                    RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) getLayoutParams();
                    this.origin.x = param2.leftMargin;
                    this.origin.y = param2.topMargin;
                    this.rectHeight = param2.height;
                    this.rectWidth = param2.width;
                    if (this.resizeThreeCorners) {
                        // An unhandled corner leaves origin and size untouched before clamping
                        resize:
                        {
                            if (this.maintainSquareShape) {
                                // Square resizes follow only the axis with the larger travel this
                                // step.
                                boolean isVerticalDrag = Math.abs(dy2) > Math.abs(dx2);
                                Point diff = new Point();
                                diff.x = 0;
                                diff.y = 0;

                                switch (this.corner) {
                                    case 1:
                                        // Top-left: the same delta moves the origin on both axes
                                        // and shrinks both sides. Dragging right 10 gives origin
                                        // +10, +10 and size -10.
                                        int delta = isVerticalDrag ? dy2 : dx2;
                                        diff.x = delta;
                                        diff.y = delta;
                                        dx2 = delta;
                                        break;
                                    case 2:
                                        // Bottom-left: dragging down 10 gives dx2 = -10, so
                                        // origin.x - 10 and size +10 while the top stays fixed.
                                        if (isVerticalDrag) {
                                            dx2 = dy2 * -1;
                                        }
                                        diff.x = dx2;
                                        break;
                                    case 3:
                                        // Top-right: dragging right 10 gives dy2 = -10, so
                                        // origin.y - 10 and size +10 while the left stays fixed.
                                        if (!isVerticalDrag) {
                                            dy2 = dx2 * -1;
                                        }
                                        diff.y = dy2;
                                        dx2 = dy2;
                                        break;
                                    case 4:
                                        // Bottom-right keeps the origin; the negated delta makes a
                                        // drag right or down by 10 add 10 to both sides.
                                        if (isVerticalDrag) {
                                            dx2 = dy2 * -1;
                                            break;
                                        } else {
                                            dx2 = dx2 * -1;
                                            break;
                                        }
                                    default:
                                        break resize;
                                }
                                this.origin.x += diff.x;
                                this.origin.y += diff.y;
                                // One value subtracts from both sides, which keeps the square.
                                this.rectHeight -= dx2;
                                this.rectWidth -= dx2;
                            } else {
                                // diff holds the origin shift and dx2 and dy2 become size growth;
                                // for top and left handles the delta is negated because moving
                                // that edge inward shrinks the box. For example, corner 1 dragged
                                // by (-5, -8) gives origin -5, -8, width +5 and height +8.
                                Point diff = new Point();
                                diff.x = 0;
                                diff.y = 0;

                                switch (this.corner) {
                                    case 1:
                                        diff.x = dx2;
                                        diff.y = dy2;
                                        dx2 = dx2 * -1;
                                        dy2 = dy2 * -1;
                                        break;
                                    case 2:
                                        diff.x = dx2;
                                        dx2 = dx2 * -1;
                                        break;
                                    case 3:
                                        diff.y = dy2;
                                        dy2 = dy2 * -1;
                                        break;
                                    // Bottom-right grows by the raw delta with the origin
                                    // untouched.
                                    case 4:
                                        break;
                                    // Top edge: height only, with the origin following the finger.
                                    case 5:
                                        diff.y = dy2;
                                        dy2 = dy2 * -1;
                                        dx2 = 0;
                                        break;
                                    case 6:
                                        diff.x = dx2;
                                        dx2 = dx2 * -1;
                                        dy2 = 0;
                                        break;
                                    case 7:
                                        // Right edge: width only, origin unchanged.
                                        dy2 = 0;
                                        break;
                                    case 8:
                                        dx2 = 0;
                                        break;
                                    default:
                                        break resize;
                                }
                                // Once height reaches maxSize, including an exact match, it is
                                // pinned there and the top shift is skipped, so origin.y keeps its
                                // old value; width is handled the same way below.
                                this.rectHeight = (int) (this.rectHeight + dy2);
                                if (this.rectHeight >= this.maxSize) {
                                    this.rectHeight = (int) this.maxSize;
                                } else {
                                    this.origin.y = (int) (this.origin.y + diff.y);
                                }
                                this.rectWidth = (int) (this.rectWidth + dx2);
                                if (this.rectWidth >= this.maxSize) {
                                    this.rectWidth = (int) this.maxSize;
                                } else {
                                    this.origin.x = (int) (this.origin.x + diff.x);
                                }
                            }
                        }

                        // Restores minSize while keeping the side opposite the handle fixed, so
                        // the origin moves by the full shortfall instead of half. For example,
                        // corner 1 with width 50 and min 60 gives origin.x - 10 and width 60, and
                        // the right edge stays put. Bottom and right handles change only the size.
                        if (this.rectWidth < this.minSize || this.rectHeight < this.minSize) {
                            Log.v(TAG, "less than minimum size");
                            switch (this.corner) {
                                case 1:
                                    // Square mode raises both sides together, moving the origin on
                                    // each axis.
                                    if (this.maintainSquareShape) {
                                        this.origin.x = (int) (this.origin.x - (this.minSize - this.rectWidth));
                                        this.origin.y = (int) (this.origin.y - (this.minSize - this.rectHeight));
                                        this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                        this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                        break;
                                    } else if (this.rectWidth < this.minSize && this.rectHeight < this.minSize) {
                                        this.origin.x = (int) (this.origin.x - (this.minSize - this.rectWidth));
                                        this.origin.y = (int) (this.origin.y - (this.minSize - this.rectHeight));
                                        this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                        this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                        break;
                                    } else if (this.rectWidth < this.minSize) {
                                        this.origin.x = (int) (this.origin.x - (this.minSize - this.rectWidth));
                                        this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                        break;
                                    } else if (this.rectHeight < this.minSize) {
                                        this.origin.y = (int) (this.origin.y - (this.minSize - this.rectHeight));
                                        this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                        break;
                                    }
                                    break;
                                case 2:
                                    // Bottom-left: a short width moves origin.x back, while a
                                    // short height grows downward with origin.y fixed.
                                    if (!this.maintainSquareShape) {
                                        if (this.rectWidth >= this.minSize) {
                                            if (this.rectHeight < this.minSize) {
                                                this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                                break;
                                            }
                                        } else if (this.rectHeight >= this.minSize) {
                                            this.origin.x = (int) (this.origin.x - (this.minSize - this.rectWidth));
                                            this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                            break;
                                        } else {
                                            this.origin.x = (int) (this.origin.x - (this.minSize - this.rectWidth));
                                            this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                            this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                            break;
                                        }
                                    } else {
                                        this.origin.x = (int) (this.origin.x - (this.minSize - this.rectWidth));
                                        this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                        this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                        break;
                                    }
                                    break;
                                case 3:
                                    // Top-right: a short height moves origin.y back, while a short
                                    // width grows rightward.
                                    if (!this.maintainSquareShape) {
                                        if (this.rectWidth >= this.minSize) {
                                            if (this.rectHeight < this.minSize) {
                                                this.origin.y = (int) (this.origin.y - (this.minSize - this.rectHeight));
                                                this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                                break;
                                            }
                                        } else if (this.rectHeight >= this.minSize) {
                                            this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                            break;
                                        } else {
                                            this.origin.y = (int) (this.origin.y - (this.minSize - this.rectHeight));
                                            this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                            this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                            break;
                                        }
                                    } else {
                                        this.origin.y = (int) (this.origin.y - (this.minSize - this.rectHeight));
                                        this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                        this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                        break;
                                    }
                                    break;
                                case 4:
                                    if (!this.maintainSquareShape) {
                                        if (this.rectWidth >= this.minSize) {
                                            if (this.rectHeight < this.minSize) {
                                                this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                                break;
                                            }
                                        } else if (this.rectHeight >= this.minSize) {
                                            this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                            break;
                                        } else {
                                            this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                            this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                            break;
                                        }
                                    } else {
                                        this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                        this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                        break;
                                    }
                                    break;
                                // Edge handles fix only their own axis, moving the origin just for
                                // the top and left edges.
                                case 5:
                                    this.origin.y = (int) (this.origin.y - (this.minSize - this.rectHeight));
                                    this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                    break;
                                case 6:
                                    this.origin.x = (int) (this.origin.x - (this.minSize - this.rectWidth));
                                    this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                    break;
                                case 7:
                                    this.rectWidth = (int) (this.rectWidth + (this.minSize - this.rectWidth));
                                    break;
                                case 8:
                                    this.rectHeight = (int) (this.rectHeight + (this.minSize - this.rectHeight));
                                    break;
                            }
                        }
                        // The same anchored rule for maxSize. Here the difference is negative, so
                        // the origin moves right or down; corner 1 with width 110 and max 100
                        // gives origin.x + 10 and width 100.
                        if (this.rectWidth > this.maxSize || this.rectHeight > this.maxSize) {
                            Log.v(TAG, "exceeds max size");
                            switch (this.corner) {
                                case 1:
                                    // In non-square mode this else-if chain corrects the width
                                    // first and the height only when the width is within limits.
                                    if (this.maintainSquareShape) {
                                        this.origin.x = (int) (this.origin.x - (this.maxSize - this.rectWidth));
                                        this.origin.y = (int) (this.origin.y - (this.maxSize - this.rectHeight));
                                        this.rectWidth = (int) (this.rectWidth + (this.maxSize - this.rectWidth));
                                        this.rectHeight = (int) (this.rectHeight + (this.maxSize - this.rectHeight));
                                        break;
                                    } else if (this.rectWidth > this.maxSize) {
                                        this.origin.x = (int) (this.origin.x - (this.maxSize - this.rectWidth));
                                        this.rectWidth = (int) (this.rectWidth + (this.maxSize - this.rectWidth));
                                        break;
                                    } else if (this.rectHeight > this.maxSize) {
                                        this.origin.y = (int) (this.origin.y - (this.maxSize - this.rectHeight));
                                        this.rectHeight = (int) (this.rectHeight + (this.maxSize - this.rectHeight));
                                        break;
                                    }
                                    break;
                                case 2:
                                    if (!this.maintainSquareShape) {
                                        if (this.rectWidth <= this.maxSize) {
                                            if (this.rectHeight > this.maxSize) {
                                                this.rectHeight = (int) (this.rectHeight + (this.maxSize - this.rectHeight));
                                                break;
                                            }
                                        } else {
                                            this.origin.x = (int) (this.origin.x - (this.maxSize - this.rectWidth));
                                            this.rectWidth = (int) (this.rectWidth + (this.maxSize - this.rectWidth));
                                            break;
                                        }
                                    } else {
                                        this.origin.x = (int) (this.origin.x - (this.maxSize - this.rectWidth));
                                        this.rectWidth = (int) (this.rectWidth + (this.maxSize - this.rectWidth));
                                        this.rectHeight = (int) (this.rectHeight + (this.maxSize - this.rectHeight));
                                        break;
                                    }
                                    break;
                                case 3:
                                    if (!this.maintainSquareShape) {
                                        if (this.rectWidth <= this.maxSize) {
                                            if (this.rectHeight > this.maxSize) {
                                                this.origin.y = (int) (this.origin.y - (this.maxSize - this.rectHeight));
                                                this.rectHeight = (int) (this.rectHeight + (this.maxSize - this.rectHeight));
                                                break;
                                            }
                                        } else {
                                            this.rectWidth = (int) (this.rectWidth + (this.maxSize - this.rectWidth));
                                            break;
                                        }
                                    } else {
                                        this.origin.y = (int) (this.origin.y - (this.maxSize - this.rectHeight));
                                        this.rectWidth = (int) (this.rectWidth + (this.maxSize - this.rectWidth));
                                        this.rectHeight = (int) (this.rectHeight + (this.maxSize - this.rectHeight));
                                        break;
                                    }
                                    break;
                                case 4:
                                    if (!this.maintainSquareShape) {
                                        if (this.rectWidth <= this.maxSize) {
                                            if (this.rectHeight > this.maxSize) {
                                                this.rectHeight = (int) (this.rectHeight + (this.maxSize - this.rectHeight));
                                                break;
                                            }
                                        } else {
                                            this.rectWidth = (int) (this.rectWidth + (this.maxSize - this.rectWidth));
                                            break;
                                        }
                                    } else {
                                        this.rectWidth = (int) (this.rectWidth + (this.maxSize - this.rectWidth));
                                        this.rectHeight = (int) (this.rectHeight + (this.maxSize - this.rectHeight));
                                        break;
                                    }
                                    break;
                                case 5:
                                    this.origin.y = (int) (this.origin.y - (this.maxSize - this.rectHeight));
                                    this.rectHeight = (int) (this.rectHeight + (this.maxSize - this.rectHeight));
                                    break;
                                case 6:
                                    this.origin.x = (int) (this.origin.x - (this.maxSize - this.rectWidth));
                                    this.rectWidth = (int) (this.rectWidth + (this.maxSize - this.rectWidth));
                                    break;
                                case 7:
                                    this.rectWidth = (int) (this.rectWidth + (this.maxSize - this.rectWidth));
                                    break;
                                case 8:
                                    this.rectHeight = (int) (this.rectHeight + (this.maxSize - this.rectHeight));
                                    break;
                            }
                        }
                    } else {
                        // Resize symmetrically around the center
                        boolean isVerticalDrag = Math.abs(dy2) > Math.abs(dx2);
                        centered:
                        {
                            switch (this.corner) {
                                case 1:
                                    // The chosen delta is stored in dy2, which is the value used
                                    // below.
                                    int delta = isVerticalDrag ? dy2 : dx2;
                                    dy2 = delta;
                                    break;
                                case 2:
                                    // Bottom-left: dragging down 10 gives -10, so the origin moves
                                    // out by 10 and each side grows by 20.
                                    if (isVerticalDrag) {
                                        dx2 = dy2 * -1;
                                    }
                                    dy2 = dx2;
                                    break;
                                case 3:
                                    // Top-right: dragging right 10 gives -10 and grows the box;
                                    // dragging down shrinks it.
                                    if (!isVerticalDrag) {
                                        dy2 = dx2 * -1;
                                    }
                                    break;
                                case 4:
                                    // Bottom-right negates the dominant delta, so dragging right
                                    // 10 grows each side by 20.
                                    dy2 = isVerticalDrag ? dy2 * -1 : dx2 * -1;
                                    break;
                                default:
                                    break centered;
                            }
                            // Example for corner 1 dragged right 10: origin +10 on both axes and
                            // each side -20, so the centre holds.
                            this.origin.x += dy2;
                            this.origin.y += dy2;
                            this.rectHeight -= dy2 * 2;
                            this.rectWidth -= dy2 * 2;
                        }
                        // The centring clamps match this mode; maxSize is enforced here only for
                        // square shapes.
                        enforceMinSize();
                        enforceMaxSize();
                    }

                    // Sides are checked in the order left, right, bottom, top, each on the result
                    // of the one before. A corner handle also trims the other side by the same
                    // overshoot so its opposite corner stays fixed, while an edge handle trims
                    // only the overshooting side.
                    if (this.hasBoundary) {
                        if (this.origin.x < this.boundary.left) {
                            Log.v(TAG, "exceeds left boundary");
                            if (this.corner == 1) {
                                // Every line here uses the same overshoot, since origin.x is not
                                // moved until after them. Example: origin.x -12 with left 0 gives
                                // origin.y + 12, both sides - 12, then origin.x 0.
                                this.origin.y += this.boundary.left - this.origin.x;
                                this.rectWidth -= this.boundary.left - this.origin.x;
                                this.rectHeight -= this.boundary.left - this.origin.x;
                            } else if (this.corner == 2) {
                                this.rectHeight -= this.boundary.left - this.origin.x;
                                this.rectWidth -= this.boundary.left - this.origin.x;
                            }
                            this.origin.x = this.boundary.left;
                        }
                        if (this.origin.x + this.rectWidth > this.boundary.right) {
                            Log.v(TAG, "exceeds right boundary");
                            if (this.corner == 3) {
                                // The overshoot is recomputed on each line, but rectWidth is not
                                // changed until the last line, so the value stays the same.
                                // Example: origin.x 900, width 150, right 1000 cuts 50.
                                this.origin.y += (this.origin.x + this.rectWidth) - this.boundary.right;
                                this.rectHeight -= (this.origin.x + this.rectWidth) - this.boundary.right;
                            } else if (this.corner == 4) {
                                this.rectHeight -= (this.origin.x + this.rectWidth) - this.boundary.right;
                            }
                            this.rectWidth -= (this.origin.x + this.rectWidth) - this.boundary.right;
                        }
                        if (this.origin.y + this.rectHeight > this.boundary.bottom) {
                            Log.v(TAG, "exceeds bottom boundary");
                            if (this.corner == 2) {
                                // Bottom-left moves origin.x right by the overshoot, so the
                                // top-right corner stays fixed.
                                this.origin.x += (this.origin.y + this.rectHeight) - this.boundary.bottom;
                                this.rectWidth -= (this.origin.y + this.rectHeight) - this.boundary.bottom;
                            } else if (this.corner == 4) {
                                this.rectWidth -= (this.origin.y + this.rectHeight) - this.boundary.bottom;
                            }
                            this.rectHeight -= (this.origin.y + this.rectHeight) - this.boundary.bottom;
                        }
                        if (this.origin.y < this.boundary.top) {
                            Log.v(TAG, "exceeds top boundary");
                            if (this.corner == 1) {
                                // origin.y - top is negative here, so subtracting it moves
                                // origin.x right and adding it shrinks the sides. Example:
                                // origin.y -8 gives origin.x + 8 and both sides - 8.
                                this.origin.x -= this.origin.y - this.boundary.top;
                                this.rectWidth += this.origin.y - this.boundary.top;
                                this.rectHeight += this.origin.y - this.boundary.top;
                            } else if (this.corner == 3) {
                                this.rectWidth += this.origin.y - this.boundary.top;
                                this.rectHeight += this.origin.y - this.boundary.top;
                            }
                            this.origin.y = this.boundary.top;
                        }
                    }
                    // Writes the clamped box back with explicit width and height, so the next step
                    // reads it from the params.
                    param2.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    param2.removeRule(RelativeLayout.CENTER_VERTICAL);
                    param2.leftMargin = this.origin.x;
                    param2.topMargin = this.origin.y;
                    param2.rightMargin = this.containerWidth - this.rectWidth - this.origin.x;
                    param2.bottomMargin = this.containerHeight - this.rectHeight - this.origin.y;
                    param2.width = this.rectWidth;
                    param2.height = this.rectHeight;
                    setLayoutParams(param2);
                    if (this.eventListener != null) {
                        // Step 4 is sent after each applied resize step.
                        this.eventListener.onStepChanged(4);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release with no press recorded as consumed is also reported as not consumed.
                if (this.touchState == 0) {
                    return false;
                }
                if (this.eventListener != null) {
                    // Travel from the press, in the same rotated coordinates.
                    float dx = Math.abs(this.downPoint.x - currentX);
                    float dy = Math.abs(this.downPoint.y - currentY);

                    // Only an UP in non-square mode can become a tap. A move or a resize with
                    // little travel then reports onPointPicked instead of its end event.
                    if (action == MotionEvent.ACTION_UP && !this.maintainSquareShape && this.corner != 0 && (dx + dy / 2.0f) < TAP_THRESHOLD_PX) {
                        this.touchState = 3;
                    }
                    if (this.touchState == 3) {
                        this.eventListener.onPointPicked(this.downPoint);
                    } else if (this.touchState == 2) {
                        // Level 2 ends a move and step 5 ends a resize.
                        this.eventListener.onLevelChanged(2);
                    } else if (this.touchState == 1) {
                        this.eventListener.onStepChanged(5);
                    }
                }
                // Reset even without a listener, so the next gesture starts idle.
                this.touchState = 0;
                return true;
            // Other actions are not consumed and leave touchState as it is.
            default:
                return false;
        }
    }

    /**
     * Read on the next press for the hit test, and on every resize step.
     */
    public void setMaintainSquareShapeWhileResizing(boolean flag) {
        this.maintainSquareShape = flag;
    }

    /**
     * May be null; every call site checks first, and without it no tap is found on release.
     */
    public void setResizableRectEventListener(PointTargetListener listener) {
        this.eventListener = listener;
    }

    /**
     * Switches between anchored and centred resizing on the next move step.
     */
    public void setResizeThreeCorners(boolean flag) {
        this.resizeThreeCorners = flag;
    }

    /**
     * Takes the place the layout gave the rect (after its centring rules or a size change were laid
     * out) as its own: the margins, origin and size that a resize reads start from there.
     */
    public void syncPositionWithLayout() {
        // Needs a finished layout, because getLeft and getWidth are 0 before one. params.width and
        // params.height are not changed here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.leftMargin = getLeft();
        params.topMargin = getTop();
        this.origin.x = getLeft();
        this.origin.y = getTop();
        this.rectWidth = getWidth();
        this.rectHeight = getHeight();
    }
}
