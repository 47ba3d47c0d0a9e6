/*
 * Shows TwSettingListItem rows one page at a time, mRows rows per page. A TwScroller is added for
 * paging when the items overflow one page, and a TwTickerView scrolls the help text of the
 * highlighted row. Callers must run initializeParams before any initializeList, add each item with
 * initializeList, and set the help ticker and touch listener. initializeScroller comes last,
 * because refreshList and onTouch use the ticker and the listener without null checks.
 * mCurrentPage selects which slice of mMenuItemsList refreshList shows, and pageUp and pageDown
 * move it with wraparound.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.SettingsMenuResourceBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwSettingList extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * Called at the end of every highlight change, including clears.
     */
    public interface OnInvalidatePreviewListener {
        public void onInvalidatePreview();
    }

    protected OnInvalidatePreviewListener mOnInvalidatePreviewListener;
    protected OnTouchListener mOnTouchListener;
    protected int mRows;
    protected int mItemWidth;
    protected int mItemHeight;
    protected int mItemWidthMargin;
    protected int mNormalBackground;
    protected int mPressedBackground;
    protected int mScrollerX;
    protected int mScrollerY;

    /**
     * Zero-based page index; page p shows items p*mRows through p*mRows + mRows - 1.
     */
    protected int mCurrentPage;

    public int mListItemNormalButtonLeftMargin;
    public int mListItemNormalButtonTopMargin;
    public int mListItemRadioButtonLeftMargin;
    public int mListItemRadioButtonTopMargin;
    public int mListItemRadioButtonWidth;
    public int mListItemRadioButtonHeight;
    public int mListItemNormalButtonWidth;
    public int mListItemNormalButtonHeight;
    public int mListItemTitleTextLeftMargin;
    public int mListItemTitleTextRightMargin;
    public int mListItemTitleTextTopMargin;
    public int mTitleTextColor;
    public int mButtonTextColor;
    public int mButtonTextHighlightColor;
    public int mHelpTextColor;

    /**
     * Supplied by the caller; initializeList adds each row under its menuId, and getItemButton
     * looks buttons up here.
     */
    private Map<Integer, TwSettingListItem> mMenuItemMap;
    List<TwSettingListItem> mMenuItemsList;
    HashMap<Integer, SettingsMenuResourceBundle> mSettingsMenuResource;
    OnClickListener mMenuItemClickListener;
    private TwScroller mPageScroller;

    private Context mContext;

    /**
     * The row that currently has the pressed background, or null after a clear.
     */
    private TwSettingListItem mPreviousSelectedItem = null;
    private TwTickerView mHelpTextTicker = null;

    /**
     * Each attribute falls back to an app resource value when the layout XML does not set it;
     * dimensions are truncated to int pixels.
     */
    private void init(AttributeSet _attr) {
        TypedArray a = getContext().obtainStyledAttributes(_attr, R.styleable.TwSettingList);

        mRows = a.getInt(0, getResources().getInteger(2131296261));
        mItemWidth = (int) a.getDimension(1, getResources().getDimension(2131099670));
        mItemHeight = (int) a.getDimension(2, getResources().getDimension(2131099671));
        mItemWidthMargin = (int) a.getDimension(3, getResources().getDimension(2131099672));

        mNormalBackground = a.getResourceId(4, 2130837693);
        mPressedBackground = a.getResourceId(5, 2130837694);

        mScrollerX = (int) a.getDimension(6, getResources().getDimension(2131099673));
        mScrollerY = (int) a.getDimension(7, getResources().getDimension(2131099674));

        mListItemTitleTextLeftMargin = (int) a.getDimension(8,
                getResources().getDimension(2131099675));
        mListItemTitleTextTopMargin = (int) a.getDimension(10,
                getResources().getDimension(2131099676));
        mListItemTitleTextRightMargin = (int) a.getDimension(9,
                getResources().getDimension(2131099677));
        mListItemNormalButtonLeftMargin = (int) a.getDimension(15,
                getResources().getDimension(2131099682));
        mListItemNormalButtonTopMargin = (int) a.getDimension(16,
                getResources().getDimension(2131099683));
        mListItemRadioButtonLeftMargin = (int) a.getDimension(17,
                getResources().getDimension(2131099684));
        mListItemRadioButtonTopMargin = (int) a.getDimension(18,
                getResources().getDimension(2131099685));
        mListItemRadioButtonWidth = (int) a.getDimension(13,
                getResources().getDimension(2131099680));
        mListItemRadioButtonHeight = (int) a.getDimension(14,
                getResources().getDimension(2131099681));
        mListItemNormalButtonWidth = (int) a.getDimension(11,
                getResources().getDimension(2131099678));
        mListItemNormalButtonHeight = (int) a.getDimension(12,
                getResources().getDimension(2131099679));
        mTitleTextColor = a.getColor(22, getResources().getColor(2131230721));
        mButtonTextColor = a.getColor(23, getResources().getColor(2131230722));
        mButtonTextHighlightColor = a.getColor(24, getResources().getColor(2131230723));
        mHelpTextColor = a.getColor(25, getResources().getColor(2131230724));
        a.recycle();
    }

    public TwSettingList(Context context, AttributeSet _attr) {
        super(context, _attr);
        mCurrentPage = 0;
        mMenuItemsList = new ArrayList<TwSettingListItem>();
        mContext = context;
        init(_attr);
    }

    public void initializeParams(HashMap<Integer, SettingsMenuResourceBundle> settingsMenuResource,
            OnClickListener menuItemClickListener, Map<Integer, TwSettingListItem> menuItemMap) {
        mSettingsMenuResource = settingsMenuResource;
        mMenuItemClickListener = menuItemClickListener;
        mMenuItemMap = menuItemMap;
    }

    public void initializeList(int resourceBundleId, int menuId) {

        Log.v("TwSettingList", "init: " + resourceBundleId);

        TwSettingListItem cameraSettingsMenuItem = new TwSettingListItem(mContext,
                resourceBundleId, mSettingsMenuResource, mMenuItemClickListener, this);
        // Ids start at 1 and grow with the list, giving each row an id that is unique in this
        // layout, as the BELOW rule needs.
        cameraSettingsMenuItem.setId(mMenuItemsList.size() + 1);
        cameraSettingsMenuItem.setOnTouchListener(this);
        cameraSettingsMenuItem.setTag(menuId);

        LayoutParams lp = new LayoutParams(mItemWidth, mItemHeight);

        if (mMenuItemsList.size() > 0) {
            // Chains each new row below the previous one; refreshList later replaces these params
            // with top-margin positioning.
            lp.addRule(BELOW, mMenuItemsList.get(mMenuItemsList.size() - 1).getId());
        }

        addView(cameraSettingsMenuItem, lp);
        mMenuItemsList.add(cameraSettingsMenuItem);

        // A repeated menuId replaces the map entry, but the earlier row stays in the list and on
        // its page.
        mMenuItemMap.put(menuId, cameraSettingsMenuItem);
    }

    public TwImageButton getItemButton(int menuId) {
        // menuId must have been passed to initializeList; an unknown id makes get return null and
        // this call throw.
        return mMenuItemMap.get(menuId).getButton();
    }

    public String getPageText() {
        // The page count is the ceiling of items over rows: 7 items with mRows = 3 give ceil(7/3)
        // = 3, so the first page reads 1/3. An empty list gives 1/0.
        return String.format("%d/%d", mCurrentPage + 1,
                (int) Math.ceil((double) mMenuItemsList.size() / mRows));
    }

    public void refreshList() {
        // Hiding every row first keeps rows from the previous page from staying visible.
        for (TwSettingListItem li : mMenuItemsList) {
            li.setVisibility(INVISIBLE);
        }

        for (int i = 0; i < mRows; i++) {
            // The bound check handles a short last page: with 7 items and 3 rows, page 2 shows
            // only index 6.
            if ((mCurrentPage * mRows + i) < mMenuItemsList.size()) {
                TwSettingListItem li = mMenuItemsList.get(mCurrentPage * mRows + i);
                li.setVisibility(VISIBLE);

                LayoutParams param = new LayoutParams(mItemWidth, mItemHeight);
                // Rows are stacked by top margin: row i of the page sits mItemHeight * i from the
                // top, indented by mItemWidthMargin.
                param.setMargins(mItemWidthMargin, mItemHeight * i, 0, 0);
                li.setLayoutParams(param);
            }
        }

        // Passing null clears the highlight and help text after the page changes.
        onTwSettingListItemHighlighted(null);
    }

    public int getLastPage() {
        // 7 items with 3 rows give 6/3 = 2. An empty list gives -1/3, which Java integer division
        // truncates to 0.
        return (mMenuItemsList.size() - 1) / mRows;
    }

    /**
     * Wraps from the first page to the last, as pageDown wraps back. Both need mPageScroller,
     * which initializeScroller creates only when there are more items than mRows.
     */
    public void pageUp() {
        if (mCurrentPage == 0) {
            mCurrentPage = getLastPage();
        } else {
            mCurrentPage--;
        }

        mPageScroller.setPageText(getPageText());
        refreshList();
        return;
    }

    public void pageDown() {
        if (mCurrentPage == getLastPage()) {
            mCurrentPage = 0;
        } else {
            mCurrentPage++;
        }

        mPageScroller.setPageText(getPageText());
        refreshList();
        return;
    }

    public boolean onTouch(View view, MotionEvent event) {
        Log.v("TwSettingList", "onTouch Y: " + event.getY());

        // The cast holds because initializeList makes this list the touch listener of each row;
        // mOnTouchListener must be set before any touch arrives.
        TwSettingListItem listItem = (TwSettingListItem) view;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTwSettingListItemHighlighted(listItem);
        }

        return (mOnTouchListener.onTouch(view, event));
    }

    public void onTwSettingListItemHighlighted(TwSettingListItem settingListItem) {

        if (mPreviousSelectedItem != null) {
            // Touching the same row again keeps its ticker running. A different row, or null,
            // restores the old row's normal background and stops the ticker.
            if (!mPreviousSelectedItem.equals(settingListItem)) {
                mPreviousSelectedItem.setBackgroundResource(mNormalBackground);
                mHelpTextTicker.stopTicker();
            }
        }

        mPreviousSelectedItem = settingListItem;

        if (settingListItem == null) {
            mHelpTextTicker.clearText();
        } else {
            settingListItem.setBackgroundResource(mPressedBackground);
            mHelpTextTicker.startTicker(settingListItem.getHelpString());
        }

        if (mOnInvalidatePreviewListener != null) {
            mOnInvalidatePreviewListener.onInvalidatePreview();
        }
    }

    public void setHelpTextView(TwTickerView helpTicker) {
        helpTicker.setTextColor(mHelpTextColor);
        mHelpTextTicker = helpTicker;
    }

    public void initializeScroller() {
        int count = mMenuItemsList.size();
        // A scroller is built only when the rows overflow one page: 3 items with mRows = 3 get
        // none, and 4 items get one.
        if (count > mRows) {
            mPageScroller = (TwScroller) ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    2130903089, null);

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.leftMargin = mScrollerX;
            lp.topMargin = mScrollerY;

            addView(mPageScroller, lp);

            if (mPageScroller != null) {
                mPageScroller.setOnClickListener(this);
            }
        }

        // Runs with or without a scroller; setPageText does nothing when none was built.
        refreshList();
        setPageText();
    }

    @Override
    public void onClick(View view) {
        Log.v("TwSettingList", "onClick");
        // Only the scroller's buttons are wired to this listener, and they carry Integer tags; any
        // other tag is ignored.
        int tag = ((Integer) view.getTag()).intValue();
        // tag 0 is the scroller's up button, tag 1 its down button
        switch (tag) {
            case 0:
                pageUp();
                break;
            case 1:
                pageDown();
                break;
        }
    }

    private void setPageText() {
        if (mPageScroller != null) {
            mPageScroller.setPageText(getPageText());
        }
    }

    public void scrollToFirstPage() {
        // Each pageUp from a nonzero page decrements it, so the loop ends after mCurrentPage
        // steps, refreshing the rows and label on every step.
        if (mCurrentPage != 0) {
            while (mCurrentPage != 0) {
                pageUp();
            }
        }
    }

    public void setOnInvalidatePreviewListener(OnInvalidatePreviewListener listener) {
        mOnInvalidatePreviewListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener _onTouchListener) {
        mOnTouchListener = _onTouchListener;
    }
}
