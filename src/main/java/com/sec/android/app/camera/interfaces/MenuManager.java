package com.sec.android.app.camera.interfaces;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

/**
 * The Menu manager class manages the procedure of starting, stopping, and interactions of menu.
 */
public interface MenuManager {

    /**
     * Creates the Menu data of MenuId. Each menu can be created individually by the developer. (Programmer should know what the menu is in detail.)
     * This method creates only Data. Do not build view or do something to mislead user to think the real menu data is created or loaded.
     *
     * @param menuId the id of the menu after creating
     * @throws IllegalArgumentException if a menu is already created
     */
    public void createMenu(MenuId menuId) throws IllegalArgumentException;

    /**
     * Remove the Menu data of the MenuId. This method is used for removing the just menu data.
     *
     * @param menuId the id of the menu for removing from registry
     */
    public void removeMenu(MenuId menuId);

    /**
     * Create the view of MenuId and show it. If view is already created, the view returns.
     *
     * @param menuId the id of the menu for making the view from xml
     * @param animation whether the show animation is applied
     */
    public MenuBase showMenu(MenuId menuId, boolean animation) throws IllegalArgumentException;

    /**
     * Create the view of MenuId and show it. If view is already created, the view returns.
     *
     * @param menuId the id of the menu for making the view from xml
     * @throws IllegalArgumentException if a menu is not created
     */
    public MenuBase showMenu(MenuId menuId) throws IllegalArgumentException;

    /**
     * Hides the menu.
     *
     * @param menuId the Id of the menu
     */
    public void hideMenu(MenuId menuId);

    /**
     * Get the current menu view by menuId.
     *
     * @param menuId the id of the menu for making the view from xml
     * @return the menu view of ManuId
     * @throws IllegalArgumentException if a menu is not created
     */
    public MenuBase getMenu(MenuId menuId) throws IllegalArgumentException;

    /**
     * Check if the menu view is created.
     * The menu view can be hidden in some effect, but the method returns true until the menu view is fully removed from heap memory.
     * The menu view would be created when the user fire {@link #getMenu(MenuId) getMenu(MenuId)}, or {@link #showMenu(MenuId) shownMenu(MenuId)}
     *
     * @param menuId the id of the menu for making the view from xml
     * @return true if the menu view is created, false if not.
     */
    public boolean exists(MenuId menuId);

    /**
     * Check if the menu view is shown. This method returns true if the menu view is shown from {@link #showMenu(MenuId) shownMenu(MenuId)}.
     * If the menu view is called by {@link #hideMenu(MenuId) hideMenu(MenuId)}, the method returns false.
     *
     * @param menuId the id of the menu for making the view from xml
     * @return true if the menu view is shown, when hidden, return false
     */
    public boolean isActive(MenuId menuId);

    /**
     * Get Base Menu Controller.
     *
     * @return the baseview of MenuController
     */
    public BaseMenuController getBaseMenuController();

    /**
     * Controls the motions made by key press.
     *
     * @param keyCode the code of the keyEvent
     * @param event the keyEvent occurred
     * @return Return true if the menugroup has processed the event, false otherwise.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * Controls the motions made by key release.
     *
     * @param keyCode the code of the keyEvent
     * @param event the keyEvent occurred
     * @return Return true if the menugroup has processed the event, false otherwise.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * Handles the touch event of the activity.
     *
     * @param event the touch event
     * @return Return true if the event has been processed, false otherwise.
     */
    public boolean onActivityTouchEvent(MotionEvent event);

    /**
     * Returns whether the preview touch is enabled.
     */
    public boolean isPreviewTouchEnabled();

    /**
     * Returns a dump of the current view stack.
     */
    public String dumpViewStack();

    /**
     * Get the VisualInteractionProvider of the menu to handle visual interaction animation such as preview changing.
     *
     * @return animationProvider, visualInteraction class that manage animation in Baseview
     */
    public VisualInteractionProvider getVisualInteractionProvider();

    /**
     * Resets data and properties.
     */
    public void onReset();

