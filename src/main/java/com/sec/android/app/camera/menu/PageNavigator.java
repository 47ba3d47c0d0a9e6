/*
 * Builds a row of page-indicator buttons, one per page id, centered side by side in this group.
 * addPage creates each button once and stores it in a SparseArray. showPage and hidePage only add
 * or remove buttons from the group, and mShowingPage counts those in it so refreshPosition can
 * center them. onPageSelected gives the chosen page the highlighted drawable and records it as the
 * current selection.
 */
package com.sec.android.app.camera.menu;

import android.util.SparseArray;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;

public class PageNavigator extends GLViewGroup {
    private static final String TAG = "PageNavigator";

    // Page navigator layout
    private final float PAGE_NAVIGATOR_ITEM_SIZE = (int) GLContext
            .getDimension(R.dimen.page_navigator_item_size);
    private final float PAGE_NAVIGATOR_ITEM_PADDING = (int) GLContext
            .getDimension(R.dimen.page_navigator_item_padding);

    /**
     * Number of buttons now in the group; it changes only where contains() confirms the add or
     * remove really happens, so it stays equal to that number.
     */
    private int mShowingPage = 0;
    private int mDefaultPage;
    private int mCurrentSelectPage;
    /**
     * Every created button keyed by page id, hidden ones included; iteration runs in ascending key
     * order, which sets the left-to-right order.
     */
    private SparseArray<GLButton> mPages = new SparseArray<GLButton>();

    protected PageNavigator(CameraContext cameraContext, float x, float y, float width, float height,
            int defaultPage, GLView.ClickListener clickListener) {
        super(cameraContext.getGLContext(), x, y, width, height);

        mDefaultPage = defaultPage;
        mCurrentSelectPage = defaultPage;

        // The default page gets a button right away and starts out selected.
        addPage(mDefaultPage, clickListener);
    }

    private void refreshPosition() {
        // Left offset that centers n buttons of size s with padding p: (width - n*s - p*(n-1))/2.
        // Example: width 200, s 20, p 10, n 3 gives (200-60-20)/2 = 60, so the buttons sit at x
        // 60, 90 and 120.
        float startPosX = (getWidth() - PAGE_NAVIGATOR_ITEM_SIZE * mShowingPage - PAGE_NAVIGATOR_ITEM_PADDING
                * (mShowingPage - 1)) / 2;

        // When the row is wider than the group, the buttons keep their old positions.
        if (startPosX < 0) {
            SemLog.secV(TAG, "The startPosX should be greater than zero.");
            return;
        }

        int posIndex = 0;
        for (int i = 0; i < mPages.size(); i++) {
            int key = mPages.keyAt(i);
            GLButton page = mPages.get(key);
            if (page != null) {
                // Hidden buttons are skipped and take no slot, so the visible ones close up.
                if (contains(page)) {
                    page.moveLayoutAbsolute(startPosX + (PAGE_NAVIGATOR_ITEM_SIZE + PAGE_NAVIGATOR_ITEM_PADDING)
                            * posIndex, 0);
                    posIndex++;
                }
            }
        }
    }

    protected void addPage(int pageID, GLView.ClickListener clickListener) {

        // A duplicate id is ignored and the first click listener stays.
        if (mPages.get(pageID) != null) {
            SemLog.secV(TAG, "This page is added already.");
            return;
        } else {
            GLButton page = new GLButton(mGLContext, 0, 0, PAGE_NAVIGATOR_ITEM_SIZE, PAGE_NAVIGATOR_ITEM_SIZE,
                    R.drawable.homescreen_menu_page_navi_default, 0, 0);
            page.setTag(pageID);
            page.enableRippleEffect(false);
            page.setClickListener(clickListener);
            mPages.put(pageID, page);
            addView(page);
            // A new button is shown at once and the row is re-centered.
            mShowingPage++;
            refreshPosition();
        }
    }

    protected int getCurrentSelectPage() {
        return mCurrentSelectPage;
    }

    protected void hidePage(int pageID) {
        GLButton page = mPages.get(pageID);
        if (page == null) {
            SemLog.secV(TAG, "don't hide page because page is null.");
            return;
        }
        // Hiding an already hidden page changes nothing.
        if (contains(page)) {
            removeView(page);
            mShowingPage--;
            refreshPosition();
        }
    }

    protected boolean isDefaultPageSelected() {
        return mDefaultPage == mCurrentSelectPage;
    }

    protected boolean isShowing(int pageID) {
        GLButton page = mPages.get(pageID);
        if (page == null) {
            SemLog.secV(TAG, "page is null.");
            return false;
        } else {
            return contains(page);
        }
    }

    protected void onPageSelected(int pageID) {
        for (int i = 0; i < mPages.size(); i++) {
            int key = mPages.keyAt(i);
            GLButton page = mPages.get(key);
            if (page != null) {
                // Only a matching tag updates mCurrentSelectPage; an unknown id removes the
                // highlight from every button and keeps the old selection.
                if (page.getTag() == pageID) {
                    SemLog.secV(TAG, "select page: " + pageID);
                    page.setButtonResources(R.drawable.homescreen_menu_page_navi_default_f, 0, 0, 0);
                    mCurrentSelectPage = pageID;
                } else {
                    page.setButtonResources(R.drawable.homescreen_menu_page_navi_default, 0, 0, 0);
                }
            }
        }
    }

    protected void setTitle(int pageID, String title) {
        GLButton page = mPages.get(pageID);
        if (page == null) {
            SemLog.secE(TAG, "don't set title because page is null.");
            return;
        }
        // Titles are set only on showing pages; a call for a hidden page is dropped.
        if (contains(page)) {
            page.setTitle(title);
        }
    }

    protected void showPage(int pageID) {
        GLButton page = mPages.get(pageID);
        if (page == null) {
            SemLog.secE(TAG, "don't show page because page is null.");
            return;
        }
        // Showing an already visible page does nothing; otherwise the button goes back into the
        // group and the row is re-centered.
        if (!contains(page)) {
            addView(page);
            mShowingPage++;
            refreshPosition();
        }
    }
}
