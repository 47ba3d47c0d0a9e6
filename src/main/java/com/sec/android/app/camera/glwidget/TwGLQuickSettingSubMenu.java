/*
 * Draws a quick-settings submenu frame inside a view group placed at 0, 0: a nine-patch box sized
 * from resources at (x, y), and a divider image positioned relative to the same point. No later
 * methods change either child.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLQuickSettingSubMenu extends TwGLViewGroup {
    protected static final String TAG = "TwGLQuickSettingSubMenu";

    public static final int QUICKSETTING_MENU_BOX_WIDTH = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_box_width);
    public static final int QUICKSETTING_MENU_BOX_HEIGHT = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_box_height);
    /**
     * The line offsets are relative to the box's corner: an offset of 10 with x = 50 puts the line
     * at 60.
     */
    public static final int QUICKSETTING_MENU_BOX_LINE_POS_X = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_box_line_pos_x);
    public static final int QUICKSETTING_MENU_BOX_LINE_POS_Y = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_box_line_pos_y);
    public static final int QUICKSETTING_MENU_BOX_ITEM_POS_X = (int) TwGLContext.getDimension(R.dimen.quicksetting_menu_box_item_pos_x);
    public static final int QUICKSETTING_SUBMENU_POS_X = (int) TwGLContext.getDimension(R.dimen.quicksetting_submenu_pos_x);

    private TwGLViewGroup mQuickSettingSubMenuGroup;
    private TwGLImage mQuickSettingSubMenuLine;

    public TwGLQuickSettingSubMenu(TwGLContext context, float x, float y) {
        // With the group at 0, 0, each child's x and y equal its position inside this group's
        // parent.
        super(context, 0, 0);

        mQuickSettingSubMenuGroup = new TwGLViewGroup(context, x, y, QUICKSETTING_MENU_BOX_WIDTH, QUICKSETTING_MENU_BOX_HEIGHT);
        mQuickSettingSubMenuGroup.setNinePatchBackground(R.drawable.camera_quick_settings_box);

        // The line's position follows x and y.
        mQuickSettingSubMenuLine = new TwGLImage(context, QUICKSETTING_MENU_BOX_LINE_POS_X + x, QUICKSETTING_MENU_BOX_LINE_POS_Y + y,
                R.drawable.camera_quick_settings_box_dv);

        setClipping(false);
        addView(mQuickSettingSubMenuLine);
        addView(mQuickSettingSubMenuGroup);
    }
}
