/*
 * Builds one tile of the effect list: a thumbnail button filling the tile, an optional vendor
 * badge in the lower corner, a caption strip along the top and a delete button for effects that
 * are not preloaded. The constructor takes the title and badge text from ExternalFilterLoader for
 * external effects, or the title from a string resource otherwise, records the package and filter
 * names, then calls init to lay out the children. onClick routes a tap three ways: the delete
 * button notifies DeleteClickListener, a tap on the effect already set in camera settings goes to
 * the plain click listener, and any other tap notifies SelectListener, logs the choice to
 * analytics and runs the MenuCommand.
 */
package com.sec.android.app.camera.widget.gl;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.Util;

public class EffectItem extends Item {

    private final static String TAG = "EffectItem";

    private final float EFFECT_TYPE_TEXT_HEIGHT = GLContext.getDimension(R.dimen.item_effect_type_item_height);
    /**
     * The size is truncated to an int before it is stored as a float, and init multiplies it by
     * the font scale from camera settings.
     */
    private final float EFFECT_TYPE_TEXT_SIZE = Util.isSWALanguage()
            ? (int) GLContext.getDimension(R.dimen.item_effect_type_item_text_size_swa)
            : (int) GLContext.getDimension(R.dimen.item_effect_type_item_text_size);
    private final float EFFECT_TYPE_TEXT_MARGIN = GLContext.getDimension(R.dimen.item_effectlist_type_text_margin);
    private final float EFFECT_BADGE_IMAGE_WIDTH = GLContext.getDimension(R.dimen.item_effect_item_badge_width);
    private final float EFFECT_BADGE_IMAGE_HEIGHT = GLContext.getDimension(R.dimen.item_effect_item_badge_height);
    private final float SELECT_BG_THICKNESS = GLContext.getDimension(R.dimen.effect_thumbnail_bg_thickness);
    private final float EFFECT_DELETE_ICON_WIDTH = GLContext.getDimension(R.dimen.effect_item_delete_button_width);
    private final float EFFECT_DELETE_ICON_TOP_MARGIN = GLContext.getDimension(R.dimen.effect_item_delete_button_top_margin);
    private final float EFFECT_DELETE_ICON_RIGHT_MARGIN = GLContext.getDimension(R.dimen.effect_item_delete_button_right_margin);
    private final float EFFECT_DOWNLOAD_ICON_WIDTH = GLContext.getDimension(R.dimen.effect_item_download_icon_width);

    private ItemEffectThumbnailButton mThumbnailButton;
    private ItemThumbnailText mThumbnailText;
    private GLImage mEffectBadgeImage;

    private SelectListener mSelectListener;
    private DeleteClickListener mDeleteClickListener;
    private GLButton mDeleteButton;

    /**
     * Badge text for external effects, null for built-in ones; getBadgeResourceID maps it to a
     * drawable or to 0.
     */
    private String mBadge;
    private int mBadgeResId;
    /**
     * The package and filter names are fetched for every command ID; init uses them for the
     * preload check, and the delete callback receives the package name.
     */
    private String mPackageName;
    private String mFilterName;

    public EffectItem(CameraContext cameraContext, float x, float y, float width, float height,
            MenuResourceBundle menuData, MenuCommand command) {
        super(cameraContext, x, y, width, height, menuData, command);

        // Both fields start as null, so a built-in effect has no badge text and its badge resource
        // resolves to 0.
        mTitle = null;
        mBadge = null;

        if (ExternalFilterLoader.isExternalEffect(mData.getCommandId())) {
            mTitle = ExternalFilterLoader.instance(mCameraContext).getExternalEffectsTitle(mData.getCommandId());
            mBadge = ExternalFilterLoader.instance(mCameraContext).getExternalFilterVendorName(mData.getCommandId());
        } else {
            mTitle = mCameraContext.getContext().getString(mData.getTitleId());
        }

        mPackageName = ExternalFilterLoader.instance(mCameraContext).getExternalFilterPackageName(mData.getCommandId());
        mFilterName  = ExternalFilterLoader.instance(mCameraContext).getExternalFilterFilterName(mData.getCommandId());

        // init runs last because it reads mTitle, mBadge, mPackageName and mFilterName.
        init();
    }

