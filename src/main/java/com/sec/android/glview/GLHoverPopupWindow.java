/*
 * Shows a delayed hover popup, either a text tooltip or a caller-supplied view, next to a host
 * view or the clip rectangle of a TwGLView. show() checks the enable flag, popup type and system
 * hover settings, and records a hash of the parent view's state. It then posts a runnable that,
 * after the hover delay, calls showPopup. showPopup re-checks that hash, creates the PopupWindow
 * and builds its content. updateHoverPopup measures the content, places it from gravity, offsets,
 * display frame and orientation, and shows or moves it. dismiss cancels pending runnables, drops
 * the window and restores the pen icon; onHoverEvent drives show and dismiss when a hover padding
 * area is set.
 */
package com.sec.android.glview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sec.android.app.camera.R;

/**
 * Each instance is bound to one parent view for its lifetime, and its delayed show, timeout and
 * dismiss work is posted to that view's message queue.
 */
public class GLHoverPopupWindow {

    static final String TAG = "HoverPopupWindow";
    static final boolean DEBUG = false;

    /**
     * Default delay between show() and the popup appearing; tooltips are reset to it whenever
     * their type defaults are applied.
     */
    private static final int HOVER_DETECT_TIME_MS = 300;

    /**
     * Id stamped on the tooltip text view so makeToolTipContentView can tell that mContentView
     * already is that view and only needs new text.
     */
    private static final int ID_TOOLTIP_VIEW = 117506049;

    /**
     * Horizontal and vertical values are OR'ed together and split again by the two masks. Example:
     * the default LEFT | BOTTOM_UNDER is 0x5053; masked with 0x0f0f it gives 0x0003, and masked
     * with 0xf0f0 it gives 0x5050. SCREEN_BOUNDARY lies wholly inside the horizontal mask, so it
     * survives masking as 0x0301 and is compared by equality, never by bit test.
     */
    public static final class Gravity {
        /**
         * With a gravity of 0 the popup is placed purely at the offsets, and getPopupGravity
         * returns 0 unchanged.
         */
        public static final int NO_GRAVITY             = 0x0000;

        /** Align the popup with the left edge of the anchor. */
        public static final int LEFT                  = 0x0003;

        /** Align the popup with the right edge of the anchor. */
        public static final int RIGHT                = 0x0005;

        /** Center the popup horizontally on the anchor. */
        public static final int CENTER_HORIZONTAL                 = 0x0001;

        /** Bit mask of relative horizontal location */
        public static final int HORIZONTAL_GRAVITY_MASK = 0x0f0f;

        /** Place the popup above the anchor. */
        public static final int TOP_ABOVE           = 0x3030; 

        /** Place the popup under the anchor. */
        public static final int BOTTOM_UNDER           = 0x5050; 

        /** Place the popup at the display edge on the side nearer to the anchor. */
        public static final int SCREEN_BOUNDARY               = 0x0301; 

        /** Bit mask of relative vertical location */
        public static final int VERTICAL_GRAVITY_MASK = 0xf0f0;
    }

    /**
     * Called from setPopupContent after the content for the type has been built, with the parent
     * view and this popup, so the listener can swap content through setContent; its return value
     * is not read here.
     */
    public interface HoverPopupListener {
        public boolean onSetContentView(View anchor, GLHoverPopupWindow popup);
    }

    protected final Context mContext;
    protected final View mParentView;
    protected final TwGLView mAnchorGLView;
    /**
     * Snapshot from getStateHashCode taken in show() and compared in showPopup, so a popup is
     * abandoned if the parent moved or changed visibility during the hover delay.
     */
    private int mHashCodeForViewState;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_TOOLTIP = 1;
    public static final int TYPE_WIDGET_DEFAULT = 2;
    public static final int TYPE_USER_CUSTOM = 3;
    protected int mPopupType = TYPE_NONE;

    /**
     * True from the moment the show runnable is posted until dismissPopup clears it; while true,
     * further show() calls return early instead of posting again.
     */
    protected boolean mIsShowMessageSent = false;
    /**
     * Tooltips are dismissed this long after they appear, through mDismissPopupRunnable.
     */
    private static final int POPUP_TIMEOUT_MS = 10000; //10s
    private Runnable mShowPopupRunnable = null;
    private Runnable mDismissPopupRunnable = null;

    /**
     * Created lazily by createPopupWindow and set to null by dismissPopup, so every show after a
     * dismiss builds a fresh window with the current animation style.
     */
    protected PopupWindow mPopup;
    protected boolean mEnabled;
    protected int mHoverDetectTimeMS;
    protected int mPopupGravity;
    protected int mPopupOffsetX;
    protected int mPopupOffsetY;
    protected int mPopupBottomOffsetY;
    protected int mPopupPosX;
    protected int mPopupPosY;
    /**
     * Screen position minus in-window position of the anchor, i.e. where the app window sits on
     * screen; zero when the anchor is in another window. It also trims the bottom of the display
     * frame.
     */
    protected int mWindowGapX;
    protected int mWindowGapY;
    protected int mHoveringPointX;
    protected int mHoveringPointY;
    /**
     * Insets from each edge of the parent view; hover points inside the inset rectangle count as
     * valid when the padding area is enabled.
     */
    private int mHoverPaddingLeft;
    private int mHoverPaddingRight;
    private int mHoverPaddingTop;
    private int mHoverPaddingBottom;
    /**
     * Only setHoverPaddingArea sets this to true, and nothing resets it, so a later call with all
     * zeros keeps the earlier value.
     */
    private boolean mIsHoverPaddingEnabled = false;
    protected int mContentResId;
    /**
     * For tooltip and default types this is the text view inside mHoverView; for user custom it is
     * the view the caller supplied or one inflated from mContentResId.
     */
    protected View mContentView;
    protected ViewGroup.LayoutParams mContentLP;
    protected CharSequence mContentText;

