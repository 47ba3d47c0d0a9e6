/*
 * A single row of a shooting-mode info list: a button showing the mode icon, a title under it, a
 * wrapped description to its side, an optional download badge and a divider along the bottom. init
 * builds these children and measures the description at both the portrait and landscape widths. It
 * then calls setSizeForOrientation, which places every child and resizes the row;
 * onOrientationChanged repeats that layout. A click on the button either forwards to the inherited
 * click listener when this mode is already current, or notifies the select listener and runs the
 * menu command. clearContent detaches, clears and nulls each child.
 */
package com.sec.android.app.camera.widget.gl;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLLine;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.plugin.PlugInShootingModesLoader;
import com.sec.android.app.camera.plugin.PlugInShootingModesStorage;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ModeMenuResourceBundle;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

public class ModeInfoItem extends Item {
    private static final String TAG = "ModeInfoItem";

    /**
     * Both ids are derived once in the constructor from the bundle's command id through
     * CommandIdMap; isCurrentMode compares the setting stored under mMenuId against mModeId.
     */
    private final int mModeId;
    private final int mMenuId;
    /**
     * Horizontal offset of the download badge from the button's x in right-to-left layouts.
     */
    private final float MODE_INFO_ICON_POS_X = GLContext.getDimension(R.dimen.mode_info_icon_pos_x);

    /*Measurement for Mode Info Button*/
    private final float MODE_INFO_ICON_WIDTH = GLContext.getDimension(R.dimen.mode_info_icon_width);
    private final float MODE_INFO_BUTTON_WIDTH = GLContext.getDimension(R.dimen.mode_info_button_width);
    private final float MODE_INFO_BUTTON_HEIGHT = GLContext.getDimension(R.dimen.mode_info_button_height);
    private final float MODE_INFO_BUTTON_LEFT_MARGIN = GLContext.getDimension(R.dimen.mode_info_button_left_margin);
    private final float MODE_DOWNLOAD_ICON_HEIGHT = GLContext.getDimension(R.dimen.mode_download_icon_height);

    /*Measurement for Mode Info Title*/
    private final float MODE_INFO_TITLE_WIDTH = GLContext.getDimension(R.dimen.mode_info_title_width);
    private final float MODE_INFO_TITLE_TEXT_HEIGHT = GLContext.getDimension(R.dimen.mode_info_title_text_height);
    private final float MODE_INFO_TITLE_TOP_MARGIN = GLContext.getDimension(R.dimen.mode_info_title_top_margin);

    /*Variable Measurement for camera mode item*/
    private final int MODE_INFO_TITLE_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private final float MODE_INFO_TITLE_FONT_SIZE = GLContext.getDimension(R.dimen.mode_info_menu_item_title_font_size);

    /*Variable Measurement for Divider*/
    private final int MODE_INFO_DIVIDER_THICKNESS = GLContext.getInteger(R.integer.mode_info_divider_thickness);
    private final int MODE_INFO_DIVIDER_COLOR = GLContext.getColor(R.color.mode_info_divider_color);
    private final float MODE_INFO_DIVIDER_POS_X = GLContext.getDimension(R.dimen.mode_info_divider_pos_x);

