/*
 * Shows a full-screen help overlay of one or more swipeable pages over a dimmed backdrop, with a
 * page indicator and a Next/Okay button, and removes it again. showHelp builds the view tree,
 * fills a pager adapter with page IDs chosen from mCommandId, and lays everything out through
 * refreshMenuPosition. Button clicks, indicator taps and page changes share mCurrentIndex,
 * mNumOfPages and mIsLastPageReached to decide between moving forward and closing. hideHelp tears
 * the tree down so that showHelp can build it afresh. Orientation changes re-run the layout for
 * the new orientation.
 */
package com.sec.android.app.camera.menu;

import android.graphics.Rect;
import android.util.SparseArray;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.OverlayHelpController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.OverlayHelpView;
import com.sec.android.app.camera.widget.gl.ViewPager;

import java.util.ArrayList;

public class OverlayHelpGLView extends OverlayHelp implements GLView.ClickListener, GLView.OrientationChangeListener {
    private static final String TAG = "OverlayHelpGLView";

    private GLButton mButton;
    private GLViewGroup mPageIndicator;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private GLViewGroup mOverlayHelpGroup;
    private GLRectangle mBlackOverlay;

    /**
     * All size fields are read from the GL context once, when the object is built, so they keep
     * their values for its whole lifetime.
     */
    private final float SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final float SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final int VIEW_PAGER_TOP_MARGIN_PORT = (int) GLContext.getDimension(R.dimen.side_quick_setting_width);
    private final int VIEW_PAGER_BOTTOM_MARGIN_PORT = (int) GLContext
            .getDimension(R.dimen.overlay_help_glview_main_layout_poritrait_margin_bottom);
    private final int VIEW_PAGER_SIDE_MARGIN_LAND = (int) GLContext
            .getDimension(R.dimen.overlay_help_main_layout_landscape_margin_side);
    /**
     * The portrait pager sizes swap the screen axes because in portrait the rotatable group is
     * sized SCREEN_HEIGHT by SCREEN_WIDTH.
     */
    private final float VIEW_PAGER_PORTRAIT_WIDTH = SCREEN_HEIGHT;
    private final float VIEW_PAGER_PORTRAIT_HEIGHT = SCREEN_WIDTH - VIEW_PAGER_TOP_MARGIN_PORT
            - VIEW_PAGER_BOTTOM_MARGIN_PORT;
    private final float VIEW_PAGER_LANDSCAPE_WIDTH = SCREEN_WIDTH - VIEW_PAGER_SIDE_MARGIN_LAND * 2;
    private final float VIEW_PAGER_LANDSCAPE_HEIGHT = SCREEN_HEIGHT;
    private final float PAGE_INDICATOR_ITEM_SIZE = (int) GLContext.getDimension(R.dimen.page_navigator_item_size);
    private final float PAGE_INDICATOR_ITEM_PADDING = (int) GLContext.getDimension(R.dimen.page_navigator_item_padding);
    private final int BUTTON_BOTTOM_MARGIN_PORT = (int) GLContext
            .getDimension(R.dimen.overlay_help_glview_button_portrait_margin_bottom);
    private final int BUTTON_BOTTOM_MARGIN_LAND = (int) GLContext
            .getDimension(R.dimen.overlay_help_button_landscape_margin_bottom);
    private final int BUTTON_SIDE_MARGIN_PORT = (int) GLContext
            .getDimension(R.dimen.overlay_help_button_portrait_margin_side);
    private final int BUTTON_SIDE_MARGIN_LAND = (int) GLContext
            .getDimension(R.dimen.overlay_help_button_landscape_margin_side);
    private final int BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.overlay_help_button_height);
    private final int BUTTON_MIN_WIDTH = (int) GLContext.getDimension(R.dimen.overlay_help_button_min_width);
    private final int BUTTON_SIDE_PADDING = (int) GLContext.getDimension(R.dimen.overlay_help_button_side_padding);
    private final float BUTTON_FONT_SIZE = GLContext.getDimension(R.dimen.overlay_help_description_text_size);
    private final int BUTTON_FONT_COLOR = GLContext.getColor(R.color.overlay_help_description_text_color);

    /**
     * Holds one indicator dot per page so onPageSelected can re-skin them. It is cleared in
     * hideHelp so that a later showHelp does not add dots twice.
     */
    private ArrayList<GLButton> mPageIndicatorButtonArrayList = new ArrayList<GLButton>();
    /**
     * Starts from the last known orientation and is then kept current by onOrientationChanged.
     * Both layout and the size of each new page depend on it.
     */
    private int mOrientation = GLContext.getLastOrientation();

    public OverlayHelpGLView(CameraContext cameraContext, MenuManagerImpl manager) {
        super(cameraContext, manager);
    }

    @Override
    public void hideHelp(boolean bAnimation) {
        // The null check on the group turns a second call, or a call before showHelp, into a no-op
        // past the superclass. Each child is detached and cleared before the group itself leaves
        // the popup root.
        super.hideHelp(bAnimation);

        if (mOverlayHelpGroup != null) {
            mOverlayHelpGroup.setOrientationChangeListener(null);
            mOverlayHelpGroup.removeView(mButton);
            mButton.clear();
            mButton = null;
            // The indicator exists only when there is more than one page, so it alone needs a null
            // check.
            if (mPageIndicator != null) {
                mOverlayHelpGroup.removeView(mPageIndicator);
                mPageIndicator.clear();
                mPageIndicator = null;
            }
            mPageIndicatorButtonArrayList.clear();
            mOverlayHelpGroup.removeView(mViewPager);
            mViewPager.clear();
            mViewPager = null;
            mOverlayHelpGroup.removeView(mBlackOverlay);
            mBlackOverlay.clear();
            mBlackOverlay = null;
            mMenuManager.getPopupMenuRoot().removeView(mOverlayHelpGroup);
            mOverlayHelpGroup.clear();
            mOverlayHelpGroup = null;
        }
    }

    @Override
    public boolean onClick(GLView view) {
        // Before the last page this advances by one page toward the last page; after it, the click
        // closes or switches the guide, depending on the command.
        SemLog.secV(TAG, "onClick mCurrentIndex " + mCurrentIndex);
        if (!mIsLastPageReached) {
            // In RTL the page order is reversed and paging starts at the highest index, so moving
            // forward means decreasing the index.
            if (mIsLocaleRTL) {
                mViewPager.setCurrentItem(mCurrentIndex - 1, true);
            } else {
                mViewPager.setCurrentItem(mCurrentIndex + 1, true);
            }
        } else {
            if (mCommandId == 174) {
                setInteractionGuideEnabled(false);
                // If the selfie guide is still needed, only mCommandId changes to 175 and the
                // overlay stays up. A later click then takes the 175 branch.
                if (isNeedShowSelfieCaptureGuide()) {
                    mCommandId = 175;
                } else {
                    hideHelp(true);
                    SamsungAnalyticsLogUtil.sendSALogForDialog("701", "7001");
                    if (mOverlayHelpHideListener != null) {
                        mOverlayHelpHideListener.onOverlayHelpHide();
                    }
                }
            } else if (mCommandId == 175) {
                setSelfieCaptureGuideEnabled(false);
                hideHelp(true);
                if (mOverlayHelpHideListener != null) {
                    mOverlayHelpHideListener.onOverlayHelpHide();
                }
            }
        }
        return true;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Layout is redone only when the orientation really changes, which avoids resetting the
        // pager on repeated callbacks.
        if (mOrientation != orientation) {
            mOrientation = orientation;
            refreshMenuPosition(mOrientation, true);
        }
    }

    /**
     * Left empty; orientation updates arrive through onOrientationChanged instead.
     */
    @Override
    public void refreshOverlayHelp(int orientation) {
    }

    @Override
    public void setOverlayHelpHideListener(OverlayHelpController.OverlayHelpHideListener hideListener) {
        super.setOverlayHelpHideListener(hideListener);
    }

    @Override
    public void showHelp(int commandId) {
        // mCommandId is read below, after the superclass call. The order of creation matters too:
        // the indicator and the button must exist before refreshMenuPosition reads their sizes.
        super.showHelp(commandId);

        mOverlayHelpGroup = new GLViewGroup(mCameraContext.getGLContext());
        mOverlayHelpGroup.setRotatable(true);
        mOverlayHelpGroup.setLeftTop(3, 0f, SCREEN_HEIGHT);
        mOverlayHelpGroup.setLeftTop(2, SCREEN_WIDTH, SCREEN_HEIGHT);
        mOverlayHelpGroup.setLeftTop(1, SCREEN_WIDTH, 0f);
        mOverlayHelpGroup.setOrientation(mOrientation);

        mBlackOverlay = new GLRectangle(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT,
                GLContext.getColor(R.color.default_black_color), 1f, 1);
        mBlackOverlay.setAlpha(0.85f);
        mOverlayHelpGroup.addView(mBlackOverlay);

        ArrayList<OverlayHelpController.PageID> pageIndexArray = new ArrayList<OverlayHelpController.PageID>();
        // The defaults describe a single page that is already the last one, so the button starts
        // as Okay. Only the QR-code case below changes them.
        mNumOfPages = 1;
        mIsLastPageReached = true;

        if (mCommandId == 174) {
            pageIndexArray.add(OverlayHelpController.PageID.ARROW_ANIMATION);
            if (Util.isQRCodeDetectionSupported(mCameraContext.getContext())) {
                mNumOfPages++;
                mIsLastPageReached = false;
                // In RTL the QR page goes in front, which gives the order [QR, ARROW]. Paging then
                // starts at index 1 and moves down to 0.
                if (mIsLocaleRTL) {
                    pageIndexArray.add(0, OverlayHelpController.PageID.QRCODE_ANIMATION);
                } else {
                    pageIndexArray.add(OverlayHelpController.PageID.QRCODE_ANIMATION);
                }
            }
        } else if (mCommandId == 175) {
            if (Feature.SUPPORT_HEART_RATE_SENSOR_SHUTTER) {
                pageIndexArray.add(OverlayHelpController.PageID.SELFIE_CAPTURE);
            } else {
                pageIndexArray.add(OverlayHelpController.PageID.PALM_CAPTURE);
            }
        }

        mViewPagerAdapter = new ViewPagerAdapter(pageIndexArray);
        // The pager is created with zero size; refreshMenuPosition gives it its real size and
        // position.
        mViewPager = new ViewPager(mCameraContext.getGLContext(), 0f, 0f, 0f, 0f);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SemLog.secV(TAG, "onPageSelected position " + position);
                mCurrentIndex = position;
                // Re-skins every dot so that only the dot at the selected position uses the
                // focused drawable.
                for (int i = 0; i < mPageIndicatorButtonArrayList.size(); i++) {
                    int buttonResourceId = R.drawable.homescreen_menu_page_navi_default;
                    if (i == mCurrentIndex) {
                        buttonResourceId = R.drawable.homescreen_menu_page_navi_default_f;
                    }

                    mPageIndicatorButtonArrayList.get(i).setButtonResources(buttonResourceId, 0, 0, 0);
                }

                // The last page is index 0 in RTL and mNumOfPages - 1 otherwise. With two LTR
                // pages, a Next click selects 1, 1 >= 1 holds, and the button switches to Okay.
                // Nothing here sets the flag back to false.
                if ((mIsLocaleRTL && mCurrentIndex <= 0)
                        || (!mIsLocaleRTL && mCurrentIndex >= mNumOfPages - 1)) {
                    mIsLastPageReached = true;
                    mButton.setText(GLContext.getString(R.string.okay));
                }
            }
        });

        String buttonText = GLContext.getString(R.string.okay);

        if (mNumOfPages > 1) {
            // The indicator width covers n dots and n - 1 gaps. For example, 2 pages with 20 px
            // dots and 10 px padding give 2*20 + 1*10 = 50 px.
            mPageIndicator = new GLViewGroup(mCameraContext.getGLContext(), 0, 0,
                    PAGE_INDICATOR_ITEM_SIZE * mNumOfPages + PAGE_INDICATOR_ITEM_PADDING * (mNumOfPages - 1),
                    BUTTON_HEIGHT);
            for (int i = 0; i < mNumOfPages; i++) {
                final int index = i;
                int buttonResourceId = R.drawable.homescreen_menu_page_navi_default;
                // mCurrentIndex has not been set for this showing yet, so the highlight set here
                // can be stale until onPageSelected runs.
                if (i == mCurrentIndex) {
                    buttonResourceId = R.drawable.homescreen_menu_page_navi_default_f;
                }

                // Dot i sits at x = i * (size + padding), so with the numbers above that is 0 and
                // 30. Its y centres the dot vertically in a row of button height.
                GLButton button = new GLButton(mCameraContext.getGLContext(), i * (PAGE_INDICATOR_ITEM_SIZE + PAGE_INDICATOR_ITEM_PADDING),
                        (BUTTON_HEIGHT - PAGE_INDICATOR_ITEM_SIZE) / 2f, PAGE_INDICATOR_ITEM_SIZE,
                        PAGE_INDICATOR_ITEM_SIZE, buttonResourceId, 0, 0);
                button.enableRippleEffect(false);
                button.setClickListener(new GLView.ClickListener() {
                    @Override
                    public boolean onClick(final GLView glview) {
                        // index is a final copy of the loop variable, so each dot jumps to its own
                        // page.
                        mViewPager.setCurrentItem(index);
                        return true;
                    }
                });
                // The accessibility text gets the 1-based page number and the page count, for
                // example 1 and 2.
                button.setContentDescription(mCameraContext.getContext().getString(R.string.interaction_help_page_indicator,
                        i + 1, mNumOfPages));
                mPageIndicatorButtonArrayList.add(button);
                mPageIndicator.addView(button);
            }
            mOverlayHelpGroup.addView(mPageIndicator);
            buttonText = GLContext.getString(R.string.next);
        }

        // Width is the text width plus padding on both sides. For example, 100 px of text with 16
        // px padding gives 132 px, and it is raised to BUTTON_MIN_WIDTH if that is larger.
        float buttonWidth = Util.getStringWidth(buttonText, BUTTON_FONT_SIZE, Util.getRobotoCondensedBOLDFont())
                + BUTTON_SIDE_PADDING * 2;
        // Written as a negated greater-than so that a NaN width also falls back to the minimum,
        // since every comparison with NaN is false.
        if (!(buttonWidth > BUTTON_MIN_WIDTH)) {
            buttonWidth = BUTTON_MIN_WIDTH;
        }
        mButton = new GLButton(mCameraContext.getGLContext(), 0, 0, buttonWidth, BUTTON_HEIGHT, 0, 0, 0, 0);
        mButton.setText(buttonText, BUTTON_FONT_SIZE, BUTTON_FONT_COLOR, false);
        mButton.setTextFont(Util.getRobotoCondensedBOLDFont());
        mButton.enableRippleEffect(false);
        mButton.setNinePatchBackground(R.drawable.camera_overlathelp_btn);
        // Every click goes to this class's onClick, which reads mIsLastPageReached and mCommandId.
        mButton.setClickListener(this);

        // The adapter is attached before layout and before the first page is selected.
        mViewPager.setAdapter(mViewPagerAdapter);

        refreshMenuPosition(mOrientation, false);

        // Starts on the first page in reading order: the highest index in RTL and 0 otherwise.
        mCurrentIndex = mIsLocaleRTL ? (mNumOfPages - 1) : 0;
        mViewPager.setCurrentItem(mCurrentIndex);

        mOverlayHelpGroup.addView(mViewPager);
        mOverlayHelpGroup.addView(mButton);

        // The listener is registered and the group attached to the popup root only once the whole
        // tree is built.
        mOverlayHelpGroup.setOrientationChangeListener(this);
        mMenuManager.getPopupMenuRoot().addView(mOverlayHelpGroup);
    }

    private void refreshMenuPosition(int orientation, boolean refreshViewPagerAdaptor) {
        // Hide the pager while it is resized and moved
        mViewPager.setVisibility(4, false);
        // Orientations 0 and 2 use the landscape dimensions with the group sized SCREEN_WIDTH by
        // SCREEN_HEIGHT. Every other value uses the swapped portrait layout.
        if (orientation == 0 || orientation == 2) {
            mOverlayHelpGroup.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
            mBlackOverlay.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
            // With several pages the pager height gives up room for the indicator row and its
            // bottom margin. A single page fills the full height.
            mViewPager.setSize(VIEW_PAGER_LANDSCAPE_WIDTH, (mNumOfPages > 1) ? VIEW_PAGER_LANDSCAPE_HEIGHT
                    - mPageIndicator.getHeight() - BUTTON_BOTTOM_MARGIN_LAND : VIEW_PAGER_LANDSCAPE_HEIGHT);
            mViewPager.moveLayoutAbsolute(VIEW_PAGER_SIDE_MARGIN_LAND, 0f);
            if (mNumOfPages > 1) {
                mPageIndicator.moveLayoutAbsolute((SCREEN_WIDTH - mPageIndicator.getWidth()) / 2f,
                        SCREEN_HEIGHT - mPageIndicator.getHeight() - BUTTON_BOTTOM_MARGIN_LAND);
            }
            // In RTL the button sits against the left margin; otherwise it is right-aligned at the
            // side margin.
            mButton.moveLayoutAbsolute(
                    (mIsLocaleRTL ? BUTTON_SIDE_MARGIN_LAND : (SCREEN_WIDTH - mButton.getWidth() - BUTTON_SIDE_MARGIN_LAND)),
                    SCREEN_HEIGHT - mButton.getHeight() - BUTTON_BOTTOM_MARGIN_LAND);
        } else {
            mOverlayHelpGroup.setSize(SCREEN_HEIGHT, SCREEN_WIDTH);
            mBlackOverlay.setSize(SCREEN_HEIGHT, SCREEN_WIDTH);
            mViewPager.setSize(VIEW_PAGER_PORTRAIT_WIDTH, (mNumOfPages > 1) ? VIEW_PAGER_PORTRAIT_HEIGHT
                    - mPageIndicator.getHeight() - BUTTON_BOTTOM_MARGIN_PORT : VIEW_PAGER_PORTRAIT_HEIGHT);
            mViewPager.moveLayoutAbsolute(0f, VIEW_PAGER_TOP_MARGIN_PORT);
            if (mNumOfPages > 1) {
                mPageIndicator.moveLayoutAbsolute((SCREEN_HEIGHT - mPageIndicator.getWidth()) / 2f,
                        SCREEN_WIDTH - mPageIndicator.getHeight() - BUTTON_BOTTOM_MARGIN_PORT);
                mButton.moveLayoutAbsolute((mIsLocaleRTL ? BUTTON_SIDE_MARGIN_PORT : SCREEN_HEIGHT
                                - mButton.getWidth() - BUTTON_SIDE_MARGIN_PORT),
                        SCREEN_WIDTH - mButton.getHeight() - BUTTON_BOTTOM_MARGIN_PORT);
            } else {
                // In portrait a lone button, with no indicator, is centred horizontally.
                mButton.moveLayoutAbsolute((SCREEN_HEIGHT - mButton.getWidth()) / 2f,
                        SCREEN_WIDTH - mButton.getHeight() - BUTTON_BOTTOM_MARGIN_PORT);
            }
        }
        // Only orientation changes ask for this: the pager is invalidated and sent back to
        // mCurrentIndex, so the same page stays selected after the resize.
        if (refreshViewPagerAdaptor) {
            mViewPager.invalidate();
            mViewPager.setCurrentItem(mCurrentIndex);
        }
        mViewPager.setVisibility(0, false);
    }

    /**
     * Supplies pages to the pager from the page-ID list. It builds each page view at most once and
     * caches it by position until reset.
     */
    private class ViewPagerAdapter implements ViewPager.Adapter {
        private SparseArray<OverlayHelpView> mViewPagerItemList;
        private ArrayList<OverlayHelpController.PageID> mPageIndexArray;

        private ViewPagerAdapter(ArrayList<OverlayHelpController.PageID> pageIndexArray) {
            mViewPagerItemList = new SparseArray<OverlayHelpView>();
            mPageIndexArray = pageIndexArray;
        }

        @Override
        public int getCount() {
            // Returns mNumOfPages rather than the list size. showHelp keeps the two equal for
            // commands 174 and 175.
            return mNumOfPages;
        }

        @Override
        public GLView getView(int i, GLView convertView) {
            GLView overlayHelpView;
            // A recycled convertView is returned as it is. Otherwise the cached page for position
            // i is reused or created.
            if (convertView == null) {
                overlayHelpView = mViewPagerItemList.get(i);
                if (overlayHelpView == null) {
                    // A page is sized for the orientation at the time it is created. Cached pages
                    // keep that size until reset clears the cache.
                    if (mOrientation == 0 || mOrientation == 2) {
                        overlayHelpView = new OverlayHelpView(mCameraContext,
                                (int) VIEW_PAGER_LANDSCAPE_WIDTH, (int) VIEW_PAGER_LANDSCAPE_HEIGHT,
                                mPageIndexArray.get(i));
                    } else {
                        overlayHelpView = new OverlayHelpView(mCameraContext,
                                (int) VIEW_PAGER_PORTRAIT_WIDTH, (int) VIEW_PAGER_PORTRAIT_HEIGHT,
                                mPageIndexArray.get(i));
                    }
                    ((OverlayHelpView) overlayHelpView).setTouchListener(mViewPager);
                    overlayHelpView.setVisibility(0);
                    overlayHelpView.setPaddings(new Rect(0, 0, 0, 0));

                    mViewPagerItemList.put(i, (OverlayHelpView) overlayHelpView);
                }
            } else {
                overlayHelpView = convertView;
            }
            return overlayHelpView;
        }

        @Override
        public void reset() {
            mViewPagerItemList.clear();
        }
    }
}
