package com.sec.android.app.camera.interfaces;

import android.view.animation.Animation;

/**
 * Base Menu class.<br>
 */
public interface MenuBase {
    /**
     * The menu's z order in z order axis.
     * This value affects on touch event processing, processing order, and menu overlaying in menu hierarchy.
     * If you want to overlay 2 menus, z order meaning is important to decide big Z in front looks, has the priority to touch front.
     * Z_LEVEL_FULLSCREEN is used for fullscreen menu.
     */
    public static final int Z_LEVEL_0 = 0;
    /**
     * A larger value is drawn in front and gets touch events first. For example, a menu at
     * Z_LEVEL_3 covers and intercepts touches before one at Z_LEVEL_1.
     */
    public static final int Z_LEVEL_1 = 1;
    public static final int Z_LEVEL_2 = 2;
    public static final int Z_LEVEL_3 = 3;
    public static final int Z_LEVEL_4 = 4;
    public static final int Z_LEVEL_5 = 5;
    public static final int Z_LEVEL_6 = 6;
    public static final int Z_LEVEL_7 = 7;
    public static final int Z_LEVEL_8 = 8;
    public static final int Z_LEVEL_9 = 9;
    public static final int Z_LEVEL_10 = 10;
    public static final int Z_LEVEL_11 = 11;
    public static final int Z_LEVEL_12 = 12;
    public static final int Z_LEVEL_13 = 13;
    public static final int Z_LEVEL_14 = 14;
    /**
     * The value 15 is skipped, so TOP (16) sits above every numbered level. Any new numbered level
     * must stay below 16 to keep TOP in front.
     */
    public static final int Z_LEVEL_TOP = 16;
    /**
     * This is the largest value, so a fullscreen menu is in front of even a TOP menu and gets
     * touches before it.
     */
    public static final int Z_LEVEL_FULLSCREEN = 17;

    /**
     * Returns the menuId.
     *
     * @return the MenuId of the menu
     */
    public MenuManager.MenuId getMenuId();

    /**
     * Return the current visibility status.
     * If the menu visibility is hidden or invisible, return false.
     *
     * @return true means that the menu is visible. Otherwise this menu is hidden (or INVISIBLE)
     */
    public boolean isActive();

    /**
     * Set the animation which will be used when the menu is hidden. <br>
     * if the previous animation exists, the old animation will be disappeared. <br>
     *
     * @param animation the animation which will be used when the menu will be hidden
     */
    public void setHideAnimation(Animation animation);

    /**
     * Set the animation which will be used when the menu is shown.
     *
     * @param animation the animation which will be used when the menu will be shown
     */
    public void setShowAnimation(Animation animation);

    /**
     * Set the animation which will be used temporarily when the menu is hidden. <br>
     * It can be used in special case when the temporary hidden animation is required. <br>
     * The registered animation will be applied once and be disappeared immediately.
     *
     * @param animation the animation which will be used when the menu will be hidden single time.
     */
    public void setOneTimeHideAnimation(Animation animation);

    /**
     * Set the animation which will be used temporarily when the menu is shown. <br>
     * It can be used in case when the temporary shown animation is required. <br>
     * The registered animation will be applied once and be disappeared immediately.
     *
     * @param animation the animation which will be used when the menu will be shown single time.
     */
    public void setOneTimeShowAnimation(Animation animation);

    /**
     * Set OnHideListener.
     * The registered listener's onHide method will be called on hiding the menu.
     *
     * @param onHideListener the Hide Listener of when the menu will be hidden.
     */
    public void setOnHideListener(OnHideListener onHideListener);

    /**
     * Set OnShowListener.
     * The registered listener's onShow method will be called on showing the menu.
     *
     * @param onShowListener the ShowListener of when the menu will be visible.
     */
    public void setOnShowListener(OnShowListener onShowListener);

    /**
     * Defines a callback method, onHide, to be invoked when the hide menu method is fired.
     * The method will be called as soon as this menu is hidden completely.
     */
    public interface OnHideListener {
        /**
         * This method will be called after animationEnd when the menu is hidden. The menu's active status will be false from the hide
         * method and then this method will be called asynchronised with animation.
         *
         * @param menuBase the menu which was hidden
         */
        public void onHide(MenuBase menuBase);
    }

    /**
     * Defines a callback method, onShow, to be invoked when the show menu method is fired.
     * The onShow will be called just before the Menu starts its animation. If there is no animation specified, this listener will be called just after
     * the menu becomes active.
     */
    public interface OnShowListener {
        /**
         * This method will be called when the menu is about to be visible. The menu's active status will be true before the starting animation or just
         * the menu will active status when there is no animation.
         *
         * @param menuBase the menu which was shown
         */
        public void onShow(MenuBase menuBase);
    }

}