    /*Variable Measurement for Mode Info*/
    private final float MODE_INFO_ITEM_HEIGHT = GLContext.getDimension(R.dimen.mode_info_height) + MODE_INFO_DIVIDER_THICKNESS;
    private final float DESCRIPTION_MARGIN = GLContext.getDimension(R.dimen.mode_info_description_margin);
    private final float DESCRIPTION_PADDING = GLContext.getDimension(R.dimen.mode_info_description_padding);
    private final float DESCRIPTION_POS_X = GLContext.getDimension(R.dimen.mode_info_description_pos_x);
    /**
     * Portrait width comes from the screen height and landscape width from the screen width minus
     * navigation; each subtracts the description's x and its trailing margin, so the text ends
     * DESCRIPTION_MARGIN short of the row edge.
     */
    private final float DESCRIPTION_WIDTH_PORTRAIT = GLContext.getScreenHeightPixels() - DESCRIPTION_POS_X - DESCRIPTION_MARGIN;
    private final float DESCRIPTION_WIDTH_LANDSCAPE = GLContext.getScreenWidthPixelsExceptNavigation() - DESCRIPTION_POS_X
            - DESCRIPTION_MARGIN;
    /**
     * The divider starts at MODE_INFO_DIVIDER_POS_X rather than at DESCRIPTION_POS_X, so its width
     * adds that gap and it still ends where the description ends; e.g. description x 200, divider
     * x 40, description width 800 gives a divider 960 wide.
     */
    private final float DESCRIPTION_DIVIDER_WIDTH_PORTRAIT = DESCRIPTION_WIDTH_PORTRAIT + (DESCRIPTION_POS_X - MODE_INFO_DIVIDER_POS_X);
    private final float DESCRIPTION_DIVIDER_WIDTH_LANDSCAPE = DESCRIPTION_WIDTH_LANDSCAPE
            + (DESCRIPTION_POS_X - MODE_INFO_DIVIDER_POS_X);
    private final float DESCRIPTION_LINE_SPACING = GLContext.getDimension(R.dimen.default_text_line_spacing);
    private final float DESCRIPTION_FONT_SIZE = GLContext.getDimension(R.dimen.mode_info_description_font_size);

    /*Camera Component*/
    private GLButton mModeInfoButton;
    private GLText mTitleText;
    private GLText mDescription;
    private GLLine mDivider;
    private SelectListener mSelectListener;
    private GLImage mDownloadIcon;
    private CameraSettings mCameraSettings;

    /**
     * Description heights at the portrait and landscape widths, in pixels, truncated to whole
     * numbers; they are computed in init and read by setSizeForOrientation.
     */
    private float mDescriptionHeight;
    private float mDescriptionLandscapeHeight;
    private float mTitleHeight;
    /**
     * True only when download support is on, a plug-in mode exists for this command id and name,
     * and the loader reports the command as downloaded; it changes both the title source and how
     * isCurrentMode decides.
     */
    private boolean mIsDownloadedShootingMode = false;

    public ModeInfoItem(CameraContext cameraContext, float left, float top, float width, float height, MenuResourceBundle data,
            MenuCommand command) {
        super(cameraContext, left, top, width, height, data, command);
        mCameraSettings = cameraContext.getCameraSettings();
        mMenuId = CommandIdMap.getMenuIDByCommandID(mData.getCommandId());
        mModeId = CommandIdMap.getModeIDByCommandID(mData.getCommandId());
        init();
    }

    public GLView getButton() {
        return mModeInfoButton;
    }

    public GLView getDescription() {
        return mDescription;
    }

