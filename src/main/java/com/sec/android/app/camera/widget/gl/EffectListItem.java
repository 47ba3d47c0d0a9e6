/*
 * A thumbnail cell in the effect list, built from a MenuResourceBundle and command. The
 * constructor resolves the title and then calls init, which creates four children: the thumbnail
 * button, a caption text, a white frame and a centred selection image. Clicks and focus from the
 * button go to this item, and it also becomes the button's key and touch listener whenever an
 * outer listener is set. setSelectBGVisibility toggles the frame and the image together.
 * clearContent detaches and clears each child and nulls its field, so most other methods need init
 * to have run and clearContent not to have run since.
 */
package com.sec.android.app.camera.widget.gl;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.Util;

public class EffectListItem extends Item {
    private static final String TAG = "EffectListItem";
    /**
     * Pixel sizes are read from dimension resources and truncated to int, so every layout sum
     * below is integer arithmetic.
     */
    private final int EFFECT_TYPE_BUTTON_WIDTH = (int) GLContext.getDimension((R.dimen.effectlist_menu_item_width));
    private final int EFFECT_TYPE_BUTTON_HEIGHT = (int) GLContext.getDimension((R.dimen.effectlist_menu_item_height));
    private final int EFFECT_TYPE_TEXT_Y = (int) GLContext.getDimension((R.dimen.item_effectlist_type_text_y));
    private final int EFFECT_TYPE_TEXT_WIDTH = (int) GLContext.getDimension((R.dimen.item_effectlist_type_text_width));
    private final int EFFECT_TYPE_TEXT_HEIGHT = (int) GLContext.getDimension((R.dimen.item_effectlist_type_text_height));
    /**
     * The caption size uses a separate resource when Util.isSWALanguage() is true; init then
     * multiplies it by the font scale in the camera settings.
     */
    private final int EFFECT_TYPE_TEXT_SIZE =
            (Util.isSWALanguage() ? (int) GLContext.getDimension((R.dimen.item_effectlist_type_text_size_swa))
                    : (int) GLContext.getDimension((R.dimen.item_effectlist_type_text_size)));
    private final int EFFECT_TYPE_TEXT_BOTTOM_MARGIN =
            (int) GLContext.getDimension((R.dimen.item_effectlist_type_text_bottom_margin));

    private final int EFFECT_SELECTED_IMAGE_WIDTH =
            (int) GLContext.getDimension((R.dimen.item_effect_item_selected_image_width));

    private final int SELECT_BG_COLOR = GLContext.getColor((R.color.default_white_color));
    private final int SELECT_BG_THICKNESS =
            (int) GLContext.getDimension((R.dimen.item_effectlist_type_line_margin));

    private GLRectangle mSelectRectBG;
    private GLImage mSelectBG;

    private ItemEffectListButton mThumbnailButton;
    private ItemThumbnailText mThumbnailText;

    public EffectListItem(CameraContext cameraContext, float x, float y, float width, float height,
            MenuResourceBundle data, MenuCommand cmd) {
        super(cameraContext, x, y, width, height, data, cmd);
        // The title must be resolved before init, because init uses mTitle for the button's title,
        // its object tag and the frame's spoken title.
        mTitle = mCameraContext.getContext().getString(mData.getTitleId());
        init();
    }

    @Override
    public boolean getSelected() {
        // Reads the button's state, so it throws if the button has not been created or has been
        // nulled by clearContent.
        return mThumbnailButton.getSelected();
    }

