/*
 * Shows a pop-up list of video collage layout buttons next to an anchor view, or centred when
 * there is no anchor. Picking a button runs the command for that layout. The new collage type is
 * then reported back up, so one button is highlighted across every row. Two lists are built once
 * in the constructor: the rear one has three rows (1:1, 4:3 and slow motion) and the front one has
 * two. Only the list for the current camera facing is attached, and onShow swaps them when the
 * facing has changed since the last show. Each show and each rotation also re-places the menu and
 * rebuilds the keyboard focus chain for the current orientation.
 */
package com.sec.android.app.camera.menu;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLTitleDecorator;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

/**
 * Menu whose view group rotates with the device and hides itself on back key, on some hardware
 * keys and on touches released outside it. onShow must run refreshView before the selection and
 * focus refreshes, because those refreshes act on the wrapper that matches the current facing.
 */
public class VideoCollageTypeMenu extends AbstractMenu implements GLView.OrientationChangeListener {

    /**
     * Callback a row uses after a click to pass the collage type read back from the camera
     * settings. The wrapper implements it and forwards the type to the outer menu.
     */
    public interface OnTypeSelectedListener {
        public void onTypeSelected(int type);
    }

    /**
     * Dimension resources are read once, when each menu instance is built, and cast to whole
     * pixels.
     */
    private final int   LIST_SCROLL_PADDING         = (int) GLContext.getDimension(R.dimen.setting_menu_list_scroll_padding);

