/*
 * A category tab button for an effect or sticker menu, whose selection follows a camera setting.
 * The menu id is derived from the command id, and the item counts as selected while that setting's
 * value equals its command id. The constructor registers it as a setting listener after init, and
 * clear removes it. A click marks the tab selected if the setting already matches, notifies the
 * CategoryItemSelectListener and sends an analytics event. A coloured line beside or below the
 * button shows the selection, and for command ids 9013 and 7803 onOrientationChanged moves that
 * line.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLLine;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.StickerMenuResourceBundle;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

public class EffectStickerCategoryItem extends Item implements CameraSettings.CameraSettingChangedListener{
    private static final String TAG = EffectStickerCategoryItem.class.getSimpleName();

    private final float NEW_BADGE_ICON_SIDE_MARGIN =
            GLContext.getDimension(R.dimen.new_badge_icon_side_margin);

    private final float EFFECT_CATEGORY_BUTTON_WIDTH =
            GLContext.getDimension(R.dimen.effectfilterlist_menu_category_button_width);

    private final float SELECT_TAB_THICKNESS =
            GLContext.getDimension((R.dimen.effect_thumbnail_bg_thickness));

    private CategoryItemSelectListener mCategoryItemSelectListener;

    private GLButton mCategoryButton;
    private GLLine mSelectLine;

    private CameraSettings mCameraSettings;
    /**
     * The settings menu id for this item's command id, used both to register the listener and to
     * read the current value.
     */
    private final int mMenuId;

    public EffectStickerCategoryItem(CameraContext cameraContext, float x, float y, float width, float height,
                                     MenuResourceBundle data, MenuCommand cmd) {
        super(cameraContext, x, y, width, height, data, cmd);
        mCameraSettings = cameraContext.getCameraSettings();
        // Settings and menu id are assigned before init because init calls isCurrentItemSelected,
        // which reads both.
        mMenuId = CommandIdMap.getMenuIDByCommandID(mData.getCommandId());
        init();
        // Registration comes after init so that a callback always finds the select line already
        // created.
        mCameraSettings.registerCameraSettingChangedListener(mMenuId, this);
    }

    @Override
    public void clear() {
        if (mCameraSettings != null) {
            // Unregisters before the parent clears, so no setting change reaches an item that has
            // been cleared.
            mCameraSettings.unregisterCameraSettingChangedListener(mMenuId, this);
        }
        super.clear();
    }

    public GLView getButton() {
        return mCategoryButton;
    }

    @Override
    public boolean getSelected() {
        return mCategoryButton.isSelected();
    }

    @Override
    public void onCameraSettingChanged(int menuId, int status) {
        if (menuId == mMenuId) {
            // This sets false as well as true, so the tab is deselected once the setting moves to
            // another command id.
            setSelect(isCurrentItemSelected());
        }
    }

    @Override
    public boolean onClick(GLView view) {
        if (mData != null) {
            // A click never deselects; deselection happens only through onCameraSettingChanged.
            if(isCurrentItemSelected()){
                setSelect(true);
            }
            if (mCategoryItemSelectListener != null) {
                mCategoryItemSelectListener.onCategoryItemSelected(view, mData.getCommandId());
            }

            // Non-preloaded stickers log a fixed event id with the sticker name; everything else
            // logs the event id mapped from the command id.
            if (mData instanceof StickerMenuResourceBundle
                    && !((StickerMenuResourceBundle) mData).getPreloadSticker()) {
                SamsungAnalyticsLogUtil.sendSALog("5064",
                        ((StickerMenuResourceBundle) mData).getStickerName());
            } else {
                SamsungAnalyticsLogUtil.sendSALog(
                        SamsungAnalyticsLogIdMap.getEventIdByCommandId(mData.getCommandId()));
            }
        }
        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (mData != null
                && (mData.getCommandId() == 9013
                || mData.getCommandId() == 7803)) {
            // Orientations 0 and 2 use a vertical line on the right edge, centred vertically; the
            // others use a horizontal line on the bottom edge, centred horizontally. With a 60x80
            // item, button 48 and thickness 4, orientation 0 gives a 4x48 line at (56, 16) and
            // orientation 1 gives a 48x4 line at (6, 76).
            if (orientation == 0
                    || orientation == 2) {
                mSelectLine.setSize(SELECT_TAB_THICKNESS, EFFECT_CATEGORY_BUTTON_WIDTH);
                mSelectLine.moveLayoutAbsolute(getWidth() - SELECT_TAB_THICKNESS,
                        (getHeight() - EFFECT_CATEGORY_BUTTON_WIDTH) / 2);
            } else {
                mSelectLine.setSize(EFFECT_CATEGORY_BUTTON_WIDTH, SELECT_TAB_THICKNESS);
                mSelectLine.moveLayoutAbsolute(
                        (getWidth() - EFFECT_CATEGORY_BUTTON_WIDTH) / 2,
                        getHeight() - SELECT_TAB_THICKNESS);
            }
        }

        super.onOrientationChanged(orientation);
    }

    public void setCategoryItemSelectListener(CategoryItemSelectListener listener) {
        mCategoryItemSelectListener = listener;
    }

    @Override
    public void setDim(boolean dim) {
        super.setDim(dim);
        if (dim) {
            if (mCategoryButton != null) {
                mCategoryButton.setDim(true);
            }
        } else {
            if (mCategoryButton != null) {
                mCategoryButton.setDim(false);
            }
        }
    }

    @Override
    public void setDraggable(boolean draggable) {
        super.setDraggable(draggable);
        if (mCategoryButton != null) {
            mCategoryButton.setDraggable(draggable);
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (mCategoryButton != null) {
            mCategoryButton.setMute(mute);
        }
    }

    public void setNewBadgeVisibility(boolean visibility) {
        // Has an effect only when init built a NewBadgeSelectButton, which happens for non-sticker
        // bundles with command id 9013 or 7803.
        if (mCategoryButton instanceof NewBadgeSelectButton) {
            ((NewBadgeSelectButton)mCategoryButton).setNewBadgeVisibility(visibility);
        }
    }

    @Override
    public boolean setNextFocusDownView(GLView view) {
        // The focus setters delegate without a null check, so the button must already exist.
        return mCategoryButton.setNextFocusDownView(view);
    }

    @Override
    public boolean setNextFocusLeftView(GLView view) {
        return mCategoryButton.setNextFocusLeftView(view);
    }

    @Override
    public boolean setNextFocusRightView(GLView view) {
        return mCategoryButton.setNextFocusRightView(view);
    }

    @Override
    public boolean setNextFocusUpView(GLView view) {
        return mCategoryButton.setNextFocusUpView(view);
    }

    /**
     * The button state and the line's visibility are set together; the line must exist, because
     * only the button is null-checked.
     */
    public void setSelect(boolean select) {
        if (mCategoryButton != null) {
            mCategoryButton.setSelected(select);
        }

        // 0 = visible, 4 = invisible
        if (select) {
            mSelectLine.setVisibility(0);
        } else {
            mSelectLine.setVisibility(4);
        }
    }

    @Override
    protected void clearContent() {

    }

    @Override
    protected void init() {

        if (mData instanceof StickerMenuResourceBundle) {

            Bitmap normalBitmap, pressedBitmap;
            // Preloaded stickers load item ids 0 and 1 from the sticker's package resources. Other
            // stickers decode their normal and pressed images from byte arrays.
            if (((StickerMenuResourceBundle)mData).getPreloadSticker()) {
                normalBitmap = ImageUtils.getBitmap(ImageUtils.getResources(
                        mCameraContext.getContext(), ((StickerMenuResourceBundle)mData).getPackage()),
                        mData.getItem(0));
                pressedBitmap = ImageUtils.getBitmap(ImageUtils.getResources(
                        mCameraContext.getContext(), ((StickerMenuResourceBundle)mData).getPackage()),
                        mData.getItem(1));
            } else {
                normalBitmap= BitmapFactory.decodeByteArray(((StickerMenuResourceBundle)mData).getRepresentativeNormalResource(),
                        0, ((StickerMenuResourceBundle)mData).getRepresentativeNormalResource().length);
                pressedBitmap= BitmapFactory.decodeByteArray(((StickerMenuResourceBundle)mData).getRepresentativePressedResource(),
                        0, ((StickerMenuResourceBundle)mData).getRepresentativePressedResource().length);
            }

            // One factor, taken from the normal bitmap's width, scales both sides of both bitmaps,
            // so the aspect ratio is kept. A 96-pixel-wide image and a 48 button give 0.5.
            float resizeFactor = ((float) EFFECT_CATEGORY_BUTTON_WIDTH) / ((float) normalBitmap.getWidth());
            // The square button is centred inside the item.
            mCategoryButton = new GLSelectButton(mCameraContext.getGLContext(),
                    (getWidth() - EFFECT_CATEGORY_BUTTON_WIDTH) / 2,
                    (getHeight() - EFFECT_CATEGORY_BUTTON_WIDTH) / 2,
                    EFFECT_CATEGORY_BUTTON_WIDTH, EFFECT_CATEGORY_BUTTON_WIDTH,
                    Util.getResizedBitmap(normalBitmap, resizeFactor, resizeFactor),
                    Util.getResizedBitmap(pressedBitmap, resizeFactor, resizeFactor),
                    null);
        } else {
            if (mData.getCommandId() == 9013
                    || mData.getCommandId() == 7803) {
                mCategoryButton = new NewBadgeSelectButton(mCameraContext.getGLContext(),
                        (getWidth() - EFFECT_CATEGORY_BUTTON_WIDTH) / 2,
                        (getHeight() - EFFECT_CATEGORY_BUTTON_WIDTH) / 2,
                        EFFECT_CATEGORY_BUTTON_WIDTH, EFFECT_CATEGORY_BUTTON_WIDTH,
                        mData.getItem(0), mData.getItem(1), 0,
                        Util.isLocaleRTL() ? 0 : EFFECT_CATEGORY_BUTTON_WIDTH - NEW_BADGE_ICON_SIDE_MARGIN, 4);
            } else {
                mCategoryButton = new GLSelectButton(mCameraContext.getGLContext(),
                        (getWidth() - EFFECT_CATEGORY_BUTTON_WIDTH) / 2,
                        (getHeight() - EFFECT_CATEGORY_BUTTON_WIDTH) / 2,
                        EFFECT_CATEGORY_BUTTON_WIDTH, EFFECT_CATEGORY_BUTTON_WIDTH,
                        mData.getItem(0), mData.getItem(1), 0);
            }
        }

        mCategoryButton.setTitle(GLContext.getString(mData.getTitleId()));
        mCategoryButton.setClickListener(this);
        mCategoryButton.setTouchListener(this);
        mCategoryButton.setFocusListener(this);
        // The ripple effect is turned off, and the click, touch and focus events of the button are
        // routed to this item.
        mCategoryButton.enableRippleEffect(false);
        mCategoryButton.setObjectTag(CmdIdStringMapper.getString(mData.getCommandId()));

        if (mData.getCommandId() == 9013
                || mData.getCommandId() == 7803) {
            // For ids 9013 and 7803 the line starts as a vertical bar at the origin;
            // onOrientationChanged resizes and moves it.
            mSelectLine = new GLLine(mCameraContext.getGLContext(),
                    0,
                    0, SELECT_TAB_THICKNESS, EFFECT_CATEGORY_BUTTON_WIDTH,
                    GLContext.getColor(R.color.effect_selected_color),
                    SELECT_TAB_THICKNESS);
        } else {
            // When the item is exactly one button wide the line runs along the bottom; otherwise
            // it is a vertical bar at the right edge.
            if (getWidth() == EFFECT_CATEGORY_BUTTON_WIDTH) {
                mSelectLine = new GLLine(mCameraContext.getGLContext(),
                        0,
                        getHeight() - SELECT_TAB_THICKNESS,
                        EFFECT_CATEGORY_BUTTON_WIDTH, SELECT_TAB_THICKNESS,
                        GLContext.getColor(R.color.effect_selected_color),
                        SELECT_TAB_THICKNESS);
            } else {
                mSelectLine = new GLLine(mCameraContext.getGLContext(),
                        getWidth() - SELECT_TAB_THICKNESS, 0,
                        SELECT_TAB_THICKNESS, EFFECT_CATEGORY_BUTTON_WIDTH,
                        GLContext.getColor(R.color.effect_selected_color),
                        SELECT_TAB_THICKNESS);
            }
        }

        // The line starts hidden and is shown only if the setting already matches this command id.
        mSelectLine.setVisibility(4);

        addView(mSelectLine);
        addView(mCategoryButton);

        if (isCurrentItemSelected()) {
            setSelect(true);
        }
    }

    private boolean isCurrentItemSelected() {
        // Returns false when there are no camera settings.
        return (mCameraSettings != null
                && mCameraSettings.getSettingValue(mMenuId) == mData.getCommandId());
    }

    public interface CategoryItemSelectListener {
        /**
         * The category argument receives the item's command id.
         */
        void onCategoryItemSelected(GLView view, int category);
    }
}