    /**
     * Maps a mode id to its localized description by a fixed switch, and several ids share one
     * text (for example 1 and 17 both give the continuous description). An unknown id logs a
     * warning and returns an empty string rather than null, so callers can measure and show it
     * without a null check.
     */
    public String getShootingModeDescription(int shootingMode) {
        SemLog.secV(TAG, "getShootingModeDescription: " + shootingMode);
        String modeDescription = "";

        switch (shootingMode) {
            case 0:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_AUTO_description);
                break;
            case 1:
            case 17:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_CONTINUOUS_description);
                break;
            case 2:
            case 72:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_PANORAMA_description);
                break;
            case 7:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_BEAUTY_description);
                break;
            case 14:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_RICH_TONE_description);
                break;
            case 23:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_NIGHT_description);
                break;
            case 24:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_NIGHT_description);
                break;
            case 35:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_STORY_description);
                break;
            case 40:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_SPORTS_SCENE_description);
                break;
            case 42:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_AQUA_description);
                break;
            case 45:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_SELECTIVE_FOCUS_description);
                break;
            case 46:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_MAGIC_description);
                break;
            case 47:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_DUALSHOT_description);
                break;
            case 49:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_ANTI_FOG_description);
                break;
            case 52:
            case 77:
            case 78:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_ULTRA_WIDE_SHOT_description);
                break;
            case 55:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_AUTO_SELFIE_description);
                break;
            case 56:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_SMART_SELFSHOT_description);
                break;
            case 58:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_ANIMATEDGIF_description);
                break;
            case 59:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_PRO_description);
                break;
            case 62:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_INTERACTIVE_description);
                break;
            case 63:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_SLOW_VIDEO_description);
                break;
            case 67:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_ENVIRONMENT_description);
                break;
            case 68:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_FOOD_description);
                break;
            case 69:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_CLIP_MOVIE_description);
                break;
            case 70:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_LVB_description);
                break;
            case 74:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_HYPER_MOTION_description);
                break;
            case 75:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_PRO_LITE_description);
                break;
            case 79:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_PRODUCT_SEARCH_description);
                break;
            case 80:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_SOCIAL_description);
                break;
            case 83:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_WECHAT_VIDEO_description);
                break;
            case 84:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_MIRROR_SELFIE_description);
                break;
            default:
                Log.w(TAG, "getShootingModeDescription : invalid shootingmode = " +shootingMode);
                break;
        }
        return modeDescription;
    }

    /**
     * Acts only when a command exists and the button is clickable. If this row's mode is already
     * current it just forwards to the inherited click listener and reports the click as not
     * consumed; otherwise it tells the select listener first, then runs the command, and returns
     * true.
     */
    @Override
    public boolean onClick(GLView view) {
        boolean isConsumed = false;
        if (mCommand != null && mModeInfoButton.isClickable()) {
            SemLog.secV(TAG, "Execute Menu!!!!, CommandId = " + mData.getCommandId());

            if (isCurrentMode()) {
                if (mClickListener != null) {
                    mClickListener.onClick(view);
                }
            } else {
                if (mSelectListener != null) {
                    mSelectListener.onSelect(view);
                }

                if (mCommand.getClass() != null) {
                    mCommand.execute();
                }

                isConsumed = true;
            }
        }

        return isConsumed;
    }

    /**
     * The layout is redone before the base class handles the orientation, so the base sees this
     * row's new size.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        setSizeForOrientation(orientation);
        super.onOrientationChanged(orientation);
    }

    /**
     * Tolerates a cleared row, where the divider has been set to null.
     */
    public final void setDividerVisibility(int visibility) {
        if (mDivider != null) {
            mDivider.setVisibility(visibility, false);
        }
    }

    /**
     * Passes the flag on to the button and the title, but not to the description or the divider.
     */
    @Override
    public void setDraggable(boolean isDraggable) {
        super.setDraggable(isDraggable);
        if (mModeInfoButton != null) {
            mModeInfoButton.setDraggable(isDraggable);
        }
        if (mTitleText != null) {
            mTitleText.setDraggable(isDraggable);
        }
    }

    /**
     * Only the button receives the mute flag; the base implementation is not called.
     */
    @Override
    public void setMute(boolean mute) {
        if (mModeInfoButton != null) {
            mModeInfoButton.setMute(mute);
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        mSelectListener = selectListener;
    }

    /**
     * Lays out the row for the given orientation and must run only while all children exist, that
     * is after init and before clearContent, since the button, description and divider are used
     * without null checks. The row height is the description height plus padding on both sides,
     * but never less than MODE_INFO_ITEM_HEIGHT, which already includes the divider thickness.
     */
    public void setSizeForOrientation(int orientation) {
        float textPosY;
        float height;
        // hidden while being resized
        mDescription.setVisibility(4);

        // Even orientation values take the branch that uses landscape widths and the landscape
        // description height; odd values use the portrait ones.
        if (orientation % 2 == 0) {
            height = mDescriptionLandscapeHeight + DESCRIPTION_PADDING * 2;
            // Example: a 60 px description with 20 px padding gives 100, which a 120 px minimum
            // raises to 120.
            if (height < MODE_INFO_ITEM_HEIGHT) {
                height = MODE_INFO_ITEM_HEIGHT;
            }
            // Centres the icon-plus-title block vertically; e.g. height 120, icon 48, title margin
            // 8 and title 24 leave 40, so the block starts at y 20.
            textPosY = (height - MODE_INFO_ICON_WIDTH - MODE_INFO_TITLE_TOP_MARGIN - mTitleHeight) / 2;
            mDescription.setSize(DESCRIPTION_WIDTH_LANDSCAPE, height - DESCRIPTION_PADDING * 2);
            // The divider sits on the row's bottom edge, at height minus its thickness, which is
            // why the minimum height includes that thickness.
            mDivider.setLine(MODE_INFO_DIVIDER_POS_X, (height - MODE_INFO_DIVIDER_THICKNESS), DESCRIPTION_DIVIDER_WIDTH_LANDSCAPE,
                    MODE_INFO_DIVIDER_THICKNESS);
            mModeInfoButton.setHeight(MODE_INFO_ICON_WIDTH + MODE_INFO_TITLE_TOP_MARGIN + mTitleHeight);

            // Right-to-left locales mirror the row: description and divider shift left by the
            // description's x less its margin, and the button and title move to the right end.
            if (Util.isLocaleRTL()) {
                mDescription.moveLayoutAbsolute(0 - DESCRIPTION_POS_X + DESCRIPTION_MARGIN, 0);
                mDivider.moveLayoutAbsolute(0 - DESCRIPTION_POS_X + DESCRIPTION_MARGIN, 0);
                mModeInfoButton.moveLayoutAbsolute(GLContext.getScreenWidthPixelsExceptNavigation() - DESCRIPTION_POS_X, textPosY);
                if (mDownloadIcon != null) {
                    // In this mirrored layout the badge's bottom lines up with the icon's bottom,
                    // at textPosY plus the icon size.
                    mDownloadIcon.moveLayoutAbsolute(GLContext.getScreenWidthPixelsExceptNavigation() - DESCRIPTION_POS_X + MODE_INFO_ICON_POS_X,
                            MODE_INFO_ICON_WIDTH + textPosY - mDownloadIcon.getHeight());
                }
                if(mTitleText != null){
                    mTitleText.moveLayoutAbsolute(GLContext.getScreenWidthPixelsExceptNavigation() - DESCRIPTION_POS_X, textPosY
                        + MODE_INFO_ICON_WIDTH);
                }
            } else {
                mModeInfoButton.moveLayoutAbsolute(0, textPosY);
                if (mDownloadIcon != null) {
                    // The icon is centred in the wider button, so half the width difference plus
                    // the icon width puts the badge just right of the icon, with its bottom on the
                    // icon's bottom.
                    mDownloadIcon.moveLayoutAbsolute(mModeInfoButton.getLayoutX() + ((MODE_INFO_BUTTON_WIDTH - MODE_INFO_ICON_WIDTH)/2) + MODE_INFO_ICON_WIDTH,
                            mModeInfoButton.getLayoutY() + MODE_INFO_ICON_WIDTH - MODE_DOWNLOAD_ICON_HEIGHT);
                }
                if(mTitleText != null){
                    mTitleText.moveLayoutAbsolute(0, textPosY + MODE_INFO_ICON_WIDTH);
                }
            }
            // The row spans the full screen width minus navigation in this branch and the screen
            // height in the other, matching the widths used for the description.
            setSize(GLContext.getScreenWidthPixelsExceptNavigation(), height);
        } else {
            height = mDescriptionHeight + DESCRIPTION_PADDING * 2;
            if (height < MODE_INFO_ITEM_HEIGHT) {
                height = MODE_INFO_ITEM_HEIGHT;
            }
            textPosY = (height - MODE_INFO_ICON_WIDTH - MODE_INFO_TITLE_TOP_MARGIN - mTitleHeight) / 2;
            mDescription.setSize(DESCRIPTION_WIDTH_PORTRAIT, height - DESCRIPTION_PADDING * 2);
            mDivider.setLine(MODE_INFO_DIVIDER_POS_X, (height - MODE_INFO_DIVIDER_THICKNESS), DESCRIPTION_DIVIDER_WIDTH_PORTRAIT,
                    MODE_INFO_DIVIDER_THICKNESS);
            mModeInfoButton.setHeight(MODE_INFO_ICON_WIDTH + MODE_INFO_TITLE_TOP_MARGIN + mTitleHeight);

            if (Util.isLocaleRTL()) {
                mDescription.moveLayoutAbsolute(0 - DESCRIPTION_POS_X + DESCRIPTION_MARGIN, 0);
                mDivider.moveLayoutAbsolute(0 - DESCRIPTION_POS_X + DESCRIPTION_MARGIN, 0);
                mModeInfoButton.moveLayoutAbsolute(GLContext.getScreenHeightPixels() - DESCRIPTION_POS_X, textPosY);
                if (mDownloadIcon != null) {
                    mDownloadIcon.moveLayoutAbsolute(GLContext.getScreenHeightPixels() - DESCRIPTION_POS_X + MODE_INFO_ICON_POS_X,
                            MODE_INFO_ICON_WIDTH + textPosY - mDownloadIcon.getHeight());
                }
                mTitleText.moveLayoutAbsolute(GLContext.getScreenHeightPixels() - DESCRIPTION_POS_X, textPosY + MODE_INFO_ICON_WIDTH);
            } else {
                mModeInfoButton.moveLayoutAbsolute(0, textPosY);
                if (mDownloadIcon != null) {
                    mDownloadIcon.moveLayoutAbsolute(mModeInfoButton.getLayoutX() + ((MODE_INFO_BUTTON_WIDTH - MODE_INFO_ICON_WIDTH)/2) + MODE_INFO_ICON_WIDTH,
                            mModeInfoButton.getLayoutY() + MODE_INFO_ICON_WIDTH - MODE_DOWNLOAD_ICON_HEIGHT);
                }
                mTitleText.moveLayoutAbsolute(0, textPosY + MODE_INFO_ICON_WIDTH);

            }
            setSize(GLContext.getScreenHeightPixels(), height);
        }

        // Made visible again only after every child has its final size and position.
        mDescription.setVisibility(0);
    }

    /**
     * Each child is detached, cleared and set to null; the null checks let this run more than
     * once, but the layout methods need init to run again first.
     */
    @Override
    protected void clearContent() {
        if (mModeInfoButton != null) {
            removeView(mModeInfoButton);
            mModeInfoButton.clear();
            mModeInfoButton = null;
        }
        if (mDownloadIcon != null) {
            removeView(mDownloadIcon);
            mDownloadIcon.clear();
            mDownloadIcon = null;
        }
        if (mTitleText != null) {
            removeView(mTitleText);
            mTitleText.clear();
            mTitleText = null;
        }
        if (mDescription != null) {
            removeView(mDescription);
            mDescription.clear();
            mDescription = null;
        }
        if (mDivider != null) {
            removeView(mDivider);
            mDivider.clear();
            mDivider = null;
        }
    }

    /**
     * Builds the children in an order the layout depends on. Plug-in data is looked up first,
     * since it can supply the icon, description and title. The description heights are measured
     * before the text is created, and the title is resolved and measured before the final
     * setSizeForOrientation call, which reads mTitleHeight.
     */
    @Override
    protected void init() {
        PlugInShootingModesStorage.PlugInShootingMode plugInShootingMode = null;
        // Without download support plugInShootingMode stays null, so the description and title
        // below fall back to the built-in strings.
        if (Feature.SUPPORT_DOWNLOAD_SHOOTING_MODES) {
            plugInShootingMode = PlugInShootingModesStorage.getShootingMode(mData.getCommandId(), ((ModeMenuResourceBundle) mData).getName());
            if (plugInShootingMode != null) {
                if (PlugInShootingModesLoader.isDownloadedShootingMode(mData.getCommandId())) {
                    mIsDownloadedShootingMode = true;
                }
            }
        }

        setFocusable(true);

        // A separated mode draws its icon from another package's resources, named by the bundle;
        // if that package is missing the button is built with no bitmap instead of failing.
        if (PlugInShootingModesLoader.isSeparatedShootingMode(mData.getCommandId())) {
            try {
                Resources iconResources = mCameraContext.getContext().getPackageManager()
                        .getResourcesForApplication(((ModeMenuResourceBundle) mData).getPackage());
                Bitmap iconImage = ImageUtils.getBitmap(iconResources, mData.getItem(0));
                mModeInfoButton = new GLButton(mCameraContext.getGLContext(), MODE_INFO_BUTTON_LEFT_MARGIN, 0, MODE_INFO_BUTTON_WIDTH,
                        MODE_INFO_BUTTON_HEIGHT, iconImage, null, null);
            } catch (PackageManager.NameNotFoundException e) {
                SemLog.secV(TAG, "Package " + ((ModeMenuResourceBundle) mData).getPackage() + " is not found.");
                mModeInfoButton = new GLButton(mCameraContext.getGLContext(), MODE_INFO_BUTTON_LEFT_MARGIN, 0, MODE_INFO_BUTTON_WIDTH,
                        MODE_INFO_BUTTON_HEIGHT, (Bitmap) null, null, null);
            }
        } else {
            // Built-in modes load the icon from this app's resources using the bundle's first
            // item.
            mModeInfoButton = new GLButton(mCameraContext.getGLContext(), MODE_INFO_BUTTON_LEFT_MARGIN, 0, MODE_INFO_BUTTON_WIDTH,
                    MODE_INFO_BUTTON_HEIGHT, mData.getItem(0), 0, 0, false);
        }


        /*if button image size is bigger than view size, we can center the image with moving the offset*/
        mModeInfoButton.setResourceOffset(((MODE_INFO_BUTTON_WIDTH - MODE_INFO_ICON_WIDTH)/2), 0);
        mModeInfoButton.setTouchListener(this);
        mModeInfoButton.setClickListener(this);
        mModeInfoButton.setFocusListener(this);
        mModeInfoButton.enableRippleEffect(false);
        mModeInfoButton.setButtonShapeVisibility(true);
        addView(mModeInfoButton);

        String description;
        String subDescription;

        // A plug-in description is used only for separated modes; every other mode takes the
        // built-in text keyed by mModeId.
        if (plugInShootingMode != null && PlugInShootingModesLoader.isSeparatedShootingMode(mData.getCommandId())) {
            description = plugInShootingMode.modeDesc;
        } else {
            description = getShootingModeDescription(mModeId);
        }

        subDescription = getShootingModeSubDescription(mModeId);

        // The font size is scaled by the user's font scale here and again when the text is
        // created, so the measured rows match what is drawn.
        float rowHeight = Util.getStringHeight(description, DESCRIPTION_FONT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                Util.getRobotoLightFont());
        int numDescriptionRows = GLText.measureRows(DESCRIPTION_WIDTH_PORTRAIT, description, DESCRIPTION_FONT_SIZE
                * mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoLightFont());
        int numDescriParRows = numDescriptionRows;
        // Height is rows times row height plus one line spacing between each pair of rows; e.g. 3
        // rows of 30 px with 6 px spacing give 90 + 12 = 102, and one row adds no spacing.
        mDescriptionHeight = (int) (numDescriptionRows * rowHeight + DESCRIPTION_LINE_SPACING * (numDescriParRows - 1));

        numDescriptionRows = GLText.measureRows(DESCRIPTION_WIDTH_LANDSCAPE, description, DESCRIPTION_FONT_SIZE
                * mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoLightFont());
        numDescriParRows = numDescriptionRows;
        mDescriptionLandscapeHeight = (int) (numDescriptionRows * rowHeight + DESCRIPTION_LINE_SPACING * (numDescriParRows - 1));

        // Created at the portrait width and measured height; setSizeForOrientation resizes it for
        // the actual orientation.
        mDescription = new GLText(mCameraContext.getGLContext(), DESCRIPTION_POS_X, DESCRIPTION_PADDING, DESCRIPTION_WIDTH_PORTRAIT,
                mDescriptionHeight, description, DESCRIPTION_FONT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                MODE_INFO_TITLE_FONT_COLOR, false);
        // Every focus direction from the description leads back to this row, so focus that enters
        // the text can leave it only through the row itself.
        mDescription.setNextFocusDownView(this);
        mDescription.setNextFocusUpView(this);
        mDescription.setNextFocusLeftView(this);
        mDescription.setNextFocusRightView(this);

        mDescription.setTextFont(Util.getRobotoLightFont());
        // Only a non-empty sub-description replaces the spoken content description;
        // getShootingModeSubDescription returns one just for mode id 69.
        if (!"".equals(subDescription)) {
            mDescription.setContentDescription(subDescription);
        }

        if (Util.isLocaleRTL()) {
            mDescription.setAlign(3, 2);
        } else {
            mDescription.setAlign(1, 2);
        }

        mDescription.setTouchListener(this);
        mDescription.setFocusable(true);
        mDivider = new GLLine(mCameraContext.getGLContext(), 0, 0, DESCRIPTION_DIVIDER_WIDTH_PORTRAIT, MODE_INFO_DIVIDER_THICKNESS,
                MODE_INFO_DIVIDER_COLOR, MODE_INFO_DIVIDER_THICKNESS);
        mDivider.setBypassTouch(true);
        addView(mDescription);
        addView(mDivider);

        // Downloaded plug-in modes get their title from the plug-in when separated, otherwise from
        // the bundle's title id, and in both cases also get the download badge. If the title id is
        // 0, mTitle keeps whatever value the base class set.
        if (mIsDownloadedShootingMode && plugInShootingMode != null) {
            if (PlugInShootingModesLoader.isSeparatedShootingMode(mData.getCommandId())) {
                mTitle = plugInShootingMode.modeTitle;
            } else {
                if (mData.getTitleId() != 0) {
                    mTitle = mCameraContext.getContext().getString(mData.getTitleId());
                }
            }

            mDownloadIcon = new GLImage(mCameraContext.getGLContext(), 0, 0, R.drawable.camera_mode_download_ic);
            mDownloadIcon.setBypassTouch(true);
            addView(mDownloadIcon);
        } else {
            if (mData.getTitleId() != 0) {
                mTitle = mCameraContext.getContext().getString(mData.getTitleId());
            }
        }

        mModeInfoButton.setTitle(mTitle);

        // Title height grows by one fixed text height per wrapped row at the title width, so a
        // two-row title doubles it.
        int numTitleRows = GLText.measureRows(MODE_INFO_TITLE_WIDTH, mTitle, MODE_INFO_TITLE_FONT_SIZE, Util.getRobotoLightFont());
        mTitleHeight = MODE_INFO_TITLE_TEXT_HEIGHT * numTitleRows;

        mTitleText = new GLText(mCameraContext.getGLContext(), MODE_INFO_BUTTON_LEFT_MARGIN, 0, MODE_INFO_TITLE_WIDTH, mTitleHeight,
                mTitle, MODE_INFO_TITLE_FONT_SIZE, MODE_INFO_TITLE_FONT_COLOR, false);
        mTitleText.setFocusable(false);
        mTitleText.setBypassTouch(true);
        mTitleText.setAlign(2, 2);
        mTitleText.setTextFont(Util.getRobotoLightFont());
        addView(mTitleText);
        // Runs the first layout with the last known orientation now that every child, and
        // mTitleHeight, exists.
        setSizeForOrientation(GLContext.getLastOrientation());
    }

    /**
     * Returns an alternative spoken description for a mode, or an empty string, which init treats
     * as none.
     */
    private String getShootingModeSubDescription(int shootingMode) {

        String modeDescription = "";

        switch (shootingMode) {

            case 69:
                modeDescription = mCameraContext.getContext().getString(R.string.SM_CLIP_MOVIE_description_TTS);
                break;
            default:
                break;
        }

        return modeDescription;
    }

    /**
     * Returns false when there are no camera settings. Built-in modes, and downloaded modes that
     * are not separated, are current when the setting stored under mMenuId equals mModeId.
     */
    private boolean isCurrentMode() {

        boolean isCurrentMode = false;

        if (mCameraSettings != null) {
            if (!mIsDownloadedShootingMode) {
                isCurrentMode = (mCameraSettings.getSettingValue(mMenuId) == mModeId) ? true : false;

            } else {
                // A separated downloaded mode needs both a matching current command id and the
                // same separated mode name, since the id alone does not tell such modes apart.
                if (PlugInShootingModesLoader.isSeparatedShootingMode(mData.getCommandId())) {
                    isCurrentMode = ((mData.getCommandId() == mCameraSettings.getCommandIdByCurrentShootingMode()) &&
                            mCameraSettings.getSeparatedShootingModeName().equals(((ModeMenuResourceBundle) mData).getName())) ? true : false;

                } else {
                    isCurrentMode = (mCameraSettings.getSettingValue(mMenuId) == mModeId) ? true : false;
                }
            }
        }

        return isCurrentMode;
    }

    /**
     * Called by onClick before the command runs when a mode that is not current is chosen.
     */
    public interface SelectListener {
        void onSelect(GLView view);
    }
}