    /**
     * Gap kept between the menu and the screen edge when clamping, and the amount the menu
     * overlaps the anchor's right edge.
     */
    private final int   MENU_ANCHOR_PADDING         = (int) GLContext.getDimension(R.dimen.listtypemenu_anchor_top_bottom_padding);
    private final int   MENU_ANCHOR_LINE_PADDING    = (int) GLContext.getDimension(R.dimen.listtypemenu_anchor_line_padding);
    private final int   SCREEN_WIDTH                = GLContext.getScreenWidthPixels();
    private final int   SCREEN_HEIGHT               = GLContext.getScreenHeightPixels();
    private final int   TYPE_MENU_POS_X             = (int) GLContext.getDimension(R.dimen.listtypemenu_menu_pos_x);
    private final int   TYPE_MENU_POS_Y             = (int) GLContext.getDimension(R.dimen.listtypemenu_menu_pos_y);
    /**
     * Both wrappers are TYPE_MENU_WIDTH wide plus the background padding on each side. The list
     * items inside them are LIST_ITEM_WIDTH wide.
     */
    private final int   TYPE_MENU_WIDTH             = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_width);
    private final int   TYPE_MENU_BOTTOM_PADDING    = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_bottom_padding);
    private final int   TYPE_MENU_BACKGROUND_PADDING    = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_background_padding);
    private final int   LIST_ITEM_WIDTH             = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_group_width);
    private final int   LIST_ITEM_HEIGHT            = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_group_height);
    /**
     * Extra height added to the 4:3 and slow-motion rows, on top of the base item height used by
     * the 1:1 row.
     */
    private final int   LIST_ITEM_OFFSET            = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_group_collage_height_offset);

    /**
     * Facing of the wrapper currently attached. It starts at -1 so that refreshView acts on its
     * first call even when the facing is 0. It stays -1 if the settings were unavailable at
     * construction.
     */
    private int     mLastCameraId       = -1;

    /**
     * Last orientation code reported (0 to 3). It picks the placement branch in
     * refreshMenuPosition and the focus directions in refreshNextFocusView.
     */
    private int     mOrientation;

    /**
     * Background paddings, written by each wrapper's initView. The front wrapper is built second,
     * so its values are the ones left here. refreshMenuPosition reads .left and assumes this was
     * set.
     */
    private Rect    menuPadding         = null;

    private CameraSettings              mCameraSettings;
    /**
     * Both wrappers exist for the life of the menu. They are only added or removed as children,
     * never rebuilt, so their button state survives facing changes.
     */
    private VideoCollageTypeMenuWrapper mMenuWrapperRear;
    private VideoCollageTypeMenuWrapper mMenuWrapperFront;

    public VideoCollageTypeMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager, int resId,
            GLViewGroup glParent, MenuResourceDepot resourceDepot, int menuDepth, int direction) {
        // The final argument passed to the base constructor is the literal true, not the direction
        // parameter, which this constructor does not use.
        super(cameraContext, engine, menuManager, resId, glParent, resourceDepot, menuDepth, true);

        mCameraSettings = mCameraContext.getCameraSettings();
        // camera id 0 = rear, 1 = front
        mMenuWrapperRear = new VideoCollageTypeMenuWrapper(mCameraContext.getGLContext(),
                TYPE_MENU_POS_X, TYPE_MENU_POS_Y, TYPE_MENU_WIDTH + TYPE_MENU_BACKGROUND_PADDING * 2 , SCREEN_HEIGHT,
                0);
        // Same size and position as the rear wrapper. Only the final argument differs, and it
        // decides how many rows the wrapper gets.
        mMenuWrapperFront = new VideoCollageTypeMenuWrapper(mCameraContext.getGLContext(),
                TYPE_MENU_POS_X, TYPE_MENU_POS_Y, TYPE_MENU_WIDTH + TYPE_MENU_BACKGROUND_PADDING * 2 , SCREEN_HEIGHT,
                1);

        // The group is set up to rotate with the device, starting from the last known orientation.
        // It is registered so that onOrientationChanged fires on later turns. Its visibility is
        // set to 4, the same value onHide gives the anchor.
        getMenuViewGroup().setInternalFocus(true);
        getMenuViewGroup().setRotatable(true);
        mOrientation = GLContext.getLastOrientation();
        getMenuViewGroup().setOrientation(mOrientation);
        getMenuViewGroup().setOrientationChangeListener(this);
        getMenuViewGroup().setVisibility(4);

        // Only the wrapper for the current facing is attached now. Any other facing value attaches
        // neither wrapper but is still recorded.
        if (mCameraSettings != null) {
            int cameraId = mCameraSettings.getCameraFacing();
            if (cameraId == 0) {
                addView(mMenuWrapperRear);
            } else if (cameraId == 1) {
                addView(mMenuWrapperFront);
            }
            mLastCameraId = cameraId;
        }
    }

    /**
     * Back always closes the menu and consumes the key. The camera and record keys close it only
     * under specific volume-key settings, and they still fall through to the base handler. All
     * other keys go straight to the base handler.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            hideMenu();
            return true;
        case KeyEvent.KEYCODE_CAMERA:
            // getVolumeKeyAs is read without a null check, so this path relies on the settings
            // that the constructor fetched.
            if (mCameraSettings.getVolumeKeyAs() == 1) {
                hideMenu();
            }
            break;
        case KeyEvent.KEYCODE_MEDIA_RECORD:
            if (mCameraSettings.getVolumeKeyAs() == 2) {
                hideMenu();
            }
            break;
        default:
            break;
        }

        return super.onKeyUp(keyCode, keyEvent);
    }

    /**
     * Position and focus links both depend on orientation, so both are rebuilt. The selection is
     * left unchanged.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
        refreshMenuPosition();
        refreshNextFocusView();
    }

    /**
     * Only a release outside the group's clip rectangle closes the menu and counts as handled. A
     * press, a move, or a release inside returns false so the event carries on to other handlers.
     */
    @Override
    protected boolean onActivityTouchEvent(MotionEvent event) {
        boolean handled = false;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!getMenuViewGroup().getClipRect().contains((int) event.getX(), (int) event.getY())) {
                hideMenu();
                handled = true;
            }
        }

        return handled;
    }

    /**
     * The anchor is hidden at the start of hiding. It is shown again only after the show animation
     * has finished.
     */
    @Override
    protected void onHide() {
        if (mAnchor != null) {
            mAnchor.setVisibility(4);
        }
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    /**
     * The order matters. refreshView attaches the correct wrapper, then the selection and focus
     * refreshes act on that wrapper, then the menu is placed using the group's current size.
     */
    @Override
    protected void onShow() {
        if (mCameraSettings != null) {
            refreshView(mCameraSettings.getCameraFacing());
            refreshButtonSelected(mCameraSettings.getVideoCollageType());
        }
        refreshMenuPosition();
        refreshNextFocusView();
    }

    /**
     * The anchor is revealed with visibility 0 and faded in only once the menu has finished its
     * own show animation.
     */
    @Override
    protected void onShowAnimationEnd(Animation animation) {
        if (mAnchor != null) {
            mAnchor.setVisibility(0);
            mAnchor.setAnimation(AnimationUtil.getAlphaOnAnimation());
        }
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    /**
     * Routes the type to whichever wrapper matches the facing read now. An unknown facing, or
     * missing settings, leaves every button untouched.
     */
    private void refreshButtonSelected(int type) {
        if (getMenuViewGroup() != null && mCameraSettings != null) {
            if (mCameraSettings.getCameraFacing() == 0) {
                mMenuWrapperRear.refreshButtonSelected(type);
            } else if (mCameraSettings.getCameraFacing() == 1) {
                mMenuWrapperFront.refreshButtonSelected(type);
            }
        }
    }

    /**
     * Places the menu beside the anchor, centred along the anchor's height and clamped so it stays
     * on screen. The group rotates, so in orientations 1 and 3 its on-screen extent along y is its
     * width, not its height. Example for orientation 0: anchor top 500, anchor height 100, menu
     * height 800 gives y = 500 - (800 - 100) / 2 = 150. With anchor top 200 the result is -150, so
     * y becomes MENU_ANCHOR_PADDING.
     */
    private void refreshMenuPosition() {
        float x = 0f;
        float y = 0f;

        if (mAnchor != null) {
            switch (mOrientation) {
            case 0:
                x = mAnchor.getCurrentRight() - MENU_ANCHOR_LINE_PADDING;
                y = mAnchor.getCurrentTop() - (getMenuViewGroup().getHeight() - mAnchor.getHeight()) / 2.0f;

                // The upper-edge clamp wins when the menu is taller than the screen, because the
                // else-if never runs after y was reset.
                if (y < 0) {
                    y = MENU_ANCHOR_PADDING;
                } else if (y + getMenuViewGroup().getHeight() > SCREEN_HEIGHT) {
                    y = SCREEN_HEIGHT - MENU_ANCHOR_PADDING - getMenuViewGroup().getHeight();
                }
                break;
            case 1:
                // Cases 1 and 2 move x right by the group's height or width. Cases 0 and 3 keep x
                // at the anchor edge minus the line overlap.
                x = mAnchor.getCurrentRight() - MENU_ANCHOR_LINE_PADDING + getMenuViewGroup().getHeight();
                y = mAnchor.getCurrentTop() - (getMenuViewGroup().getWidth() - mAnchor.getHeight()) / 2.0f;

                if (y < 0) {
                    y = MENU_ANCHOR_PADDING;
                } else if (y + getMenuViewGroup().getWidth() > SCREEN_HEIGHT) {
                    y = SCREEN_HEIGHT - MENU_ANCHOR_PADDING - getMenuViewGroup().getWidth();
                }
                break;
            case 2:
                x = mAnchor.getCurrentRight() - MENU_ANCHOR_LINE_PADDING + getMenuViewGroup().getWidth();
                // In cases 2 and 3 y is measured from the anchor's bottom and marks the menu's far
                // edge. The clamps therefore test y itself against the screen height, and y minus
                // the extent against zero.
                y = mAnchor.getCurrentBottom() + (getMenuViewGroup().getHeight() - mAnchor.getHeight()) / 2.0f;

                if (y > SCREEN_HEIGHT) {
                    y = SCREEN_HEIGHT - MENU_ANCHOR_PADDING;
                } else if (y - getMenuViewGroup().getHeight() < 0) {
                    y = MENU_ANCHOR_PADDING + getMenuViewGroup().getHeight();
                }
                break;
            case 3:
                x = mAnchor.getCurrentRight() - MENU_ANCHOR_LINE_PADDING;
                y = mAnchor.getCurrentBottom() + (getMenuViewGroup().getWidth() - mAnchor.getHeight()) / 2.0f;

                if (y > SCREEN_HEIGHT) {
                    y = SCREEN_HEIGHT - MENU_ANCHOR_PADDING;
                } else if (y - getMenuViewGroup().getWidth() < 0) {
                    y = MENU_ANCHOR_PADDING + getMenuViewGroup().getWidth();
                }
                break;
            }
            // menuPadding.left is taken off x so the background's left padding does not push the
            // menu away from the computed point. The y value is used as computed.
            getMenuViewGroup().translateAbsolute(x - menuPadding.left, y);
        } else {
            // With no anchor the menu is centred on screen. Example: screen width 1080 and menu
            // width 600 give x = 240.
            getMenuViewGroup().translateAbsolute((SCREEN_WIDTH - getMenuViewGroup().getWidth()) / 2.0f, (SCREEN_HEIGHT - getMenuViewGroup().getHeight()) / 2.0f);
        }
    }

    /**
     * Rebuilds the focus links only on the wrapper for the current facing. The detached wrapper is
     * refreshed on its next show.
     */
    private void refreshNextFocusView() {
        if (mCameraSettings != null) {
            if (mCameraSettings.getCameraFacing() == 0) {
                mMenuWrapperRear.refreshNextFocusView(mOrientation);
            } else if (mCameraSettings.getCameraFacing() == 1) {
                mMenuWrapperFront.refreshNextFocusView(mOrientation);
            }
        }
    }

    /**
     * Swaps the attached wrapper only when the facing differs from the last one recorded. Repeated
     * shows with the same facing leave the view tree alone. A facing other than 0 or 1 changes no
     * views, but it is recorded.
     */
    private void refreshView(int cameraId) {
        if (getMenuViewGroup() != null && mLastCameraId != cameraId) {
            if (cameraId == 0) {
                removeView(mMenuWrapperFront);
                addView(mMenuWrapperRear);
            } else if (cameraId == 1) {
                removeView(mMenuWrapperRear);
                addView(mMenuWrapperFront);
            }
            mLastCameraId = cameraId;
        }
    }

    /**
     * Scrollable list holding one row per aspect ratio, inside a titled dialog background. It
     * passes selection and focus refreshes down to every row, so the selection stays single across
     * rows.
     */
    private class VideoCollageTypeMenuWrapper extends GLTitleDecorator implements OnTypeSelectedListener {

        private GLViewGroup mTitleGroup;
        private GLList mList;
        /**
         * Rows are built once, in the constructor. The list adapter hands out these same
         * instances.
         */
        private ArrayList<VideoCollageTypeGroup> mTypeGroups = new ArrayList<VideoCollageTypeGroup>();

        /**
         * Facing 0 gets the slow-motion row as well as the 1:1 and 4:3 rows. Facing 1 gets only
         * the first two. Any other value gives an empty list.
         */
        public VideoCollageTypeMenuWrapper(GLContext context, float x, float y, float width, float height, int cameraId) {
            super(context, x, y, width, height);

            if (cameraId == 0) {
                mTypeGroups.add(new VideoCollageTypeGroup(mCameraContext, LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT, VideoCollageTypeGroup.TYPE_GROUP_1_BY_1));
                mTypeGroups.add(new VideoCollageTypeGroup(mCameraContext, LIST_ITEM_WIDTH, (LIST_ITEM_HEIGHT + LIST_ITEM_OFFSET), VideoCollageTypeGroup.TYPE_GROUP_4_BY_3));
                mTypeGroups.add(new VideoCollageTypeGroup(mCameraContext, LIST_ITEM_WIDTH, (LIST_ITEM_HEIGHT + LIST_ITEM_OFFSET), VideoCollageTypeGroup.TYPE_GROUP_SLOW_MOTION));
            } else if (cameraId == 1) {
                mTypeGroups.add(new VideoCollageTypeGroup(mCameraContext, LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT, VideoCollageTypeGroup.TYPE_GROUP_1_BY_1));
                mTypeGroups.add(new VideoCollageTypeGroup(mCameraContext, LIST_ITEM_WIDTH, (LIST_ITEM_HEIGHT + LIST_ITEM_OFFSET), VideoCollageTypeGroup.TYPE_GROUP_4_BY_3));
            }

            // Listeners are set before initView, so the rows are fully wired by the time the list
            // first asks the adapter for them.
            for (VideoCollageTypeGroup group : mTypeGroups) {
                group.setTypeSelectedListener(this);
            }

            initView();
        }

        /**
         * Passes the type to the outer menu rather than straight to its own rows, so the refresh
         * targets whichever wrapper matches the facing at that moment.
         */
        @Override
        public void onTypeSelected(int type) {
            VideoCollageTypeMenu.this.refreshButtonSelected(type);
        }

        /**
         * Each row deselects the buttons that do not match, so at most the matching button stays
         * selected across all rows.
         */
        public void refreshButtonSelected(int type) {
            for (VideoCollageTypeGroup group : mTypeGroups) {
                group.refreshButtonSelected(type);
            }
        }

        public void refreshNextFocusView(int orientation) {
            for (VideoCollageTypeGroup group : mTypeGroups) {
                group.refreshNextFocusView(orientation);
            }
        }

        /**
         * Sets the dialog background first, because the paddings read next come from it. Both the
         * title group and the list are then inset by those paddings.
         */
        private void initView() {
            setNinePatchBackground(R.drawable.camera_dialog_bg);

            menuPadding = getPaddings();

            // The title area has zero height, so the list starts right under the top padding.
            mTitleGroup = new GLViewGroup(mCameraContext.getGLContext(), menuPadding.left, menuPadding.top, TYPE_MENU_WIDTH, 0f);
            setTitle(mTitleGroup);

            // The list takes the full screen height minus the vertical paddings, and scrolls if
            // the rows are taller.
            mList = new GLList(mCameraContext.getGLContext(), menuPadding.left, menuPadding.top, LIST_ITEM_WIDTH, SCREEN_HEIGHT - menuPadding.top - menuPadding.bottom);
            mList.setOverScrollEffect(false);
            mList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
            mList.setScrollBarPadding(LIST_SCROLL_PADDING);
            mList.setAdapter(new MenuAdapter());
            addView(mList);
            // Adds the bottom padding to whatever height the decorator reports once the title and
            // list have been added.
            setHeight(getHeight() + TYPE_MENU_BOTTOM_PADDING);
        }

        /**
         * Adapter over the prebuilt rows. The count is 3 for the rear wrapper and 2 for the front
         * wrapper.
         */
        private class MenuAdapter implements GLAbsList.Adapter {

            @Override
            public int getCount() {
                return mTypeGroups.size();
            }

            @Override
            public GLView getView(int index, GLView convertView) {
                GLView view = null;
                if (convertView == null) {
                    // With no recycled view, the row at this index is returned as is. Its touch
                    // and key listeners are pointed at the list, so the list sees events on the
                    // row and its buttons and can scroll.
                    view = mTypeGroups.get(index);
                    ((GLViewGroup) view).setTouchListener(mList);
                    ((GLViewGroup) view).setKeyListener(mList);
                } else {
                    view = convertView;
                }
                return view;
            }

            @Override
            public void reset() {
            }

        }

    }

    /**
     * One row of the menu: an optional ratio or title label above a horizontal group of select
     * buttons. Every button's tag holds the command id it runs. The buttons are kept in
     * mButtonList in left-to-right order, and that order drives focus links and selection.
     */
    private static class VideoCollageTypeGroup extends GLViewGroup implements GLView.ClickListener {
        private static final String TAG = "VideoCollageTypeGroup";

        /**
         * Layout selector passed to the constructor. It decides which label and buttons
         * initContents builds. Any other value builds an empty row.
         */
        public static final int TYPE_GROUP_1_BY_1       = 0;
        public static final int TYPE_GROUP_4_BY_3       = 1;
        public static final int TYPE_GROUP_SLOW_MOTION  = 2;

        /**
         * Dimension, colour and font values for labels and buttons, read when each row is built.
         * Every button in a row is placed at a multiple of its row's NEXT_POS_X step.
         */
        private final int TYPE_MENU_CONTENTS_POS_X = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_contents_pos_x);

        private final int TYPE_MENU_TITLE_SLOW_MOTION_POS_Y = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_title_slow_motion_pos_y);
        private final int TYPE_MENU_TITLE_TEXT_SIZE         = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_title_text_size);
        private final int TYPE_MENU_TITLE_TEXT_WIDTH        = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_title_text_width);
        private final int TYPE_MENU_TITLE_TEXT_HEIGHT       = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_title_text_height);
        private final int TYPE_MENU_TITLE_TEXT_COLOR        = GLContext.getColor(R.color.default_black_color);
        private final Typeface TYPE_MENU_TITLE_TEXT_FONT    = Util.getRobotoLightBOLDFont();

        private final int TYPE_MENU_RATIO_1_BY_1_COLLAGE_POS_Y  = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_ratio_1_by_1_collage_pos_y);
        private final int TYPE_MENU_RATIO_TEXT_SIZE             = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_ratio_text_size);
        private final int TYPE_MENU_RATIO_TEXT_WIDTH            = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_ratio_text_width);
        private final int TYPE_MENU_RATIO_TEXT_HEIGHT           = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_ratio_text_height);
        private final int TYPE_MENU_RATIO_TEXT_COLOR            = GLContext.getColor(R.color.clipmovie_type_menu_ratio_color);
        private final Typeface TYPE_MENU_RATIO_TEXT_FONT        = Util.getRobotoLightFont();

        private final int TYPE_MENU_BUTTON_GROUP_1_BY_1_COLLAGE_POS_Y   = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_button_group_1_by_1_collage_pos_y);
        private final int TYPE_MENU_BUTTON_GROUP_WIDTH                  = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_button_group_width);
        private final int TYPE_MENU_BUTTON_HEIGHT                       = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_button_height);
        private final int TYPE_MENU_BUTTON_1_BY_1_WIDTH                 = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_button_1_by_1_width);
        private final int TYPE_MENU_BUTTON_1_BY_1_NEXT_POS_X            = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_button_1_by_1_next_pos_x);

        private final int TYPE_MENU_RATIO_4_BY_3_COLLAGE_POS_Y  = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_ratio_4_by_3_collage_pos_y);

        private final int TYPE_MENU_BUTTON_GROUP_4_BY_3_COLLAGE_POS_Y   = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_button_group_4_by_3_collage_pos_y);
        private final int TYPE_MENU_BUTTON_4_BY_3_WIDTH                 = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_button_4_by_3_width);
        private final int TYPE_MENU_BUTTON_4_BY_3_NEXT_POS_X            = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_button_4_by_3_next_pos_x);

        private final int TYPE_MENU_BUTTON_GROUP_POS_Y                  = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_button_group_pos_y);
        private final int TYPE_MENU_BUTTON_GROUP_SLOW_MOTION_POS_Y      = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_button_group_slow_motion_pos_y);
        private final int TYPE_MENU_BUTTON_SLOW_MOTION_WIDTH            = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_button_slow_motion_width);
        private final int TYPE_MENU_BUTTON_SLOW_MOTION_HEIGHT           = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_button_slow_motion_height);
        private final int TYPE_MENU_BUTTON_SLOW_MOTION_NEXT_POS_X       = (int) GLContext.getDimension(R.dimen.clipmovie_type_menu_button_slow_motion_next_pos_x);

        /**
         * Only the widgets for the row's own type are created. The rest stay null for the life of
         * the row.
         */
        private GLText  mTitle1By1;
        private GLText  mTitle4By3;
        private GLText  mTitleSlowMotion;

        private GLViewGroup mButtonGroup1By1;
        private GLViewGroup mButtonGroup4By3;
        private GLViewGroup mButtonGroupSlow4By3;

        private GLSelectButton  mButton1By1Serial;
        private GLSelectButton  mButton1By1Collage1X2;
        private GLSelectButton  mButton1By1Collage1X3;
        private GLSelectButton  mButton1By1Collage2X2;
        private GLSelectButton  mButton1By1Collage1X22;

        private GLSelectButton  mButton4By3Serial;
        private GLSelectButton  mButton4By3Collage1X2;
        private GLSelectButton  mButton4By3Collage1X3;
        private GLSelectButton  mButton4By3Collage2X2;
        private GLSelectButton  mButton4By3Collage1X22;

        private GLSelectButton  mButtonSlowMotion1x2;
        private GLSelectButton  mButtonSlowMotion1x3;
        private GLSelectButton  mButtonSlowMotion2x2;

        /**
         * Buttons in the order they were built, which is their on-screen order, not the order of
         * their tags.
         */
        private ArrayList<GLSelectButton>   mButtonList = new ArrayList<GLSelectButton>();

        private CameraContext mCameraContext;

        private OnTypeSelectedListener mOnTypeSelectedListener;

        /**
         * mCameraContext must be set before initContents, because initContents reads the font
         * scale through it.
         */
        public VideoCollageTypeGroup(CameraContext cameraContext, float width, float height, int type) {
            super(cameraContext.getGLContext(), 0f, 0f, width, height);
            mCameraContext = cameraContext;
            initContents(cameraContext, type);
        }

        /**
         * Looks up the command by the button's tag and runs it. It then reports the collage type
         * read back from the settings, so listeners see the value after the command has run. It
         * returns true only when a camera context is available. An unknown tag is logged and the
         * click is left unhandled.
         */
        @Override
        public boolean onClick(GLView view) {
            boolean handled = false;
            // Tags are the video collage command ids set on the buttons
            switch ((int) view.getTag()) {
                case 6200:
                case 6201:
                case 6202:
                case 6210:
                case 6211:
                case 6220:
                case 6221:
                case 6222:
                case 6223:
                case 6230:
                case 6231:
                case 6232:
                case 6233:
                    if (mCameraContext != null) {
                        // A null command is skipped without an error, but the listener below is
                        // still notified.
                        MenuCommand command = CommandBuilder.buildCommand(view.getTag(), mCameraContext.getCommandReceiver());
                        if (command != null) {
                            command.execute();
                        }

                        if (mOnTypeSelectedListener != null) {
                            mOnTypeSelectedListener.onTypeSelected(mCameraContext.getCameraSettings().getVideoCollageType());
                        }
                        handled = true;
                    }
                    break;
                default:
                    SemLog.secE(TAG, "Invalid view tag!!");
                    break;
            }

            return handled;
        }

        /**
         * Converts the collage type to a command id and compares it with each button's tag. The
         * matching button is selected and takes focus, and every other button is deselected. A
         * type that belongs to another row therefore clears this whole row.
         */
        public void refreshButtonSelected(int type) {
            int commandId = CommandIdMap.getCommandId(131, type);
            if (mButtonList != null) {
                for (GLSelectButton button : mButtonList) {
                    if (button.getTag() == commandId) {
                        button.setSelected(true);
                        button.requestFocus();
                    } else {
                        button.setSelected(false);
                    }
                }
            }
        }

        /**
         * Clears all earlier links first, so links left from a previous orientation do not remain.
         * It then chains neighbours in list order, one direction pair per orientation code.
         * Example for orientation 1 in the three-button slow-motion row: button 0 gets down to
         * button 1, button 1 gets up to button 0 and down to button 2, and button 2 gets up to
         * button 1. Links never cross into other rows.
         */
        public void refreshNextFocusView(int orientation) {
            if (mButtonList != null) {
                for (int j = 0; j < mButtonList.size(); j++) {
                    mButtonList.get(j).resetNextFocusId();
                }
                // With one button or none this loop does not run, so nothing is linked.
                for (int i = 0; i < mButtonList.size() - 1; i++) {
                    if (orientation == 0) {
                        mButtonList.get(i).setNextFocusRightView(mButtonList.get(i + 1));
                        mButtonList.get(i + 1).setNextFocusLeftView(mButtonList.get(i));
                    } else if (orientation == 1) {
                        mButtonList.get(i).setNextFocusDownView(mButtonList.get(i + 1));
                        mButtonList.get(i + 1).setNextFocusUpView(mButtonList.get(i));
                    } else if (orientation == 2) {
                        mButtonList.get(i).setNextFocusLeftView(mButtonList.get(i + 1));
                        mButtonList.get(i + 1).setNextFocusRightView(mButtonList.get(i));
                    } else if (orientation == 3) {
                        mButtonList.get(i).setNextFocusUpView(mButtonList.get(i + 1));
                        mButtonList.get(i + 1).setNextFocusDownView(mButtonList.get(i));
                    }
                }
            }
        }

        /**
         * Passes the listener, which is the list, to every button as well as the row, so touches
         * on the buttons also reach the list. It must be called after initContents has filled
         * mButtonList, and the adapter's getView does this.
         */
        @Override
        public void setTouchListener(GLView.TouchListener l) {
            mTouchListener = l;
            if (mTouchListener == null) {
                for (GLSelectButton button : mButtonList) {
                    button.setTouchListener(null);
                }
            } else {
                for (GLSelectButton button : mButtonList) {
                    button.setTouchListener(l);
                }
            }
            super.setTouchListener(l);
        }

        public void setTypeSelectedListener(OnTypeSelectedListener l) {
            mOnTypeSelectedListener = l;
        }

        /**
         * Builds the label and the button group for one row type. Within a row the buttons sit at
         * 0, 1, 2 and so on times that row's NEXT_POS_X step. In the 1:1 and 4:3 rows, the fourth
         * button has tag 6223 or 6233 and the fifth has 6222 or 6232, so tag order differs from
         * the order on screen.
         */
        private void initContents(CameraContext cameraContext, int type) {
            switch (type) {
                case TYPE_GROUP_1_BY_1:
                    // The label's text size is multiplied by the font scale from the camera
                    // settings. A second string is set with setTitle below. The slow-motion title
                    // gets no such second string.
                    mTitle1By1 = new GLText(cameraContext.getGLContext(), TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_RATIO_1_BY_1_COLLAGE_POS_Y, TYPE_MENU_RATIO_TEXT_WIDTH,
                            TYPE_MENU_RATIO_TEXT_HEIGHT, cameraContext.getContext().getString(R.string.clip_movie_type_menu_ratio_1_by_1),
                            TYPE_MENU_RATIO_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), TYPE_MENU_RATIO_TEXT_COLOR, false);
                    mTitle1By1.setAlign(1, 2);
                    mTitle1By1.setTextFont(TYPE_MENU_RATIO_TEXT_FONT);
                    mTitle1By1.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_menu_ratio_1_by_1_tts));
                    addView(mTitle1By1);

                    mButtonGroup1By1 = new GLViewGroup(cameraContext.getGLContext(), TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_BUTTON_GROUP_1_BY_1_COLLAGE_POS_Y,
                            TYPE_MENU_BUTTON_GROUP_WIDTH, TYPE_MENU_BUTTON_HEIGHT);

                    // The first button in each row sits at x = 0 inside its group. The three
                    // drawables cover the normal, selected and third states, with the normal image
                    // reused for the third.
                    mButton1By1Serial = new GLSelectButton(cameraContext.getGLContext(), 0, 0, TYPE_MENU_BUTTON_1_BY_1_WIDTH, TYPE_MENU_BUTTON_HEIGHT,
                            R.drawable.camera_clip_movie_serial_1by1,
                            R.drawable.camera_clip_movie_serial_1by1_selected,
                            R.drawable.camera_clip_movie_serial_1by1);
                    mButton1By1Serial.setTag(6210);
                    mButton1By1Serial.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_serial_1by1));
                    // Each button is added to mButtonList before it is added to the view group.
                    // The list order is what refreshNextFocusView and refreshButtonSelected rely
                    // on.
                    mButtonList.add(mButton1By1Serial);
                    mButtonGroup1By1.addView(mButton1By1Serial);

                    mButton1By1Collage1X2 = new GLSelectButton(cameraContext.getGLContext(), TYPE_MENU_BUTTON_1_BY_1_NEXT_POS_X, 0, TYPE_MENU_BUTTON_1_BY_1_WIDTH, TYPE_MENU_BUTTON_HEIGHT,
                            R.drawable.camera_clip_movie_collage_1by1_2,
                            R.drawable.camera_clip_movie_collage_1by1_2_selected,
                            R.drawable.camera_clip_movie_collage_1by1_2);
                    mButton1By1Collage1X2.setTag(6220);
                    mButton1By1Collage1X2.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_collage_1by1_1x2));
                    mButtonList.add(mButton1By1Collage1X2);
                    mButtonGroup1By1.addView(mButton1By1Collage1X2);

                    mButton1By1Collage1X3 = new GLSelectButton(cameraContext.getGLContext(), TYPE_MENU_BUTTON_1_BY_1_NEXT_POS_X * 2, 0, TYPE_MENU_BUTTON_1_BY_1_WIDTH, TYPE_MENU_BUTTON_HEIGHT,
                            R.drawable.camera_clip_movie_collage_1by1_3,
                            R.drawable.camera_clip_movie_collage_1by1_3_selected,
                            R.drawable.camera_clip_movie_collage_1by1_3);
                    mButton1By1Collage1X3.setTag(6221);
                    mButton1By1Collage1X3.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_collage_1by1_1x3));
                    mButtonList.add(mButton1By1Collage1X3);
                    mButtonGroup1By1.addView(mButton1By1Collage1X3);

                    mButton1By1Collage1X22 = new GLSelectButton(cameraContext.getGLContext(), TYPE_MENU_BUTTON_1_BY_1_NEXT_POS_X * 3, 0, TYPE_MENU_BUTTON_1_BY_1_WIDTH, TYPE_MENU_BUTTON_HEIGHT,
                            R.drawable.camera_clip_movie_collage_1by1_3_2,
                            R.drawable.camera_clip_movie_collage_1by1_3_2_selected,
                            R.drawable.camera_clip_movie_collage_1by1_3_2);
                    mButton1By1Collage1X22.setTag(6223);
                    mButton1By1Collage1X22.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_collage_1by1_1x22));
                    mButtonList.add(mButton1By1Collage1X22);
                    mButtonGroup1By1.addView(mButton1By1Collage1X22);

                    mButton1By1Collage2X2 = new GLSelectButton(cameraContext.getGLContext(), TYPE_MENU_BUTTON_1_BY_1_NEXT_POS_X * 4, 0, TYPE_MENU_BUTTON_1_BY_1_WIDTH, TYPE_MENU_BUTTON_HEIGHT,
                            R.drawable.camera_clip_movie_collage_1by1_4,
                            R.drawable.camera_clip_movie_collage_1by1_4_selected,
                            R.drawable.camera_clip_movie_collage_1by1_4);
                    mButton1By1Collage2X2.setTag(6222);
                    mButton1By1Collage2X2.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_collage_1by1_2x2));
                    mButtonList.add(mButton1By1Collage2X2);
                    mButtonGroup1By1.addView(mButton1By1Collage2X2);

                    // The button group is added to the row only after all five buttons are inside
                    // it.
                    addView(mButtonGroup1By1);
                    break;
                case TYPE_GROUP_4_BY_3:
                    mTitle4By3 = new GLText(cameraContext.getGLContext(), TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_RATIO_4_BY_3_COLLAGE_POS_Y, TYPE_MENU_RATIO_TEXT_WIDTH,
                            TYPE_MENU_RATIO_TEXT_HEIGHT, cameraContext.getContext().getString(R.string.clip_movie_type_menu_ratio_4_by_3),
                            TYPE_MENU_RATIO_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), TYPE_MENU_RATIO_TEXT_COLOR, false);
                    mTitle4By3.setAlign(1, 2);
                    mTitle4By3.setTextFont(TYPE_MENU_RATIO_TEXT_FONT);
                    mTitle4By3.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_menu_ratio_4_by_3_tts));
                    addView(mTitle4By3);

                    mButtonGroup4By3 = new GLViewGroup(cameraContext.getGLContext(), TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_BUTTON_GROUP_4_BY_3_COLLAGE_POS_Y,
                            TYPE_MENU_BUTTON_GROUP_WIDTH, TYPE_MENU_BUTTON_HEIGHT);

                    mButton4By3Serial = new GLSelectButton(cameraContext.getGLContext(), 0, 0, TYPE_MENU_BUTTON_4_BY_3_WIDTH, TYPE_MENU_BUTTON_HEIGHT,
                            R.drawable.camera_clip_movie_serial_4by3,
                            R.drawable.camera_clip_movie_serial_4by3_selected,
                            R.drawable.camera_clip_movie_serial_4by3);
                    mButton4By3Serial.setTag(6211);
                    mButton4By3Serial.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_serial_4by3));
                    mButtonList.add(mButton4By3Serial);
                    mButtonGroup4By3.addView(mButton4By3Serial);

                    mButton4By3Collage1X2 = new GLSelectButton(cameraContext.getGLContext(), TYPE_MENU_BUTTON_4_BY_3_NEXT_POS_X, 0, TYPE_MENU_BUTTON_4_BY_3_WIDTH, TYPE_MENU_BUTTON_HEIGHT,
                            R.drawable.camera_clip_movie_collage_4by3_2,
                            R.drawable.camera_clip_movie_collage_4by3_2_selected,
                            R.drawable.camera_clip_movie_collage_4by3_2);
                    mButton4By3Collage1X2.setTag(6230);
                    mButton4By3Collage1X2.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_1x2));
                    mButtonList.add(mButton4By3Collage1X2);
                    mButtonGroup4By3.addView(mButton4By3Collage1X2);

                    mButton4By3Collage1X3 = new GLSelectButton(cameraContext.getGLContext(), TYPE_MENU_BUTTON_4_BY_3_NEXT_POS_X * 2, 0, TYPE_MENU_BUTTON_4_BY_3_WIDTH, TYPE_MENU_BUTTON_HEIGHT,
                            R.drawable.camera_clip_movie_collage_4by3_3,
                            R.drawable.camera_clip_movie_collage_4by3_3_selected,
                            R.drawable.camera_clip_movie_collage_4by3_3);
                    mButton4By3Collage1X3.setTag(6231);
                    mButton4By3Collage1X3.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_1x3));
                    mButtonList.add(mButton4By3Collage1X3);
                    mButtonGroup4By3.addView(mButton4By3Collage1X3);

                    mButton4By3Collage1X22 = new GLSelectButton(cameraContext.getGLContext(), TYPE_MENU_BUTTON_4_BY_3_NEXT_POS_X * 3, 0, TYPE_MENU_BUTTON_4_BY_3_WIDTH, TYPE_MENU_BUTTON_HEIGHT,
                            R.drawable.camera_clip_movie_collage_4by3_3_2,
                            R.drawable.camera_clip_movie_collage_4by3_3_2_selected,
                            R.drawable.camera_clip_movie_collage_4by3_3_2);
                    mButton4By3Collage1X22.setTag(6233);
                    mButton4By3Collage1X22.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_1x22));
                    mButtonList.add(mButton4By3Collage1X22);
                    mButtonGroup4By3.addView(mButton4By3Collage1X22);

                    mButton4By3Collage2X2 = new GLSelectButton(cameraContext.getGLContext(), TYPE_MENU_BUTTON_4_BY_3_NEXT_POS_X * 4, 0, TYPE_MENU_BUTTON_4_BY_3_WIDTH, TYPE_MENU_BUTTON_HEIGHT,
                            R.drawable.camera_clip_movie_collage_4by3_4,
                            R.drawable.camera_clip_movie_collage_4by3_4_selected,
                            R.drawable.camera_clip_movie_collage_4by3_4);
                    mButton4By3Collage2X2.setTag(6232);
                    mButton4By3Collage2X2.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_2x2));
                    mButtonList.add(mButton4By3Collage2X2);
                    mButtonGroup4By3.addView(mButton4By3Collage2X2);

                    addView(mButtonGroup4By3);
                    break;
                case TYPE_GROUP_SLOW_MOTION:
                    // Uses the bold title style and its own size and colour, in place of the
                    // ratio-label style used by the other two rows.
                    mTitleSlowMotion = new GLText(cameraContext.getGLContext(), TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_TITLE_SLOW_MOTION_POS_Y, TYPE_MENU_TITLE_TEXT_WIDTH,
                            TYPE_MENU_TITLE_TEXT_HEIGHT, cameraContext.getContext().getString(R.string.clip_movie_type_menu_title_slow_motion),
                            TYPE_MENU_TITLE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), TYPE_MENU_TITLE_TEXT_COLOR, false);
                    mTitleSlowMotion.setAlign(1, 2);
                    mTitleSlowMotion.setTextFont(TYPE_MENU_TITLE_TEXT_FONT);
                    addView(mTitleSlowMotion);

                    // This group is TYPE_MENU_BUTTON_SLOW_MOTION_HEIGHT tall, not the common
                    // button height, to fit the slow-motion buttons.
                    mButtonGroupSlow4By3 = new GLViewGroup(cameraContext.getGLContext(), TYPE_MENU_CONTENTS_POS_X, TYPE_MENU_BUTTON_GROUP_SLOW_MOTION_POS_Y,
                            TYPE_MENU_BUTTON_GROUP_WIDTH, TYPE_MENU_BUTTON_SLOW_MOTION_HEIGHT);

                    mButtonSlowMotion1x2 = new GLSelectButton(cameraContext.getGLContext(), 0, 0, TYPE_MENU_BUTTON_SLOW_MOTION_WIDTH, TYPE_MENU_BUTTON_SLOW_MOTION_HEIGHT,
                            R.drawable.camera_clip_movie_slow_motion_2,
                            R.drawable.camera_clip_movie_slow_motion_2_selected,
                            R.drawable.camera_clip_movie_slow_motion_2);
                    mButtonSlowMotion1x2.setTag(6200);
                    mButtonSlowMotion1x2.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_1x2));
                    mButtonList.add(mButtonSlowMotion1x2);
                    mButtonGroupSlow4By3.addView(mButtonSlowMotion1x2);

                    mButtonSlowMotion1x3 = new GLSelectButton(cameraContext.getGLContext(), TYPE_MENU_BUTTON_SLOW_MOTION_NEXT_POS_X, 0, TYPE_MENU_BUTTON_SLOW_MOTION_WIDTH, TYPE_MENU_BUTTON_SLOW_MOTION_HEIGHT,
                            R.drawable.camera_clip_movie_slow_motion_3,
                            R.drawable.camera_clip_movie_slow_motion_3_selected,
                            R.drawable.camera_clip_movie_slow_motion_3);
                    mButtonSlowMotion1x3.setTag(6201);
                    mButtonSlowMotion1x3.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_1x3));
                    mButtonList.add(mButtonSlowMotion1x3);
                    mButtonGroupSlow4By3.addView(mButtonSlowMotion1x3);

                    mButtonSlowMotion2x2 = new GLSelectButton(cameraContext.getGLContext(), TYPE_MENU_BUTTON_SLOW_MOTION_NEXT_POS_X * 2, 0, TYPE_MENU_BUTTON_SLOW_MOTION_WIDTH, TYPE_MENU_BUTTON_SLOW_MOTION_HEIGHT,
                            R.drawable.camera_clip_movie_slow_motion_4,
                            R.drawable.camera_clip_movie_slow_motion_4_selected,
                            R.drawable.camera_clip_movie_slow_motion_4);
                    mButtonSlowMotion2x2.setTag(6202);
                    mButtonSlowMotion2x2.setTitle(cameraContext.getContext().getString(R.string.clip_movie_type_collage_4by3_2x2));
                    mButtonList.add(mButtonSlowMotion2x2);
                    mButtonGroupSlow4By3.addView(mButtonSlowMotion2x2);

                    addView(mButtonGroupSlow4By3);
                    break;
                default:
                    break;
            }

            // Runs once, after the switch, so every button built for this row sends its clicks to
            // onClick. For an unknown type the list is empty and nothing is registered.
            for (GLSelectButton button : mButtonList) {
                button.setClickListener(this);
            }
        }

    }

}