    @Override
    protected void clearContent() {
        // Each child is removed, cleared and nulled; the null checks in the setters below then
        // skip the missing children.
        if (mThumbnailButton != null) {
            removeView(mThumbnailButton);
            mThumbnailButton.clear();
            mThumbnailButton = null;
        }

        if (mThumbnailText != null) {
            removeView(mThumbnailText);
            mThumbnailText.clear();
            mThumbnailText = null;
        }

        if (mEffectBadgeImage != null) {
            removeView(mEffectBadgeImage);
            mEffectBadgeImage.clear();
            mEffectBadgeImage = null;
        }

        if (mDeleteButton != null ) {
            removeView(mDeleteButton);
            mDeleteButton.clear();
            mDeleteButton = null;
        }
    }

    @Override
    protected void init() {
        mThumbnailButton = new ItemEffectThumbnailButton(mCameraContext, 0, 0, getWidth(), getHeight(),
                mData.getCommandId());

        mThumbnailButton.setTitle(mTitle);
        mThumbnailButton.setClickListener(this);
        mThumbnailButton.setFocusListener(this);
        // Command IDs 1000 and 1025 are tagged with their mapped command string; other effects get
        // the external filter's full name, or the title for built-in effects.
        if (1000 != mData.getCommandId() && 1025 != mData.getCommandId()) {
            mThumbnailButton.setObjectTag(ExternalFilterLoader.isExternalEffect(mData.getCommandId())
                    ? ExternalFilterLoader.instance(mCameraContext).getExternalFilterFullName(mData.getCommandId())
                    : mTitle);
        } else {
            mThumbnailButton.setObjectTag(CmdIdStringMapper.getString(mData.getCommandId()));
        }
        addView(mThumbnailButton);

        // A resource ID of 0 means no badge image is created or added.
        mBadgeResId = getBadgeResourceID(mBadge);
        if (0 != mBadgeResId) {

            if (Util.isLocaleRTL()) {
                // The badge's right and bottom edges sit SELECT_BG_THICKNESS inside the tile; for
                // example a 100-wide tile, a 20-wide badge and a thickness of 2 give x = 78.
                mEffectBadgeImage = new GLImage(mCameraContext.getGLContext(), getWidth() - EFFECT_BADGE_IMAGE_WIDTH - SELECT_BG_THICKNESS,
                        getHeight() - EFFECT_BADGE_IMAGE_HEIGHT - SELECT_BG_THICKNESS, getBadgeWidth(mBadge), EFFECT_BADGE_IMAGE_HEIGHT, true, mBadgeResId);

            } else {

                mEffectBadgeImage = new GLImage(mCameraContext.getGLContext(), getWidth() - EFFECT_BADGE_IMAGE_WIDTH - SELECT_BG_THICKNESS,
                        getHeight() - EFFECT_BADGE_IMAGE_HEIGHT - SELECT_BG_THICKNESS, getBadgeWidth(mBadge), EFFECT_BADGE_IMAGE_HEIGHT, true, mBadgeResId);
            }
            // The same drawable is also set as the image's background.
            mEffectBadgeImage.setBackground(getBadgeResourceID(mBadge));
            mEffectBadgeImage.setBypassTouch(true);
            addView(mEffectBadgeImage);
        }

        // Command ID 1025 gets no caption.
        if (getCommandId() != 1025) {
            // The caption is inset by the margin on every side. For example, a width of 100 and a
            // margin of 4 give x = y = 4 and a width of 92, and the height is
            // EFFECT_TYPE_TEXT_HEIGHT minus 8. The font size is multiplied by the font scale, so
            // 12 × 1.1 gives 13.2.
            mThumbnailText = new ItemThumbnailText(mCameraContext, EFFECT_TYPE_TEXT_MARGIN, EFFECT_TYPE_TEXT_MARGIN, getWidth() - EFFECT_TYPE_TEXT_MARGIN * 2,
                    EFFECT_TYPE_TEXT_HEIGHT - EFFECT_TYPE_TEXT_MARGIN * 2, 0, 0, getWidth() - EFFECT_TYPE_TEXT_MARGIN * 2, EFFECT_TYPE_TEXT_HEIGHT
                            - EFFECT_TYPE_TEXT_MARGIN * 2, (EFFECT_TYPE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale()), getCommandId());

            if (mThumbnailText != null) {

                mThumbnailText.setTextFont(Util.getRobotoCondensedFont());

                // The alignment pair depends on the locale: one pair for right-to-left, another
                // for Tibetan, and a default for all others.
                if (Util.isLocaleRTL()) {
                    mThumbnailText.setAlign(3, 2);
                } else if (Util.isTibetanLanguage()) {
                    mThumbnailText.setAlign(1, 2);
                } else {
                    mThumbnailText.setAlign(1, 1);
                }

                mThumbnailText.setBypassTouch(true);
                mThumbnailText.setTextShadow(false);
                addView(mThumbnailText);

            }
        }

        // A delete button is created only when isPreloadPackage returns 0 and the command ID is
        // neither 1024 nor 1025.
        if (0 == ExternalFilterLoader.instance(mCameraContext).isPreloadPackage(mPackageName, mFilterName)
                && ((mData.getCommandId() != 1024))
                && (mData.getCommandId() != 1025)) {

            // In right-to-left locales the icon goes at the left edge, offset by the right margin.
            // Otherwise x = width − icon width − right margin; for example 100 − 24 − 6 = 70.
            if (Util.isLocaleRTL()) {
                mDeleteButton = new GLButton(mCameraContext.getGLContext(), EFFECT_DELETE_ICON_RIGHT_MARGIN, EFFECT_DELETE_ICON_TOP_MARGIN,
                        EFFECT_DELETE_ICON_WIDTH, EFFECT_DELETE_ICON_WIDTH, R.drawable.camera_mode_manage_deleted_ic_normal,
                        R.drawable.camera_mode_manage_deleted_ic_pressed, 0, 0);

            } else {

                mDeleteButton = new GLButton(mCameraContext.getGLContext(), getWidth() - EFFECT_DELETE_ICON_WIDTH - EFFECT_DELETE_ICON_RIGHT_MARGIN,
                        EFFECT_DELETE_ICON_TOP_MARGIN, EFFECT_DELETE_ICON_WIDTH, EFFECT_DELETE_ICON_WIDTH, R.drawable.camera_mode_manage_deleted_ic_normal,
                        R.drawable.camera_mode_manage_deleted_ic_pressed, 0, 0);
            }

            mDeleteButton.setClickListener(this);
            // The button starts with visibility 4 and cannot be dragged; setDeleteButtonVisibility
            // changes the visibility later.
            mDeleteButton.setVisibility(4);
            mDeleteButton.setDraggable(false);
            mDeleteButton.setTitle(GLContext.getString(R.string.uninstall));
            addView(mDeleteButton);
        }
    }

