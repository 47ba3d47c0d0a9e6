/*
 * A selectable sticker-category button for the GL camera UI. It stacks a nine-patch highlight, a
 * GLSelectButton and, for the top category only, a hidden "new" badge. init builds the button
 * either from bitmaps (preloaded package images or downloaded byte arrays, scaled to the category
 * image size) or from plain resource ids, then marks itself selected if the stored sticker
 * category matches it; downloaded categories must also match the stored download id. A click runs
 * the menu command, notifies the listener, writes the choice back to camera settings and sends an
 * analytics event. Selection state lives on the button, and the highlight's visibility follows it.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

public class StickerCategoryItem extends Item {
    private static final String TAG = "StickerCategoryItem";
    private final CameraSettings mCameraSettings;
    private final float CATEGORY_ITEM_SIZE = GLContext.getDimension(R.dimen.sticker_category_item_image_size);
    private final float NEW_BADGE_ICON_SIZE = GLContext.getDimension(R.dimen.sticker_category_new_badge_icon_size);
    private final float NEW_BADGE_ICON_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_category_new_badge_icon_side_margin);
    /**
     * Several items can share STICKER_CATEGORY_FACE_AR_DOWNLOAD as their command id; this value is
     * what tells them apart in selection checks and in the stored settings.
     */
    private final int mDownloadCategoryId;
    private GLSelectButton mCategoryButton;
    private GLImage mNewBadge;
    private GLNinePatch mSelectBackground;
    private CategoryItemSelectListener mCategoryItemSelectListener;

    /**
     * Called from onClick for every command except STICKER_CATEGORY_EDIT, after the menu command
     * has run and before the category is written to settings.
     */
    public interface CategoryItemSelectListener {
        void onCategoryItemSelected(GLView view, CommandId commandId, int downloadCategoryId);
    }

    public StickerCategoryItem(CameraContext cameraContext, float x, float y, float width, float height,
                               ResourceIdMap.ResourceIdSet resourceIdSet, int downloadCategoryId, CommandId commandId, MenuCommand command) {
        super(cameraContext, x, y, width, height, resourceIdSet, commandId, command);
        mDownloadCategoryId = downloadCategoryId;
        mCameraSettings = cameraContext.getCameraSettings();
        // init must run after mDownloadCategoryId and mCameraSettings are assigned, because its
        // final setSelected(isCurrentMode()) call reads both.
        init();
    }

    @Override
    protected void clearContent() {
    }

    @Override
    protected void init() {
        // The highlight covers the whole item and passes touches through, so taps on any part of
        // it reach the button added after it.
        mSelectBackground = new GLNinePatch(mCameraContext.getGLContext(), 0, 0, getWidth(), getHeight(), R.drawable.camera_ar_2depth_selected);
        mSelectBackground.setBypassTouch(true);
        addView(mSelectBackground);

        if (mResourceIdSet instanceof ResourceIdMap.StickerResourceIdSet) {
            ResourceIdMap.StickerResourceIdSet res = (ResourceIdMap.StickerResourceIdSet) mResourceIdSet;
            Bitmap normalBitmap;
            Bitmap pressedBitmap;
            // Preloaded stickers load images by id from their package's resources; other stickers
            // decode the representative images held in the resource set as byte arrays.
            if (res.getPreload()) {
                normalBitmap = ImageUtils.getBitmap(ImageUtils.getResources(mCameraContext.getContext(),
                        res.getPackage()), mResourceIdSet.getNormalImageId());
                pressedBitmap = ImageUtils.getBitmap(ImageUtils.getResources(mCameraContext.getContext(),
                        res.getPackage()), mResourceIdSet.getPressImageId());
            } else {
                normalBitmap = BitmapFactory.decodeByteArray(res.getRepresentativeNormalResource(),
                        0, res.getRepresentativeNormalResource().length);
                pressedBitmap = BitmapFactory.decodeByteArray(res.getRepresentativePressedResource(),
                        0, res.getRepresentativePressedResource().length);
            }

            // One factor, taken from the normal bitmap's width, scales both bitmaps on both axes,
            // so aspect ratio is kept; e.g. a size of 48 and a 96x96 bitmap give 0.5 and a 48x48
            // image.
            float factor = CATEGORY_ITEM_SIZE / normalBitmap.getWidth();
            // Phones give the button the full item bounds and offset the image to the centre;
            // tablets move the button itself by that centred offset, e.g. item 64 wide, image 48
            // gives (64-48)/2 = 8.
            if (!Feature.DEVICE_TABLET) {
                mCategoryButton = new GLSelectButton(mCameraContext.getGLContext(), 0, 0, getWidth(), getHeight(),
                        Util.getResizedBitmap(normalBitmap, factor, factor), Util.getResizedBitmap(pressedBitmap, factor, factor), null);
                mCategoryButton.setResourceOffset((getWidth() - CATEGORY_ITEM_SIZE) / 2.0f, (getHeight() - CATEGORY_ITEM_SIZE) / 2.0f);
            } else {
                mCategoryButton = new GLSelectButton(mCameraContext.getGLContext(), (getWidth() - CATEGORY_ITEM_SIZE) / 2.0f,
                        (getHeight() - CATEGORY_ITEM_SIZE) / 2.0f, getWidth(), getHeight(),
                        Util.getResizedBitmap(normalBitmap, factor, factor), Util.getResizedBitmap(pressedBitmap, factor, factor), null);
            }
        } else {
            // Without a sticker resource set, the button is only image-sized and placed at the
            // centred offset, using the normal and pressed resource ids directly.
            mCategoryButton = new GLSelectButton(mCameraContext.getGLContext(), (getWidth() - CATEGORY_ITEM_SIZE) / 2.0f,
                    (getHeight() - CATEGORY_ITEM_SIZE) / 2.0f, CATEGORY_ITEM_SIZE, CATEGORY_ITEM_SIZE, mResourceIdSet.getNormalImageId(),
                    mResourceIdSet.getPressImageId(), 0);
        }

        mCategoryButton.setTitle(GLContext.getString(mResourceIdSet.getTitleId()));
        mCategoryButton.setClickListener(this);
        mCategoryButton.setTouchListener(this);
        mCategoryButton.setFocusListener(this);
        mCategoryButton.enableRippleEffect(false);
        mCategoryButton.setObjectTag(mCommandId.getCommandString());
        addView(mCategoryButton);

        // Only the top category gets a badge; for all others mNewBadge stays null, which
        // setNewBadgeVisibility checks for.
        if (mCommandId == CommandId.STICKER_CATEGORY_TOP) {
            float x = ((getWidth() - CATEGORY_ITEM_SIZE) / 2.0f) + NEW_BADGE_ICON_SIDE_MARGIN;
            float y = ((getHeight() - CATEGORY_ITEM_SIZE) / 2.0f) + NEW_BADGE_ICON_SIDE_MARGIN;
            GLContext glContext = mCameraContext.getGLContext();

            // The badge sits at the top-right corner unless the layout is right-to-left
            if (!Util.isLocaleRTL()) {
                // Mirrors the offset from the left edge: with width 64, image 48, margin 4 and
                // badge 12, x starts at 8+4 = 12 and becomes 64-12-12 = 40, so the badge ends 4
                // inside the image's right edge at 56.
                x = getWidth() - x - NEW_BADGE_ICON_SIZE;
            }

            mNewBadge = new GLImage(glContext, x, y, R.drawable.camera_ar_new_ic);
            mNewBadge.setBypassTouch(true);
            // Starts with the same value setNewBadgeVisibility(false) uses, so the badge stays
            // hidden until that method is called with true.
            mNewBadge.setVisibility(4);
            addView(mNewBadge);
        }

        setSelected(isCurrentMode());
    }

    public GLView getButton() {
        return mCategoryButton;
    }

    @Override
    public boolean getSelected() {
        return mCategoryButton.isSelected();
    }

    /**
     * The highlight gets the same visibility values the badge uses for shown and hidden, keeping
     * it in step with the button's selected state.
     */
    @Override
    public void setSelected(boolean enable) {
        mCategoryButton.setSelected(enable);
        if (enable) {
            mSelectBackground.setVisibility(0);
        } else {
            mSelectBackground.setVisibility(4);
        }
    }

    /**
     * The item selects itself here only if settings already name it. The settings write below does
     * not highlight it, so a first click on another category relies on refreshButtonSelected for
     * that.
     */
    @Override
    public boolean onClick(GLView view) {
        if (isCurrentMode()) {
            setSelected(true);
        }

        if (mCommand != null) {
            Log.v(TAG, "Execute Menu!!!!, CommandId = " + mCommandId);
            mCommand.execute();
        }

        // The edit item only runs its command and logs; it neither notifies the listener nor
        // changes the stored category.
        if (mCommandId != CommandId.STICKER_CATEGORY_EDIT) {
            if (mCategoryItemSelectListener != null) {
                mCategoryItemSelectListener.onCategoryItemSelected(view, mCommandId, mDownloadCategoryId);
            }
            mCameraSettings.setStickerCategory(CommandIdMap.getSettingValue(mCommandId));

            // The download id is stored only for the download category, so choosing any other
            // category leaves the last stored download id in place.
            if (mCommandId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD) {
                mCameraSettings.setStickerDownloadCategoryId(mDownloadCategoryId);
            }
        }

        SamsungAnalyticsLogUtil.sendSALog(SamsungAnalyticsLogIdMap.getEventIdByCommandId(mCommandId));
        return false;
    }

    /**
     * For the download category, only the download ids are compared; e.g. a call with
     * (STICKER_CATEGORY_FACE_AR_DOWNLOAD, 7) selects the item whose mDownloadCategoryId is 7 and
     * clears the rest. Any other category is compared by command id.
     */
    public void refreshButtonSelected(CommandId categoryCommandId, int downloadCategoryId) {
        if (categoryCommandId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD) {
            if (downloadCategoryId == mDownloadCategoryId) {
                setSelected(true);
            } else {
                setSelected(false);
            }
        } else {
            if (categoryCommandId == mCommandId) {
               setSelected(true);
            } else {
                setSelected(false);
            }
        }
    }

    /**
     * Only the top category's highlight is adjusted. Orientations 1 and 3 swap its width and
     * height and shift it by half their difference; e.g. 80x60 gives size 60x80 at (10, -10).
     * Other values leave it unchanged.
     */
    public void refreshPosition(int orientation) {
        if (mCommandId == CommandId.STICKER_CATEGORY_TOP) {
            float marginDegree = (getWidth() - getHeight()) / 2;
            switch (orientation) {
                case 0:
                case 2:
                    mSelectBackground.setSize(getWidth(), getHeight());
                    mSelectBackground.moveLayoutAbsolute(0, 0);
                    break;
                case 1:
                case 3:
                    mSelectBackground.setSize(getHeight(), getWidth());
                    mSelectBackground.moveLayoutAbsolute(marginDegree, -marginDegree);
                    break;
            }
        }
    }

    public void setCategoryItemSelectListener(CategoryItemSelectListener categoryItemSelectListener) {
        mCategoryItemSelectListener = categoryItemSelectListener;
    }

    @Override
    public void setDim(boolean dim) {
        super.setDim(dim);
        if (dim) {
            mCategoryButton.setDim(true);
        } else {
            mCategoryButton.setDim(false);
        }
    }

    @Override
    public void setDraggable(boolean draggable) {
        super.setDraggable(draggable);
        mCategoryButton.setDraggable(draggable);
    }

    /**
     * Unlike setDim and setDraggable, this forwards only to the button and does not call the
     * superclass.
     */
    @Override
    public void setMute(boolean mute) {
        mCategoryButton.setMute(mute);
    }

    public void setNewBadgeVisibility(boolean isVisible) {
        if (mNewBadge != null) {
            mNewBadge.setVisibility(isVisible ? 0 : 4);
        }
    }

    /**
     * Focus neighbours are linked on the inner button, not on this group, so key navigation moves
     * between the buttons themselves.
     */
    @Override
    public boolean setNextFocusDownView(GLView downView) {
        return mCategoryButton.setNextFocusDownView(downView);
    }

    @Override
    public boolean setNextFocusLeftView(GLView leftView) {
        return mCategoryButton.setNextFocusLeftView(leftView);
    }

    @Override
    public boolean setNextFocusRightView(GLView rightView) {
        return mCategoryButton.setNextFocusRightView(rightView);
    }

    @Override
    public boolean setNextFocusUpView(GLView upView) {
        return mCategoryButton.setNextFocusUpView(upView);
    }

    /**
     * A downloaded category counts as current only when both the stored category and the stored
     * download id match; e.g. stored id 3 leaves an item with id 5 unselected even though the
     * category matches.
     */
    private boolean isCurrentMode() {
        boolean currentMode;
        if (mCommandId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD) {
            boolean isCurrentCategory = (CommandIdMap.getCommandId(CameraSettingsBase.Key.STICKER_CATEGORY, mCameraSettings.getStickerCategory()) == mCommandId);
            boolean isCurrentDownloadCategory = (mCameraSettings.getStickerDownloadCategoryId() == mDownloadCategoryId);

            currentMode = (isCurrentCategory && isCurrentDownloadCategory);
        } else {
            currentMode = (CommandIdMap.getCommandId(CameraSettingsBase.Key.STICKER_CATEGORY, mCameraSettings.getStickerCategory()) == mCommandId);
        }
        return currentMode;
    }
}
