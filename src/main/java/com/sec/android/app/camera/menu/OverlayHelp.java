/*
 * Shows a full-screen guide layer on the GL popup menu root. The layer is a dimmed rectangle plus
 * a rotatable group that holds a paged view, an optional row of page dots and one action button.
 * showHelp and hideHelp only set the active flag, toggle the base menu and post messages; the
 * main-looper handler then runs createHelp, clearHelp or refreshMenuPosition, so views are built
 * and torn down in the order the messages were posted. Orientation changes post a refresh that
 * lays the group out again for portrait or landscape. Pressing the button on the last page of the
 * QR code guide stores the guide as disabled, hides the layer and notifies the hide listener.
 */
package com.sec.android.app.camera.menu;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.OverlayHelpController;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.OverlayHelpView;
import com.sec.android.app.camera.widget.gl.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OverlayHelp implements OverlayHelpController, GLView.ClickListener, GLView.OrientationChangeListener {
    private static final String TAG = "OverlayHelp";

    /**
     * Shared-preferences key for whether the QR code guide should still be shown; it is read with
     * a default of true, so a value that was never saved counts as enabled.
     */
    private static final String KEY_QR_CODE_GUIDE_ENABLED = "qr_code_guide_enabled";

    private final CameraContext mCameraContext;
    private final MenuManagerImpl mMenuManager;
    /**
     * Last orientation seen, starting from GLContext's last one; values 0 and 2 are laid out as
     * portrait and any other value as landscape.
     */
    private int mOrientation;

    private OverlayHelpController.OverlayHelpHideListener mOverlayHelpHideListener;

    private static final int CREATE_HELP_MSG = 0;
    private static final int CLEAR_HELP_MSG = 1;
    private static final int REFRESH_HELP_MSG = 2;
    private OverlayHelpHandler mOverlayHelpHandler = new OverlayHelpHandler(this);

    private GLRectangle mBlackOverlay;
    private GLViewGroup mOverlayHelpGroup;
    private GLViewGroup mPageIndicator;
    private ViewPager mViewPager;
    private GLButton mButton;
    private ArrayList<GLButton> mPageIndicatorButtonArrayList = new ArrayList<GLButton>();
    private CommandId mCommandId;
    /**
     * Index of the shown page; in right-to-left locales pages are walked from the highest index
     * down to 0.
     */
    private int mCurrentIndex;
    private int mNumOfPages;
    private boolean mIsLocaleRTL = Util.isLocaleRTL();
    /**
     * True once the shown page is the final one in reading order; it switches the button from
     * paging to dismissing.
     */
    private boolean mIsLastPageReached = false;

    /**
     * Set as soon as showHelp accepts a request and cleared by hideHelp, before the posted create
     * or clear message has run.
     */
    private boolean mActive = false;

    private final float SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final float SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();

    private final int VIEW_PAGER_TOP_MARGIN_PORT = (int) GLContext.getDimension(R.dimen.normal_ratio_preview_top);
    private final int VIEW_PAGER_BOTTOM_MARGIN_PORT =
            (int) GLContext.getDimension(R.dimen.overlay_help_main_layout_poritrait_margin_bottom);
    private final int VIEW_PAGER_SIDE_MARGIN_LAND =
            (int) GLContext.getDimension(R.dimen.overlay_help_main_layout_landscape_margin_side);
    private final float VIEW_PAGER_PORTRAIT_WIDTH = SCREEN_WIDTH;
    /**
     * Portrait pager height is what is left between the top and bottom margins; for example, a
     * 2000 px screen with 200 and 300 px margins gives 1500.
     */
    private final float VIEW_PAGER_PORTRAIT_HEIGHT =
            (SCREEN_HEIGHT - VIEW_PAGER_TOP_MARGIN_PORT - VIEW_PAGER_BOTTOM_MARGIN_PORT);
    /**
     * In landscape the group is rotated, so the pager's width comes from the screen height less a
     * side margin on each side, and its height comes from the screen width.
     */
    private final float VIEW_PAGER_LANDSCAPE_WIDTH = (SCREEN_HEIGHT - (VIEW_PAGER_SIDE_MARGIN_LAND * 2));
    private final float VIEW_PAGER_LANDSCAPE_HEIGHT = SCREEN_WIDTH;

    private final float PAGE_INDICATOR_ITEM_SIZE =
            (int) GLContext.getDimension(R.dimen.overlay_help_page_navigator_item_size);
    private final float PAGE_INDICATOR_ITEM_PADDING =
            (int) GLContext.getDimension(R.dimen.overlay_help_page_navigator_item_padding);

    private final int BUTTON_BOTTOM_MARGIN_PORT =
            (int) GLContext.getDimension(R.dimen.overlay_help_button_portrait_margin_bottom);
    private final int BUTTON_BOTTOM_MARGIN_LAND =
            (int) GLContext.getDimension(R.dimen.overlay_help_button_landscape_margin_bottom);
    private final int BUTTON_SIDE_MARGIN_PORT =
            (int) GLContext.getDimension(R.dimen.overlay_help_button_portrait_margin_side);
    private final int BUTTON_SIDE_MARGIN_LAND =
            Feature.SUPPORT_DISPLAY_CUTOUT_ANIMATION
                    ? (int) GLContext.getDimension(R.dimen.overlay_help_button_landscape_margin_side_display_cutout)
                    : (int) GLContext.getDimension(R.dimen.overlay_help_button_landscape_margin_side);
    private final int BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.overlay_help_button_height);
    private final int BUTTON_MIN_WIDTH = (int) GLContext.getDimension(R.dimen.overlay_help_button_min_width);
    private final int BUTTON_SIDE_PADDING = (int) GLContext.getDimension(R.dimen.overlay_help_button_side_padding);
    private final float BUTTON_FONT_SIZE = GLContext.getDimension(R.dimen.overlay_help_description_text_size);
    private final int BUTTON_FONT_COLOR = GLContext.getColor(R.color.overlay_help_description_text_color);

    /**
     * Decides whether the QR guide may appear: the stored flag is forced off for any of the listed
     * settings and device states. Only the case where detection is unsupported is written back to
     * preferences; the other cases are checked again on every call and leave the stored flag
     * untouched.
     */
    public static boolean isQrCodeGuideEnabled(CameraContext cameraContext, CameraSettings cameraSettings) {
        boolean isQrCodeGuideEnabled =
                SharedPreferencesHelper.loadPreferences(cameraContext.getContext(), KEY_QR_CODE_GUIDE_ENABLED, true);

        if (isQrCodeGuideEnabled && !Util.isQrCodeDetectionSupported(cameraContext.getContext())) {
            isQrCodeGuideEnabled = false;
            SharedPreferencesHelper.savePreferences(cameraContext.getContext(), KEY_QR_CODE_GUIDE_ENABLED, false);
        }

        // Disable QR code guide for the following case.
        // 1. QR code is not supported.
        // 2. Shop demo mode.
        // 3. Simple Mode.
        // 4. LDU Mode.
        // 5. Resizable mode.
        // 6. Attach mode.
        // 7. Unpacked binary.
        if (isQrCodeGuideEnabled) {
            if (cameraSettings.isSimpleMode() || cameraSettings.isResizableMode() || cameraSettings.isAttachMode()
                    || Util.isLDUModel() || Util.isShopDemo(cameraContext.getContext()) || Feature.UNPACK_BINARY) {
                isQrCodeGuideEnabled = false;
            }
        }

        return isQrCodeGuideEnabled;
    }

    public OverlayHelp(CameraContext cameraContext, MenuManagerImpl menuManager) {
        mCameraContext = cameraContext;
        mMenuManager = menuManager;
        mOrientation = GLContext.getLastOrientation();
    }

    @Override
    public void hideHelp(boolean bAnimation) {
        Log.v(TAG, "hideHelp " + mCommandId);
        mActive = false;

        // Re-enables the base menu with the same -1 argument that showHelp passed when disabling
        // it.
        mMenuManager.getBaseMenuController().enableView(-1);

        // Drops any pending create, refresh or clear before posting a single clear. A quick show
        // followed by hide therefore never builds views after they are cleared, and clears never
        // pile up.
        mOverlayHelpHandler.removeMessages(CREATE_HELP_MSG);
        mOverlayHelpHandler.removeMessages(REFRESH_HELP_MSG);
        mOverlayHelpHandler.removeMessages(CLEAR_HELP_MSG);
        mOverlayHelpHandler.sendEmptyMessage(CLEAR_HELP_MSG);
    }

    @Override
    public boolean isShowing() {
        return mActive;
    }

    @Override
    public boolean onClick(GLView view) {

        Log.v(TAG, "onClick mCurrentIndex " + mCurrentIndex);

        // On the last page the button dismisses, but only the QR code guide has a dismiss action;
        // for other commands the click is consumed and nothing happens.
        if (mIsLastPageReached) {
            if (mCommandId == CommandId.OVERLAY_HELP_QR_CODE_GUIDE) {
                setQrCodeGuideEnabled(false);
                hideHelp(true);

                if (mOverlayHelpHideListener != null) {
                    mOverlayHelpHideListener.onOverlayHelpHide();
                }
            }
        } else {
            // Moves one page forward in reading order, which is a lower index in right-to-left
            // locales; the page change listener then updates the dots and the button.
            if (mIsLocaleRTL) {
                mViewPager.setCurrentItem(mCurrentIndex - 1, true);
            } else {
                mViewPager.setCurrentItem(mCurrentIndex + 1, true);
            }
        }

        return true;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Ignores repeated reports of the same orientation and collapses pending refreshes into
        // one, so only the latest orientation is laid out.
        if (mOrientation != orientation) {
            mOrientation = orientation;
            mOverlayHelpHandler.removeMessages(REFRESH_HELP_MSG);
            mOverlayHelpHandler.sendEmptyMessage(REFRESH_HELP_MSG);
        }
    }

    @Override
    public void setOverlayHelpHideListener(OverlayHelpHideListener listener) {
        mOverlayHelpHideListener = listener;
    }

    @Override
    public void showHelp(CommandId commandId) {
        // A second request while a help is showing is dropped rather than queued, and the first
        // command id is kept.
        if (mActive) {
            Log.v(TAG, "showHelp " + commandId + " previous help " + mCommandId + " is already showing ");
            return;
        }

        Log.v(TAG, "showHelp " + commandId);

        mActive = true;
        mCommandId = commandId;
        // Base menu views are disabled right away rather than when the views are built, so they
        // stop reacting even before the create message runs.
        mMenuManager.getBaseMenuController().disableView(-1);
        mOverlayHelpHandler.removeMessages(CREATE_HELP_MSG);
        mOverlayHelpHandler.sendEmptyMessage(CREATE_HELP_MSG);
    }

    /**
     * While active, reports volume, camera, enter and media-record key presses as handled; any
     * other key, or any key while inactive, returns false. The key-up handler below uses the same
     * list, so both halves of a press are consumed.
     */
    protected boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (mActive) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                handled = true;
                break;
            }
        }
        return handled;
    }

    protected boolean onKeyUpEvent(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (mActive) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                handled = true;
                break;
            }
        }
        return handled;
    }

    /**
     * Tears down in reverse of createHelp. The orientation listener is detached first so the group
     * stops reporting changes, and each child is removed from the group before it is cleared. The
     * null check on the group means a second clear, or a clear with nothing built, does nothing.
     */
    private void clearHelp() {
        if (mOverlayHelpGroup != null) {
            mOverlayHelpGroup.setOrientationChangeListener(null);
            mPageIndicatorButtonArrayList.clear();

            mOverlayHelpGroup.removeView(mButton);
            mButton.clear();
            mButton = null;

            if (mPageIndicator != null) {
                mOverlayHelpGroup.removeView(mPageIndicator);
                mPageIndicator.clear();
                mPageIndicator = null;
            }

            mOverlayHelpGroup.removeView(mViewPager);
            mViewPager.clear();
            mViewPager = null;

            // The overlay and group are detached from the popup root only when that root exists;
            // they are cleared either way.
            if (mMenuManager.getPopupMenuRoot() != null) {
                mMenuManager.getPopupMenuRoot().removeView(mBlackOverlay);
                mMenuManager.getPopupMenuRoot().removeView(mOverlayHelpGroup);
            }

            mBlackOverlay.clear();
            mBlackOverlay = null;

            mOverlayHelpGroup.clear();
            mOverlayHelpGroup = null;
        }
    }

    /**
     * Builds the whole layer in order: the overlay, pages, pager, optional dots and button, then
     * the rotatable group. It lays the group out for the current orientation and only then
     * attaches it to the popup root.
     */
    private void createHelp() {
        mBlackOverlay = new GLRectangle(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT,
                GLContext.getColor(R.color.default_black_color), 1.0f, 1);
        // An alpha of 0.85 leaves whatever is beneath the overlay faintly visible.
        mBlackOverlay.setAlpha(0.85f);
        ArrayList<OverlayHelpController.PageID> pageIndexArray = new ArrayList<OverlayHelpController.PageID>();

        // Exactly one page is set up, so the first page is already the last one and the button
        // starts as a dismiss button.
        mNumOfPages = 1;
        mIsLastPageReached = true;

        if (mCommandId == CommandId.OVERLAY_HELP_QR_CODE_GUIDE) {
            pageIndexArray.add(PageID.QR_CODE_ANIMATION);
        }

        // The starting index is the first page in reading order: 0 for left to right and the last
        // index for right to left; with one page both give 0.
        mCurrentIndex = mIsLocaleRTL ? mNumOfPages - 1 : 0;
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pageIndexArray);
        mViewPager = new ViewPager(mCameraContext.getGLContext(), 0, 0, 0, 0);
        // Runs when the pager lands on a page. It highlights the matching dot and, once the last
        // page in reading order is reached, latches mIsLastPageReached and relabels the button;
        // moving back does not unlatch it.
        mViewPager.setOnPageChangeListener(position -> {
            Log.v(TAG, "onPageSelected position " + position);

            if (mCurrentIndex != position) {
                mCurrentIndex = position;

                for (int index = 0; index < mPageIndicatorButtonArrayList.size(); index++) {
                    int btnResId = R.drawable.homescreen_menu_page_navi_default;
                    if (index == mCurrentIndex) {
                        btnResId = R.drawable.homescreen_menu_page_navi_default_f;
                    }
                    mPageIndicatorButtonArrayList.get(index).setButtonResources(btnResId, 0, 0, 0);
                }

                // The last page is index 0 in right-to-left locales and mNumOfPages - 1 otherwise;
                // for example, with 3 pages left to right, index 2 ends the walk.
                if (((mIsLocaleRTL) ? (mCurrentIndex <= 0) : (mCurrentIndex >= (mNumOfPages - 1)))) {
                    mIsLastPageReached = true;
                    mButton.setText(GLContext.getString(R.string.okay));
                }
            }
        });

        String btnText = GLContext.getString(R.string.okay);

        // Dots and a Next label are made only for more than one page; a single page shows just the
        // button.
        if (mNumOfPages > 1) {
            // The dot row is as wide as the dots plus the gaps between them: 3 dots of 10 px with
            // 5 px padding give 3*10 + 2*5 = 40 px.
            mPageIndicator = new GLViewGroup(mCameraContext.getGLContext(), 0, 0,
                    (PAGE_INDICATOR_ITEM_SIZE * mNumOfPages) + (PAGE_INDICATOR_ITEM_PADDING * (mNumOfPages - 1)),
                    BUTTON_HEIGHT);

            for (int index = 0; index < mNumOfPages; index++) {
                final int i = index;
                int btnResId = R.drawable.homescreen_menu_page_navi_default;

                if (index == mCurrentIndex) {
                    btnResId = R.drawable.homescreen_menu_page_navi_default_f;
                }

                // Each dot sits at index * (size + padding) and is centred vertically in a row of
                // button height; tapping a dot jumps straight to its page.
                GLButton btn = new GLButton(mCameraContext.getGLContext(),
                        (index * (PAGE_INDICATOR_ITEM_SIZE + PAGE_INDICATOR_ITEM_PADDING)),
                        (BUTTON_HEIGHT - PAGE_INDICATOR_ITEM_SIZE) / 2, PAGE_INDICATOR_ITEM_SIZE,
                        PAGE_INDICATOR_ITEM_SIZE, btnResId, 0, 0);
                btn.enableRippleEffect(false);
                btn.setClickListener(view -> {
                    mViewPager.setCurrentItem(i);
                    return true;
                });
                btn.setContentDescription(mCameraContext.getContext().getString(R.string.overlay_help_page_indicator_tts,
                        (index + 1), mNumOfPages));
                mPageIndicatorButtonArrayList.add(btn);
                mPageIndicator.addView(btn);
            }

            btnText = GLContext.getString(R.string.next);
        }

        mViewPager.setAdapter(viewPagerAdapter);

        // The button is as wide as its label plus side padding on both sides; for example, a 100
        // px label with 20 px padding gives 140 px.
        float btnWidth = Util.getStringWidth(btnText, BUTTON_FONT_SIZE, Util.getRobotoCondensedBOLDFont())
                + (BUTTON_SIDE_PADDING * 2);

        // The negated greater-than means a width below the minimum, equal to it, or NaN is
        // replaced by BUTTON_MIN_WIDTH.
        if (!(btnWidth > BUTTON_MIN_WIDTH)) {
            btnWidth = BUTTON_MIN_WIDTH;
        }

        mButton = new GLButton(mCameraContext.getGLContext(), 0, 0, btnWidth, BUTTON_HEIGHT, 0, 0,
                0, 0);
        mButton.setText(btnText, BUTTON_FONT_SIZE, BUTTON_FONT_COLOR, false);
        mButton.setTextFont(Util.getRobotoCondensedBOLDFont());
        mButton.enableRippleEffect(false);
        mButton.setNinePatchBackground(R.drawable.camera_overlathelp_btn);
        mButton.setClickListener(this);

        mOverlayHelpGroup = new GLViewGroup(mCameraContext.getGLContext());
        mOverlayHelpGroup.setRotatable(true);
        // Sets a left-top point for orientation indices 1, 2 and 3, each one a corner of the
        // screen, for use by the rotatable group.
        mOverlayHelpGroup.setLeftTop(1, 0, SCREEN_HEIGHT);
        mOverlayHelpGroup.setLeftTop(2, SCREEN_WIDTH, SCREEN_HEIGHT);
        mOverlayHelpGroup.setLeftTop(3, SCREEN_WIDTH, 0);
        mOverlayHelpGroup.setOrientation(mOrientation);

        if (mPageIndicator != null) {
            mOverlayHelpGroup.addView(mPageIndicator);
        }

        mOverlayHelpGroup.addView(mViewPager);
        mOverlayHelpGroup.addView(mButton);

        // The group is laid out before it is attached; the adapter refresh is skipped because the
        // pager was just given its adapter.
        refreshMenuPosition(mOrientation, false);
        mViewPager.setCurrentItem(mCurrentIndex);

        mMenuManager.getPopupMenuRoot().addView(mBlackOverlay);
        mMenuManager.getPopupMenuRoot().addView(mOverlayHelpGroup);
        // The orientation listener is attached last, once every child exists, because an
        // orientation change leads to refreshMenuPosition, which uses those children.
        mOverlayHelpGroup.setOrientationChangeListener(this);
    }

    /**
     * Sizes and places the group, pager, dots and button for the given orientation; with
     * refreshViewPagerAdaptor it also redraws the pager and returns it to mCurrentIndex. When no
     * help is built it does nothing, so a refresh that arrives after a clear has no effect.
     */
    private void refreshMenuPosition(int orientation, boolean refreshViewPagerAdaptor) {
        if (mOverlayHelpGroup != null) {
            // The pager is hidden (4) while it is resized and moved and shown again (0) at the
            // end, so intermediate layouts are not drawn.
            mViewPager.setVisibility(4, false);

            // Orientations other than 0 and 2 are landscape.
            if (orientation != 0 && orientation != 2) {
                // Landscape swaps width and height for the group; when dots exist, the pager also
                // loses the dot row's height and the bottom margin.
                mOverlayHelpGroup.setSize(SCREEN_HEIGHT, SCREEN_WIDTH);

                mViewPager.setSize(VIEW_PAGER_LANDSCAPE_WIDTH,
                        ((mNumOfPages > 1)
                                ? VIEW_PAGER_LANDSCAPE_HEIGHT - mPageIndicator.getHeight() - BUTTON_BOTTOM_MARGIN_LAND
                                : VIEW_PAGER_LANDSCAPE_HEIGHT));

                mViewPager.moveLayoutAbsolute(VIEW_PAGER_SIDE_MARGIN_LAND, 0);

                if (mNumOfPages > 1) {
                    mPageIndicator.moveLayoutAbsolute((SCREEN_HEIGHT - mPageIndicator.getWidth()) / 2,
                            SCREEN_WIDTH - mPageIndicator.getHeight() - BUTTON_BOTTOM_MARGIN_LAND);
                }

                // The button goes to the left side margin in right-to-left locales and to the
                // right one otherwise, resting on the bottom margin. For example, a 2000 px screen
                // height, a 200 px button and a 40 px margin put a left-to-right button at x =
                // 1760.
                mButton.moveLayoutAbsolute(((mIsLocaleRTL) ? BUTTON_SIDE_MARGIN_LAND
                        : (SCREEN_HEIGHT - mButton.getWidth() - BUTTON_SIDE_MARGIN_LAND)),
                        (SCREEN_WIDTH - mButton.getHeight() - BUTTON_BOTTOM_MARGIN_LAND));
            } else {
                mOverlayHelpGroup.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);

                mViewPager.setSize(VIEW_PAGER_PORTRAIT_WIDTH, VIEW_PAGER_PORTRAIT_HEIGHT);
                mViewPager.moveLayoutAbsolute(0, VIEW_PAGER_TOP_MARGIN_PORT);

                if (mNumOfPages > 1) {
                    mPageIndicator.moveLayoutAbsolute((SCREEN_WIDTH - mPageIndicator.getWidth()) / 2,
                            SCREEN_HEIGHT - mPageIndicator.getHeight() - BUTTON_BOTTOM_MARGIN_PORT);

                    mButton.moveLayoutAbsolute(
                            ((mIsLocaleRTL) ? BUTTON_SIDE_MARGIN_PORT
                                    : SCREEN_WIDTH - mButton.getWidth() - BUTTON_SIDE_MARGIN_PORT),
                            SCREEN_HEIGHT - mButton.getHeight() - BUTTON_BOTTOM_MARGIN_PORT);
                } else {
                    // With a single page in portrait, the button is centred horizontally instead
                    // of sitting at one side.
                    mButton.moveLayoutAbsolute((SCREEN_WIDTH - mButton.getWidth()) / 2,
                            SCREEN_HEIGHT - mButton.getHeight() - BUTTON_BOTTOM_MARGIN_PORT);
                }
            }

            // Only orientation refreshes pass true; the pager is then redrawn and put back on the
            // page that was showing.
            if (refreshViewPagerAdaptor) {
                mViewPager.invalidate();
                mViewPager.setCurrentItem(mCurrentIndex);
            }

            mViewPager.setVisibility(0, false);
        }
    }

    /**
     * Writes the QR guide flag only when it differs from the stored value, which also defaults to
     * true when it was never saved.
     */
    private void setQrCodeGuideEnabled(boolean enabled) {
        boolean isQrCodeGuideEnabled = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                KEY_QR_CODE_GUIDE_ENABLED, true);

        if (isQrCodeGuideEnabled != enabled) {
            Log.v(TAG, "setQrCodeGuideEnabled " + enabled);
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), KEY_QR_CODE_GUIDE_ENABLED, enabled);
        }
    }

    /**
     * Supplies the pager's pages from the page id list. Each OverlayHelpView is built once per
     * position and reused from a cache until reset.
     */
    private class ViewPagerAdapter implements ViewPager.Adapter {

        private ArrayList<PageID> mPageIndexArray;
        private SparseArray<OverlayHelpView> mViewPagerItemList = new SparseArray<OverlayHelpView>();

        private ViewPagerAdapter(ArrayList<PageID> pageIndexArray) {
            mPageIndexArray = pageIndexArray;
        }

        @Override
        public int getCount() {
            // The count comes from mNumOfPages, not from the size of the id list, so the two must
            // agree for getView's lookup by position.
            return mNumOfPages;
        }

        @Override
        public GLView getView(int position, GLView convertView) {

            // A non-null convertView is returned as is; otherwise the cached view for the position
            // is used, or a new one is created.
            GLView view = convertView;
            OverlayHelpView overlayHelpView = null;

            if (view == null) {
                overlayHelpView = mViewPagerItemList.get(position);

                if (overlayHelpView == null) {
                    // A new page is sized for the orientation current at creation time, matching
                    // the pager sizes in refreshMenuPosition; a cached page keeps that first size
                    // until reset.
                    if (mOrientation != 0 && mOrientation != 2) {
                        overlayHelpView = new OverlayHelpView(mCameraContext, (int) VIEW_PAGER_LANDSCAPE_WIDTH,
                                (int) ((mNumOfPages > 1) ? VIEW_PAGER_LANDSCAPE_HEIGHT - mPageIndicator.getHeight()
                                        - BUTTON_BOTTOM_MARGIN_LAND : VIEW_PAGER_LANDSCAPE_HEIGHT),
                                mPageIndexArray.get(position), mOrientation);
                    } else {
                        overlayHelpView = new OverlayHelpView(mCameraContext, (int) VIEW_PAGER_PORTRAIT_WIDTH,
                                (int) VIEW_PAGER_PORTRAIT_HEIGHT, mPageIndexArray.get(position), mOrientation);
                    }

                    overlayHelpView.setTouchListener(mViewPager);
                    overlayHelpView.setVisibility(0);
                    overlayHelpView.setPaddings(new Rect(0, 0, 0, 0));
                    mViewPagerItemList.put(position, overlayHelpView);
                }

                view = overlayHelpView;
            }

            return view;
        }

        @Override
        public void reset() {
            mViewPagerItemList.clear();
        }
    }

    /**
     * Runs create, clear and refresh on the main looper in the order they were posted. It holds
     * OverlayHelp through a weak reference, so a pending message neither keeps it alive nor runs
     * once it has been collected.
     */
    private static class OverlayHelpHandler extends Handler {

        private final WeakReference<OverlayHelp> mOverlayHelp;

        public OverlayHelpHandler(OverlayHelp overlayHelp) {
            super(Looper.getMainLooper());
            mOverlayHelp = new WeakReference<OverlayHelp>(overlayHelp);
        }

        @Override
        public void handleMessage(Message msg) {
            OverlayHelp overlayHelp = mOverlayHelp.get();
            if (overlayHelp != null) {
                switch (msg.what) {
                case CREATE_HELP_MSG:
                    overlayHelp.createHelp();
                    break;

                case CLEAR_HELP_MSG:
                    overlayHelp.clearHelp();
                    break;

                case REFRESH_HELP_MSG:
                    overlayHelp.refreshMenuPosition(overlayHelp.mOrientation, true);
                    break;
                }
            }
        }
    }
}
