/*
 * Builds and runs a vertical column of quick-setting items for a camera screen. It keeps one list
 * for the back camera and one for the front camera, and the list that matches the current camera
 * is the active one. Both lists are filled at construction from menu resources: each item gets a
 * command, and some list-launching commands also get a side anchor image; one settings button is
 * appended to both lists. Opening and closing play staggered slide-and-fade animations over the
 * active list, hide or restore related status indicators, and save the open state to camera
 * settings. The show methods hide one list before showing the other and then re-pick the active
 * list, while resetSideQuickMenu rebuilds one list from a freshly fetched resource.
 */
package com.sec.android.app.camera.layout.gl;

import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.LaunchGalbeFenCommand;
import com.sec.android.app.camera.command.LaunchCameraResolutionMenuCommand;
import com.sec.android.app.camera.command.LaunchClipMoiveRecTimeMenuCommand;
import com.sec.android.app.camera.command.LaunchClipMovieTypeMenuCommand;
import com.sec.android.app.camera.command.LaunchListTypeMenuCommand;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.widget.gl.Item;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

import java.util.ArrayList;

/**
 * Items, anchors and the settings button are added directly as children of this group; the lists
 * only reference them for visibility and animation.
 */
public class SideQuickMenu extends GLViewGroup {
    private static final String TAG = "SideQuickMenu";

