/*
 * A tile in the sticker list that wraps a full-size select button plus an optional centered icon,
 * a title (random item only) and a lazily built delete button. The constructor builds the views in
 * init() and then registers for STICKER setting changes, which clear() later removes. Each STICKER
 * change re-checks isCurrentMode() to set the selected state, the background and the random item's
 * icon. Clicks on the delete button go to the DeleteClickListener. Clicks on the tile go either to
 * the plain click listener or, after the SelectListener agrees, to command execution and an
 * analytics event.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.plugin.PlugInStickerStorage.StickerInfo;
import com.sec.android.app.camera.resourcedata.ResourceIdMap.StickerResourceIdSet;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

/**
 * Implements the settings listener so selection follows the STICKER setting; the registration made
 * in the constructor must be undone through clear().
 */
public class StickerItem extends Item implements CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "StickerItem";
    // Sticker id of the "create" item
    private static final int CREATE_STICKER_ID = 1;
    // Sticker id of the "random" item
    private static final int RANDOM_STICKER_ID = 2;
    /**
     * These sizes are read once per instance at construction and used for icon scaling and
     * centering in setStickerResource() and updateRandomButtonResource().
     */
    private final float CREATE_ICON_SIZE = GLContext.getDimension(R.dimen.sticker_item_create_icon_size);
    private final float RANDOM_TEXT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.sticker_item_random_text_bottom_margin);
    private final float RANDOM_TEXT_FONT_SIZE = GLContext.getDimension(R.dimen.sticker_item_random_text_font_size);
    private final float ICON_SIZE = GLContext.getDimension(R.dimen.sticker_item_image_size);
    /**
     * Used only by isCurrentMode() for the random item, where it must match the download category
     * stored for the chosen random sticker.
     */
    private final int mDownloadCategoryId;
    private final CameraSettings mCameraSettings;
    private final int mStickerId;
    private final CommandId mCategoryCommandId;
    /**
     * Created in init(), so it is non-null once construction ends; several methods dereference it
     * without a check.
     */
    private GLSelectButton mStickerButton;
    /**
     * Stays null until showDeleteButton() runs, and stays null for preloaded resources or resource
     * sets that are not StickerResourceIdSet.
     */
    private GLButton mDeleteButton;
    /**
     * Built at most once, by setStickerResource(); it remains null for items whose resource was
     * never set.
     */
    private GLImage mImage;
    /**
     * Only the random item creates a title.
     */
    private GLText mTitle;
    private DeleteClickListener mDeleteClickListener;
    private SelectListener mSelectListener;

    public interface DeleteClickListener {
        public void onDeleteClick(int id);
    }

    public interface SelectListener {
        public boolean onSelect(GLView view);
    }

    /**
     * init() runs before the listener is registered, so the selected state it sets comes from the
     * settings at construction time.
     */
    public StickerItem(CameraContext cameraContext, float x, float y, float width, float height,
            StickerResourceIdSet resourceIdSet, int stickerId, int downloadCategoryId, 
            MenuCommand command, CommandId categoryCommandId) {
        super(cameraContext, x, y, width, height, resourceIdSet, CommandId.STICKER, command);
        mStickerId = stickerId;
        mDownloadCategoryId = downloadCategoryId;
        mCategoryCommandId = categoryCommandId;
        mCameraSettings = cameraContext.getCameraSettings();
        init();
        // Paired with the unregister call in clear(); an item that is dropped without clear()
        // stays registered with the settings.
        mCameraSettings.registerCameraSettingChangedListener(Key.STICKER, this);
    }

    @Override
    public void clear() {
        mCameraSettings.unregisterCameraSettingChangedListener(Key.STICKER, this);
        super.clear();
    }

    @Override
    public boolean getSelected() {
        return mStickerButton.isSelected();
    }

    public int getStickerId() {
        return mStickerId;
    }

    /**
     * The create item never gets a delete button, so it is skipped. Making the button clickable
     * again re-enables the selection path in onClick().
     */
    public void hideDeleteButton() {
        if (mStickerId != CREATE_STICKER_ID) {
            if (mDeleteButton != null) {
                mDeleteButton.setVisibility(4);
            }
            mStickerButton.setClickable(true);
        }
    }

    @Override
    public void onCameraSettingChanged(Key key, int value) {
        // Every item registered for STICKER receives this, so each tile re-evaluates itself
        // independently against the new value.
        if (Key.STICKER == key) {
            if (isCurrentMode()) {
                mStickerButton.setSelected(true);
                // Stamp tiles use their own selected background, while every category shares the
                // same unselected one.
                if (mCategoryCommandId == CommandId.STICKER_CATEGORY_STAMP) {
                    setNinePatchBackground(R.drawable.camera_stickers_bg_selected);
                } else {
                    setNinePatchBackground(R.drawable.camera_ar_tn_selected);
                }
            } else {
                mStickerButton.setSelected(false);
                setNinePatchBackground(R.drawable.camera_ar_tn_unselected);
            }
            // The random icon depends on whether it is current, so it is redrawn in its released
            // state.
            if (mStickerId == RANDOM_STICKER_ID) {
                updateRandomButtonResource(false);
            }
            // Marks the GL context dirty so the new selection and background are redrawn.
            mCameraContext.getGLContext().setDirty(true);
        }
    }

    @Override
    public boolean onClick(GLView view) {
        boolean isHandled = false;

        // A delete click counts as handled even when no delete listener is set.
        if (view.equals(mDeleteButton)) {
            if (mDeleteClickListener != null) {
                mDeleteClickListener.onDeleteClick(mStickerId);
            }
            isHandled = true;
        } else {
            // While the delete button is shown the tile is not clickable, so taps on it are
            // ignored and return false.
            if (mCommand != null && mStickerButton.isClickable()) {
                // Tapping the already current sticker only notifies the click listener and returns
                // false. The random item skips this branch, so tapping it always goes through
                // selection and executes the command again.
                if (isCurrentMode() && mStickerId != RANDOM_STICKER_ID) {
                    if (mClickListener != null) {
                        mClickListener.onClick(this);
                    }
                } else {
                    // The select listener can veto; with no select listener set, the command never
                    // executes.
                    if (mSelectListener != null && mSelectListener.onSelect(this)) {
                        Log.v(TAG, "Execute Menu!!!!, CommandId = " + mCommandId);
                        mCommand.execute();
                        // The create item executes its command but sends no analytics event.
                        if (mStickerId == CREATE_STICKER_ID) {
                            isHandled = true;
                        } else {
                            if (mStickerId == RANDOM_STICKER_ID) {
                                SamsungAnalyticsLogUtil.sendSALog("4022");
                            } else {
                                // The event is chosen from the category currently stored in
                                // settings, not from this item's mCategoryCommandId.
                                CommandId categoryCmdId = CommandIdMap.getCommandId(
                                        Key.STICKER_CATEGORY, mCameraSettings.getStickerCategory());
                                switch (categoryCmdId) {
                                case STICKER_CATEGORY_RECENT:
                                    SamsungAnalyticsLogUtil.sendSALog("4021"
                                            , ((StickerResourceIdSet) mResourceIdSet).getName());
                                    break;
                                case STICKER_CATEGORY_FRAME:
                                    SamsungAnalyticsLogUtil.sendSALog("4025"
                                            , ((StickerResourceIdSet) mResourceIdSet).getName());
                                    break;
                                case STICKER_CATEGORY_FACE_AR:
                                    SamsungAnalyticsLogUtil.sendSALog("4024"
                                            , ((StickerResourceIdSet) mResourceIdSet).getName());
                                    break;
                                case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                                    SamsungAnalyticsLogUtil.sendSALog("4028"
                                            , ((StickerResourceIdSet) mResourceIdSet).getName());
                                    break;
                                case STICKER_CATEGORY_FACE_AR_3D:
                                    SamsungAnalyticsLogUtil.sendSALog("4023"
                                            , ((StickerResourceIdSet) mResourceIdSet).getName());
                                    break;
                                case STICKER_CATEGORY_STAMP:
                                    SamsungAnalyticsLogUtil.sendSALog("4026"
                                            , ((StickerResourceIdSet) mResourceIdSet).getName());
                                    break;
                                case STICKER_CATEGORY_MY_EMOJI:
                                    // For my-emoji stickers, preloaded ones are logged with their
                                    // sticker name appended to a fixed prefix, and user-created
                                    // ones with one fixed label.
                                    StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(((StickerResourceIdSet) mResourceIdSet).getId());
                                    if (stickerInfo.isPreloaded) {
                                        SamsungAnalyticsLogUtil.sendSALog("4007"
                                                , "avatar_default_" + stickerInfo.stickerName);
                                    } else {
                                        SamsungAnalyticsLogUtil.sendSALog("4007"
                                                , "avatar_user_created");
                                    }
                                    break;
                                default:
                                    break;
                                }
                            }
                            // Any executed non-create sticker is reported handled, even when its
                            // category matched no case.
                            isHandled = true;
                        }
                    }
                }
            }
        }
        return isHandled;
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean isHandled = false;
        int action;

        if (mTouchListener != null) {
            isHandled = mTouchListener.onTouch(this, event);
        }
        // getAction() keeps the pointer index bits, so secondary-pointer events fall into the
        // default case and change nothing.
        action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A press swaps in the pressed icon and tint; UP or CANCEL restores the selected or
            // normal look.
            if (mStickerId == RANDOM_STICKER_ID) {
                updateRandomButtonResource(true);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (mStickerId == RANDOM_STICKER_ID) {
                updateRandomButtonResource(false);
            }
            break;
        default:
            break;
        }
        return isHandled;
    }

    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        mDeleteClickListener = deleteClickListener;
    }

    @Override
    public void setDraggable(boolean enabled) {
        super.setDraggable(enabled);

        // The inner button also needs the flag, because it receives the touches.
        mStickerButton.setDraggable(enabled);
    }

    @Override
    public void setMute(boolean enable) {
        // Only the inner button is muted, because it is the view that handles clicks.
        mStickerButton.setMute(enable);
    }

    @Override
    public boolean setNextFocusDownView(GLView view) {
        // Focus navigation is delegated to the inner button, which is the focusable view; the
        // other three focus setters below do the same.
        return mStickerButton.setNextFocusDownView(view);
    }

    @Override
    public boolean setNextFocusLeftView(GLView view) {
        return mStickerButton.setNextFocusLeftView(view);
    }

    @Override
    public boolean setNextFocusRightView(GLView view) {
        return mStickerButton.setNextFocusRightView(view);
    }

    @Override
    public boolean setNextFocusUpView(GLView view) {
        return mStickerButton.setNextFocusUpView(view);
    }

    public void setSelectListener(SelectListener selectListener) {
        mSelectListener = selectListener;
    }

    /**
     * Runs at most once per item because of the null check. Every icon is scaled so its width fits
     * the target size and is centered. For example, a 200-pixel bitmap with a 100-pixel size gives
     * scale 0.5, and a 150-wide tile gives x = (150 - 100) / 2 = 25.
     */
    public void setStickerResource() {
        Bitmap bitmap;
        float scale;

        if (mImage == null) {
            // The create item uses its own smaller icon size and has no title.
            if (mStickerId == CREATE_STICKER_ID) {
                bitmap = ImageUtils.getBitmap(mCameraContext.getContext(), mResourceIdSet.getNormalImageId());
                scale = CREATE_ICON_SIZE / (float) bitmap.getWidth();
                mImage = new GLImage(mCameraContext.getGLContext(), ((getWidth() - CREATE_ICON_SIZE) / 2),
                        ((getHeight() - CREATE_ICON_SIZE) / 2), CREATE_ICON_SIZE, CREATE_ICON_SIZE,
                        Util.getResizedBitmap(bitmap, scale, scale));
                // The image ignores touches so that presses reach the select button beneath it.
                mImage.setBypassTouch(true);
                addView(mImage);
            } else if (mStickerId == RANDOM_STICKER_ID) {
                bitmap = ImageUtils.getBitmap(mCameraContext.getContext(), mResourceIdSet.getNormalImageId());
                scale = ICON_SIZE / (float) bitmap.getWidth();
                mImage = new GLImage(mCameraContext.getGLContext(), ((getWidth() - ICON_SIZE) / 2),
                        ((getHeight() - ICON_SIZE) / 2), ICON_SIZE, ICON_SIZE, Util.getResizedBitmap(bitmap, scale, scale));
                mImage.setBypassTouch(true);
                addView(mImage);
                // The title height is measured from the string at the random font size. The title
                // spans the tile width and is placed so its bottom sits RANDOM_TEXT_BOTTOM_MARGIN
                // above the tile's bottom edge.
                float titleHeight = Util.getStringHeight(GLContext.getString(mResourceIdSet.getTitleId()), RANDOM_TEXT_FONT_SIZE,
                        Util.getRobotoRegular());
                mTitle = new GLText(mCameraContext.getGLContext(), 0, getHeight() - RANDOM_TEXT_BOTTOM_MARGIN - titleHeight, getWidth(), titleHeight,
                        GLContext.getString(mResourceIdSet.getTitleId()), RANDOM_TEXT_FONT_SIZE,
                        GLContext.getColor(R.color.default_text_color), false);
                mTitle.setAlign(2, 2);
                mTitle.setTextFont(Util.getRobotoRegular());
                mTitle.setBypassTouch(true);
                addView(mTitle);
            } else {
                // Sticker resources load their thumbnail from the owning package's resources when
                // preloaded, or decode it from the stored thumbnail bytes otherwise.
                if (mResourceIdSet instanceof StickerResourceIdSet) {
                    if (((StickerResourceIdSet) mResourceIdSet).getPreload()) {
                        bitmap = ImageUtils.getBitmap(
                                ImageUtils.getResources(mCameraContext.getContext(),
                                        ((StickerResourceIdSet) mResourceIdSet).getPackage()),
                                ((StickerResourceIdSet) mResourceIdSet).getThumbnailResourceId());
                    } else {
                        bitmap = BitmapFactory.decodeByteArray(((StickerResourceIdSet) mResourceIdSet).getThumbnailResource(), 0,
                                ((StickerResourceIdSet) mResourceIdSet).getThumbnailResource().length);
                    }
                    scale = ICON_SIZE / (float) bitmap.getWidth();
                    mImage = new GLImage(mCameraContext.getGLContext(), ((getWidth() - ICON_SIZE) / 2),
                            ((getHeight() - ICON_SIZE) / 2), ICON_SIZE, ICON_SIZE,
                            Util.getResizedBitmap(bitmap, scale, scale));
                } else {
                    // Other resource sets pass their normal image id straight to GLImage instead
                    // of scaling a bitmap here.
                    mImage = new GLImage(mCameraContext.getGLContext(), ((getWidth() - ICON_SIZE) / 2),
                            ((getHeight() - ICON_SIZE) / 2), ICON_SIZE, ICON_SIZE, true, mResourceIdSet.getNormalImageId());
                }
                mImage.setBypassTouch(true);
                addView(mImage);
            }
        }
    }

    /**
     * The create item never shows a delete button. The button is built on first use; if it cannot
     * be built, the tile is still made unclickable.
     */
    public void showDeleteButton() {
        if (mStickerId != CREATE_STICKER_ID) {
            if (mDeleteButton == null) {
                makeDeleteButton();
            }
            if (mDeleteButton != null) {
                mDeleteButton.setVisibility(0);
            }
            // Disabling clicks puts the tile into delete mode; hideDeleteButton() restores it.
            mStickerButton.setClickable(false);
        }
    }

    @Override
    protected void clearContent() {
    }

    @Override
    protected void init() {
        // The select button covers the whole tile, so it receives every tap and touch for the
        // item.
        mStickerButton = new GLSelectButton(mCameraContext.getGLContext(), 0, 0, getWidth(), getHeight(), 0, 0, 0);
        mStickerButton.setTitle(GLContext.getString(mResourceIdSet.getTitleId()));
        mStickerButton.setClickListener(this);
        mStickerButton.setTouchListener(this);
        mStickerButton.setFocusListener(this);
        mStickerButton.enableRippleEffect(false);
        mStickerButton.setObjectTag(mCommandId.getCommandString());
        addView(mStickerButton);
        // The unselected background is set even when the item is current. The selected background
        // appears only after a later STICKER setting change.
        setNinePatchBackground(R.drawable.camera_ar_tn_unselected);

        if (isCurrentMode()) {
            mStickerButton.setSelected(true);
        }
        // Only my-emoji items build their image here; other categories depend on
        // setStickerResource() being called later.
        if (mCategoryCommandId == CommandId.STICKER_CATEGORY_MY_EMOJI) {
            setStickerResource();
            // The cast assumes my-emoji items always carry a StickerResourceIdSet. Long-click is
            // enabled only for user-created stickers, never for the create item.
            if (!((StickerResourceIdSet) mResourceIdSet).getPreload()) {
                if (mStickerId != CREATE_STICKER_ID) {
                    mStickerButton.setLongClickListener(this);
                }
            }
        }
    }

    /**
     * A random item with a non-zero random id is current only when the stored sticker id is the
     * random id and the chosen random sticker's category and download category both match this
     * item's. For example, if the random sticker belongs to a frame category and this is a stamp
     * tile, the result is false. Every other case is a plain id comparison.
     */
    private boolean isCurrentMode() {
        boolean isCurrent = true;

        if (mStickerId == RANDOM_STICKER_ID && mCameraSettings.getStickerRandomId() != 0) {
            StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(mCameraSettings.getStickerRandomId());
            boolean checkCategory = (stickerInfo.categoryCommandId == mCategoryCommandId && stickerInfo.downloadCategoryId == mDownloadCategoryId);
            boolean checkId = (mCameraSettings.getStickerId() == mStickerId);
            if (!checkCategory || !checkId) {
                isCurrent = false;
            }
        } else {
            if (mCameraSettings.getStickerId() != mStickerId) {
                isCurrent = false;
            }
        }
        return isCurrent;
    }

    /**
     * Only non-preloaded sticker resources get a delete button. With a 48 touch area and a 24
     * image, offset = 12, so the image is centered in the touch area. x = list item size + side
     * margin + 12 - 48, and y = -12, which places the button partly outside the tile. Clipping is
     * turned off so that outside part is drawn.
     */
    private void makeDeleteButton() {
        if (mResourceIdSet instanceof StickerResourceIdSet && !((StickerResourceIdSet) mResourceIdSet).getPreload()) {
            float buttonSize = GLContext.getDimension(R.dimen.sticker_item_delete_button_touch_area);
            float imageSize = GLContext.getDimension(R.dimen.sticker_item_delete_button_size);
            float offset = (buttonSize - imageSize) / 2;
            float posOffset = GLContext.getDimension(R.dimen.sticker_item_delete_button_pos_side_margin);
            float posXOffset = GLContext.getDimension(R.dimen.sticker_list_item_size) + posOffset + offset;

            mDeleteButton = new GLButton(mCameraContext.getGLContext(), posXOffset - buttonSize, (-offset), buttonSize, buttonSize,
                    R.drawable.camera_ar_btn_item_delete, 0, 0, 0, false);
            mDeleteButton.setResourceOffset(offset, offset);
            mDeleteButton.setFocusable(false);
            mDeleteButton.setClickListener(this);
            mDeleteButton.enableRippleEffect(true);
            mDeleteButton.bringToFront();
            mDeleteButton.setTitle(GLContext.getString(R.string.delete_my_emoji));
            // The button is created hidden; showDeleteButton() makes it visible.
            mDeleteButton.setVisibility(4, false);
            addView(mDeleteButton);

            setClipping(false);
        }
    }

    /**
     * Each call decodes the bitmap again and rescales it to ICON_SIZE. On release, the look
     * depends on isCurrentMode(): the selected icon with a black title when current, otherwise the
     * normal icon with the default text color.
     */
    private void updateRandomButtonResource(boolean isDown) {
        Bitmap bitmap;
        float scale;

        if (isDown) {
            if (mImage != null) {
                bitmap = ImageUtils.getBitmap(mCameraContext.getContext(), mResourceIdSet.getPressImageId());
                scale = ICON_SIZE / (float) bitmap.getWidth();
                mImage.setImageBitmap(Util.getResizedBitmap(bitmap, scale, scale));
            }
            if (mTitle != null) {
                mTitle.setTint(GLContext.getColor(R.color.sticker_random_text_pressed_color));
            }
        } else {
            if (isCurrentMode()) {
                if (mImage != null) {
                    bitmap = ImageUtils.getBitmap(mCameraContext.getContext(), R.drawable.camera_sticker_random_selected_ic);
                    scale = ICON_SIZE / (float) bitmap.getWidth();
                    mImage.setImageBitmap(Util.getResizedBitmap(bitmap, scale, scale));
                }
                if (mTitle != null) {
                    mTitle.setTint(GLContext.getColor(R.color.default_black_color));
                }
            } else {
                if (mImage != null) {
                    bitmap = ImageUtils.getBitmap(mCameraContext.getContext(), mResourceIdSet.getNormalImageId());
                    scale = ICON_SIZE / (float) bitmap.getWidth();
                    mImage.setImageBitmap(Util.getResizedBitmap(bitmap, scale, scale));
                }
                if (mTitle != null) {
                    mTitle.setTint(GLContext.getColor(R.color.default_text_color));
                }
            }
        }
    }
}
