/*
 * Shows a vertical, scrollable list of colour tune items for the pro camera menu and reports which
 * item the user picks. The list's adapter builds one ColorTuneItem per entry of
 * ColorTuneResourceData the first time that entry is requested. It caches the item by command ID
 * in mItemList and links it to the previous item for focus movement. Selections flow from each
 * ColorTuneItem through the adapter's callback to the single ProColorTuneListSelectListener, if
 * one is set. showList and hideList fade the whole group in or out, and showList also refreshes
 * every item built so far.
 */
package com.sec.android.app.camera.menu;

import android.util.SparseArray;
import android.view.animation.Animation;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.resourcedata.ColorTuneResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.interpolator.SineEaseInOut;
import com.sec.android.app.camera.widget.gl.ColorTuneItem;

public class ProColorTuneList extends GLViewGroup implements GLView.OrientationChangeListener {
    private static final String TAG = "ProColorTuneList";
    private final int PRO_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.pro_item_width);
    private final int PRO_LIST_RIGHT_MARGIN = (int) GLContext.getDimension(R.dimen.pro_item_right_margin);
    /**
     * Width left for the list group is the screen width minus the right margin and one pro item
     * width, e.g. 1080 - 40 - 200 = 840.
     */
    private final int PRO_LIST_GROUP_WIDTH = GLContext.getScreenWidthPixels() - PRO_LIST_RIGHT_MARGIN - PRO_ITEM_WIDTH;
    private final int COLORTUNE_LIST_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.colortunemenu_list_item_width);
    private final int COLORTUNE_LIST_CENTER_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.colortunemenu_list_center_item_height);
    private final int COLORTUNE_LIST_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.colortunemenu_list_top_margin);
    private static final int ANIMATION_DURATION_150 = 150;

    private MenuResourceBase mResource = null;
    private Animation mShowAnimation;
    private Animation mHideAnimation;
    private CameraContext mCameraContext;
    private GLViewGroup mProListGroup;
    private GLList mList;
    /**
     * Created during field initialisation, which runs before the constructor body, so
     * initProColorTuneList can already hand it to the list.
     */
    private GLAbsList.Adapter mMenuAdapter = new ColorTuneListAdapter();
    /**
     * Cache of built items keyed by command ID. It also serves getItem and refreshColorTuneItems,
     * so an entry exists only after the list has asked the adapter for that position.
     */
    private SparseArray<ColorTuneItem> mItemList = new SparseArray<ColorTuneItem>();
    /**
     * May stay null. The item callback checks it on every selection, so it can be set after the
     * items exist.
     */
    private ProColorTuneListSelectListener mProColorTuneListSelectListener;

    public interface ProColorTuneListSelectListener {
        public void onProColorTuneListSelect(int commandId);
    }

    public ProColorTuneList(CameraContext cameraContext, float left, float top, float width, float height) {
        super(cameraContext.getGLContext(), left, top, width, height);
        mCameraContext = cameraContext;
        mResource = new ColorTuneResourceData();

        initProColorTuneList();

        mShowAnimation = AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION_150, new SineEaseInOut());
        mHideAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION_150, new SineEaseInOut());
    }

    /**
     * Nests the list inside a group PRO_LIST_GROUP_WIDTH wide, both as tall as the screen, and
     * attaches the group to this view. The list itself is only COLORTUNE_LIST_ITEM_WIDTH wide.
     */
    private void initProColorTuneList() {
        mProListGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0,
                PRO_LIST_GROUP_WIDTH, GLContext.getScreenHeightPixels());
        mList = new GLList(mCameraContext.getGLContext(), 0, 0, COLORTUNE_LIST_ITEM_WIDTH,
                GLContext.getScreenHeightPixels());
        mList.setOverScrollEffect(false);
        mList.setAdapter(mMenuAdapter, 1);
        mList.setObjectTag("COLORTUNE_EFFECT_LIST");

        mProListGroup.addView(mList);
        this.addView(mProListGroup);
    }

    /**
     * Returns null for a command ID whose item the adapter has not built yet.
     */
    public ColorTuneItem getItem(int commandID) {
        return mItemList.get(commandID);
    }

    /**
     * Starts the fade-out before changing visibility. When there is no animation, the visibility
     * still changes.
     */
    public void hideList() {
        if (mHideAnimation != null) {
            this.setAnimation(mHideAnimation, true);
            this.startAnimation();
        }
        this.setVisibility(4);
    }

    @Override
    public void onOrientationChanged(int degree) {
        super.onOrientationChanged(degree);
    }

    /**
     * Walks the resource entries in order and refreshes only those already cached. Entries not yet
     * built are skipped rather than created.
     */
    public void refreshColorTuneItems() {
        for (int index = 0; index < mResource.getNumberOfItems(); ++index) {
            MenuResourceBundle item = mResource.getItem(index);

            ColorTuneItem ctItem = mItemList.get(item.getCommandId());
            if (ctItem != null) {
                ctItem.refreshItem();
            }
        }
    }

    public void setOnProColorTuneListSelectListener(ProColorTuneListSelectListener listener){
        this.mProColorTuneListSelectListener = listener;
    }    

    public void showList() {
        if (mShowAnimation != null) {
            this.setAnimation(mShowAnimation);
            this.startAnimation();
        }
        this.setVisibility(0);

        // Runs after the view is made visible, so each cached item's refreshItem happens while the
        // list is shown.
        this.refreshColorTuneItems();
    }

    /**
     * Supplies list rows from the resource data. Built items are never dropped, because reset does
     * nothing and every item stays in mItemList.
     */
    private class ColorTuneListAdapter implements GLAbsList.Adapter {

        @Override
        public int getCount() {
            return mResource.getNumberOfItems();
        }

        @Override
        public GLView getView(int position, GLView view) {
            ColorTuneItem pItem = null;

            // A non-null view is a row the list already holds and is returned untouched. Only a
            // null view leads to lookup or creation.
            if (view == null) {
                MenuResourceBundle item = mResource.getItem(position);

                // Reuses the cached item for this command ID, so each entry is built at most once.
                pItem = mItemList.get(item.getCommandId());

                if (pItem == null) {
                    // Row height depends on the entry. Command 4000 uses the item width plus the
                    // top margin, 4007 uses the centre height plus the top margin, and every other
                    // entry uses the centre height alone.
                    if (item.getCommandId() == 4000) {
                        pItem = new ColorTuneItem(mCameraContext, 0, 0, COLORTUNE_LIST_ITEM_WIDTH, COLORTUNE_LIST_ITEM_WIDTH
                                + COLORTUNE_LIST_TOP_MARGIN, item, item.getCommandId());
                    } else if (item.getCommandId() == 4007) {
                        pItem = new ColorTuneItem(mCameraContext, 0, 0, COLORTUNE_LIST_ITEM_WIDTH, COLORTUNE_LIST_CENTER_ITEM_HEIGHT
                                + COLORTUNE_LIST_TOP_MARGIN, item, item.getCommandId());
                        // Links only downward from the previous item; this item gets no upward
                        // link here.
                        ColorTuneItem prevItem = mItemList.get(mResource.getItem(position-1).getCommandId());
                        if(prevItem != null){
                            prevItem.getButton().setNextFocusDownView(pItem.getButton());
                        }
                    } else {
                        pItem = new ColorTuneItem(mCameraContext, 0, 0, COLORTUNE_LIST_ITEM_WIDTH, COLORTUNE_LIST_CENTER_ITEM_HEIGHT,
                                item, item.getCommandId());
                        // The previous position's item is linked only if it is already cached, so
                        // focus chains form when positions are requested in ascending order. For
                        // example, building position 3 after position 2 links 2 down to 3 and 3 up
                        // to 2.
                        ColorTuneItem prevItem = mItemList.get(mResource.getItem(position-1).getCommandId());
                        if(prevItem != null){
                            pItem.getButton().setNextFocusUpView(prevItem.getButton());
                            prevItem.getButton().setNextFocusDownView(pItem.getButton());
                        }
                    }
                    pItem.setTag(item.getCommandId());
                    pItem.setTouchListener(mList);
                    // Forwards the command ID to whichever outer listener is set at the moment of
                    // selection.
                    pItem.setColorTuneItemSelectListener(new ColorTuneItem.ColorTuneItemSelectListener() {
                        @Override
                        public void onColorTuneItemSelected(int commandId) {
                            if(mProColorTuneListSelectListener != null){
                                mProColorTuneListSelectListener.onProColorTuneListSelect(commandId);
                            }
                        }
                    });

                    mItemList.put(item.getCommandId(), pItem);
                }
            } else {
                return view;
            }

            return pItem;
        }

        @Override
        public void reset() {
        }
    }
}