    /**
     * Total column height used to spread the items outside keyboard cover mode;
     * KEYBOARD_COVER_QUICKMENU_HEIGHT plays the same role in that mode.
     */
    public static final int QUICKMENU_HEIGHT = (int) GLContext.getDimension(R.dimen.quickmenu_height);
    public static final int KEYBOARD_COVER_QUICKMENU_HEIGHT = (int) GLContext.getDimension(R.dimen.keyboard_cover_quickmenu_height);
    public static final int QUICKMENU_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.quickmenu_item_width);
    public static final int QUICKMENU_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.quickmenu_item_height);
    public static final int ANCHOR_WIDTH = (int) GLContext.getDimension(R.dimen.listtypemenu_anchor_width);
    public static final int ANCHOR_HEIGHT = (int) GLContext.getDimension(R.dimen.listtypemenu_anchor_height);
    public static final int ANCHOR_LEFT_PADDING = (int) GLContext.getDimension(R.dimen.listtypemenu_anchor_left_padding);
    /**
     * The anchor sits just right of its item: items are placed at x 0, so its x is the item width
     * plus the left padding.
     */
    public static final int ANCHOR_POS_X = QUICKMENU_ITEM_WIDTH + ANCHOR_LEFT_PADDING;
    /**
     * Centers the anchor vertically on its item; for example, an item height of 60 and an anchor
     * height of 20 give an offset of 20.
     */
    public static final int ANCHOR_POS_Y_OFFSET = (QUICKMENU_ITEM_HEIGHT - ANCHOR_HEIGHT) / 2;

    /**
     * Span over which item start times are spread; initCurrentItemList divides it by the active
     * list size to get the per-item delay.
     */
    private static final int ANIMATION_DURATION = GLContext.getInteger(R.integer.animation_duration_side_quick_menu);
    /**
     * Each item's own slide and fade run for this many milliseconds, whatever the stagger is.
     */
    private static final int ANIMATION_ITEM_DURATION = 100;

    private Camera mActivityContext;
    /**
     * Outside keyboard cover mode the settings button is appended here and to mFrontItemList, so
     * the same view object appears in both lists.
     */
    private ArrayList<GLView> mBackItemList = new ArrayList<GLView>();
    private ArrayList<GLView> mFrontItemList = new ArrayList<GLView>();
    /**
     * Always refers to mBackItemList or mFrontItemList itself, so a rebuild of either list shows
     * through here when that list is the active one.
     */
    private ArrayList<GLView> mCurrentItemList = new ArrayList<GLView>();
    private MenuResourceBase mBackResourceBase;
    private MenuResourceBase mFrontResourceBase;
    /**
     * Anchors created for both lists are collected here together, with no record of which list
     * they came from.
     */
    private ArrayList<GLImage> mAnchorList = new ArrayList<GLImage>();
    /**
     * Mirrors the saved side quick menu state, where 1 means open and 0 closed.
     */
    private boolean isOpened;
    /**
     * Running y cursor shared by every call to initSideQuickMenuItemList; after the constructor's
     * two calls it holds the slot below the last front item, and the settings button is placed
     * there.
     */
    int posY;
    /**
     * Delay between consecutive item animation starts, recomputed each time the active list is
     * picked.
     */
    private int mItemAnimationOffset;
    /**
     * Commands built for the items and the settings button receive this value plus one as their
     * z-order.
     */
    private int mzOrder;

    private Item mSettingButton;

    public SideQuickMenu(Camera activityCamera, float left, float top, float width, float height, int zOrder) {
        super(activityCamera.getGLContext(), left, top, width, height);

        mActivityContext = activityCamera;
        mzOrder = zOrder;

        // Back and front items come from resource ids 121 and 122 in the menu resource depot;
        // resetSideQuickMenu deletes and re-requests the same ids.
        mBackResourceBase = mActivityContext.getMenuResourceDepot().getResource(121);
        mFrontResourceBase = mActivityContext.getMenuResourceDepot().getResource(122);

        // Check key board cover mode
        if(mActivityContext.getCameraSettings().isKeyBoardCoverMode()){
            // Always open in keyboard cover mode
            isOpened = true;
        }else {
            // Outside keyboard cover mode the open state persists through camera settings.
            isOpened = mActivityContext.getCameraSettings().getSideQuickMenuState() == 1 ? true : false;
        }
        // Only the constructor resets posY; each list's initialization then sets its own start,
        // and the settings button reads whatever value the front list left behind.
        posY = 0;
        initSideQuickMenuItemList(mBackItemList, mBackResourceBase);
        initSideQuickMenuItemList(mFrontItemList, mFrontResourceBase);

        // Initial Settings Button
        ResourceIDMap.ResourceIDSet resSettingsIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(120);
        // The settings button is built like a list item, but from resource id set 120 rather than
        // from a menu resource base.
        MenuResourceBundle settingBundle = new MenuResourceBundle(resSettingsIDs.mNormal, resSettingsIDs.mPress, 
                resSettingsIDs.mDim, 120, resSettingsIDs.mTitle, 0); 
        MenuCommand cmdSettings = CommandBuilder.buildCommand(120, mActivityContext, 
                mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot(), mzOrder + 1);

        mSettingButton =
                new Item(mActivityContext, 0, posY, QUICKMENU_ITEM_WIDTH, QUICKMENU_ITEM_HEIGHT, 
                        settingBundle, cmdSettings, 1);
        mSettingButton.setHoverPopupOffset(0, 0);
        mSettingButton.setHoverPopupGravity(21329);
        // Starts hidden like every other item and becomes visible only through the show methods or
        // the open animation.
        mSettingButton.setVisibility(4);

        // In keyboard cover mode the button is built but never added to either list or to this
        // group, so it never appears.
        if (!mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            mBackItemList.add(mSettingButton);
            mFrontItemList.add(mSettingButton);
            addView(mSettingButton);
        }

        // Must run after both lists are complete, because it divides by the chosen list's size.
        initCurrentItemList();

        // A menu that is open at startup shows its items at once, without animation.
        if (isOpened) {
            showCurrentItemList();
        }
    }

    /**
     * Refreshes each active item, then sets full opacity and makes it visible; the cast requires
     * every entry to be an Item.
     */
    private void showCurrentItemList() {
        for (int i = 0; i < mCurrentItemList.size(); i++) {
            ((Item)(mCurrentItemList.get(i))).refreshItem();
            mCurrentItemList.get(i).setAlpha(1.0f);
            mCurrentItemList.get(i).setVisibility(0);
        }
    }
    
    /**
     * Picks the active list from the current camera, and every non-front camera uses the back
     * list; for example, a span of 300 over 5 items gives a 60 ms step.
     */
    private void initCurrentItemList() {
        if (mActivityContext.getCameraSettings().isFrontCamera()) {
            mItemAnimationOffset = ANIMATION_DURATION / mFrontItemList.size();
            mCurrentItemList = mFrontItemList;
        } else {
            mItemAnimationOffset = ANIMATION_DURATION / mBackItemList.size();            
            mCurrentItemList = mBackItemList;
        }
    }
    
    /**
     * Creates one hidden Item per resource entry, stacked downward from posY, and adds each to the
     * given list and to this group; a resource with no items adds nothing and leaves posY
     * untouched.
     */
    public void initSideQuickMenuItemList(ArrayList<GLView> mItemList, MenuResourceBase resource) {
        Item item = null;
        MenuCommand command = null;
        MenuResourceBundle bundle = null;
        GLImage anchor = null;
        int interval = 0;

        if (resource.getNumberOfItems() > 0) {
            // item list
            if(mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                if(resource.getNumberOfItems() > 1) {
                    // Spreads the items over the full height, first at the top and last touching
                    // the bottom; for example, height 400, item height 60 and 3 items give
                    // interval 110 and positions 0, 170 and 340. With one item the interval stays
                    // 0.
                    interval = (KEYBOARD_COVER_QUICKMENU_HEIGHT - QUICKMENU_ITEM_HEIGHT * resource.getNumberOfItems()) / (resource.getNumberOfItems() - 1);
                }
                posY = 0;
            }else {
                // Reserves two extra item slots and n+1 gaps; for example, height 600, item height
                // 60 and 4 items give interval (600 - 360) / 5 = 48 and items at 108, 216, 324 and
                // 432, leaving posY at 540, the bottom slot. Integer division drops any remainder.
                interval = (QUICKMENU_HEIGHT - QUICKMENU_ITEM_HEIGHT * (resource.getNumberOfItems() + 2)) / (resource.getNumberOfItems() + 1);
                // The first slot is left empty, so the first item starts one item height plus one
                // gap down.
                posY = QUICKMENU_ITEM_HEIGHT + interval;
            }

            for (int i = 0; i < resource.getNumberOfItems(); i++) {
                try {
                    bundle = resource.getItem(i);
                    command = CommandBuilder.buildCommand(bundle.getCommandId(), mActivityContext, 
                            mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot(), mzOrder + 1); 
                    item = new Item(mActivityContext,
                            0, 
                            posY, 
                            QUICKMENU_ITEM_WIDTH, 
                            QUICKMENU_ITEM_HEIGHT, 
                            bundle,  
                            command,
                            1);
                    item.setVisibility(4);

                    // The comparison is by exact class, so a subclass of these commands gets no
                    // anchor; LaunchGalbeFenCommand gets one only outside keyboard cover mode.
                    if (command.getClass().equals(LaunchListTypeMenuCommand.class)
                            || command.getClass().equals(LaunchCameraResolutionMenuCommand.class)
                            || command.getClass().equals(LaunchClipMovieTypeMenuCommand.class)
                            || command.getClass().equals(LaunchClipMoiveRecTimeMenuCommand.class)
                            || (command.getClass().equals(LaunchGalbeFenCommand.class) && !mActivityContext.getCameraSettings().isKeyBoardCoverMode())) {
                        // The anchor is a separate child of this group, hidden like the item and
                        // linked to it through setAnchor.
                        anchor = new GLImage(mActivityContext.getGLContext(),
                                ANCHOR_POS_X, 
                                posY + ANCHOR_POS_Y_OFFSET, 
                                ANCHOR_WIDTH, 
                                ANCHOR_HEIGHT,  
                                true,
                                R.drawable.camera_popup_bg_picker);
                        anchor.setVisibility(4);
                        item.setAnchor(anchor);
                        addView(anchor);
                        mAnchorList.add(anchor);
                    }

                    // posY advances only after an item is built, so an entry that throws takes no
                    // slot and later items move up.
                    posY += QUICKMENU_ITEM_HEIGHT + interval;
                    mItemList.add(item);
                    addView(item);
                } catch (IndexOutOfBoundsException e) {
                    // A failing entry is logged and skipped, and the loop goes on with the next
                    // index.
                    Log.e(TAG,"Side bar IndexOut for index = " + i);
                }
            }
        }
    }

    /**
     * Saves the open state first. For each active item it then assigns, shows and starts the
     * staggered open animation, and hides the indicator tied to that item's command: flash for id
     * 3 when flash mode is 2, HDR for id 12 when HDR is 2, and the timer for id 6 when the timer
     * is not 0. The group itself is made visible last.
     */
    public void startOpenSettingAnimation() {
        Log.d(TAG,"startOpenSettingAnimation");
        mActivityContext.getCameraSettings().setSideQuickMenuState(1);
        isOpened = true;

        // Open sidequick menu
        // 1. set animation to item
        // 2. set item visible
        // 3. start animation of item
        // 4. hide indicator of item
        // 5. set own visible
        for (int i = 0; i < mCurrentItemList.size(); i ++) {
            mCurrentItemList.get(i).setAnimation(getOpenAnimation(mCurrentItemList.get(i), i));
            mCurrentItemList.get(i).setVisibility(0);
            mCurrentItemList.get(i).startAnimation();

            if (mCurrentItemList.get(i) instanceof Item) {
                if(((Item)(mCurrentItemList.get(i))).getCommandId() == 3) {
                    if(mActivityContext.getCameraSettings().getFlashMode() == 2) { 
                        if(mActivityContext.getCameraBaseIndicator() != null) {
                            mActivityContext.getCameraBaseIndicator().hideFlashIndicator();
                        }
                    }
                } else if(((Item)(mCurrentItemList.get(i))).getCommandId() == 12) {
                    if(mActivityContext.getCameraSettings().getCameraHDR() == 2) {
                        if(mActivityContext.getCameraBaseIndicator() != null) {
                            mActivityContext.getCameraBaseIndicator().hideHDRIndicator();
                        }
                    }
                } else if(((Item)(mCurrentItemList.get(i))).getCommandId() == 6) {
                    if(mActivityContext.getCameraSettings().getTimer() != 0) { 
                        if(mActivityContext.getCameraBaseIndicator() != null) {
                            mActivityContext.getCameraBaseIndicator().hideTimerIndicator();
                        }
                    }
                }
            }
        }
        setVisibility(0);
    }

    /**
     * Reverses startOpenSettingAnimation: it walks the active list from the last item to the first
     * and restores each indicator under the same conditions that hid it. It does not change the
     * visibility of the items or of this group.
     */
    public void startCloseSettingAnimation() {
        Log.d(TAG,"startCloseSettingAnimation");

        mActivityContext.getCameraSettings().setSideQuickMenuState(0);
        isOpened = false;

        // Close sidequick menu
        // 1. set animation to item
        // 2. start animation of item
        // 3. show indicator of item
        for (int i = mCurrentItemList.size()-1 ; i > -1 ; i --) {
            // The delay step counts from the end; with 5 items the last item gets delay 0 and the
            // first gets 4 steps, so the column retracts from the bottom up.
            mCurrentItemList.get(i).setAnimation(
                    getCloseAnimation(mCurrentItemList.get(i), mCurrentItemList.size() - i -1), true);
            mCurrentItemList.get(i).startAnimation();

            if (mCurrentItemList.get(i) instanceof Item) {
                if(((Item)(mCurrentItemList.get(i))).getCommandId() == 3) {
                    if(mActivityContext.getCameraSettings().getFlashMode() == 2) { 
                        if(mActivityContext.getCameraBaseIndicator() != null) {
                            mActivityContext.getCameraBaseIndicator().showFlashIndicator();
                        }
                    }
                } else if(((Item)(mCurrentItemList.get(i))).getCommandId() == 12) {
                    if(mActivityContext.getCameraSettings().getCameraHDR() == 2) {
                        if(mActivityContext.getCameraBaseIndicator() != null) {
                            mActivityContext.getCameraBaseIndicator().showHDRIndicator();
                        }
                    }
                } else if(((Item)(mCurrentItemList.get(i))).getCommandId() == 6) {
                    if(mActivityContext.getCameraSettings().getTimer() != 0) { 
                        if(mActivityContext.getCameraBaseIndicator() != null) {
                            mActivityContext.getCameraBaseIndicator().showTimerIndicator();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Builds a slide-down and fade-in pair that share one start delay of i steps, and the item
     * enters from one item height above its resting place. AnimationSet(false) lets each part keep
     * its own interpolator.
     */
    public Animation getOpenAnimation(GLView view, int i) {
        AnimationSet animationSet = new AnimationSet(false);
        // Animation vertical shift
        Animation shiftAni = null;
        Animation alphaAni = null;

        // Take the sequential numbers
        int startOffset = i * mItemAnimationOffset;

        // Setting the top animation
        shiftAni = new TranslateAnimation(0, 0, -view.getHeight(), 0);
        // initialize receives the view's size as both its own size and its parent's size before
        // timing is set.
        if (shiftAni != null) {
            shiftAni.initialize((int) view.getWidth(),
                    (int) view.getHeight(),
                    (int) view.getWidth(),
                    (int) view.getHeight());
            shiftAni.setDuration(ANIMATION_ITEM_DURATION);
            shiftAni.setInterpolator(new DecelerateInterpolator());
            shiftAni.setStartOffset(startOffset);
            animationSet.addAnimation(shiftAni);
        }

        // Setting the animation of the opaque
        alphaAni = new AlphaAnimation(0,1);
        if (alphaAni != null) {
            alphaAni.setDuration(ANIMATION_ITEM_DURATION);
            alphaAni.setInterpolator(new AccelerateInterpolator());
            alphaAni.setStartOffset(startOffset);
            animationSet.addAnimation(alphaAni);
        }

        return animationSet;
    }

    /**
     * Mirrors getOpenAnimation: it slides the item up by its height while fading from 1 to 0, with
     * the accelerate and decelerate interpolators swapped. Here i is a delay step, not a list
     * index.
     */
    public Animation getCloseAnimation(GLView view, int i) {
        AnimationSet animationSet = new AnimationSet(false);
        // Animation vertical shift
        Animation shiftAni = null;
        Animation alphaAni = null;

        // Take the sequential numbers
        int startOffset = i * mItemAnimationOffset;

        // Setting the top animation
        shiftAni = new TranslateAnimation(0,0,0,-view.getHeight());
        if (shiftAni != null) {
            shiftAni.initialize((int) view.getWidth(),
                    (int) view.getHeight(),
                    (int) view.getWidth(),
                    (int) view.getHeight());
            shiftAni.setDuration(ANIMATION_ITEM_DURATION);
            shiftAni.setInterpolator(new AccelerateInterpolator());
            shiftAni.setStartOffset(startOffset);
            animationSet.addAnimation(shiftAni);
        }

        //Setting the animation of the opaque
        alphaAni = new AlphaAnimation(1,0);
        if (alphaAni != null) {
            alphaAni.setDuration(ANIMATION_ITEM_DURATION);
            alphaAni.setInterpolator(new DecelerateInterpolator());  
            alphaAni.setStartOffset(startOffset);
            animationSet.addAnimation(alphaAni);
        }

        return animationSet;
    }

    /**
     * Reflects the last open or close call, or the constructor's choice, not whether an animation
     * is still running.
     */
    public boolean isOpen() {
        return isOpened;
    }

    /**
     * Hides front items before showing back items; because the settings button is in both lists,
     * this order leaves it visible. The back list becomes active only if the current camera is not
     * the front one, since initCurrentItemList reads the camera setting.
     */
    public void showBackQuickMenu() {
        // need to hide front items
        for (int i = 0; i < mFrontItemList.size(); i++) {
            mFrontItemList.get(i).setAlpha(1);
            mFrontItemList.get(i).setVisibility(4);
        }

        for (int i = 0; i < mBackItemList.size(); i++) {
            mBackItemList.get(i).setAlpha(1);
            mBackItemList.get(i).setVisibility(0);
        }

        initCurrentItemList();
    }

    /**
     * Works like showBackQuickMenu with the roles swapped; the settings button ends up visible
     * because the front list is shown last.
     */
    public void showFrontQuickMenu() {
        // need to hide back items
        for (int i = 0; i < mBackItemList.size(); i++) {
            mBackItemList.get(i).setAlpha(1);
            mBackItemList.get(i).setVisibility(4);
        }
        
        for (int i = 0; i < mFrontItemList.size(); i++) {
            mFrontItemList.get(i).setAlpha(1);
            mFrontItemList.get(i).setVisibility(0);
        }
        
        initCurrentItemList();
    }
    
    /**
     * Hides every item, including the settings button, and re-picks the active list;
     * resetSideQuickMenu calls it when rebuilding a closed menu.
     */
    public void resetQuickMenuItemList() {
        // hide both back and front items
        for (int i = 0; i < mBackItemList.size(); i++) {
            mBackItemList.get(i).setAlpha(1);
            mBackItemList.get(i).setVisibility(4);
        }
        
        for (int i = 0; i < mFrontItemList.size(); i++) {
            mFrontItemList.get(i).setAlpha(1);
            mFrontItemList.get(i).setVisibility(4);
        }
        
        initCurrentItemList();
    }
    
    /**
     * Changes only this group's own visibility and leaves each item's visibility as it is.
     */
    public void hideQuickMenu() {
        setVisibility(4);
    }
    
    public void showQuickMenu() {
        setVisibility(0);
    }

    /**
     * Rebuilds the list for the current camera from a freshly fetched resource and keeps the
     * settings button. Back, dual-back and dual-front cameras rebuild the back list, the front
     * camera rebuilds the front list, and any other camera setting changes nothing.
     */
    public void resetSideQuickMenu() {
        // Check back camera mode
        if (mActivityContext.getCameraSettings().isBackCamera() || mActivityContext.getCameraSettings().isDualBackCamera() || mActivityContext.getCameraSettings().isDualFrontCamera()) {
            if (mBackItemList != null) {
                // remove from mlist
                for (int i = 0; i < mBackResourceBase.getNumberOfItems(); i++) {
                    // Removes and clears only the first entries, one per item of the old resource;
                    // the settings button comes after them and stays attached to this group.
                    GLView item = mBackItemList.get(i);
                    removeView(item);
                    item.clear();
                }

                // mAnchorList holds anchors from both lists, so all of them are removed and
                // cleared here.
                for (int i = 0; i < mAnchorList.size(); i++) {
                    GLImage image = mAnchorList.get(i);
                    removeView(image);
                    image.clear();
                }
                mAnchorList.clear();
                mBackItemList.clear();

                // The count used above was read from the previous resource before it is replaced
                // here, where the id is deleted from the depot and then requested again.
                mActivityContext.getMenuResourceDepot().delete(121);
                mBackResourceBase = mActivityContext.getMenuResourceDepot().getResource(121);
                // This call moves posY, but the settings button keeps the position it was given in
                // the constructor.
                initSideQuickMenuItemList(mBackItemList, mBackResourceBase);
                if (!mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                    mBackItemList.add(mSettingButton);
                }

                // An open menu shows the rebuilt list at once; a closed one hides every item
                // instead.
                if (isOpened) {
                    showBackQuickMenu();
                } else {
                    resetQuickMenuItemList();
                }
            }
        } else {
            // Front camera mode
            if( mActivityContext.getCameraSettings().isFrontCamera() ) {
                if (mFrontItemList != null) {
                    // remove from mlist
                    for (int i = 0; i < mFrontResourceBase.getNumberOfItems(); i++) {
                        // Same removal as in the back branch, leaving the shared settings button
                        // attached.
                        GLView item = mFrontItemList.get(i);
                        removeView(item);
                        item.clear();
                    }

                    for (int i = 0; i < mAnchorList.size(); i++) {
                        GLImage image = mAnchorList.get(i);
                        removeView(image);
                        image.clear();
                    }
                    mAnchorList.clear();
                    mFrontItemList.clear();

                    // Same delete-and-request of the front resource id as in the back branch.
                    mActivityContext.getMenuResourceDepot().delete(122);
                    mFrontResourceBase = mActivityContext.getMenuResourceDepot().getResource(122);
                    initSideQuickMenuItemList(mFrontItemList, mFrontResourceBase);
                    if (!mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                        mFrontItemList.add(mSettingButton);
                    }
                    
                    if (isOpened) {
                        showFrontQuickMenu();
                    } else {
                        resetQuickMenuItemList();
                    }
                }
            }
        }
    }

    /**
     * Refreshes the active items without changing their visibility or alpha.
     */
    public void refreshSideQuickMenu() {
        for (int i = 0; i < mCurrentItemList.size(); i ++) {
            ((Item)(mCurrentItemList.get(i))).refreshItem();
        }
    }

    /**
     * Makes the active items visible again only when the menu is open; a closed menu is left
     * untouched.
     */
    public void visibleSideQuickMenuItemList() {
        if (isOpened) {
            showCurrentItemList();
        }
    }

    /**
     * Checks only the final entry of the active list.
     */
    @Override
    public boolean isAnimationFinished() {
        // The last item's animation starts last
        return mCurrentItemList.get(mCurrentItemList.size() - 1).isAnimationFinished();
    }
}