    /**
     * Uninitialize the menu. This method calls methods such as onPause, onStop, onDestroy of every registered or opened menu.
     * In general case, activity's onDestroy method calls this method.
     */
    public void onDestroy();

    /**
     * Calls onResume of every menu layouts who are registered or opened.
     * In general, activity's onResume method calls this method.
     */
    public void onResume();

    /**
     * Calls onPause of every menu layouts who are registered or opened.
     * In general, activity's onPause method calls this method.
     */
    public void onPause();

    /**
     * Calls onStop of every menu layouts who are registered or opened.
     * In general, activity's onStop method calls this method.
     */
    public void onStop();

    /**
     * Should be called when on lowmemory state.
     */
    public void onLowMemory(int level);

    /**
     * This method process back key which means that back key processing is needed.
     */
    public void processBack();

    /**
     * Sets the animation for the correspond view to be displayed.
     *
     * @param menuId the id of menu
     * @param anim the appearance animation of menu
     */
    public void setShowAnimation(MenuId menuId, Animation anim);

    /**
     * Sets the animation for the correspond view to be hidden.
     *
     * @param menuId the id of menu
     * @param anim the disappearance animation of menu
     */
    public void setHideAnimation(MenuId menuId, Animation anim);

    /**
     * Sets the animation for the correspond view to be displayed as one time only.
     *
     * @param menuId the id of menu
     * @param anim the appearance animation of menu
     */
    public void setOneTimeShowAnimation(MenuId menuId, Animation anim);

    /**
     * Sets the animation for the correspond view to be hidden as one time only.
     *
     * @param menuId the id of menu
     * @param anim the disappearance animation of menu
     */
    public void setOneTimeHideAnimation(MenuId menuId, Animation anim);

    /**
     * Sets the listener which monitor hiding event of the menu on hiding.
     * If there is an animation, the hideListener is called on the end of the animation.
     *
     * @param menuId the id of menu
     * @param onHideListener the hideListener
     */
    public void setOnHideListener(MenuId menuId, MenuBase.OnHideListener onHideListener);

    /**
     * Sets the listener which monitor showing event of the menu.
     * If there is an animation, the showListener is called on the start of the animation.
     *
     * @param menuId the id of menu
     * @param onShowListener the showListener
     */
    public void setOnShowListener(MenuId menuId, MenuBase.OnShowListener onShowListener);

    /**
     * Close all the mode menu. i.e&#46;  ZoomMenu, GestureMenu, ModeSelectionPopupView etc&#46;
     */
    public void collapseMenu();

    /**
     * Sets the shooting mode.
     * @param shootingMode The shooting mode to set.
     */
    public void setShootingMode(int shootingMode);

    /**
     * Register the Menu Created Listener to the Menu Manager. The listener will be
     * called when a menu created.
     *
     * <p><b>Note:</b> Be aware to unregister the registered listener using {@link #unregisterMenuCreateListener(MenuCreateListener)}
     * to avoid memory leak. And unregister this listener immediately if you don't need to observe further events.
     *
     * @see #unregisterMenuCreateListener(MenuCreateListener)
     */
    public void registerMenuCreateListener(MenuCreateListener Listener);

    /**
     * Removes the previously registered Menu Created Listener.
     *
     * @param listener the listener to remove
     * @see #registerMenuCreateListener(MenuCreateListener)
     */
    public void unregisterMenuCreateListener(MenuCreateListener listener);

    /**
     * Interface used to receive a callback for menu creation event.
     */
    public static interface MenuCreateListener {
        /**
         * Called when a menu has just been created.
         */
        public void onMenuCreated(MenuId menuId, MenuBase menuBase);
    }

