/*
 * A rotatable popup menu lets the user pick a clip movie type from a scrolling list of button
 * groups. It keeps one list wrapper per camera id: id 0 gets collage, serial and slow motion
 * groups, id 1 gets collage and serial only. Only the wrapper matching the current camera is
 * attached. On show it swaps in that wrapper, marks the button for the stored clip movie type, and
 * places the menu beside the anchor, at a fixed margin in keyboard cover mode, or centered. A
 * button click runs the command named by its tag, then reports the new type from settings up
 * through the wrapper, which re-marks the selection.
 */
package com.sec.android.app.camera.layout.gl;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.secutil.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLTitleDecorator;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

import java.util.ArrayList;

/**
 * Holds both wrappers for the menu's whole life and swaps which one is a child as the camera id
 * changes. It also listens to its own view group for animation ends and orientation changes, so
 * the anchor and the position follow them.
 */
public class ClipMovieTypeListMenu extends MenuBase implements GLView.AnimationEventListener,
        GLView.OrientationChangeListener {

    private final static String TAG = "ClipMovieTypeListMenu";

    private final static int SCREEN_WIDTH = (int) GLContext
            .getDimension(R.dimen.screen_width);
    private final static int SCREEN_HEIGHT = (int) GLContext
            .getDimension(R.dimen.screen_height);
    private final static int TYPE_MENU_POS_X = (int) GLContext
            .getDimension(R.dimen.listtypemenu_menu_pos_x);
    private final static int TYPE_MENU_POS_Y = (int) GLContext
            .getDimension(R.dimen.listtypemenu_menu_pos_y);
    private final static int KEYBOARD_COVER_MENU_LEFT_MARGIN = (int) GLContext
            .getDimension(R.dimen.keyboard_cover_listtypemenu_menu_left_margin);
    private final static int TYPE_MENU_WIDTH = (int) GLContext
            .getDimension(R.dimen.clipmovie_type_menu_width);
    private final static int TYPE_MENU_BOTTOM_PADDING = (int) GLContext
            .getDimension(R.dimen.clipmovie_type_menu_bottom_padding);
    private final static int TYPE_MENU_BACKGROUND_PADDING = (int) GLContext
            .getDimension(R.dimen.clipmovie_type_menu_background_padding);
    private final static int LIST_ITEM_WIDTH = (int) GLContext
            .getDimension(R.dimen.clipmovie_type_menu_group_width);
    private final static int LIST_ITEM_HEIGHT = (int) GLContext
            .getDimension(R.dimen.clipmovie_type_menu_group_height);
    private final static int LIST_ITEM_COLLAGE_HEIGHT = (int) GLContext
            .getDimension(R.dimen.clipmovie_type_menu_group_collage_height);
    public final static int LIST_SCROLL_PADDING = (int) GLContext
            .getDimension(R.dimen.setting_menu_list_scroll_padding);
    public final static int MENU_ANCHOR_PADDING = (int) GLContext
            .getDimension(R.dimen.listtypemenu_anchor_top_bottom_padding);
    public final static int MENU_ANCHOR_LINE_PADDING = (int) GLContext
            .getDimension(R.dimen.listtypemenu_anchor_line_padding);

    /**
     * Built for camera id 0 with three type groups; it is attached only while that camera is
     * current.
     */
    private ClipMovieTypeMenuWrapper mMenuWrapperRear;
    /**
     * Built for camera id 1 with two type groups and no slow motion group; it is attached only
     * while that camera is current.
     */
    private ClipMovieTypeMenuWrapper mMenuWrapperFront;
    /**
     * Camera id whose wrapper is attached now. It is -1 until the first id is seen, so the first
     * refreshView call with any real id gets past its same-id check.
     */
    private int mLastCameraId = -1;
    /**
     * Paddings of the popup background, written by each wrapper's initView. Both wrappers write
     * it, so the front wrapper, built second, leaves its value. refreshMenuPosition reads it to
     * offset x.
     */
    private Rect menuPadding = null;
    /**
     * Orientation value, 0 to 3, that picks the branch in refreshMenuPosition; updated by
     * onOrientationChanged.
     */
    private int mOrientation;

    public ClipMovieTypeListMenu(Camera activityContext, int viewId, GLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot, int zOrder) {
        super(activityContext, viewId, glParentView, menuResourceDepot, zOrder, true);
        // Both wrappers share position and size. Width is TYPE_MENU_WIDTH plus the background
        // padding on each side. Height starts at SCREEN_HEIGHT and later grows in initView. The
        // last argument is the camera id that decides which groups the wrapper builds.
        mMenuWrapperRear = new ClipMovieTypeMenuWrapper(mActivityContext.getGLContext(),
                TYPE_MENU_POS_X, TYPE_MENU_POS_Y, TYPE_MENU_WIDTH + (TYPE_MENU_BACKGROUND_PADDING
                        * 2), SCREEN_HEIGHT,
                0);
        mMenuWrapperFront = new ClipMovieTypeMenuWrapper(mActivityContext.getGLContext(),
                TYPE_MENU_POS_X, TYPE_MENU_POS_Y, TYPE_MENU_WIDTH + (TYPE_MENU_BACKGROUND_PADDING
                        * 2), SCREEN_HEIGHT,
                1);

        getMenuViewGroup().setInternalFocus(true);
        getMenuViewGroup().setRotatable(true);
        // Starts from the orientation GLContext last recorded; later changes arrive through the
        // listener registered two lines down.
        mOrientation = GLContext.getLastOrientation();
        getMenuViewGroup().setOrientation(mOrientation);
        getMenuViewGroup().setOrientationChangeListener(this);
        // Starts with visibility value 4, the same value onHide and onAnimationEnd give the anchor
        // for the inactive case.
        getMenuViewGroup().setVisibility(4);
        getMenuViewGroup().setAnimationEventListener(this);

        // Without camera settings no wrapper is attached and mLastCameraId stays -1, which leaves
        // it to refreshView to attach one on a later show.
        if (mActivityContext.getCameraSettings() != null) {
            int currentCameraId = mActivityContext.getCameraSettings().getCameraId();
            if (currentCameraId == 0) {
                addView(mMenuWrapperRear);
            } else if (currentCameraId == 1) {
                addView(mMenuWrapperFront);
            }
            // Recorded even for an id other than 0 or 1, in which case no wrapper was attached.
            mLastCameraId = currentCameraId;
        }
    }

    /**
     * Swaps in the wrapper for the current camera, marks the button for the stored clip movie
     * type, then positions the menu, all before the base class show runs. With no camera settings,
     * only the positioning is done.
     */
    @Override
    protected void onShow() {
        if (mActivityContext.getCameraSettings() != null) {
            refreshView(mActivityContext.getCameraSettings().getCameraId());
            refreshButtonSelected(mActivityContext.getCameraSettings().getClipMovieType());
        }
        refreshMenuPosition();
        super.onShow();
    }

    /**
     * Returns early when the camera id has not changed, so the attached wrapper is not removed and
     * re-added on every show. For id 0 the front wrapper is taken out and the rear one put in; id
     * 1 does the reverse.
     */
    private void refreshView(int currentCameraId) {
        if (getMenuViewGroup() == null || mLastCameraId == currentCameraId) {
            return;
        }
        if (currentCameraId == 0) {
            removeView(mMenuWrapperFront);
            addView(mMenuWrapperRear);
        } else if (currentCameraId == 1) {
            removeView(mMenuWrapperRear);
            addView(mMenuWrapperFront);
        }
        mLastCameraId = currentCameraId;
    }

    /**
     * Picks the wrapper from the camera id in settings, not from mLastCameraId, and lets that
     * wrapper mark the matching button in each of its groups. Does nothing without a view group or
     * settings.
     */
    private void refreshButtonSelected(int clipMovieType) {
        if (getMenuViewGroup() == null || mActivityContext.getCameraSettings() == null) {
            return;
        }

        if (mActivityContext.getCameraSettings().getCameraId() == 0) {
            mMenuWrapperRear.refreshButtonSelected(clipMovieType);
        } else if (mActivityContext.getCameraSettings().getCameraId() == 1) {
            mMenuWrapperFront.refreshButtonSelected(clipMovieType);
        }
    }

    /**
     * Hides the anchor before the base class hides the menu; onAnimationEnd shows it again only
     * while the menu is active.
     */
    @Override
    protected void onHide() {
        if (mAnchor != null) {
            mAnchor.setVisibility(4);
        }
        super.onHide();
    }

    /**
     * Clears both wrappers, including the one not currently attached, before the base class clears
     * the rest.
     */
    @Override
    public void clear() {
        if (mMenuWrapperRear != null) {
            mMenuWrapperRear.clear();
        }
        if (mMenuWrapperFront != null) {
            mMenuWrapperFront.clear();
        }

        super.clear();
    }

    @Override
    public boolean onAnimationStart(GLView view, Animation animation) {
        return false;
    }

    /**
     * Runs when an animation on the menu's view group ends. If the menu is active, the anchor is
     * made visible with an alpha fade-in; otherwise it is set to value 4. Always returns false, as
     * onAnimationStart does.
     */
    @Override
    public boolean onAnimationEnd(GLView view, Animation animation) {
        if (isActive()) {
            if (mAnchor != null) {
                mAnchor.setVisibility(0);
                mAnchor.setAnimation(AnimationUtil.getAlphaOnAnimation());
            }
        } else {
            if (mAnchor != null) {
                mAnchor.setVisibility(4);
            }
        }
        return false;
    }

    /**
     * Returns true for every activity touch event while this menu receives them. Only a release
     * (ACTION_UP) outside the view group's clip rect calls processBack; presses, moves and
     * releases inside do nothing here.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Coordinates are truncated to int before the test; for example, a release at (12.7,
            // 30.2) is tested as (12, 30).
            if (!getMenuViewGroup().getClipRect().contains((int) event.getX(), (int) event.getY())) {
                mActivityContext.processBack();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        // Depth is the z-order minus one, and one less again above z-order 4. For example, z-order
        // 3 gives depth 2 and one processBack. Z-order 4 gives depth 3 and two calls. Z-order 5
        // gives 5 - 1 - 1 = 3 and also two calls. Z-order 2 or lower gives none.
        int depth = getZorder() - 1;
        if (getZorder() > 4) {
            depth--;
        }
        // go back once for every remaining depth level above 1
        while (depth > 1) {
            mActivityContext.processBack();
            depth--;
        }
    }

    /**
     * A titled popup with a nine-patch background that holds a scrolling GLList of type groups for
     * one camera. It is the listener of each of its groups and passes selections up to the outer
     * menu.
     */
    private class ClipMovieTypeMenuWrapper extends GLTitleDecorator
            implements OnTypeSelectedListener {

        /**
         * Scrolling list whose adapter hands out the groups in mTypeGroups by index.
         */
        private GLList mList;
        /**
         * Title area LIST-wide as TYPE_MENU_WIDTH and of zero height, placed at the padding
         * offset.
         */
        private GLViewGroup mTitleGroup;

        /**
         * Filled once in the constructor and never changed afterwards in this class; its order is
         * the list order and its size is the adapter count.
         */
        private ArrayList<ClipMovieTypeGroup> mTypeGroups = new ArrayList<ClipMovieTypeGroup>();

        public ClipMovieTypeMenuWrapper(GLContext context, float x,
                float y, float width, float height, int cameraId) {
            super(context, x, y, width, height);

            // Camera 0 gets collage, serial and slow motion groups. The collage group, which holds
            // two button rows, gets LIST_ITEM_COLLAGE_HEIGHT; the others get LIST_ITEM_HEIGHT. Any
            // id other than 0 or 1 leaves the list empty.
            if (cameraId == 0) {
                mTypeGroups.add(new ClipMovieTypeGroup(mActivityContext, LIST_ITEM_WIDTH,
                        LIST_ITEM_COLLAGE_HEIGHT, ClipMovieTypeGroup.TYPE_GROUP_COLLAGE));
                mTypeGroups.add(new ClipMovieTypeGroup(mActivityContext, LIST_ITEM_WIDTH,
                        LIST_ITEM_HEIGHT, ClipMovieTypeGroup.TYPE_GROUP_SERIAL));
                mTypeGroups.add(new ClipMovieTypeGroup(mActivityContext, LIST_ITEM_WIDTH,
                        LIST_ITEM_HEIGHT, ClipMovieTypeGroup.TYPE_GROUP_SLOW_MOTION));
            } else if (cameraId == 1) {
                // Camera 1 gets the same collage and serial groups but no slow motion group.
                mTypeGroups.add(new ClipMovieTypeGroup(mActivityContext, LIST_ITEM_WIDTH,
                        LIST_ITEM_COLLAGE_HEIGHT, ClipMovieTypeGroup.TYPE_GROUP_COLLAGE));
                mTypeGroups.add(new ClipMovieTypeGroup(mActivityContext, LIST_ITEM_WIDTH,
                        LIST_ITEM_HEIGHT, ClipMovieTypeGroup.TYPE_GROUP_SERIAL));
            }

            // Each group reports its selections to this wrapper; the listeners are set before
            // initView builds the list.
            for (ClipMovieTypeGroup typeGroup : mTypeGroups) {
                typeGroup.setTypeSelectedListener(this);
            }

            initView();
        }

        /**
         * Forwards the type to every group. Each group selects its own button whose tag matches
         * and deselects the rest, so across the list only matching buttons stay selected.
         */
        public void refreshButtonSelected(int clipMovieType) {
            for (ClipMovieTypeGroup typeGroup : mTypeGroups) {
                typeGroup.refreshButtonSelected(clipMovieType);
            }
        }

        @Override
        public void onTypeSelected(int clipMovieType) {
            // The call is qualified with the outer class name because this wrapper has its own
            // refreshButtonSelected(int). An unqualified call would resolve to the wrapper's
            // method and skip the outer camera-id check.
            ClipMovieTypeListMenu.this.refreshButtonSelected(clipMovieType);
        }

        /**
         * Runs from the constructor once mTypeGroups is filled. The paddings read here become the
         * offsets for the title and the list and are stored in the outer menuPadding field.
         */
        private void initView() {
            setNinePatchBackground(R.drawable.camera_quick_setting_popup_bg);
            menuPadding = getPaddings();

            mTitleGroup = new GLViewGroup(mActivityContext.getGLContext(), menuPadding.left,
                    menuPadding.top, TYPE_MENU_WIDTH, 0);
            setTitle(mTitleGroup);

            // The list is LIST_ITEM_WIDTH wide and as tall as the screen minus the top and bottom
            // paddings. For example, SCREEN_HEIGHT 1080 with paddings 20 and 30 gives a 1030-tall
            // list at the padding offset.
            mList = new GLList(mActivityContext.getGLContext(),
                    menuPadding.left, menuPadding.top,
                    LIST_ITEM_WIDTH, SCREEN_HEIGHT - menuPadding.top - menuPadding.bottom);
            mList.setOverScrollEffect(false);
            mList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
            mList.setScrollBarPadding(LIST_SCROLL_PADDING);

            mList.setAdapter(new MenuAdapter());
            addView(mList);
            // Grows the wrapper's current height by TYPE_MENU_BOTTOM_PADDING after the list is
            // added; for example, 1080 plus 24 gives 1104.
            setHeight(getHeight() + TYPE_MENU_BOTTOM_PADDING);
        }

        /**
         * Serves the prebuilt groups instead of creating views: each position maps to the group at
         * that index in mTypeGroups.
         */
        private class MenuAdapter implements GLAbsList.Adapter {

            @Override
            public int getCount() {
                return mTypeGroups.size();
            }

            @Override
            public GLView getView(int position, GLView convertView) {
                GLView view;
                // With no view to reuse, the group for the position is returned with mList as its
                // touch and key listener. The group's setTouchListener override also passes that
                // listener to each of its buttons. A given convertView is returned unchanged.
                if (convertView == null) {
                    view = (GLViewGroup) mTypeGroups.get(position);
                    ((GLViewGroup) view).setTouchListener(mList);
                    ((GLViewGroup) view).setKeyListener(mList);
                } else {
                    view = convertView;
                }
                return view;
            }

            /**
             * Nothing to reset, since the groups stay in mTypeGroups.
             */
            @Override
            public void reset() {
            }
        }
    }

    // Typemenu is like list menu, need to add position calc logic before
    // drawing.

    private void refreshMenuPosition() {
        // Chooses one of three placements: beside the anchor when there is one, at a fixed left
        // margin in keyboard cover mode, otherwise centered. x and y are only used on the anchor
        // path.
        float x = 0;
        float y = 0;

        // draw Menu with anchorInfo
        if (mAnchor != null) {
            // The menu's vertical extent is its height for orientations 0 and 2 and its width for
            // 1 and 3. Each case centers that extent on the anchor and then clamps y against the
            // screen height using MENU_ANCHOR_PADDING.
            switch (mOrientation) {

                case 0:
                    // Centers the menu vertically on the anchor. For example, anchor top 400,
                    // anchor height 100 and menu height 600 give y = 400 - (600 - 100) / 2 = 150.
                    // x sits at the anchor's right edge, pulled back by MENU_ANCHOR_LINE_PADDING.
                    x = mAnchor.getCurrentRight() - MENU_ANCHOR_LINE_PADDING;
                    y = mAnchor.getCurrentTop()
                            - (getMenuViewGroup().getHeight() - mAnchor.getHeight()) / 2.0F;
                    // change menu y position while exceeding screen height
                    if (y < 0) {
                        // For example, y = -50 becomes MENU_ANCHOR_PADDING. With SCREEN_HEIGHT
                        // 1080, padding 20 and menu height 600, a y of 500 would end at 1100, so
                        // it moves to 1080 - 20 - 600 = 460.
                        y = MENU_ANCHOR_PADDING;
                    } else if ((y + getMenuViewGroup().getHeight()) > SCREEN_HEIGHT) {
                        y = SCREEN_HEIGHT - MENU_ANCHOR_PADDING - getMenuViewGroup().getHeight();
                    }
                    break;
                case 1:
                    // Same as case 0 with the menu width in place of its height for centering and
                    // clamping, and x moved right by the menu height.
                    x = mAnchor.getCurrentRight() - MENU_ANCHOR_LINE_PADDING
                            + getMenuViewGroup().getHeight();
                    y = mAnchor.getCurrentTop()
                            - (getMenuViewGroup().getWidth() - mAnchor.getHeight()) / 2.0F;
                    // change menu y position while exceeding screen height
                    if (y < 0) {
                        y = MENU_ANCHOR_PADDING;
                    } else if ((y + getMenuViewGroup().getWidth()) > SCREEN_HEIGHT) {
                        y = SCREEN_HEIGHT - MENU_ANCHOR_PADDING - getMenuViewGroup().getWidth();
                    }
                    break;
                case 2:
                    x = mAnchor.getCurrentRight() - MENU_ANCHOR_LINE_PADDING
                            + getMenuViewGroup().getWidth();
                    // Here y starts from the anchor's bottom plus half the size difference. For
                    // example, anchor bottom 500, anchor height 100 and menu height 600 give y =
                    // 750. x is moved right by the menu width.
                    y = mAnchor.getCurrentBottom()
                            + (getMenuViewGroup().getHeight() - mAnchor.getHeight()) / 2.0F;
                    // change menu y position while exceeding screen height
                    if (y > SCREEN_HEIGHT) {
                        // A y above SCREEN_HEIGHT is pulled back to SCREEN_HEIGHT -
                        // MENU_ANCHOR_PADDING. A y that is less than the menu height is pushed to
                        // MENU_ANCHOR_PADDING plus the height.
                        y = SCREEN_HEIGHT - MENU_ANCHOR_PADDING;
                    } else if ((y - getMenuViewGroup().getHeight()) < 0) {
                        y = MENU_ANCHOR_PADDING + getMenuViewGroup().getHeight();
                    }
                    break;
                case 3:
                    x = mAnchor.getCurrentRight() - MENU_ANCHOR_LINE_PADDING;
                    // Same as case 2 with the menu width as the vertical extent, and with no x
                    // shift beyond the anchor line padding.
                    y = mAnchor.getCurrentBottom()
                            + (getMenuViewGroup().getWidth() - mAnchor.getHeight()) / 2.0F;
                    // change menu y position while exceeding screen height
                    if (y > SCREEN_HEIGHT) {
                        y = SCREEN_HEIGHT - MENU_ANCHOR_PADDING;
                    } else if ((y - getMenuViewGroup().getWidth()) < 0) {
                        y = MENU_ANCHOR_PADDING + getMenuViewGroup().getWidth();
                    }
                    break;
            }
            // Used for every orientation on the anchor path, with x moved left by the left padding
            // from menuPadding. An orientation outside 0 to 3 leaves x and y at 0.
            getMenuViewGroup().translateAbsolute(x - menuPadding.left, y);
        } else if (mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            switch (mOrientation) {
                // The menu sits at KEYBOARD_COVER_MENU_LEFT_MARGIN and is centered vertically; for
                // example, SCREEN_HEIGHT 1080 and menu height 600 give y = 240.
                case 0:
                case 2:
                    getMenuViewGroup().translateAbsolute(KEYBOARD_COVER_MENU_LEFT_MARGIN,
                            (SCREEN_HEIGHT - getMenuViewGroup().getHeight()) / 2.0F);
                    break;
                case 1:
                case 3:
                    // For a quarter-turned menu, x is corrected by half the difference between
                    // width and height. For example, width 400 and height 600 move it right by 100
                    // from the margin.
                    getMenuViewGroup().translateAbsolute(
                            KEYBOARD_COVER_MENU_LEFT_MARGIN
                                    - (getMenuViewGroup().getWidth() - getMenuViewGroup()
                                            .getHeight()) / 2.0F,
                                    (SCREEN_HEIGHT - getMenuViewGroup().getHeight()) / 2.0F);
                    break;
            }
        } else {
            // Centered on both axes; for example, SCREEN_WIDTH 1920 and menu width 400 give x =
            // 760.
            getMenuViewGroup().translateAbsolute(
                    (SCREEN_WIDTH - getMenuViewGroup().getWidth()) / 2.0F,
                    (SCREEN_HEIGHT - getMenuViewGroup().getHeight()) / 2.0F);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Stores the new orientation and repositions at once, with no check of whether the menu is
        // shown.
        mOrientation = orientation;
        refreshMenuPosition();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for KEYCODE_CAMERA when getVolumeKeyAs() is 1 and for KEYCODE_MEDIA_RECORD
        // when it is 2, and false for every other key. onKeyUp tests the same condition, so both
        // the down and the up of that key are taken here.
        if ((keyCode == KeyEvent.KEYCODE_CAMERA
                && mActivityContext.getCameraSettings().getVolumeKeyAs() == 1)
                || (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD
                && mActivityContext.getCameraSettings().getVolumeKeyAs() == 2)) {
            // Don't do anything
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_CAMERA
                && mActivityContext.getCameraSettings().getVolumeKeyAs() == 1)
                || (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD
                        && mActivityContext.getCameraSettings().getVolumeKeyAs() == 2)) {
            // Release of the key chosen by the volume key setting calls processBack and returns
            // true; other keys return false.
            mActivityContext.processBack();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Lets a type group tell its owner which clip movie type is now set; the wrapper implements
     * it.
     */
    public static interface OnTypeSelectedListener {
        public void onTypeSelected(int clipMovieType);
    }

    /**
     * One list row for one group type. It builds a title, optional ratio labels and select
     * buttons, tags each button with a command id, and turns clicks into executed menu commands.
     */
    private static class ClipMovieTypeGroup extends GLViewGroup implements GLView.ClickListener {

        private final static String TAG = "ClipMovieTypeGroup";
        /**
         * Group type values read by initContents; any other value builds a row with no contents
         * and no buttons.
         */
        public final static int TYPE_GROUP_COLLAGE = 0;
        public final static int TYPE_GROUP_SERIAL = 1;
        public final static int TYPE_GROUP_SLOW_MOTION = 2;

        /**
         * Instance fields initialized before the constructor body runs, so initContents can
         * already use them; each group reads them again when constructed.
         */
        private final int TYPE_MENU_CONTENTS_POS_X = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_contents_pos_x);
        private final int TYPE_MENU_TITLE_POS_Y = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_title_pos_y);
        private final int TYPE_MENU_TITLE_TEXT_SIZE = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_title_text_size);
        private final int TYPE_MENU_TITLE_TEXT_WIDTH = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_title_text_width);
        private final int TYPE_MENU_TITLE_TEXT_HEIGHT = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_title_text_height);
        private final int TYPE_MENU_TITLE_TEXT_COLOR = GLContext
                .getColor(R.color.default_black_color);
        private final int TYPE_MENU_RATIO_1_BY_1_COLLAGE_POS_Y = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_ratio_1_by_1_collage_pos_y);
        private final int TYPE_MENU_RATIO_TEXT_SIZE = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_ratio_text_size);
        private final int TYPE_MENU_RATIO_TEXT_WIDTH = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_ratio_text_width);
        private final int TYPE_MENU_RATIO_TEXT_HEIGHT = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_ratio_text_height);
        private final int TYPE_MENU_RATIO_TEXT_COLOR = GLContext
                .getColor(R.color.clipmovie_type_menu_ratio_color);
        private final int TYPE_MENU_BUTTON_GROUP_1_BY_1_COLLAGE_POS_Y = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_button_group_1_by_1_collage_pos_y);
        private final int TYPE_MENU_BUTTON_GROUP_WIDTH = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_button_group_width);
        private final int TYPE_MENU_BUTTON_HEIGHT = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_button_height);
        private final int TYPE_MENU_BUTTON_1_BY_1_WIDTH = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_button_1_by_1_width);
        private final int TYPE_MENU_BUTTON_NEXT_POS_X = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_button_next_pos_x);
        private final int TYPE_MENU_RATIO_4_BY_3_COLLAGE_POS_Y = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_ratio_4_by_3_collage_pos_y);
        private final int TYPE_MENU_BUTTON_GROUP_4_BY_3_COLLAGE_POS_Y = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_button_group_4_by_3_collage_pos_y);
        private final int TYPE_MENU_BUTTON_4_BY_3_WIDTH = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_button_4_by_3_width);
        private final int TYPE_MENU_BUTTON_GROUP_POS_Y = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_button_group_pos_y);
        private final int TYPE_MENU_BUTTON_SLOW_MOTION_WIDTH = (int) GLContext
                .getDimension(R.dimen.clipmovie_type_menu_button_slow_motion_width);

        private final Typeface TYPE_MENU_TITLE_TEXT_FONT = Util.getRobotoLightBOLDFont();
        private final Typeface TYPE_MENU_RATIO_TEXT_FONT = Util.getRobotoLightFont();

        /**
         * Kept for onClick, which needs the menu root, resource depot and settings to build the
         * command and read the result.
         */
        private Camera mActivityContext;

        private GLText mTitleCollage;
        private GLText mTitleSerial;
        private GLText mTitleSlowMotion;

        private GLText mRatio1By1Collage;
        private GLText mRatio4By3Collage;

        private GLViewGroup mButtonGroup1By1Collage;
        private GLViewGroup mButtonGroup4By3Collage;
        private GLViewGroup mButtonGroupSerial;

        private GLSelectButton mButtonSlowMotion;

        private GLSelectButton mButton1By1Collage1X2;
        private GLSelectButton mButton1By1Collage1X3;
        private GLSelectButton mButton1By1Collage2X2;
        private GLSelectButton mButton4By3Collage1X2;
        private GLSelectButton mButton4By3Collage1X3;
        private GLSelectButton mButton4By3Collage2X2;
        private GLSelectButton mButton1By1Serial;
        private GLSelectButton mButton4By3Serial;

        /**
         * Every select button of this group, in creation order. It drives the click listener
         * setup, the touch listener forwarding and the selection refresh.
         */
        private ArrayList<GLSelectButton> mButtonList = new ArrayList<GLSelectButton>();

        /**
         * Set by the wrapper after construction; onClick checks for null, so a click before that
         * only runs the command.
         */
        private OnTypeSelectedListener mOnTypeSelectedListener;

        public ClipMovieTypeGroup(Camera activityContext, float width, float height, int type) {
            super(activityContext.getGLContext(), 0, 0, width, height);

            mActivityContext = activityContext;

            initContents(activityContext, type);
        }

        private void initContents(Camera activityContext, int type) {
            switch (type) {
                // Collage: a title, then the mRatio1By1Collage label with its three-button row and
                // the mRatio4By3Collage label with its three-button row. Within each row, buttons
                // sit at x = 0, NEXT and 2 × NEXT; for example, a NEXT of 110 gives 0, 110 and
                // 220.
                case TYPE_GROUP_COLLAGE:
                    mTitleCollage = new GLText(activityContext.getGLContext(),
                            TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_TITLE_POS_Y,
                            TYPE_MENU_TITLE_TEXT_WIDTH, TYPE_MENU_TITLE_TEXT_HEIGHT,
                            activityContext
                            .getString(R.string.clip_movie_type_menu_title_collage),
                            TYPE_MENU_TITLE_TEXT_SIZE, TYPE_MENU_TITLE_TEXT_COLOR, false);
                    mTitleCollage.setAlign(1, 2);
                    mTitleCollage.setTextFont(TYPE_MENU_TITLE_TEXT_FONT);
                    addView(mTitleCollage);

                    mRatio1By1Collage = new GLText(activityContext.getGLContext(),
                            TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_RATIO_1_BY_1_COLLAGE_POS_Y,
                            TYPE_MENU_RATIO_TEXT_WIDTH, TYPE_MENU_RATIO_TEXT_HEIGHT,
                            activityContext.getString(R.string.clip_movie_type_menu_ratio_1_by_1),
                            TYPE_MENU_RATIO_TEXT_SIZE, TYPE_MENU_RATIO_TEXT_COLOR, false);
                    mRatio1By1Collage.setAlign(1, 1);
                    mRatio1By1Collage.setTextFont(TYPE_MENU_RATIO_TEXT_FONT);
                    mRatio1By1Collage.setBypassTouch(true);
                    addView(mRatio1By1Collage);

                    mButtonGroup1By1Collage = new GLViewGroup(activityContext.getGLContext(),
                            TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_BUTTON_GROUP_1_BY_1_COLLAGE_POS_Y,
                            TYPE_MENU_BUTTON_GROUP_WIDTH, TYPE_MENU_BUTTON_HEIGHT);
                    // Each button gets three drawables with the selected one second. Its tag is
                    // both the command id used by onClick and the value refreshButtonSelected
                    // compares against.
                    mButton1By1Collage1X2 = new GLSelectButton(activityContext.getGLContext(), 0,
                            0, TYPE_MENU_BUTTON_1_BY_1_WIDTH, TYPE_MENU_BUTTON_HEIGHT,
                            R.drawable.camera_clip_movie_collage_1by1_2,
                            R.drawable.camera_clip_movie_collage_1by1_2_selected,
                            R.drawable.camera_clip_movie_collage_1by1_2);
                    mButton1By1Collage1X2.setTag(6220);
                    mButton1By1Collage1X2.setTitle(activityContext
                            .getString(R.string.clip_movie_type_collage_1by1_1x2));
                    // Added to mButtonList as well as to its row, so click, touch and selection
                    // handling reach it.
                    mButtonList.add(mButton1By1Collage1X2);
                    mButtonGroup1By1Collage.addView(mButton1By1Collage1X2);

                    mButton1By1Collage1X3 = new GLSelectButton(activityContext.getGLContext(),
                            TYPE_MENU_BUTTON_NEXT_POS_X, 0, TYPE_MENU_BUTTON_1_BY_1_WIDTH,
                            TYPE_MENU_BUTTON_HEIGHT, R.drawable.camera_clip_movie_collage_1by1_3,
                            R.drawable.camera_clip_movie_collage_1by1_3_selected,
                            R.drawable.camera_clip_movie_collage_1by1_3);
                    mButton1By1Collage1X3.setTag(6221);
                    mButton1By1Collage1X3.setTitle(activityContext
                            .getString(R.string.clip_movie_type_collage_1by1_1x3));
                    mButtonList.add(mButton1By1Collage1X3);
                    mButtonGroup1By1Collage.addView(mButton1By1Collage1X3);

                    mButton1By1Collage2X2 = new GLSelectButton(activityContext.getGLContext(),
                            TYPE_MENU_BUTTON_NEXT_POS_X * 2, 0, TYPE_MENU_BUTTON_1_BY_1_WIDTH,
                            TYPE_MENU_BUTTON_HEIGHT, R.drawable.camera_clip_movie_collage_1by1_4,
                            R.drawable.camera_clip_movie_collage_1by1_4_selected,
                            R.drawable.camera_clip_movie_collage_1by1_4);
                    mButton1By1Collage2X2.setTag(6222);
                    mButton1By1Collage2X2.setTitle(activityContext
                            .getString(R.string.clip_movie_type_collage_1by1_2x2));
                    mButtonList.add(mButton1By1Collage2X2);
                    mButtonGroup1By1Collage.addView(mButton1By1Collage2X2);
                    // The row is added to the group after its three buttons are in it.
                    addView(mButtonGroup1By1Collage);

                    mRatio4By3Collage = new GLText(activityContext.getGLContext(),
                            TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_RATIO_4_BY_3_COLLAGE_POS_Y,
                            TYPE_MENU_RATIO_TEXT_WIDTH, TYPE_MENU_RATIO_TEXT_HEIGHT,
                            activityContext.getString(R.string.clip_movie_type_menu_ratio_4_by_3),
                            TYPE_MENU_RATIO_TEXT_SIZE, TYPE_MENU_RATIO_TEXT_COLOR, false);
                    mRatio4By3Collage.setAlign(1, 1);
                    mRatio4By3Collage.setTextFont(TYPE_MENU_RATIO_TEXT_FONT);
                    mRatio4By3Collage.setBypassTouch(true);
                    addView(mRatio4By3Collage);

                    mButtonGroup4By3Collage = new GLViewGroup(activityContext.getGLContext(),
                            TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_BUTTON_GROUP_4_BY_3_COLLAGE_POS_Y,
                            TYPE_MENU_BUTTON_GROUP_WIDTH, TYPE_MENU_BUTTON_HEIGHT);
                    mButton4By3Collage1X2 = new GLSelectButton(activityContext.getGLContext(), 0,
                            0, TYPE_MENU_BUTTON_4_BY_3_WIDTH, TYPE_MENU_BUTTON_HEIGHT,
                            R.drawable.camera_clip_movie_collage_4by3_2,
                            R.drawable.camera_clip_movie_collage_4by3_2_selected,
                            R.drawable.camera_clip_movie_collage_4by3_2);
                    mButton4By3Collage1X2.setTag(6230);
                    mButton4By3Collage1X2.setTitle(activityContext
                            .getString(R.string.clip_movie_type_collage_4by3_1x2));
                    mButtonList.add(mButton4By3Collage1X2);
                    mButtonGroup4By3Collage.addView(mButton4By3Collage1X2);

                    mButton4By3Collage1X3 = new GLSelectButton(activityContext.getGLContext(),
                            TYPE_MENU_BUTTON_NEXT_POS_X, 0, TYPE_MENU_BUTTON_4_BY_3_WIDTH,
                            TYPE_MENU_BUTTON_HEIGHT, R.drawable.camera_clip_movie_collage_4by3_3,
                            R.drawable.camera_clip_movie_collage_4by3_3_selected,
                            R.drawable.camera_clip_movie_collage_4by3_3);
                    mButton4By3Collage1X3.setTag(6231);
                    mButton4By3Collage1X3.setTitle(activityContext
                            .getString(R.string.clip_movie_type_collage_4by3_1x3));
                    mButtonList.add(mButton4By3Collage1X3);
                    mButtonGroup4By3Collage.addView(mButton4By3Collage1X3);

                    mButton4By3Collage2X2 = new GLSelectButton(activityContext.getGLContext(),
                            TYPE_MENU_BUTTON_NEXT_POS_X * 2, 0, TYPE_MENU_BUTTON_4_BY_3_WIDTH,
                            TYPE_MENU_BUTTON_HEIGHT, R.drawable.camera_clip_movie_collage_4by3_4,
                            R.drawable.camera_clip_movie_collage_4by3_4_selected,
                            R.drawable.camera_clip_movie_collage_4by3_4);
                    mButton4By3Collage2X2.setTag(6232);
                    mButton4By3Collage2X2.setTitle(activityContext
                            .getString(R.string.clip_movie_type_collage_4by3_2x2));
                    mButtonList.add(mButton4By3Collage2X2);
                    mButtonGroup4By3Collage.addView(mButton4By3Collage2X2);

                    addView(mButtonGroup4By3Collage);
                    break;
                // Serial: a title and one row of two buttons. The first has the 1 by 1 width at x
                // = 0; the second has the 4 by 3 width at TYPE_MENU_BUTTON_NEXT_POS_X.
                case TYPE_GROUP_SERIAL:
                    mTitleSerial = new GLText(activityContext.getGLContext(),
                            TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_TITLE_POS_Y,
                            TYPE_MENU_TITLE_TEXT_WIDTH, TYPE_MENU_TITLE_TEXT_HEIGHT,
                            activityContext.getString(R.string.clip_movie_type_menu_title_serial),
                            TYPE_MENU_TITLE_TEXT_SIZE, TYPE_MENU_TITLE_TEXT_COLOR, false);
                    mTitleSerial.setAlign(1, 2);
                    mTitleSerial.setTextFont(TYPE_MENU_TITLE_TEXT_FONT);
                    addView(mTitleSerial);

                    mButtonGroupSerial = new GLViewGroup(activityContext.getGLContext(),
                            TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_BUTTON_GROUP_POS_Y,
                            TYPE_MENU_BUTTON_GROUP_WIDTH, TYPE_MENU_BUTTON_HEIGHT);
                    mButton1By1Serial = new GLSelectButton(activityContext.getGLContext(), 0, 0,
                            TYPE_MENU_BUTTON_1_BY_1_WIDTH, TYPE_MENU_BUTTON_HEIGHT,
                            R.drawable.camera_clip_movie_serial_1by1,
                            R.drawable.camera_clip_movie_serial_1by1_selected,
                            R.drawable.camera_clip_movie_serial_1by1);
                    mButton1By1Serial.setTag(6210);
                    mButton1By1Serial.setTitle(activityContext
                            .getString(R.string.clip_movie_type_serial_1by1));
                    mButtonList.add(mButton1By1Serial);
                    mButtonGroupSerial.addView(mButton1By1Serial);

                    mButton4By3Serial = new GLSelectButton(activityContext.getGLContext(),
                            TYPE_MENU_BUTTON_NEXT_POS_X, 0, TYPE_MENU_BUTTON_4_BY_3_WIDTH,
                            TYPE_MENU_BUTTON_HEIGHT, R.drawable.camera_clip_movie_serial_4by3,
                            R.drawable.camera_clip_movie_serial_4by3_selected,
                            R.drawable.camera_clip_movie_serial_4by3);
                    mButton4By3Serial.setTag(6211);
                    mButton4By3Serial.setTitle(activityContext
                            .getString(R.string.clip_movie_type_serial_4by3));
                    mButtonList.add(mButton4By3Serial);
                    mButtonGroupSerial.addView(mButton4By3Serial);

                    addView(mButtonGroupSerial);
                    break;
                case TYPE_GROUP_SLOW_MOTION:
                    mTitleSlowMotion = new GLText(activityContext.getGLContext(),
                            TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_TITLE_POS_Y,
                            TYPE_MENU_TITLE_TEXT_WIDTH, TYPE_MENU_TITLE_TEXT_HEIGHT,
                            activityContext.getString(R.string.clip_movie_type_menu_title_slow_motion),
                            TYPE_MENU_TITLE_TEXT_SIZE, TYPE_MENU_TITLE_TEXT_COLOR, false);
                    mTitleSlowMotion.setAlign(1, 2);
                    mTitleSlowMotion.setTextFont(TYPE_MENU_TITLE_TEXT_FONT);
                    addView(mTitleSlowMotion);

                    // Slow motion: a single button added straight to the group rather than to a
                    // row, at the contents x and the button row y.
                    mButtonSlowMotion = new GLSelectButton(activityContext.getGLContext(),
                            TYPE_MENU_CONTENTS_POS_X,
                            TYPE_MENU_BUTTON_GROUP_POS_Y,
                            TYPE_MENU_BUTTON_SLOW_MOTION_WIDTH,
                            TYPE_MENU_BUTTON_HEIGHT, R.drawable.camera_clip_movie_slow_motion,
                            R.drawable.camera_clip_movie_slow_motion_selected,
                            R.drawable.camera_clip_movie_slow_motion);
                    mButtonSlowMotion.setTag(6200);
                    mButtonSlowMotion.setTitle(activityContext
                            .getString(R.string.clip_movie_type_menu_title_slow_motion));
                    // Still listed in mButtonList, so it gets the click listener and takes part in
                    // selection like the others.
                    mButtonList.add(mButtonSlowMotion);

                    addView(mButtonSlowMotion);
                    break;
                default:
                    break;
            }
            // Every listed button gets this group as its click listener; for an unknown type the
            // list is empty and nothing is set.
            for (GLSelectButton button : mButtonList) {
                button.setClickListener(this);
            }
        }

        @Override
        public boolean onClick(GLView view) {
            // Accepts each tag set in initContents. The tag is turned into a MenuCommand and run.
            // The listener then gets the clip movie type read back from settings after execute,
            // not a value taken from the tag.
            switch (view.getTag()) {
                case 6220:
                case 6221:
                case 6222:
                case 6230:
                case 6231:
                case 6232:
                case 6210:
                case 6211:
                case 6200:
                    if (mActivityContext != null) {
                        MenuCommand cmd = CommandBuilder.buildCommand(
                                view.getTag(), mActivityContext, mActivityContext.getMenuRoot(),
                                mActivityContext.getMenuResourceDepot());
                        cmd.execute();
                        if (mOnTypeSelectedListener != null) {
                            mOnTypeSelectedListener.onTypeSelected(mActivityContext
                                    .getCameraSettings().getClipMovieType());
                        }
                        // True only when the command ran. A null activity context falls through to
                        // false, and an unknown tag is logged and also returns false.
                        return true;
                    }
                    break;
                default:
                    Log.secE(TAG, "Invalid view tag!!");
                    break;
            }
            return false;
        }

        /**
         * Gives every button in mButtonList the same touch listener as the group, null included,
         * and keeps it in mTouchListener before the base class stores it as well.
         */
        @Override
        public void setTouchListener(TouchListener listener) {
            mTouchListener = listener;
            if (mTouchListener == null) {
                for (GLSelectButton button : mButtonList) {
                    button.setTouchListener(null);
                }
            } else {
                for (GLSelectButton button : mButtonList) {
                    button.setTouchListener(listener);
                }
            }

            super.setTouchListener(listener);
        }

        public void refreshButtonSelected(int clipMovieType) {
            // Maps the clip movie type through CommandIdMap with key 130 to a command id. Only the
            // button whose tag equals it is selected and asked for focus; all others are
            // deselected, so a group without a match ends with none selected.
            int lastPressedButtonTag = CommandIdMap.getCommandId(130, clipMovieType);
            if (mButtonList != null) {
                for (GLSelectButton button : mButtonList) {
                    if (button.getTag() == lastPressedButtonTag) {
                        button.setSelected(true);
                        button.requestFocus();
                    } else {
                        button.setSelected(false);
                    }
                }
            }
        }

        /**
         * Called by the wrapper once per group, before initView builds the list.
         */
        public void setTypeSelectedListener(OnTypeSelectedListener listener) {
            mOnTypeSelectedListener = listener;
        }
    }
}