    @Override
    public void setKeyListener(KeyListener listener) {
        // The item registers itself, not the outer listener, on the button, so key events from the
        // button reach this item first; a null listener detaches the button as well.
        this.mKeyListener = listener;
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
    public void setMute(boolean mute) {
        if (mThumbnailButton != null) {
            // Only the button is muted; the caption, frame and image are left alone.
            mThumbnailButton.setMute(mute);
        }
    }

    @Override
    public boolean setNextFocusUpView(GLView view) {
        if (mThumbnailButton != null) {
            // The focus id is set on the button's inner view. The passed view must not be null,
            // and false is returned when the button does not exist.
            mThumbnailButton.getButton().setNextFocusUpId(view.getId());
            return true;
        }
        return false;
    }

    public void setSelectBGVisibility(int visibility){
        // Shows or hides the frame and the selection image as a pair; both must still exist.
        mSelectBG.setVisibility(visibility);
        mSelectRectBG.setVisibility(visibility);
    }

    @Override
    public void setTouchListener(TouchListener listener) {
        // Same pattern as setKeyListener: the button reports touches to this item while a listener
        // is set and to no one when it is null.
        this.mTouchListener = listener;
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
        // Each child is removed from the group, cleared and nulled; the null checks let this run
        // more than once.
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
        if (mSelectBG != null) {
            removeView(mSelectBG);
            mSelectBG.clear();
            mSelectBG = null;
        }
        if (mSelectRectBG != null) {
            removeView(mSelectRectBG);
            mSelectRectBG.clear();
            mSelectRectBG = null;
        }
    }

    @Override
    protected void init() {
        mThumbnailButton =
                new ItemEffectListButton(mCameraContext, 0, 0, mData.getCommandId());
        mThumbnailButton.setTitle(mTitle);
        mThumbnailButton.setSize(EFFECT_TYPE_BUTTON_WIDTH, EFFECT_TYPE_BUTTON_HEIGHT);
        mThumbnailButton.setClickListener(this);
        mThumbnailButton.setFocusListener(this);
        String FTitle = mTitle;
        String objectTag ;
        // For any command id other than 1000 the tag is the title, or the external filter's full
        // name when the id is an external effect; for id 1000 the tag comes from
        // CmdIdStringMapper.
        if(1000 != mData.getCommandId()){
            if (ExternalFilterLoader.isExternalEffect(mData.getCommandId())) {
                FTitle = ExternalFilterLoader.instance(mCameraContext)
                        .getExternalFilterFullName(mData.getCommandId());
            }
            objectTag =FTitle;
            mThumbnailButton.setObjectTag(objectTag);
        }
        else{
            mThumbnailButton.setObjectTag(CmdIdStringMapper.getString(mData.getCommandId()));
        }

        addView(mThumbnailButton);

        // The caption starts one frame thickness in from the left at EFFECT_TYPE_TEXT_Y. Its font
        // size is scaled, so a size of 12 with a font scale of 1.5 gives 18.
        mThumbnailText =
                new ItemThumbnailText(mCameraContext, SELECT_BG_THICKNESS, EFFECT_TYPE_TEXT_Y,
                        EFFECT_TYPE_TEXT_WIDTH, EFFECT_TYPE_TEXT_HEIGHT, 0, 0, EFFECT_TYPE_TEXT_WIDTH,
                        EFFECT_TYPE_TEXT_HEIGHT, EFFECT_TYPE_TEXT_SIZE * mCameraContext.getCameraSettings()
                        .getFontScale(), getCommandId());
        mThumbnailText.setTextFont(Util.getRobotoLightFont());
        mThumbnailText.setRotatable(true);
        mThumbnailText.setAlign(2, 2);
        // Bypassing touch lets taps on the caption reach the button underneath.
        mThumbnailText.setBypassTouch(true);
        mThumbnailText.setTextShadow(false);
        // Positions for indices 1 to 3 use the button width and height in swapped roles. With a
        // 100x120 button, caption height 20, margin 5 and thickness 2, they come to (25, 2), (98,
        // 25) and (95, 98).
        mThumbnailText.setLeftTop(
                1,
                EFFECT_TYPE_TEXT_HEIGHT
                        + EFFECT_TYPE_TEXT_BOTTOM_MARGIN, SELECT_BG_THICKNESS);
        mThumbnailText.setLeftTop(
                2,
                EFFECT_TYPE_BUTTON_WIDTH - SELECT_BG_THICKNESS,
                EFFECT_TYPE_TEXT_HEIGHT
                        + EFFECT_TYPE_TEXT_BOTTOM_MARGIN);
        mThumbnailText.setLeftTop(
                3,
                EFFECT_TYPE_BUTTON_HEIGHT
                        - EFFECT_TYPE_TEXT_HEIGHT
                        - EFFECT_TYPE_TEXT_BOTTOM_MARGIN,
                EFFECT_TYPE_BUTTON_WIDTH - SELECT_BG_THICKNESS);

        // The frame outlines the whole button in white, with a line width equal to the frame
        // thickness.
        mSelectRectBG =
                new GLRectangle(mCameraContext.getGLContext(), 0, 0, EFFECT_TYPE_BUTTON_WIDTH,
                        EFFECT_TYPE_BUTTON_HEIGHT, SELECT_BG_COLOR, SELECT_BG_THICKNESS);
        mSelectRectBG.setBypassTouch(true);
        mSelectRectBG.setRotatable(true);
        mSelectRectBG.setRotateAnimation(false);
        mSelectRectBG.setLeftTop(1, EFFECT_TYPE_BUTTON_WIDTH, 0);
        mSelectRectBG.setLeftTop(2, EFFECT_TYPE_BUTTON_WIDTH, EFFECT_TYPE_BUTTON_HEIGHT);
        mSelectRectBG.setLeftTop(3, 0, EFFECT_TYPE_BUTTON_HEIGHT);
        // The frame is clickable and its title reads the item title, the "button" string, a comma
        // and the "selected" string.
        mSelectRectBG.setClickable(true);
        mSelectRectBG.setTitle(mTitle.concat(" ").concat(mCameraContext.getContext().
                getString(R.string.button).concat(", ").
                concat(mCameraContext.getContext().getString(R.string.tts_selected))));

        // The image is square, using EFFECT_SELECTED_IMAGE_WIDTH for both sides, and is centred on
        // the button. A 100x120 button with a 40 image gives (30, 40), then (80, 30), (70, 80) and
        // (40, 70) for indices 1 to 3.
        mSelectBG = new GLImage(mCameraContext.getGLContext(), (EFFECT_TYPE_BUTTON_WIDTH - EFFECT_SELECTED_IMAGE_WIDTH)/ 2.0F,
                (EFFECT_TYPE_BUTTON_HEIGHT - EFFECT_SELECTED_IMAGE_WIDTH) / 2.0F, R.drawable.camera_effect_selected);
        mSelectBG.setBypassTouch(true);
        mSelectBG.setRotatable(true);
        mSelectBG.setRotateAnimation(false);
        mSelectBG.setLeftTop(1,
                (EFFECT_TYPE_BUTTON_HEIGHT + EFFECT_SELECTED_IMAGE_WIDTH)/ 2.0F,
                (EFFECT_TYPE_BUTTON_WIDTH - EFFECT_SELECTED_IMAGE_WIDTH)/ 2.0F);
        mSelectBG.setLeftTop(2,
                (EFFECT_TYPE_BUTTON_WIDTH + EFFECT_SELECTED_IMAGE_WIDTH)/ 2.0F,
                (EFFECT_TYPE_BUTTON_HEIGHT + EFFECT_SELECTED_IMAGE_WIDTH)/ 2.0F);
        mSelectBG.setLeftTop(3, (EFFECT_TYPE_BUTTON_HEIGHT - EFFECT_SELECTED_IMAGE_WIDTH)/ 2.0F,
                (EFFECT_TYPE_BUTTON_WIDTH + EFFECT_SELECTED_IMAGE_WIDTH)/ 2.0F);

        // 0 = visible, 4 = invisible
        if (mThumbnailButton.getSelected()){
            mSelectRectBG.setVisibility(0);
            mSelectBG.setVisibility(0);
        }else {
            mSelectRectBG.setVisibility(4);
            mSelectBG.setVisibility(4);
        }

        addView(mThumbnailText);
        addView(mSelectRectBG);
        addView(mSelectBG);
    }
}