    /**
     * The enum class MenuId manages the ids belong to menu.
     * The MenuId is used for creating, showing, and hiding process. When {@link #createMenu(MenuId) createMenu}, {@link #showMenu(MenuId) showMenu},
     * {@link #hideMenu(MenuId) hideMenu }, the MenuId is set by the caller.
     * <p>
     * Note that the {@link Enum#ordinal() ordinal} of defined menu ids must not be changed without care.
     * </p>
     */
    public static enum MenuId {
        /**
         * The Javadoc above forbids changing ordinals without care, so add new ids after
         * SUPER_SLOW_MOTION_HELP. Inserting one before TIMER_COUNT would move it from ordinal 4 to
         * 5 and shift every later id. EMPTY passes the literal 0, the same value as
         * MenuBase.Z_LEVEL_0.
         */
        EMPTY(0),
        /**
         * fullsize shutter and mode view. <br>
         */
        BASE(MenuBase.Z_LEVEL_1),
        /**
         * fullscreen background View <br>
         */
        BASE_SIMPLE(MenuBase.Z_LEVEL_1),
        /**
         * fullscreen background View <br>
         */
        BASE_RESIZABLE(MenuBase.Z_LEVEL_1),

        /**
         * Shows the countdown string of the timer.
         */
        TIMER_COUNT(MenuBase.Z_LEVEL_3),
        /**
         * Editing view of effects in photo shot
         */
        BACK_PHOTO_EFFECTS(MenuBase.Z_LEVEL_3),        // listeditor on shutter view
        /**
         * Editing view of effects in video shot
         */
        BACK_VIDEO_EFFECTS(MenuBase.Z_LEVEL_3),        // listeditor on shutter view
        /**
         * Editing view of effects in photo shot of front camera
         */
        FRONT_PHOTO_EFFECTS(MenuBase.Z_LEVEL_3),        // listeditor on shutter view
        /**
         * Editing view of effects in video shot of front camera
         */
        FRONT_VIDEO_EFFECTS(MenuBase.Z_LEVEL_3),        // listeditor on shutter view
        /**
         * Shows the options for reducing the fog
         */
        ANTI_FOG(MenuBase.Z_LEVEL_3),

        /**
         * Shows the options for tuning the food color
         */
        FOOD_COLOR_TUNE_VALUE(MenuBase.Z_LEVEL_3),

        /**
         * Shows options of color tune
         */
        COLOR_TUNE(MenuBase.Z_LEVEL_3),
        /**
         * Shows options of recording motion speed
         */
        RECORDING_MOTION_SPEED(MenuBase.Z_LEVEL_3),

        /**
         * Shows options of live focus beauty at camera mode
         */
        BACK_LIVE_FOCUS_BEAUTY(MenuBase.Z_LEVEL_3),
        /**
         * This is the front-camera counterpart of the entry above and has the same z level, so
         * neither draws in front of the other.
         */
        FRONT_LIVE_FOCUS_BEAUTY(MenuBase.Z_LEVEL_3),
        /**
         * Shows options of dualbokeh effect at camera mode
         */
        BACK_DUAL_BOKEH_EFFECT(MenuBase.Z_LEVEL_3),
        /**
         * This is the front-camera counterpart of BACK_DUAL_BOKEH_EFFECT, at the same z level.
         */
        FRONT_DUAL_BOKEH_EFFECT(MenuBase.Z_LEVEL_3),
        /**
         * Shows options of single bokeh effect at camera mode
         */
        SINGLE_BOKEH_EFFECT(MenuBase.Z_LEVEL_3),
        /**
         * Shows options of selfie focus beauty at camera mode
         */
        SELFIE_FOCUS_BEAUTY(MenuBase.Z_LEVEL_3),

        /**
         * Shows scene optimizer help menu at camera mode
         */
        SCENE_OPTIMIZER_HELP(MenuBase.Z_LEVEL_3),

        /**
         * Shows SUPER_SLOW__MOTION help menu at camera mode
         */
        SUPER_SLOW_MOTION_HELP(MenuBase.Z_LEVEL_3);

        /**
         * Only the constructor assigns this, so each id keeps the z level it was declared with.
         */
        private int mZorder;

        /**
         * Enum constructors are implicitly private, so the only z levels are the ones written in
         * the constant list.
         */
        MenuId(int zOrder) {
            mZorder = zOrder;
        }

        /**
         * This returns 1 for the BASE ids and 3 for the effect and help ids. Under MenuBase's
         * rule, the level-3 menus draw over BASE and take touches first.
         */
        public int getZorder() {
            return mZorder;
        }
    }
}