    /**
     * Null, empty or the literal text "null" give 0. Five fixed vendor names map to their own
     * badge drawables, text equal to the EXT_DOWNLOAD string maps to the add drawable, and
     * anything else gives 0.
     */
    public int getBadgeResourceID(String badge) {
        int badgeResID = 0;

        if (badge != null && !"".equals(badge) && !"null".equals(badge)) {
            switch (badge) {
            case "B612":
                badgeResID = R.drawable.camera_effect_ic_3rd_b612;
                break;

            case "CandyCamera":
                badgeResID = R.drawable.camera_effect_ic_3rd_candy_camera;
                break;

            case "UCam":
                badgeResID = R.drawable.camera_effect_ic_3rd_ucam;
                break;

            case "Camera360":
                badgeResID = R.drawable.camera_effect_ic_3rd_camera360;
                break;

            case "aillis":
                badgeResID = R.drawable.camera_effect_ic_3rd_line;
                break;

            default:
                // The comparison uses the string resource resolved at call time, so it follows the
                // current locale.
                if (badge.equals(mCameraContext.getContext().getString(R.string.EXT_DOWNLOAD)) ) {

                    badgeResID = R.drawable.camera_effect_btn_add;
                }
                break;
            }
        }
        return badgeResID;
    }

    public float getBadgeWidth(String badge) {
        // init calls this only after getBadgeResourceID has returned non-zero, so the badge width
        // is the one used there.
        return (!"".equals(badge) && !"null".equals(badge)) ? EFFECT_BADGE_IMAGE_WIDTH : 0;
    }

    /**
     * mThumbnailButton is non-null only between init and clearContent, so this getter and the
     * other unguarded delegates below must be called in that window.
     */
    public GLView getButton() {
        return mThumbnailButton.getButton();
    }

    @Override
    public boolean getSelected() {
        return mThumbnailButton.getSelected();
    }