    protected HoverPopupListener mListener;
    protected int mAnimationStyle;
    protected int mGuideRingDrawableId;
    protected int mGuideLineColor;
    protected boolean mIsGuideLineEnabled;
    protected int mGuideLineFadeOffset;
    protected View mAnchorView;
    /**
     * Remembers that showPenPointEffect(true) changed the pen icon, so a dismiss restores it only
     * once.
     */
    private boolean mIsSPenPointChanged;
    /**
     * Passed to setTouchable when the window is created; a touchable popup is also kept open on
     * hover exit and on leaving the padding area.
     */
    private boolean mIsPopupTouchable;
    /**
     * Set by onHoverEvent while the pointer is inside the padding area; with padding enabled,
     * show() does nothing unless this is true.
     */
    private boolean mIsTryingShowPopup;
    protected boolean mShowPopupAlways;
    /**
     * Inputs of the last full placement, cached so updateHoverPopup() can reposition a showing
     * popup without measuring again.
     */
    private Rect mAnchorRect = null;
    private Rect mDisplayFrame = null;
    private int mContentWidth = 0;
    private int mContentHeight = 0;
    /**
     * Window size: the content size at 0 or 180 degrees, and a square with the larger side at 90
     * or 270 degrees.
     */
    private int mPopupWidth;
    private int mPopupHeight;
    /**
     * Set by every setContent call and cleared after measuring, so the next updateHoverPopup()
     * takes the full measure path.
     */
    private boolean mNeedToMeasureContentView = false;

    /**
     * Rotation in degrees; the placement code only distinguishes 0, 90, 180 and 270.
     */
    protected int mOrientation = 0;
    /**
     * Inflated hover_popup layout, kept across shows; for non-custom types this whole group, not
     * the text view, becomes the window content.
     */
    private ViewGroup mHoverView = null;

    private static final int ITEM_HOVER_POPUP_OFFSET_X = 0;
    private static final int ITEM_HOVER_POPUP_OFFSET_Y = 0;
    private static final int BOTTOM_ITEM_HOVER_POPUP_OFFSET_Y = 0;

    /**
     * Hover events whose timestamp is more than this far behind the current uptime are treated as
     * stale and consumed without effect.
     */
    private static final int UI_THREAD_BUSY_TIME_MS = 2000;

    /**
     * Converts through TypedValue and rounds to the nearest pixel, using the context's display
     * metrics when none are passed. Example: 24 dp at density 1.5 gives 36.0, plus 0.5 is 36.5,
     * truncated to 36.
     */
    protected int convertDPtoPX(float dp, DisplayMetrics displayMetrics) {
        if (displayMetrics == null) {
            displayMetrics = mContext.getResources().getDisplayMetrics();
        }
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return (int) (px + 0.5f);
    }

    /**
     * Without a GL anchor the orientation stays 0 and getAnchorGLClipRect returns null, so the
     * host view's own bounds place the popup. initInstance must run before setInstanceByType,
     * which overrides its defaults.
     */
    public GLHoverPopupWindow(View view, int type) {
        mParentView = view;
        mAnchorGLView = null;
        mContext = view.getContext();
        mPopupType = type;
        initInstance();
        setInstanceByType(type);
    }

    public GLHoverPopupWindow(View view, TwGLView anchor, int type) {
        mParentView = view;
        mAnchorGLView = anchor;
        if (mAnchorGLView != null && mAnchorGLView.getContext() != null) {
            // The last orientation index is scaled to degrees, e.g. 3 becomes 270; without an
            // anchor context the orientation stays 0.
            mOrientation = TwGLContext.getLastOrientation() * 90;
        }
        mContext = view.getContext();
        mPopupType = type;
        initInstance();
        setInstanceByType(type);
    }

    @Deprecated
    public GLHoverPopupWindow(View view) {
        // Same as the two-argument constructor with TYPE_NONE, for which isHoverPopupPossible is
        // false until show(int) is given another type.
        this(view, TYPE_NONE);
    }

    /**
     * Resets every setting to its default; mPopup is set to null here without being dismissed
     * first.
     */
    protected void initInstance() {
        mPopup = null;
        mEnabled = true;
        mHoverDetectTimeMS = HOVER_DETECT_TIME_MS;
        mPopupGravity = Gravity.LEFT | Gravity.BOTTOM_UNDER;
        mPopupPosX = 0;
        mPopupPosY = 0;
        mHoveringPointX = 0;
        mHoveringPointY = 0;
        mPopupOffsetX = 0;
        mPopupOffsetY = 0;
        mPopupBottomOffsetY = 0;
        mWindowGapX = 0;
        mWindowGapY = 0;
        mHoverPaddingLeft = 0;
        mHoverPaddingRight = 0;
        mHoverPaddingTop = 0;
        mHoverPaddingBottom = 0;
        mListener = null;
        mContentText = null;
        mAnimationStyle = 16975096;
        mIsGuideLineEnabled = false;
        mGuideLineFadeOffset = 0;
        mContentView = null;
        mAnchorView = null;
        mIsSPenPointChanged = false;
        mIsPopupTouchable = false;
        mIsTryingShowPopup = false;
        mShowPopupAlways = false;

        // The guide ring drawable and guide line colour come from the theme, with fallbacks, and
        // the TypedArray is recycled right after reading.
        TypedArray tArray = mContext.obtainStyledAttributes(com.android.internal.R.styleable.Theme);
        mGuideRingDrawableId = tArray.getResourceId(353, 17302398);
        mGuideLineColor = tArray.getColor(352, -8810071);
        tArray.recycle();
    }

    /**
     * Only tooltips change defaults. Their gravity is stored as requested and adjusted for the
     * orientation by getPopupGravity() on each read.
     */
    protected void setInstanceByType(int type) {
        switch (type) {
            case TYPE_TOOLTIP:
                mHoverDetectTimeMS = HOVER_DETECT_TIME_MS;
                mAnimationStyle = 16975096;
                break;
            case TYPE_NONE:
            default:
                break;
        }
    }

    /**
     * A tooltip needs a parent view and non-empty text from setContent(CharSequence) or the
     * parent's content description. TYPE_WIDGET_DEFAULT always returns false here, so show() never
     * proceeds for it. User custom always returns true whatever content it has.
     */
    public boolean isHoverPopupPossible() {
        boolean ret = true;
        if (mPopupType == TYPE_NONE) {
            ret = false;
        } else if (mPopupType == TYPE_TOOLTIP) {
            if (mParentView == null || TextUtils.isEmpty(getTooltipText())) {
                ret = false;
            }
        } else if (mPopupType == TYPE_WIDGET_DEFAULT) {
            ret = false;
        } else if (mPopupType == TYPE_USER_CUSTOM) {
            ret = true;
        }
        return ret;
    }

