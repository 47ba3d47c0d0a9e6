/*
 * Builds one tile of the filter menu as a group of GL views: a full-size thumbnail button, an
 * optional vendor badge in a top corner, an optional title text near the bottom and an optional
 * delete button. Each is placed mirrored for right-to-left locales. The constructor copies the
 * filter's identity out of the resource set and then calls init(), which reads those fields to
 * decide which children to create. Clicks from the thumbnail or the delete button come back to
 * onClick, which either reports a delete request with the package name or logs the pick, notifies
 * the click listener and runs the menu command. Selection, key, touch, mute and focus settings are
 * forwarded to the thumbnail button.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.Util;

public class FilterItem extends Item {

    private static final String TAG = "FilterItem";

    /**
     * Edge length of the square badge, read when each item is created; getBadgeWidth also returns
     * it as the badge width.
     */
    private final float FILTER_BADGE_IMAGE_SIZE = GLContext.getDimension(R.dimen.item_effect_item_badge_size);

    private DeleteClickListener mDeleteClickListener;
    private ItemThumbnailText mThumbnailText;
    private GLButton mDeleteButton;
    private GLImage mEffectBadgeImage;
    private ItemFilterThumbnailButton mThumbnailButton;

    private final String mPackageName;

    /**
     * Receives the package name and command id when the delete button is tapped; while no listener
     * is set through setDeleteClickListener, a delete tap reports nothing.
     */
    public interface DeleteClickListener {
        void onDeleteClick(String packageName, CommandId commandId);
    }

    private final String mBadge;
    private final String mFilterLibName;
    private final String mFilterName;
    private final int mFilterIndex;
    /**
     * A DB id of 0 or 10001 keeps the delete button from being created, and 10001 also suppresses
     * the title text and the click log.
     */
    private final int mFilterDBId;

    public FilterItem(CameraContext cameraContext, float x, float y, float width, float height, ResourceIdMap.FilterResourceIdSet resourceIdSet, CommandId commandId, MenuCommand command) {
        super(cameraContext, x, y, width, height, resourceIdSet, commandId, command);

        // These fields must be filled before init() runs, because init() reads the title, badge,
        // package, library name and DB id to choose and place the child views.
        mTitle = resourceIdSet.getFilterTitle();
        mBadge = resourceIdSet.getVendorName();
        mPackageName = resourceIdSet.getPackageName();
        mFilterLibName = resourceIdSet.getLibName();
        mFilterName = resourceIdSet.getFilterName();
        mFilterIndex = resourceIdSet.getFilterIndex();
        mFilterDBId = resourceIdSet.getDBId();

        init();
    }

    public ItemThumbnailText getThumbnailText() {
        return mThumbnailText;
    }

    public GLButton getButton() {
        return mThumbnailButton.getButton();
    }

    public int getFilterDBId() {
        return mFilterDBId;
    }

    public int getFilterIndex() {
        return mFilterIndex;
    }

    public String getLibName() {
        return mFilterLibName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public boolean onClick(GLView view) {
        boolean ret = true;

        // The delete button and the thumbnail button both use this item as click listener, so the
        // clicked view decides which path runs; the delete path returns true even when no delete
        // listener is set.
        if (view.equals(mDeleteButton)) {
            if (mDeleteClickListener != null) {
                mDeleteClickListener.onDeleteClick(mPackageName, mCommandId);
            }
        } else {
            // Items with DB id 10001 are not logged; all others send the filter name with the
            // analytics event.
            if (mFilterDBId != 10001) {
                SamsungAnalyticsLogUtil.sendSALog("3003", mFilterName);
            }
            if (mClickListener != null) {
                mClickListener.onClick(this);
            }
            // Only a missing command makes onClick return false, and by then the click listener
            // has already been told.
            if (mCommand != null) {
                Log.v(TAG, "Execute Menu!!!!, CommandId = " + mCommandId);
                mCommand.execute();
            } else {
                ret = false;
            }
        }

        return ret;
    }

    @Override
    public boolean getSelected() {
        // Selection state lives in the thumbnail button, which setSelected keeps in step.
        return mThumbnailButton.getSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // The title text is absent for DB id 10001, hence the null check; its colour follows the
        // selection.
        if (mThumbnailText != null) {
            mThumbnailText.setTextColor(selected ? GLContext.getColor(R.color.beauty_item_text_focused_color)
                                                 : GLContext.getColor(R.color.default_text_color));
        }
        mThumbnailButton.setSelected(selected);
    }

    @Override
    public void resetDrag() {
        mThumbnailButton.resetDrag();
    }

    @Override
    public void setClipping(boolean enable) {
        // Covers every child added in init(): the thumbnail, plus the badge, text and delete
        // button when they exist.
        for (int i = 0; i < getSize(); ++i) {
            getView(i).setClipping(enable);
        }
        super.setClipping(enable);
    }

    public void setDeleteClickListener(DeleteClickListener listener) {
        mDeleteClickListener = listener;
    }

    public void setDeleteButtonVisibility(int visibility) {
        if (mDeleteButton != null) {
            mDeleteButton.setVisibility(visibility);
        }
    }

    @Override
    public void setKeyListener(GLView.KeyListener listener) {
        mKeyListener = listener;

        // The thumbnail reports key events to this item rather than straight to the given
        // listener, so the item stays in the chain; a null listener detaches the thumbnail
        // instead.
        if (mKeyListener == null) {
            if (mThumbnailButton != null) {
                mThumbnailButton.setKeyListener(null);
            }
        } else {
            if (mThumbnailButton != null) {
                mThumbnailButton.setKeyListener(this);
            }
        }

        super.setKeyListener(listener);
    }

    @Override
    public void setMute(boolean enable) {
        if (mThumbnailButton != null) {
            mThumbnailButton.setMute(enable);
        }
    }

    @Override
    public boolean setNextFocusUpView(GLView view) {
        boolean ret = false;

        if (mThumbnailButton != null) {
            // Focus wiring goes on the inner button; the method returns false only if the
            // thumbnail has not been built yet.
            mThumbnailButton.getButton().setNextFocusUpId(view.getId());
            ret = true;
        }

        return ret;
    }

    @Override
    public void setTouchListener(GLView.TouchListener listener) {
        mTouchListener = listener;

        // Same routing as setKeyListener: the thumbnail reports touches to this item, and a null
        // listener detaches it.
        if (mTouchListener == null) {
            if (mThumbnailButton != null) {
                mThumbnailButton.setTouchListener(null);
            }
        } else {
            if (mThumbnailButton != null) {
                mThumbnailButton.setTouchListener(this);
            }
        }

        super.setTouchListener(listener);
    }

    @Override
    protected void clearContent() {
    }

    @Override
    protected void init() {
        // The thumbnail fills the whole item from its origin, and its object tag is the filter
        // library name.
        mThumbnailButton = new ItemFilterThumbnailButton(mCameraContext, 0, 0, getWidth(), getHeight(), mCommandId, mResourceIdSet);
        mThumbnailButton.setTitle(mTitle);
        mThumbnailButton.setClickListener(this);
        mThumbnailButton.setFocusListener(this);
        String tag = ((ResourceIdMap.FilterResourceIdSet) mResourceIdSet).getLibName();
        mThumbnailButton.setObjectTag(tag);
        addView(mThumbnailButton);

        // A non-zero id means the vendor name matched one of the known badges; otherwise no badge
        // view is created.
        int resId = getBadgeResourceID(mBadge);

        if (resId != 0) {
            float marginAndPadding = GLContext.getDimension(R.dimen.item_effect_item_badge_margin);
            // In left-to-right layouts the badge sits at the right edge inset by the margin, e.g.
            // item width 100, badge size 20 and margin 4 give x = 76; right-to-left puts it at x =
            // 0.
            if (!Util.isLocaleRTL()) {
                mEffectBadgeImage = new GLImage(mCameraContext.getGLContext(),
                                            getWidth() - FILTER_BADGE_IMAGE_SIZE - marginAndPadding,
                                            marginAndPadding,
                                            getBadgeWidth(mBadge),
                                            FILTER_BADGE_IMAGE_SIZE,
                                            true,
                                            resId);
            } else {
                mEffectBadgeImage = new GLImage(mCameraContext.getGLContext(),
                                            0,
                                            marginAndPadding,
                                            getBadgeWidth(mBadge),
                                            FILTER_BADGE_IMAGE_SIZE,
                                            true,
                                            resId);
            }
            // The same drawable is also set as the badge background, and the badge is set to
            // bypass touch.
            mEffectBadgeImage.setBackground(getBadgeResourceID(mBadge));
            mEffectBadgeImage.setBypassTouch(true);
            addView(mEffectBadgeImage);
        }

        // No title text is built for DB id 10001, which is why mThumbnailText may stay null.
        if (mFilterDBId != 10001) {
            float textSize = GLContext.getDimension(R.dimen.item_effect_type_item_text_size);
            // Height is measured at the text size multiplied by the user font scale, so the text
            // box grows with larger font settings.
            float textHeight = Util.getStringHeight(mTitle, textSize * mCameraContext.getFontScale(), Util.getRobotoMedium());
            // Never let the text area be smaller than the unscaled font height
            if (textSize > textHeight) {
                textHeight = Util.getStringHeight(mTitle, textSize, Util.getRobotoMedium());
            }
            float y = GLContext.getDimension(R.dimen.item_filter_type_item_text_bottom_margin);
            float side = GLContext.getDimension(R.dimen.item_filter_type_item_text_side_margin);

            // The text box sits above the bottom margin and spans the item width minus both side
            // margins: item height 100, text height 20 and margin 8 put its top at 72.
            mThumbnailText = new ItemThumbnailText(mCameraContext, side, getHeight() - textHeight - y,
                                                getWidth(), getHeight(),
                                                0, 0,
                                                getWidth() - 2 * side, textHeight,
                                                textSize, mTitle);
            mThumbnailText.setTextFont(Util.getRobotoMedium());
            if (Util.isLocaleRTL()) {
                // Right-to-left locales use a different horizontal alignment code; the vertical
                // code is the same in both.
                mThumbnailText.setAlign(3, 2);
            } else {
                mThumbnailText.setAlign(2, 2);
            }
            mThumbnailText.setBypassTouch(true);
            mThumbnailText.setTextShadow(false);
            addView(mThumbnailText);
        }

        // Only filters that are not preloaded and whose DB id is neither 0 nor 10001 get a delete
        // button, so mDeleteButton may be null and setDeleteButtonVisibility checks for it.
        if (!PlugInFilterStorage.isPreloadFilter(mPackageName, mFilterLibName)
                && (mFilterDBId != 0)
                && (mFilterDBId != 10001)) {
            float deleteButtonWidth = GLContext.getDimension(R.dimen.effect_item_delete_button_size);
            float deleteButtonTop = GLContext.getDimension(R.dimen.effect_item_delete_button_top_margin);
            float deleteButtonSide = GLContext.getDimension(R.dimen.effect_item_delete_button_right_margin);

            // The square button is inset from the left edge in right-to-left layouts and from the
            // right edge otherwise, e.g. width 100, size 24 and side margin 6 give x = 70.
            if (Util.isLocaleRTL()) {
                mDeleteButton = new GLButton(mCameraContext.getGLContext(),
                                             /* x */ deleteButtonSide,
                                             /* y */ deleteButtonTop,
                                             /* w */ deleteButtonWidth,    // width
                                             /* h */ deleteButtonWidth,    // height
                                             R.drawable.camera_mode_manage_deleted_ic_normal,   // src resid
                                             R.drawable.camera_mode_manage_deleted_ic_pressed,  // press resid
                                             0,
                                             0);
            } else {
                mDeleteButton = new GLButton(mCameraContext.getGLContext(),
                                             /* x */ getWidth() - deleteButtonWidth - deleteButtonSide,
                                             /* y */ deleteButtonTop,
                                             /* w */ deleteButtonWidth,
                                             /* h */ deleteButtonWidth,
                                             R.drawable.camera_mode_manage_deleted_ic_normal,
                                             R.drawable.camera_mode_manage_deleted_ic_pressed,
                                             0,
                                             0);
            }
            // Clicks return to onClick, which matches the view against mDeleteButton; the button
            // starts with visibility 4, is set non-draggable, and is changed later through
            // setDeleteButtonVisibility.
            mDeleteButton.setClickListener(this);
            mDeleteButton.setVisibility(4);
            mDeleteButton.setDraggable(false);
            mDeleteButton.setTitle(GLContext.getString(R.string.uninstall));
            addView(mDeleteButton);
        }

    }

    /**
     * Maps a vendor name to a badge drawable; null, empty, the literal text "null" or an unlisted
     * name all give 0, meaning no badge.
     */
    private int getBadgeResourceID(String vendorName) {
        int resId = 0;
        if (vendorName != null
                && !"".equals(vendorName)
                && !"null".equals(vendorName)) {
            switch (vendorName) {
                case "UCam":
                    resId = R.drawable.camera_effect_ic_3rd_ucam;
                    break;
                case "Camera360":
                    resId = R.drawable.camera_effect_ic_3rd_camera360;
                    break;
                case "CandyCamera":
                    resId = R.drawable.camera_effect_ic_3rd_candy;
                    break;
                case "aillis":
                    resId = R.drawable.camera_effect_ic_3rd_line;
                    break;
                case "Seerslab":
                    resId = R.drawable.camera_effect_ic_3rd_seerslab;
                    break;
                case "B612":
                    resId = R.drawable.camera_effect_ic_3rd_b612;
                    break;
                default:
                    break;
            }
        }
        return resId;
    }

    /**
     * Returns the badge size unless the name is empty or the text "null"; it is only called after
     * getBadgeResourceID returned non-zero, so the name is never null there.
     */
    private float getBadgeWidth(String vendorName) {
        float width = 0.0f;

        if (!"".equals(vendorName) && !"null".equals(vendorName)) {
            width = FILTER_BADGE_IMAGE_SIZE;
        }

        return width;
    }
}