    @Override
    public boolean onClick(GLView v) {

        boolean ret = true;

        // The delete button is checked first, so a tap on it never selects or runs the effect.
        if (v.equals(mDeleteButton)) {

            if (mDeleteClickListener != null) {
                mDeleteClickListener.onDeleteClick(mPackageName, mData.getCommandId());
            }

        } else if (mCameraContext.getCameraSettings().getCameraSingleEffect() == mData.getCommandId()) {

            // A tap on the effect already active in camera settings goes only to the plain click
            // listener and returns false; nothing is logged and no command runs.
            if (mClickListener != null) {
                mClickListener.onClick(this);
            }
            ret = false;

        } else {

            // The select listener is notified before the analytics log and before the command
            // runs.
            if (mSelectListener != null) {

                mSelectListener.onSelect(this);
            }

            // Analytics logging of the selected effect
            if(mData.getCommandId() == 1025){
                // Command ID 1025 is logged with its own event and no filter name.
                SamsungAnalyticsLogUtil.sendSALog("5001");
            }else {
                // Built-in effects have no external name, so they are logged as "None".
                String filterName = ExternalFilterLoader.instance(mCameraContext).getExternalEffectsName(mData.getCommandId());
                if (filterName == null) {
                    filterName = "None";
                }
                // The effect category picks the event ID; command ID 1024 is logged as "Auto"
                // under two of the categories, and a category outside the four cases logs nothing.
                int selectedCat = mCameraContext.getCameraSettings().getEffectCategory();

                switch (selectedCat) {
                    case 7800:
                        if (mData.getCommandId() == 1024) {
                            SamsungAnalyticsLogUtil.sendSALog("5011", "Auto");
                        } else {
                            SamsungAnalyticsLogUtil.sendSALog("5011", filterName);
                        }
                        break;

                    case 7801:
                        SamsungAnalyticsLogUtil.sendSALog("5016", filterName);
                        break;
                    case 7803:
                        SamsungAnalyticsLogUtil.sendSALog("5019", filterName);
                        break;
                    case 7802:
                        if (mData.getCommandId() == 1024) {
                            SamsungAnalyticsLogUtil.sendSALog("5020", "Auto");
                        } else {
                            SamsungAnalyticsLogUtil.sendSALog("5020", filterName);
                        }
                        break;
                }
            }

            if (mCommand != null && mCommand.getClass() != null) {
                SemLog.secV(TAG, "Execute Menu!!!!, CommandId = " + mData.getCommandId());
                mCommand.execute();
            } else {
                // Without a command the tap returns false after selection and logging have already
                // happened.
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
    }

    @Override
    public void resetDrag() {
        mThumbnailButton.resetDrag();
    }

    @Override
    public void setClipping(boolean clipping) {
        // Clipping is applied to every child view before the item itself.
        for (int i = 0; i < getSize(); i++) {
            getView(i).setClipping(clipping);
        }

        super.setClipping(clipping);
    }

    public void setDeleteButtonVisibility(int visibility) {
        if (mDeleteButton != null)
            mDeleteButton.setVisibility(visibility);
    }

    public void setDeleteClickListener(DeleteClickListener l) {
        mDeleteClickListener = l;
    }

    public void setSelectBGVisibility(int visibility) {
        mThumbnailButton.setSelectBGVisibility(visibility);
    }

    @Override
    public void setKeyListener(GLView.KeyListener l) {
        mKeyListener = l;

        if (mKeyListener == null) {
            if (mThumbnailButton != null) {
                mThumbnailButton.setKeyListener(null);
            }
        } else {
            if (mThumbnailButton != null) {
                mThumbnailButton.setKeyListener(this);
            }
        }

        super.setKeyListener(l);
    }

    @Override
    public void setMute(boolean mute) {
        if (mThumbnailButton != null) {

            mThumbnailButton.setMute(mute);
        }
    }

    /**
     * The up-focus target is set on the thumbnail's inner button using the view's ID; the method
     * returns false only after clearContent has removed the thumbnail.
     */
    @Override
    public boolean setNextFocusUpView(GLView view) {
        if (mThumbnailButton != null) {

            mThumbnailButton.getButton().setNextFocusUpId(view.getId());
            return true;
        }

        return false;
    }

    public void setSelectListener(SelectListener l) {
        mSelectListener = l;
    }

    @Override
    public void setTouchListener(GLView.TouchListener l) {
        // The thumbnail reports touches to this item rather than to l, and only the null case is
        // passed straight through.
        mTouchListener = l;

        if (mTouchListener == null) {
            if (mThumbnailButton != null) {
                mThumbnailButton.setTouchListener(null);
            }
        } else {
            if (mThumbnailButton != null) {
                mThumbnailButton.setTouchListener(this);
            }
        }

        super.setTouchListener(l);
    }

    /**
     * Receives the effect's package name and its command ID when the delete button is tapped.
     */
    public interface DeleteClickListener {
        public void onDeleteClick(String packagename, int effect);
    }

    public interface SelectListener {

        /**
         * Receives this item when a tap selects an effect other than the currently active one.
         */
        public void onSelect(GLView item);
    }
}
