/*
 * Builds a GL-drawn pop-up context menu for the camera activity: a stack of two to four buttons
 * (an optional effect-manager item, edit, settings and an optional help item) with divider
 * textures, all held in one rotatable view group added to the given parent. The constructor counts
 * the enabled items, sizes the menu from that count, places each button one row below the last,
 * and registers a top-left corner for each of four orientations. initAnimation builds
 * slide-plus-fade show and hide sets whose slide direction follows the orientation; it runs once
 * at construction and again from onOrientationChanged. Clicks are dispatched on each button's
 * integer tag to activity commands, while an activity touch-up or a pause goes to the activity's
 * back handling.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLNinePatchTexture;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLContextMenu extends MenuBase implements TwGLView.OnAnimationEventListener, TwGLView.OnClickListener,
        TwGLView.OnOrientationChangedListener {
    private final static String TAG = "TwGLContextMenu";

    /**
     * Base item count before feature checks: no help support subtracts one and effect support adds
     * one, so the menu ends up with 2, 3 or 4 items.
     */
    private static final int MENU_ITEM_COUNT = 3;
    /**
     * These sizes are read from resources once, when the class loads, and stay fixed for the life
     * of the process.
     */
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_area_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_area_height);
    private static final int MENU_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.contextmenu_item_height);

    private static final int MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.contextmenu_item_width);

    /**
     * Centres the menu horizontally; e.g. an area 1280 wide with a 400-wide menu gives x = 440.
     * The portrait value uses the area height as the horizontal extent, since width and height
     * swap when rotated.
     */
    private static final int MENU_LANDSCAPE_POS_X = (SCREEN_WIDTH - MENU_WIDTH) / 2;
    private static final int MENU_PORTRAIT_POS_X = (SCREEN_HEIGHT - MENU_WIDTH) / 2;

    private static final int MENU_ITEM_TEXT_WIDTH = (int) TwGLContext.getDimension(R.dimen.contextmenu_item_text_width);
    private static final int MENU_ITEM_TEXT_HEIGHT = (int) TwGLContext.getDimension(R.dimen.contextmenu_item_text_height);
    private static final int MENU_ITEM_TEXT_FONT_SIZE = TwGLContext.getInteger(R.integer.contextmenu_edit_font_size);
    private static final int MENU_ITEM_TEXT_FONT_COLOR = TwGLContext.getColor(R.color.default_white_color);
    private static final int MENU_ICON_POS_X = (int) TwGLContext.getDimension(R.dimen.contextmenu_icon_pos_x);
    private static final int MENU_ICON_POS_Y = (int) TwGLContext.getDimension(R.dimen.contextmenu_icon_pos_y);
    private static final int MENU_ITEM_TEXT_POS_X = (int) TwGLContext.getDimension(R.dimen.contextmenu_item_text_pos_x);
    private static final int MENU_ITEM_TEXT_POS_Y = (int) TwGLContext.getDimension(R.dimen.contextmenu_item_text_pos_y);

    private static final int MENU_EDIT_SEPARATOR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.contextmenu_separator_height);

    /**
     * Total height of the items plus the separators between them, without the background padding;
     * set once in the constructor.
     */
    private int mMenuHeight = 0;
    /**
     * Y of the menu's top when its bottom edge meets the bottom of the area; the portrait value
     * uses the area width as the vertical extent.
     */
    private int mMenuLandPosY = 0; // landscape
    private int mMenuPortPosY = 0; // portrait

    private final static int ANIMATION_DURATION = 300;

    /**
     * Root group holding every button and separator, so the whole menu is rotated, positioned and
     * animated as one unit.
     */
    private TwGLViewGroup mContextMenu;

    /**
     * The effect fields are created only when downloadable effects are supported, and the help
     * fields only when help is supported; otherwise they stay null.
     */
    private TwGLButton mEffect;
    private TwGLText mTextEffect;
    private TwGLNinePatchTexture mSeparator2;
    private TwGLButton mEdit;
    private TwGLText mTextEdit;
    private TwGLNinePatchTexture mSeparator3;
    private TwGLButton mSettings;
    private TwGLText mTextSettings;
    private TwGLNinePatchTexture mSeparator4;
    private TwGLButton mHelp;
    private TwGLText mTextHelp;

    public TwGLContextMenu(final Camera activityContext, final int id, final TwGLViewGroup glParentView,
            final MenuResourceBase resourceData, final MenuResourceDepot menuResourceDepot, final int zOrder, final int slideDir) {
        super(activityContext, id, glParentView, menuResourceDepot, zOrder, true);

        // Index 1 feeds the effect item, 2 edit, 3 settings and 4 help; each set supplies the
        // normal and pressed images and the title string id.
        ResourceIDMap.ResourceIDSet[] res = new ResourceIDMap.ResourceIDSet[5];
        res[0] = menuResourceDepot.mResourceIDMap.get(3705);
        res[1] = menuResourceDepot.mResourceIDMap.get(3704);
        res[2] = menuResourceDepot.mResourceIDMap.get(3700);
        res[3] = menuResourceDepot.mResourceIDMap.get(3703);
        res[4] = menuResourceDepot.mResourceIDMap.get(3701);

        boolean supportedHelpMenu = false;
        int Menu_Item_Count = MENU_ITEM_COUNT;
        // Extra downward shift added to every item placed under the effect item; it stays zero
        // without that item, so edit then sits directly under the top padding.
        int recalcMenuPosY = 0;

        // Help support is only queried when the activity is present; otherwise it stays false and
        // the help row is dropped.
        if (mActivityContext != null) {
            supportedHelpMenu = Util.isSupportHelpMenu(mActivityContext);
        }

        if (!supportedHelpMenu) {
            Log.secV(TAG, "Helpmenu is not supported");
            Menu_Item_Count--;
        }

        if (mActivityContext.isDownloadEffectSupport()) {
            Log.secV(TAG, "Effect manager is supported");
            Menu_Item_Count++;
            recalcMenuPosY = MENU_ITEM_HEIGHT + MENU_EDIT_SEPARATOR_HEIGHT;
        }

        // n items need n - 1 separators; e.g. items 100 high, separators 2 high and 4 items give
        // 400 + 6 = 406.
        mMenuHeight = MENU_ITEM_HEIGHT * Menu_Item_Count + MENU_EDIT_SEPARATOR_HEIGHT * (Menu_Item_Count - 1);
        mMenuLandPosY = SCREEN_HEIGHT - mMenuHeight;
        mMenuPortPosY = SCREEN_WIDTH - mMenuHeight;

        mContextMenu = new TwGLViewGroup(mActivityContext.getGLContext());
        mContextMenu.setNinePatchBackground(R.drawable.tw_menu_hardkey_panel_holo_dark);
        // The paddings are read after the nine-patch background is set; the top padding is added
        // to the group height and to every child's y, while the left padding insets each button on
        // both sides.
        Rect MenuPadding = mContextMenu.getPaddings();
        mContextMenu.setSize(MENU_WIDTH, mMenuHeight + MenuPadding.top);

        // The effect item takes the first row at the top padding, and its separator sits one item
        // height below that.
        if (mActivityContext.isDownloadEffectSupport()) {
            // Effect
            mEffect = new TwGLButton(mActivityContext.getGLContext(), MenuPadding.left, MenuPadding.top,
                    MENU_WIDTH - 2 * MenuPadding.left, MENU_ITEM_HEIGHT, res[1].mNormal, res[1].mPress, 0,
                    R.drawable.tw_list_selector_background_pressed_holo_dark);
            mEffect.setResourceOffset(MENU_ICON_POS_X, MENU_ICON_POS_Y);
            mTextEffect = new TwGLText(mActivityContext.getGLContext(), 0, 0, MENU_ITEM_TEXT_WIDTH, MENU_ITEM_TEXT_HEIGHT,
                    mActivityContext.getString(res[1].mTitle), MENU_ITEM_TEXT_FONT_SIZE, MENU_ITEM_TEXT_FONT_COLOR, false);
            mTextEffect.setAlign(1, 2);
            mEffect.setText(mTextEffect);
            mEffect.setTitle(mActivityContext.getString(res[1].mTitle));
            mEffect.setTextPosition(MENU_ITEM_TEXT_POS_X, MENU_ITEM_TEXT_POS_Y);
            // The tag is the value onClick switches on, so it must match a case label there.
            mEffect.setTag(3704);
            mEffect.setOnClickListener(this);
            // Separators start at x = 0 with the full menu width, so they span the side padding,
            // unlike the buttons.
            mSeparator2 = new TwGLNinePatchTexture(mActivityContext.getGLContext(), 0, MENU_ITEM_HEIGHT + MenuPadding.top, MENU_WIDTH,
                    MENU_EDIT_SEPARATOR_HEIGHT, R.drawable.tw_divider_option_popup_holo_dark);
        }

        // Edit
        mEdit = new TwGLButton(mActivityContext.getGLContext(), MenuPadding.left, MenuPadding.top + recalcMenuPosY, MENU_WIDTH
                - 2 * MenuPadding.left, MENU_ITEM_HEIGHT, res[2].mNormal, res[2].mPress, 0,
                R.drawable.tw_list_selector_background_pressed_holo_dark);
        mEdit.setResourceOffset(MENU_ICON_POS_X, MENU_ICON_POS_Y);
        mTextEdit = new TwGLText(mActivityContext.getGLContext(), 0, 0, MENU_ITEM_TEXT_WIDTH, MENU_ITEM_TEXT_HEIGHT,
                mActivityContext.getString(res[2].mTitle), MENU_ITEM_TEXT_FONT_SIZE, MENU_ITEM_TEXT_FONT_COLOR, false);
        mTextEdit.setAlign(1, 2);
        mEdit.setText(mTextEdit);
        mEdit.setTitle(mActivityContext.getString(res[2].mTitle));
        mEdit.setTextPosition(MENU_ITEM_TEXT_POS_X, MENU_ITEM_TEXT_POS_Y);
        mEdit.setTag(3700);
        mEdit.setOnClickListener(this);
        // The separator under edit sits at top padding + shift + item height; with padding 10, a
        // shift of 102 and items 100 high that is y = 212.
        mSeparator3 = new TwGLNinePatchTexture(mActivityContext.getGLContext(), 0, MENU_ITEM_HEIGHT + recalcMenuPosY + MenuPadding.top,
                MENU_WIDTH, MENU_EDIT_SEPARATOR_HEIGHT, R.drawable.tw_divider_option_popup_holo_dark);

        // Settings
        mSettings = new TwGLButton(mActivityContext.getGLContext(), MenuPadding.left, MENU_ITEM_HEIGHT + recalcMenuPosY
                + MENU_EDIT_SEPARATOR_HEIGHT + MenuPadding.top, MENU_WIDTH - 2 * MenuPadding.left, MENU_ITEM_HEIGHT, res[3].mNormal,
                res[3].mPress, 0, R.drawable.tw_list_selector_background_pressed_holo_dark);
        mSettings.setResourceOffset(MENU_ICON_POS_X, MENU_ICON_POS_Y);
        mTextSettings = new TwGLText(mActivityContext.getGLContext(), 0, 0, MENU_ITEM_TEXT_WIDTH, MENU_ITEM_TEXT_HEIGHT,
                mActivityContext.getString(res[3].mTitle), MENU_ITEM_TEXT_FONT_SIZE, MENU_ITEM_TEXT_FONT_COLOR, false);
        mTextSettings.setAlign(1, 2);
        mSettings.setText(mTextSettings);
        mSettings.setTitle(mActivityContext.getString(res[3].mTitle));
        mSettings.setTextPosition(MENU_ITEM_TEXT_POS_X, MENU_ITEM_TEXT_POS_Y);
        mSettings.setTag(3703);
        mSettings.setOnClickListener(this);
        // The separator under settings is one more item below that; with the same numbers 10 + 102
        // + 200 + 2 = 314.
        mSeparator4 = new TwGLNinePatchTexture(mActivityContext.getGLContext(), 0, MenuPadding.top + recalcMenuPosY + MENU_ITEM_HEIGHT * 2
                + MENU_EDIT_SEPARATOR_HEIGHT, MENU_WIDTH, MENU_EDIT_SEPARATOR_HEIGHT, R.drawable.tw_divider_option_popup_holo_dark);

        // Help
        if (supportedHelpMenu) {
            // Help takes the third row after any effect item, two item-plus-separator steps down:
            // 10 + 102 + 204 = 316, just under the separator that ends at 316.
            mHelp = new TwGLButton(mActivityContext.getGLContext(), MenuPadding.left, 
                    MenuPadding.top + recalcMenuPosY + (MENU_ITEM_HEIGHT + MENU_EDIT_SEPARATOR_HEIGHT) * 2, MENU_WIDTH - 2*MenuPadding.left,
                    MENU_ITEM_HEIGHT, res[4].mNormal, res[4].mPress, 0, R.drawable.tw_list_selector_background_pressed_holo_dark);
            mHelp.setResourceOffset(MENU_ICON_POS_X, MENU_ICON_POS_Y);
            mTextHelp = new TwGLText(mActivityContext.getGLContext(), 0, 0, MENU_ITEM_TEXT_WIDTH, MENU_ITEM_TEXT_HEIGHT,
                    mActivityContext.getString(res[4].mTitle), MENU_ITEM_TEXT_FONT_SIZE, MENU_ITEM_TEXT_FONT_COLOR, false);
            mTextHelp.setAlign(1, 2);
            mHelp.setText(mTextHelp);
            mHelp.setTitle(mActivityContext.getString(res[4].mTitle));
            mHelp.setTextPosition(MENU_ITEM_TEXT_POS_X, MENU_ITEM_TEXT_POS_Y);
            mHelp.setTag(3701);
            mHelp.setOnClickListener(this);
        }

        // Buttons are added before separators, so getView(0) in onShow returns the first row: the
        // effect item when present, otherwise edit.
        if (mActivityContext.isDownloadEffectSupport()) {
            mContextMenu.addView(mEffect);
        }

        if (mEdit != null && mEdit != null) {
            mContextMenu.addView(mEdit);
        }
        if (mSettings != null && mSettings != null) {
            mContextMenu.addView(mSettings);
        }
        if (supportedHelpMenu && mHelp != null) {
            mContextMenu.addView(mHelp);
        }
        if (mActivityContext.isDownloadEffectSupport()) {
            mContextMenu.addView(mSeparator2);
        }
        mContextMenu.addView(mSeparator3);
        mContextMenu.addView(mSeparator4);
        // The group carries the menu id as its tag and stays hidden until onShow makes it visible.
        mContextMenu.setTag(id);
        mContextMenu.setVisibility(View.INVISIBLE);

        mContextMenu.setRotatable(true);
        mContextMenu.setOnOrientationChangedListener(this);
        mContextMenu.setInternalFocus(true);

        // One corner per orientation index 0 to 3. For 0, with an area 720 high, a menu 406 high
        // and top padding 10, y = 296, so the 416-high group spans 296 to 712; the other indices
        // add the menu width or height to the coordinates.
        mContextMenu.setLeftTop(0, MENU_LANDSCAPE_POS_X, mMenuLandPosY - mContextMenu.getPaddings().top);
        mContextMenu.setLeftTop(1, mMenuHeight + mContextMenu.getPaddings().top, MENU_PORTRAIT_POS_X);
        mContextMenu.setLeftTop(2, MENU_LANDSCAPE_POS_X + MENU_WIDTH, mMenuHeight
                + mContextMenu.getPaddings().top);
        mContextMenu.setLeftTop(3, mMenuPortPosY - mContextMenu.getPaddings().top, MENU_PORTRAIT_POS_X
                + MENU_WIDTH);

        glParentView.addView(mContextMenu);

        // Animations are first built for the last orientation the GL context reported, so the
        // first show slides from the matching edge.
        initAnimation(TwGLContext.getLastOrientation());
    }

    /**
     * Builds fresh show and hide sets for the given orientation and installs them, replacing any
     * earlier pair. The slide distance equals the group height, so the menu travels its full
     * depth; an orientation outside 0 to 3 gets no slide, only the 300 ms fade.
     */
    private void initAnimation(int orientation) {
        Animation slideInAnim = null, AlphaOnAnimation = null;
        // Passing true makes the slide and fade in each set share one interpolator.
        AnimationSet ShowAnim = new AnimationSet(true);
        Animation slideOutAnim = null, AlphaOffAnimation = null;
        AnimationSet HideAnim = new AnimationSet(true);

        // Orientation 0 slides along +y (up from below), 1 along -x, 2 along -y and 3 along +x,
        // each ending at its rest position.
        switch (orientation) {
            case 0:
                // Show Animation
                slideInAnim = new TranslateAnimation(0, 0, mContextMenu.getHeight(), 0);
                // Hide Animation
                slideOutAnim = new TranslateAnimation(0, 0, 0, mContextMenu.getHeight());
                break;
            case 1:
                // Show Animation
                slideInAnim = new TranslateAnimation(-mContextMenu.getHeight(), 0, 0, 0);
                // Hide Animation
                slideOutAnim = new TranslateAnimation(0, -mContextMenu.getHeight(), 0, 0);
                break;
            case 2:
                // Show Animation
                slideInAnim = new TranslateAnimation(0, 0, -mContextMenu.getHeight(), 0);
                // Hide Animation
                slideOutAnim = new TranslateAnimation(0, 0, 0, -mContextMenu.getHeight());
                break;
            case 3:
                // Show Animation
                slideInAnim = new TranslateAnimation(mContextMenu.getHeight(), 0, 0, 0);
                // Hide Animation
                slideOutAnim = new TranslateAnimation(0, mContextMenu.getHeight(), 0, 0);
                break;
            default:
                break;
        }

        // The slide-out is always assigned in the same case as the slide-in, so this one null
        // check covers both. initialize supplies the group and screen sizes before the animation
        // runs; the deltas themselves are absolute pixels.
        if (slideInAnim != null) {
            ((TranslateAnimation) slideInAnim).initialize((int) mContextMenu.getWidth(), (int) mContextMenu.getHeight(), mContextMenu
                    .getContext().getScreenWidth(), mContextMenu.getContext().getScreenHeight());
            ((TranslateAnimation) slideInAnim).setDuration(ANIMATION_DURATION);
            ShowAnim.addAnimation(slideInAnim);

            ((TranslateAnimation) slideOutAnim).initialize((int) mContextMenu.getWidth(), (int) mContextMenu.getHeight(), mContextMenu
                    .getContext().getScreenWidth(), mContextMenu.getContext().getScreenHeight());
            ((TranslateAnimation) slideOutAnim).setDuration(ANIMATION_DURATION);
            HideAnim.addAnimation(slideOutAnim);
        }

        // Show Animation
        AlphaOnAnimation = new AlphaAnimation(0.0f, 1.0f);
        ((AlphaAnimation) AlphaOnAnimation).setDuration(ANIMATION_DURATION);
        ShowAnim.addAnimation(AlphaOnAnimation);

        // Hide Animation
        AlphaOffAnimation = new AlphaAnimation(1.0f, 0.0f);
        ((AlphaAnimation) AlphaOffAnimation).setDuration(ANIMATION_DURATION);
        HideAnim.addAnimation(AlphaOffAnimation);

        setShowAnimation(ShowAnim);
        setHideAnimation(HideAnim);

        // The listener is registered again on each rebuild; both callbacks below return false and
        // do nothing else.
        mContextMenu.setOnAnimationEventListener(this);
    }

    /**
     * Makes the menu visible before requesting focus on its first row. That focus request is
     * skipped when touch exploration is enabled.
     */
    public void onShow() {
        mContextMenu.setVisibility(View.VISIBLE);

        if (mActivityContext.getGLContext() != null) {
            if (!mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                mContextMenu.getView(0).requestFocus();
            }
        }

        // Edit is dimmed in one shooting mode and undimmed in all others, so a dim set on an
        // earlier show does not carry over.
        if (mActivityContext.getCameraSettings().getShootingMode() == 37) {
            mEdit.setDim(true);
        } else {
            mEdit.setDim(false);
        }

        super.onShow();
    }

    /**
     * Returns true only when a tag matched and its action was dispatched. With no activity, or
     * with settings lacking a menu root or resource depot, it returns false.
     */
    public boolean onClick(TwGLView v) {
        boolean handled = false;

        if (mActivityContext != null) {
            // The tag is parsed back to an int here, so every button's tag must hold a numeric
            // value.
            switch (Integer.valueOf(v.getTag())) {
                case 3700:
                    mActivityContext.onEditModeSelectCommand();
                    handled = true;
                    break;
                case 3703:
                    if (mActivityContext.getMenuRoot() != null && mMenuResourceDepot != null) {
                        // The command is built and executed at once, using the activity's menu
                        // root and this menu's resource depot.
                        CommandBuilder.buildCommand(27, mActivityContext,
                                mActivityContext.getMenuRoot(), mMenuResourceDepot).execute();
                        handled = true;
                    }
                    break;
                case 3704:
                    mActivityContext.onManageEffectMenuCommand();
                    handled = true;
                    break;
                case 3701:
                    mActivityContext.onShowHelpHub();
                    handled = true;
                    break;
                default:
                    break;
            }
        }

        return handled;
    }

    public boolean onAnimationStart(Animation anim) {
        return false;
    }

    public boolean onAnimationEnd(Animation anim) {
        return false;
    }

    /**
     * Every activity touch is reported as consumed, but only ACTION_UP triggers the back handling,
     * so down and move events are absorbed without any action.
     */
    public boolean onActivityTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }
        return true;
    }

    /**
     * A pause goes through the same back handling as a touch-up.
     */
    public void onPause() {
        mActivityContext.processBack();
    }

    /**
     * Rebuilds the slide animations so they move toward the edge that matches the new orientation.
     */
    public void onOrientationChanged(int orientation) {
        initAnimation(orientation);
    }

}