    /**
     * Reads system settings, where a missing value counts as 0. "pen_hovering" must be 1 for
     * anything to show; tooltips also need "pen_hovering_icon_label" at 1, and widget default or
     * user custom need "pen_hovering_information_preview" at 1. Any other type gives false.
     */
    protected boolean isHoveringSettingEnabled(int type) {
        boolean result = true;
        boolean isHoveringOn = false;
        if (Settings.System.getInt(mContext.getContentResolver(), "pen_hovering", 0) == 1) {
            isHoveringOn = true;
        } else {
            isHoveringOn = false;
        }
        if (isHoveringOn) {
            if (type == TYPE_TOOLTIP) {
                if (Settings.System.getInt(mContext.getContentResolver(), "pen_hovering_icon_label", 0) != 1) {
                    result = false;
                }
            } else if ((type != TYPE_WIDGET_DEFAULT && type != TYPE_USER_CUSTOM)
                    || (Settings.System.getInt(mContext.getContentResolver(),
                        "pen_hovering_information_preview", 0)) != 1) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Deprecated
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Deprecated
    public boolean getEnabled() {
        return mEnabled;
    }

    public View getParentView() {
        return mParentView;
    }

    public void setHoverPopupListener(HoverPopupListener listener) {
        mListener = listener;
    }

    @Deprecated
    public void setContent(int resId) {
        mContentResId = resId;
        mNeedToMeasureContentView = true;
    }

    public void setContent(View view) {
        setContent(view, (view != null) ? view.getLayoutParams() : null);
    }

    /**
     * The layout params drive the measure specs in computePopupPosition; null means the content
     * may take up to the full display size.
     */
    public void setContent(View view, ViewGroup.LayoutParams lp) {
        mContentView = view;
        mContentLP = lp;
        mNeedToMeasureContentView = true;
    }

    public void setContent(CharSequence str) {
        // Text set here takes precedence over the parent's content description in getTooltipText.
        mContentText = str;
        mNeedToMeasureContentView = true;
    }

    public View getContent() {
        return mContentView;
    }

    public boolean isShowing() {
        return (mPopup != null) ? mPopup.isShowing() : false;
    }

    public void setHoverDetectTime(int ms) {
        // Read when show() posts the next show runnable; applying tooltip defaults again resets it
        // to 300 ms.
        mHoverDetectTimeMS = ms;
    }

    /**
     * Arguments come in left, top, right, bottom order while the fields are assigned in a
     * different order. With padding enabled, showing is driven by onHoverEvent's move handling
     * rather than by direct show() calls.
     */
    public void setHoverPaddingArea(int l, int t, int r, int b) {
        mHoverPaddingLeft = l;
        mHoverPaddingRight = r;
        mHoverPaddingTop = t;
        mHoverPaddingBottom = b;
        if (mHoverPaddingLeft != 0 || mHoverPaddingRight != 0
                || mHoverPaddingTop != 0 || mHoverPaddingBottom != 0) {
            mIsHoverPaddingEnabled = true;
        }
    }

    public void setShowPopupAlways(boolean enable) {
        mShowPopupAlways = enable;
    }

    @Deprecated
    public void setAnchorView(View anchor) {
        mAnchorView = anchor;
    }

    public void setPopupGravity(int gravity) {
        // Stored as requested; getPopupGravity mirrors it for the current orientation on each
        // read.
        mPopupGravity = gravity;
    }

    public void setPopupPosOffset(int x, int y) {
        // Under SCREEN_BOUNDARY the x offset reads as 0 through getPopupOffsetX.
        mPopupOffsetX = x;
        mPopupOffsetY = y;
    }
    public void setHoveringPoint(int x, int y) {
        mHoveringPointX = x;
        mHoveringPointY = y;
    }

    @Deprecated
    protected CharSequence getPriorityContentText() {
        return !TextUtils.isEmpty(mContentText) ? mContentText :
            !TextUtils.isEmpty(mParentView.getContentDescription()) ? mParentView.getContentDescription() : null;
    }

    private CharSequence getTooltipText() {
        // Empty strings count as absent, so an empty text falls back to the content description,
        // and null results when both are empty.
        return !TextUtils.isEmpty(mContentText) ? mContentText :
            !TextUtils.isEmpty(mParentView.getContentDescription()) ? mParentView.getContentDescription() : null;
    }

    @Deprecated
    public void show() {
        show(mPopupType);
    }

    public void show(int type) {
        // Switching type reapplies that type's defaults before any check, even when the call then
        // returns early.
        if (type != mPopupType) {
            mPopupType = type;
            setInstanceByType(mPopupType);
        }

        // Nothing is posted if popups are disabled, the type is none, a show is already pending,
        // the padding area is enabled without the pointer inside it, the type has no content, the
        // system setting is off, a popup is already visible, or the parent is not attached to a
        // handler.
        if ((!mEnabled) ||
                (type == TYPE_NONE) ||
                mIsShowMessageSent ||
                (mIsHoverPaddingEnabled && !mIsTryingShowPopup) ||
                !isHoverPopupPossible() ||
                !isHoveringSettingEnabled(type) ||
                (isShowing()) || (mParentView.getHandler() == null)) {
            return;
        }

        mHashCodeForViewState = getStateHashCode();
        // The pen icon changes immediately, before the hover delay elapses.
        showPenPointEffect(true);

        if (mPopupType == TYPE_TOOLTIP) {
            // Only tooltips get an automatic timeout; the runnable is posted only after the popup
            // is actually showing.
            this.mDismissPopupRunnable = new Runnable() {
                public void run() {
                    if (!mPopup.isShowing()) {
                        Log.e(TAG, "Popup is not showing!");
                    }
                    dismissPopup();
                }
            };
        }

        this.mShowPopupRunnable = new Runnable() {
            public void run() {
                showPopup();
                if (mPopupType == TYPE_TOOLTIP && isShowing()) {
                    mParentView.postDelayed(mDismissPopupRunnable, POPUP_TIMEOUT_MS);
                }
            }
        };
        // Example: with the default 300 ms the popup appears 300 ms after show(), unless dismiss
        // removes the runnable first.
        mParentView.postDelayed(mShowPopupRunnable, mHoverDetectTimeMS);
        mIsShowMessageSent = true;
    }

    /**
     * Runs from the posted show runnable on the parent view's handler.
     */
    private void showPopup() {
        // A changed hash means the parent moved, resized or changed visibility during the delay;
        // dismiss also clears the pending flag so a later show() can post again.
        if (mHashCodeForViewState != getStateHashCode()) {
            dismiss();
            return;
        }

        showPenPointEffect(true);
        // The old window is hidden but not cleared, so createPopupWindow reuses it and
        // updateHoverPopup then takes the full measure-and-show path because it is no longer
        // showing.
        if (mPopup != null) {
            mPopup.dismiss();
        }
        createPopupWindow();
        setPopupContent();

        updateHoverPopup();
    }

    /**
     * Wrap-content is only a starting size; computePopupPosition replaces it with the measured
     * size. Clipping is off so the window may extend past the screen edge, and the null background
     * leaves all drawing to the content.
     */
    protected PopupWindow createPopupWindow() {
        if (mPopup == null) {
            mPopup = new PopupWindow(mParentView.getContext());
            mPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopup.setTouchable(mIsPopupTouchable);
            mPopup.setClippingEnabled(false);
            mPopup.setBackgroundDrawable(null);
            mPopup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
            mPopup.setAnimationStyle(mAnimationStyle);
        }
        return mPopup;
    }

    /**
     * Builds content for the current type; the listener runs last so it sees, and can replace,
     * what was built.
     */
    private void setPopupContent() {
        switch (mPopupType) {
            case TYPE_NONE:
                mContentView = null;
                break;
            case TYPE_TOOLTIP:
                makeToolTipContentView();
                break;
            case TYPE_WIDGET_DEFAULT:
                makeDefaultContentView();
                break;
            case TYPE_USER_CUSTOM:
                // Inflation happens only when no content view exists yet; an InflateException
                // leaves no content, and updateHoverPopup then returns without showing.
                if (mContentView == null && mContentResId != 0) {
                    final LayoutInflater inflater = LayoutInflater.from(mContext);
                    View view;
                    try {
                        view = inflater.inflate(mContentResId, null);
                        mContentView = view;
                    } catch (InflateException e) {
                        mContentView = null;
                    }
                }
                break;
            default:
                mContentView = null;
                break;
        }
        if (mListener != null) {
            mListener.onSetContentView(mParentView, this);
        }
    }

    protected void makeDefaultContentView() {
        // Widget default content is built exactly like a tooltip.
        makeToolTipContentView();
    }

    private void makeToolTipContentView() {
        CharSequence text = getTooltipText();
        // No text clears the content, so updateHoverPopup measures nothing and the previous cached
        // size decides whether anything shows.
        if (TextUtils.isEmpty(text)) {
            mContentView = null;
        } else {
            // Reuses the existing tooltip view when its id matches; otherwise it looks up the text
            // view in the hover layout, inflating that layout only once per instance.
            if (mContentView == null || mContentView.getId() != ID_TOOLTIP_VIEW) {
                final LayoutInflater inflater = LayoutInflater.from(mContext);
                if (mHoverView == null) {
                    mHoverView = (ViewGroup) inflater.inflate(R.layout.hover_popup, null);
                }
                if (mHoverView != null) {
                    mContentView = mHoverView.findViewById(R.id.hover_popup_text);
                }
                if (mContentView != null) {
                    mContentView.setHoverPopupType(0);
                    mContentView.setId(ID_TOOLTIP_VIEW);
                }
            }
            // Assumes hover_popup_text in the layout is a TextView; only the text changes on
            // reuse.
            if (mContentView != null) {
                ((TextView) mContentView).setText(text);
            }
        }
    }

    /**
     * The clip rectangle of the GL view the popup belongs to, or null without one.
     */
    protected Rect getAnchorGLClipRect() {
        return mAnchorGLView != null ? mAnchorGLView.getClipRect() : null;
    }

    /**
     * Finds the anchor rectangle and the usable display frame, measures the content under the
     * current rotation and sets the window size before delegating placement. It does nothing
     * without content. The gravity and offsets used come from the getters, not from these
     * parameters.
     */
    protected void computePopupPosition(View anchor, int gravity, int offsetX, int offsetY) {
        if (mContentView == null) {
            return;
        }
        // Recorded so later updateHoverPopup() calls reuse this anchor.
        mAnchorView = anchor;
        View avView = anchor != null ? anchor : mParentView;

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int[] aLoc = new int[2];
        int[] aLocInWindow = new int[2];
        avView.getLocationOnScreen(aLoc);
        avView.getLocationInWindow(aLocInWindow);
        int aWidth = avView.getWidth();
        int aHeight = avView.getHeight();
        // For a TwGLView anchor its clip rectangle replaces the host view's position and size, both
        // on screen and in the window.
        Rect r = getAnchorGLClipRect();
        if (r != null) {
            aLoc[0] = r.left;
            aLoc[1] = r.top;
            aLocInWindow[0] = r.left;
            aLocInWindow[1] = r.top;
            if (mOrientation == 0 || mOrientation == 180) {
                aWidth = r.right - r.left;
                aHeight = r.bottom - r.top;
            } else {
                aHeight = r.bottom - r.top;
                aWidth = r.right - r.left;
            }
        }

        Rect appFrame = new Rect();
        avView.getWindowVisibleDisplayFrame(appFrame);
        Rect anchor_Rect;

        // When the anchor lives in the application window, coordinates are window-relative and the
        // gap records the window's screen offset. Otherwise screen coordinates are used and the
        // frame becomes the whole display.
        if (avView.getApplicationWindowToken() == avView.getWindowToken()) {
            mWindowGapX = aLoc[0] - aLocInWindow[0];
            mWindowGapY = aLoc[1] - aLocInWindow[1];
            anchor_Rect = new Rect(aLocInWindow[0], aLocInWindow[1],
                    aLocInWindow[0] + aWidth, aLocInWindow[1] + aHeight);
        } else {
            mWindowGapX = 0;
            mWindowGapY = 0;
            anchor_Rect = new Rect(aLoc[0], aLoc[1], aLoc[0] + aWidth, aLoc[1] + aHeight);
            appFrame.left = 0;
            appFrame.right = dm.widthPixels;
            appFrame.top = 0;
            appFrame.bottom = dm.heightPixels;
        }

        // A visible frame with negative left and top is replaced by the full display. Its top
        // moves down by a dimension resource only when the root window's flags pass both checks
        // below.
        if (appFrame.left < 0 && appFrame.top < 0) {
            View rootView = mParentView.getRootView();
            ViewGroup.LayoutParams lp = rootView.getLayoutParams();

            if (lp instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) lp;
                boolean isSystemUIVisible = ((wlp.systemUiVisibility | wlp.subtreeSystemUiVisibility)
                        & 0x404) != 0 ? false : true;
                boolean isLayoutNoLimits = (wlp.flags & 0x200) != 0 ? true : false;
                int statusBarHeight = (isLayoutNoLimits && isSystemUIVisible) ? mContext.getResources()
                        .getDimensionPixelSize(17104919) : 0;
                appFrame.left = 0;
                appFrame.top = statusBarHeight;
                appFrame.right = dm.widthPixels;
                appFrame.bottom = dm.heightPixels;
            }
        }
        // When the root window's title matches the covermode_camera string, the frame becomes the
        // cover_screen dimensions. The orientation is forced to 0 for good, so the content is no
        // longer rotated.
        ViewGroup.LayoutParams lp = mParentView.getRootView().getLayoutParams();
        if (lp instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) lp;
            if (wlp != null && wlp.getTitle().equals(mContext.getString(R.string.covermode_camera))) {
                appFrame.left = (int)mContext.getResources().getDimension(R.dimen.cover_screen_padding_left);
                appFrame.top = 0;
                appFrame.right = appFrame.left + (int)mContext.getResources().getDimension(R.dimen.cover_screen_window_width);
                appFrame.bottom = (int)mContext.getResources().getDimension(R.dimen.cover_screen_window_height);
                mOrientation = 0;
            }
        }
        // Keeps the frame on the display; the bottom also loses the window gap. Example: on a 1920
        // pixel tall display with a 72 pixel gap, the bottom is at most 1848.
        appFrame.left = Math.max(0, appFrame.left);
        appFrame.right = Math.min(dm.widthPixels, appFrame.right);
        appFrame.top = Math.max(0, appFrame.top);
        appFrame.bottom = Math.min(dm.heightPixels - mWindowGapY, appFrame.bottom);

        int wSpec = 0;
        int hSpec = 0;

        // A non-negative layout width or height is measured exactly; wrap or match values and a
        // missing layout param allow up to the display size.
        if (mContentLP == null) {
            wSpec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST);
            hSpec = View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST);
        } else {
            if (mContentLP.width >= 0) {
                wSpec = View.MeasureSpec.makeMeasureSpec(mContentLP.width,
                        View.MeasureSpec.EXACTLY);
            } else {
                wSpec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST);
            }
            if (mContentLP.height >= 0) {
                hSpec = View.MeasureSpec.makeMeasureSpec(mContentLP.height,
                        View.MeasureSpec.EXACTLY);
            } else {
                hSpec = View.MeasureSpec.makeMeasureSpec(dm.heightPixels,
                        View.MeasureSpec.AT_MOST);
            }
        }

        // Rotation does not change the measured size, so the width and height below are the
        // unrotated layout size.
        mContentView.setRotation(mOrientation);
        mContentView.measure(wSpec, hSpec);
        mNeedToMeasureContentView = false;
        int contentWidth = mContentView.getMeasuredWidth();
        int contentHeight = mContentView.getMeasuredHeight();
        if (mOrientation == 0 || mOrientation == 180) {
            mPopupWidth = contentWidth;
            mPopupHeight = contentHeight;
        } else {
            // Rotated content needs a square window so it fits either way
            if (contentHeight > contentWidth) {
                mPopupWidth = mPopupHeight = contentHeight;
            } else {
                mPopupWidth = mPopupHeight = contentWidth;
            }
        }
        mPopup.setWidth(mPopupWidth);
        mPopup.setHeight(mPopupHeight);
        // Placement needs the unrotated content size as well as the square window size stored
        // above.
        computePopupPositionInternal(anchor_Rect, appFrame, contentWidth, contentHeight);
    }

    /**
     * Turns the anchor rectangle, frame and sizes into mPopupPosX and mPopupPosY, caching the
     * inputs for updateHoverPopup(). At 0 or 180 degrees horizontal gravity sets x and vertical
     * gravity sets y; at 90 or 270 degrees the roles swap because the content is drawn rotated.
     */
    private void computePopupPositionInternal(Rect anchor_Rect, Rect appFrame, int contentWidth, int contentHeight) {
        mAnchorRect = anchor_Rect;
        mDisplayFrame = appFrame;
        mContentWidth = contentWidth;
        mContentHeight = contentHeight;
        int popupPos_x = getPopupOffsetX();
        int popupPos_y = getPopupOffsetY();
        int wGravity = (getPopupGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        int posVGravity = (getPopupGravity() & Gravity.VERTICAL_GRAVITY_MASK);

        // Offset of the rotated content inside the square popup window
        int contentPosX = 0;
        int computedWidth;
        int computedHeight;
        if (mOrientation == 0 || mOrientation == 180) {
            computedWidth = contentWidth;
            computedHeight = contentHeight;
        } else {
            computedWidth = contentHeight;
            computedHeight = contentWidth;
            contentPosX = (mPopupWidth - computedWidth) / 2;
        }

        if ((getPopupGravity()) == 0) {
            popupPos_x = getPopupOffsetX();
            popupPos_y = getPopupOffsetY();
        } else {
            // Each case keeps the popup inside the frame by shifting it back from whichever edge
            // it would cross.
            switch (wGravity) {
                case Gravity.LEFT:
                    if (mOrientation == 0 || mOrientation == 180) {
                        int popup_Left = anchor_Rect.left;
                        // Example: anchor left 900, popup width 300, frame right 1080; 1200 is
                        // past 1080, so the left edge becomes 780.
                        if (anchor_Rect.left + mPopupWidth > mDisplayFrame.right) {
                            popup_Left = mDisplayFrame.right - mPopupWidth;
                        }
                        popupPos_x = popup_Left;
                    } else {
                        int popup_Right = anchor_Rect.bottom - mPopupWidth;
                        if (popup_Right < mDisplayFrame.top) {
                            popup_Right = mDisplayFrame.top;
                        }
                        popupPos_y = popup_Right;
                    }
                    break;
                case Gravity.CENTER_HORIZONTAL:
                    if (mOrientation == 0 || mOrientation == 180) {
                        // Example: anchor centre 100, width 300, frame 0 to 1080; the left edge
                        // would be -50, so it becomes 0.
                        int popup_Left = anchor_Rect.centerX() - mPopupWidth / 2;
                        int popup_Right = anchor_Rect.centerX() + mPopupWidth / 2;
                        if (popup_Right > mDisplayFrame.right) {
                            popup_Left = mDisplayFrame.right - mPopupWidth;
                        } else if (popup_Left < mDisplayFrame.left) {
                            popup_Left = mDisplayFrame.left;
                        }
                        popupPos_x = popup_Left;
                    } else {
                        int popup_Left = anchor_Rect.centerY() + mPopupWidth / 2;
                        int popup_Right = anchor_Rect.centerY() - mPopupWidth / 2;
                        if (popup_Left > mDisplayFrame.bottom) {
                            popup_Right = mDisplayFrame.bottom - mPopupWidth;
                        } else if (popup_Right < mDisplayFrame.top) {
                            popup_Right = mDisplayFrame.top;
                        }
                        popupPos_y = popup_Right;
                    }
                    break;
                case Gravity.RIGHT:
                    if (mOrientation == 0 || mOrientation == 180) {
                        int popup_Left = anchor_Rect.right - mPopupWidth;
                        if (popup_Left < mDisplayFrame.left) {
                            popup_Left = mDisplayFrame.left;
                        }
                        popupPos_x = popup_Left;
                    } else {
                        int popup_Right = anchor_Rect.top;
                        if (anchor_Rect.top + mPopupWidth > mDisplayFrame.bottom) {
                            popup_Right = mDisplayFrame.bottom - mPopupWidth;
                        }
                        popupPos_y = popup_Right;
                    }
                    break;
                // Chooses the display edge on the side with less free space next to the anchor.
                // Example: frame 0 to 1080 and anchor 100 to 300 leave 780 on the right and 100 on
                // the left, so the popup goes to the left edge at x 0.
                case Gravity.SCREEN_BOUNDARY:
                    if (mOrientation == 90 || mOrientation == 270) {
                        popupPos_x = getPopupOffsetX();
                        popupPos_y = getPopupOffsetY();
                    } else {
                        int spaceToRight = mDisplayFrame.right - anchor_Rect.right;
                        int spaceToLeft = anchor_Rect.left - mDisplayFrame.left;
                        if (spaceToRight < spaceToLeft) {
                            popupPos_x = mDisplayFrame.right
                                - (mPopupWidth + getPopupOffsetX());
                        } else {
                            popupPos_x = mDisplayFrame.left + getPopupOffsetX();
                        }
                    }
                    break;
                default :
                    popupPos_x = getPopupOffsetX();
                    popupPos_y = getPopupOffsetY();
                    break;
            }

            // The popup goes on the requested side of the anchor and flips to the other side when
            // it would leave the frame.
            switch (posVGravity) {
                case Gravity.TOP_ABOVE:
                    if (mOrientation == 0 || mOrientation == 180) {
                        int popupTop = anchor_Rect.top - computedHeight;
                        // Example: anchor top 40 and content height 60 give -20, above a frame top
                        // of 0, so the popup drops below the anchor at anchor bottom minus the
                        // offset.
                        if (popupTop < mDisplayFrame.top) {
                            if (wGravity == Gravity.SCREEN_BOUNDARY) {
                                popupTop = anchor_Rect.bottom - getPopupBottomOffsetY();
                            } else {
                                popupTop = anchor_Rect.bottom - getPopupOffsetY();
                            }
                        } else {
                            popupTop -= getPopupOffsetY();
                        }
                        popupPos_y = popupTop;
                    } else {
                        // Rotated case: "above" means left of the anchor along x, with contentPosX
                        // correcting for the rotated content sitting inside the square window.
                        int popupTop = anchor_Rect.left - computedWidth;
                        if (popupTop < mDisplayFrame.left) {
                            popupTop = anchor_Rect.right - contentPosX - getPopupOffsetX();
                        } else {
                            popupTop = anchor_Rect.left - (computedWidth + contentPosX) - getPopupOffsetX();
                        }
                        popupPos_x = popupTop;
                    }
                    break;
                case Gravity.BOTTOM_UNDER:
                    if (mOrientation == 0 || mOrientation == 180) {
                        int popupBottom = anchor_Rect.bottom + computedHeight;
                        // Example: anchor bottom 1800, height 100, frame bottom 1848; 1900
                        // overflows, so the popup is placed above the anchor at top minus 100 plus
                        // the offset.
                        if (popupBottom > mDisplayFrame.bottom) {
                            if (wGravity == Gravity.SCREEN_BOUNDARY) {
                                popupBottom = anchor_Rect.top - computedHeight + getPopupBottomOffsetY();
                            } else {
                                popupBottom = anchor_Rect.top - computedHeight + getPopupOffsetY();
                            }
                        } else {
                            popupBottom = anchor_Rect.bottom + getPopupOffsetY();
                        }
                        popupPos_y = popupBottom;
                    } else {
                        int popupBottom = anchor_Rect.right + computedWidth;
                        if (popupBottom > mDisplayFrame.right) {
                            popupBottom = anchor_Rect.left - (computedWidth + contentPosX) + getPopupOffsetX();
                        } else {
                            popupBottom = anchor_Rect.right - contentPosX + getPopupOffsetX();
                        }
                        popupPos_x = popupBottom;
                    }
                    break;
                default :
                    popupPos_x = getPopupOffsetX();
                    popupPos_y = getPopupOffsetY();
                    break;
            }
        }
        mPopupPosX = popupPos_x;
        mPopupPosY = popupPos_y;
    }

    /**
     * While a popup is showing and its content has not been set again, it is only repositioned
     * from the cached anchor, frame and size, and -1 keeps the current window size. Otherwise it
     * takes the full path with the recorded anchor, or the parent view.
     */
    public void updateHoverPopup() {
        if (mPopup != null && mPopup.isShowing() && !mNeedToMeasureContentView) {
            computePopupPositionInternal(mAnchorRect, mDisplayFrame, mContentWidth, mContentHeight);
            mPopup.update(mPopupPosX, mPopupPosY, -1, -1);
        } else {
            updateHoverPopup(mAnchorView != null ? mAnchorView : mParentView, getPopupGravity(),
                    getPopupOffsetX(), getPopupOffsetY());
        }
    }

    /**
     * Needs both the window and its content: the inflated hover layout, or the content view for a
     * user custom popup. A measured content size of 0x0 shows nothing.
     */
    public void updateHoverPopup(View anchor, int gravity, int offsetX, int offsetY) {
        // Tooltip and default types put the whole inflated hover layout into the window, while
        // user custom uses its content view directly.
        View popupContent = (mPopupType == TYPE_USER_CUSTOM) ? mContentView : mHoverView;
        if (mPopup == null || popupContent == null) {
            return;
        }

        computePopupPosition(anchor, gravity, offsetX, offsetY);

        // A 0x0 measured size leaves the window created but unshown.
        if (mContentWidth == 0 && mContentHeight == 0) {
            return;
        }
        if (popupContent != null) {
            // A view attached to another parent cannot be added to the popup's window, so it is
            // detached first.
            ViewParent parent = popupContent.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(popupContent);
            }
        }

        mPopup.setContentView(popupContent);
        if (mPopup.getContentView() == null) {
            return;
        }
        // A window that is already showing is moved and resized in place; otherwise it is shown at
        // the computed position.
        if (mPopup.isShowing()) {
            mPopup.update(mPopupPosX, mPopupPosY, mPopupWidth, mPopupHeight);
        } else {
            // When the anchor is not in the application window, the popup is shown against the
            // application window token instead of the anchor. This class's NO_GRAVITY is 0, so the
            // position is taken as plain x and y.
            if (anchor.getApplicationWindowToken() != anchor.getWindowToken()) {
                mPopup.showAtLocation(anchor.getApplicationWindowToken(), Gravity.NO_GRAVITY,
                        mPopupPosX, mPopupPosY);
            } else {
                mPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, mPopupPosX, mPopupPosY);
            }
        }
    }

    /**
     * Applies to a live window at once and to any window created later.
     */
    public void setAnimationStyle(int aniStyle) {
        mAnimationStyle = aniStyle;
        if (mPopup != null) {
            mPopup.setAnimationStyle(mAnimationStyle);
        }
    }

    /**
     * Returns true when the event is consumed. Enter only records whether the pointer is in the
     * padding area, and move calls show() on entering that area and dismiss on leaving it. Without
     * a padding area nothing here shows a popup, and false is returned except for a touchable
     * popup on exit.
     */
    public boolean onHoverEvent(MotionEvent event) {
        final int action = event.getAction();
        final float localHoverX = event.getX();
        final float localHoverY = event.getY();

        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            // Events older than UI_THREAD_BUSY_TIME_MS are consumed unhandled, so a busy UI thread
            // does not pop up late popups.
            if ((SystemClock.uptimeMillis() - event.getEventTime()) > UI_THREAD_BUSY_TIME_MS) {
                return true;
            }
            if (mIsHoverPaddingEnabled) {
                final boolean isPointInValidHoverArea = pointInValidHoverArea(localHoverX, localHoverY);
                if (isPointInValidHoverArea) {
                    mIsTryingShowPopup = true;
                } else {
                    mIsTryingShowPopup = false;
                }
            }
        } else if (action == MotionEvent.ACTION_HOVER_MOVE) {
            // Raw screen coordinates are recorded, while the area test below uses view-local
            // coordinates.
            final int pointX = (int) event.getRawX();
            final int pointY = (int) event.getRawY();
            setHoveringPoint(pointX, pointY);
            if (mIsHoverPaddingEnabled) {
                final boolean isPointInValidHoverArea = pointInValidHoverArea(localHoverX, localHoverY);
                if ((isPointInValidHoverArea) && (!mIsTryingShowPopup)) {
                    // A stale move into the area is consumed without showing and leaves the trying
                    // flag false, so the next fresh move tries again.
                    if ((SystemClock.uptimeMillis() - event.getEventTime()) > UI_THREAD_BUSY_TIME_MS) {
                        mIsTryingShowPopup = false;
                        return true;
                    }
                    mIsTryingShowPopup = true;
                    show();
                    return true;
                } else if ((!isPointInValidHoverArea) && (mIsTryingShowPopup) && (!mIsPopupTouchable)) {
                    mIsTryingShowPopup = false;
                    dismiss();
                    return true;
                }
            }

        } else if (action == MotionEvent.ACTION_HOVER_EXIT) {
            // Consuming exit while a touchable popup shows lets the pointer move onto the popup
            // without it closing.
            if (mIsPopupTouchable && isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The delayed dismissal is not stored, so dismissPopup cannot cancel it, and it runs even
     * after a later show.
     */
    protected void postDismiss(int delay) {
        mParentView.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }
        }, delay);
    }

    /**
     * Restores the pen icon and then removes pending work and the window.
     */
    public void dismiss() {
        showPenPointEffect(false);
        dismissPopup();
    }

    /**
     * Cancels both pending runnables and clears the pending flag so show() can post again. The
     * window is then dismissed and dropped, so the next showPopup builds a new one.
     */
    private void dismissPopup() {
        if (mIsShowMessageSent || mShowPopupRunnable != null || mDismissPopupRunnable != null) {
            mParentView.removeCallbacks(mShowPopupRunnable);
            mParentView.removeCallbacks(mDismissPopupRunnable);
            mShowPopupRunnable = null;
            mDismissPopupRunnable = null;
            mIsShowMessageSent = false;
        }
        if (mPopup != null) {
            mPopup.dismiss();
            mPopup = null;
        }
    }

    /**
     * Showing always calls the icon setter, while hiding calls it only after a show changed it. A
     * RemoteException is ignored, and the flag is updated either way.
     */
    protected void showPenPointEffect(boolean bShow) {
        if (bShow) {
            try {
                PointerIcon.setHoveringSpenIcon(10, -1);
            } catch (RemoteException e) {
                // The pen icon is cosmetic; failures are ignored
            }
            mIsSPenPointChanged = true;
        } else if (!bShow && mIsSPenPointChanged) {
            try {
                PointerIcon.setHoveringSpenIcon(1, -1);
            } catch (RemoteException e) {
                // The pen icon is cosmetic; failures are ignored
            }
            mIsSPenPointChanged = false;
        }
    }

    /**
     * Uses coordinates local to the parent view, with the view's width and height computed from
     * its bounds. Example: width 400 with left and right padding 20 accepts x from 20 up to but
     * not including 380.
     */
    private boolean pointInValidHoverArea(final float localHoverX, final float localHoverY) {
        return localHoverX >= mHoverPaddingLeft
                && localHoverX < ((mParentView.getRight() - mParentView.getLeft()) - mHoverPaddingRight)
                && localHoverY >= mHoverPaddingTop
                && localHoverY < ((mParentView.getBottom() - mParentView.getTop()) - mHoverPaddingBottom);
    }

    /**
     * Combines type, visibility, bounds and screen position by shifting and OR-ing; the value is
     * only compared for equality between show() and showPopup().
     */
    private int getStateHashCode() {
        int hashCode = mPopupType;
        if (mParentView != null) {
            hashCode |= mParentView.getWindowVisibility() << 1 | mParentView.getVisibility() << 2
                    | mParentView.getLeft() << 4 | mParentView.getRight() << 8
                    | mParentView.getTop() << 12 | mParentView.getBottom() << 16;
            int contentLoc[] = new int[2];
            mParentView.getLocationOnScreen(contentLoc);
            hashCode |= contentLoc[0] << 20 | contentLoc[1] << 24;
        }
        return hashCode;
    }

    /**
     * A new orientation dismisses any existing window so the next show measures and rotates for
     * it; the same value does nothing.
     */
    public void setRotation(int orientation) {
        if (mOrientation != orientation) {
            mOrientation = orientation;
            if (mPopup != null) {
                dismiss();
            }
        }
    }

    /**
     * Reads the mirrored gravity, so the x offset is 0 whenever the effective horizontal gravity
     * is SCREEN_BOUNDARY.
     */
    private int getPopupOffsetX() {
        int wGravity = (getPopupGravity()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return wGravity == Gravity.SCREEN_BOUNDARY ? 0 : mPopupOffsetX;
    }

    private int getPopupOffsetY() {
        // ITEM_HOVER_POPUP_OFFSET_Y is 0, so both branches currently return the same value.
        int wGravity = ((getPopupGravity()) & Gravity.HORIZONTAL_GRAVITY_MASK);
        return wGravity == Gravity.SCREEN_BOUNDARY ? mPopupOffsetY + ITEM_HOVER_POPUP_OFFSET_Y : mPopupOffsetY;
    }

    private int getPopupBottomOffsetY() {
        final int wGravity = ((getPopupGravity()) & Gravity.HORIZONTAL_GRAVITY_MASK);
        return wGravity == Gravity.SCREEN_BOUNDARY ? mPopupBottomOffsetY + BOTTOM_ITEM_HOVER_POPUP_OFFSET_Y : mPopupBottomOffsetY;
    }

    /**
     * Mirrors the stored gravity for rotation. At 180 degrees LEFT and RIGHT swap, and so do above
     * and under; at 90 degrees they swap likewise, and SCREEN_BOUNDARY becomes CENTER_HORIZONTAL
     * at 90 and 270. Example: LEFT | TOP_ABOVE (0x3033) at 180 becomes RIGHT | BOTTOM_UNDER,
     * 0x5055.
     */
    private int getPopupGravity() {
        if (mPopupGravity == Gravity.NO_GRAVITY) {
            return mPopupGravity;
        }
        final int orgPopupGravity = mPopupGravity;
        int newHGravity = (orgPopupGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        int newVGravity = (orgPopupGravity & Gravity.VERTICAL_GRAVITY_MASK);
        switch (newHGravity) {
            case Gravity.LEFT:
                if (mOrientation == 90 || mOrientation == 180) {
                    newHGravity = Gravity.RIGHT;
                }
                break;
            case Gravity.RIGHT:
                if (mOrientation == 90 || mOrientation == 180) {
                    newHGravity = Gravity.LEFT;
                }
                break;
            case Gravity.SCREEN_BOUNDARY:
                if (mOrientation == 90 || mOrientation == 270) {
                    newHGravity = Gravity.CENTER_HORIZONTAL;
                }
                break;
            default :
                break;
        }
        switch (newVGravity) {
            case Gravity.TOP_ABOVE:
                // At 270 degrees the vertical gravity is kept as requested; only 90 and 180 flip
                // it.
                if (mOrientation == 90 && newHGravity != Gravity.SCREEN_BOUNDARY) {
                    newVGravity = Gravity.BOTTOM_UNDER;
                } else if (mOrientation == 180) {
                    newVGravity = Gravity.BOTTOM_UNDER;
                }
                break;
            case Gravity.BOTTOM_UNDER:
                if (mOrientation == 90 && newHGravity != Gravity.SCREEN_BOUNDARY) {
                    newVGravity = Gravity.TOP_ABOVE;
                } else if (mOrientation == 180) {
                    newVGravity = Gravity.TOP_ABOVE;
                }
                break;
            default :
                break;
        }
        int newPopupGravity = (newHGravity | newVGravity);
        return newPopupGravity;
    }
}
