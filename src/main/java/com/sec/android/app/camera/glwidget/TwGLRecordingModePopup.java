/*
 * Builds a popup menu: a titled, nine-patch-backed wrapper that holds a scrollable list, placed at
 * a fixed spot and added to the parent view group hidden. The title and every list row are read
 * from the menu resource fetched with id 3001. The inner adapter turns each resource entry into a
 * TwGLItem with a MenuCommand that sits one z-level above the popup. A touch that ends anywhere on
 * the activity closes the popup through processBack, and onPause calls processBack repeatedly to
 * unwind the menu stack.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Color;
import android.view.MotionEvent;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLTitleDecorator;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLRecordingModePopup extends MenuBase
{

    /**
     * These sizes are read from resources once, when the class is first loaded, so they cannot
     * follow later resource changes.
     */
    private static final int MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_width);
    private static final int MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_height);

    private static final int TITLE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_title_height);
    private static final int TITLE_LEFT_PADDING = (int) TwGLContext.getDimension(R.dimen.listtypemenu_title_left_padding);
    private static final int TITLE_TOP_PADDING = (int) TwGLContext.getDimension(R.dimen.listtypemenu_title_top_padding);
    private static final float TITLE_FONT_SIZE = TwGLContext.getInteger(R.integer.listtypemenu_title_font_size);
    private static final int TITLE_TEXT_COLOR = Color.argb(255, 255, 255, 255);


    /**
     * Rows use the same width and height dimensions as the whole menu, so each row is as tall as
     * the full menu.
     */
    private static final int LIST_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_width);
    private static final int LIST_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_height);

    private static final int MENU_POS_Y = 100;
    /**
     * Centers the menu in an 800-unit-wide area; for example, a menu width of 400 gives x = (800 -
     * 400) / 2 = 200.
     */
    private static final int MENU_POS_X = (800 - MENU_WIDTH) / 2;


    /**
     * Shared with the adapter, which reads counts and rows from it lazily, so it must be set
     * before the list asks for views.
     */
    private MenuResourceBase mResource;
    private TwGLTitleDecorator mMenuWrapper;
    private TwGLList mList;

    public TwGLRecordingModePopup(AbstractCameraActivity activityContext, int menuId, TwGLViewGroup glParentView,
            MenuResourceDepot resdepot) {
        super(activityContext, menuId, glParentView, resdepot, 5, true);

        // Fetched before the title and the adapter are built, because both read from it.
        mResource = activityContext.getMenuResourceDepot().getResource(3001);
        mMenuWrapper = new TwGLTitleDecorator(activityContext.getGLContext(), MENU_POS_X, MENU_POS_Y, MENU_WIDTH, MENU_HEIGHT);

        // Title
        TwGLText title = new TwGLText(activityContext.getGLContext(), TITLE_LEFT_PADDING, TITLE_TOP_PADDING, (MENU_WIDTH - TITLE_LEFT_PADDING),
                TITLE_HEIGHT - TITLE_TOP_PADDING, mActivityContext.getString(mResource.getTitle()), TITLE_FONT_SIZE, TITLE_TEXT_COLOR);
        title.setAlign(1, 2);
        mMenuWrapper.setTitle(title);
        mMenuWrapper.setNinePatchBackground(R.drawable.camera_option_popup_bg_2depth);

        // List box
        mList = new TwGLList(activityContext.getGLContext(), 0.0f, TITLE_HEIGHT, MENU_WIDTH, MENU_HEIGHT-TITLE_HEIGHT);
        mList.setScrollBarResource(R.drawable.camera_option_popup_scroll);
        // The adapter only reads the resource when the list requests rows, not during
        // construction.
        mList.setAdapter(new TwGLMenuAdapter());

        mMenuWrapper.setTag(menuId);
        mMenuWrapper.setRotatable(true);
        mMenuWrapper.setCenterPivot(true);
        mMenuWrapper.setVisibility(4); // hidden until shown
        mMenuWrapper.addView(mList);
        mMenuWrapper.setDragSensitivity(0);
        // The parent owns the wrapper from here on, and it stays invisible until the popup is
        // shown.
        glParentView.addView(mMenuWrapper);

    }

    public void clear()
    {
        // The list's rows are cleared before the reference is dropped and MenuBase releases its
        // own state.
        mList.clear();
        mList = null;
        super.clear();
    }

    protected void onShow()
    {
        super.onShow();
    }

    protected void onHide()
    {
        super.onHide();
    }

    /**
     * Every event is consumed, whatever its action, and the popup closes only on ACTION_UP.
     */
    public boolean onActivityTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            mActivityContext.processBack();
        }

        return true;
    }

    public void onPause()
    {
        // Worked examples: z-order 5 gives 4, then 3 after the adjustment, so processBack runs
        // once. Z-order 6 gives 3 calls down to idx 3 and 4, so it runs twice. Z-order 3 or 4 ends
        // at 2 and runs no steps.
        int zOrder = getZorder() - 1;

        // except pop up menu zorder
        if (getZorder() > 3)
        {
            zOrder--;
        }

        // Go back until only the base levels remain
        for (int idx = zOrder; idx > 2; idx--)
        {
            mActivityContext.processBack();
        }
    }

    /**
     * Supplies the list with one row per resource entry.
     */
    private class TwGLMenuAdapter implements TwGLList.Adapter
    {

        public TwGLMenuAdapter() {
        }

        public int getCount()
        {
            return mResource.getNumberOfItems();
        }

        public TwGLView getView(int position, TwGLView convertView)
        {

            MenuResourceBundle data = mResource.getItem(position);

            // A command is built on every call, one z-level above the popup so whatever it opens
            // stacks over it.
            MenuCommand command = CommandBuilder.buildCommand(data.getItem(4), mActivityContext, mGLParentView, mMenuResourceDepot);
            command.setZOrder(getZorder() + 1);

            TwGLView glView = convertView;
            // A recycled view is returned unchanged. Only a new TwGLItem receives this position's
            // data, its command, touch forwarding to the list and the z-order.
            if (glView == null)
            {
                glView = new TwGLItem(mActivityContext, LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT, data, command, 0);
                ((TwGLItem)glView).setOnTouchListener(mList);
                ((TwGLItem)glView).setZOrder(getZorder() + 1);
            }

            return glView;
        }

        /**
         * The adapter keeps no state, so there is nothing to reset.
         */
        public void reset() {
        }
    }

}
