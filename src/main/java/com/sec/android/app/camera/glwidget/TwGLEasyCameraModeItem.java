/*
 * Draws one selectable mode tile: a button showing the mode image, a title on a dark band, and a
 * full-size highlight overlay. The highlight marks the selected mode, which means the settings
 * value for the tile's menu id equals its mode id, both looked up from the tile's command id. It
 * is recomputed when the tile is built, on each settings change for that menu, and on touch
 * release. A click runs the tile's command and informs the select listener. The tile observes
 * settings from construction until clear unregisters it.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLEasyCameraModeItem extends TwGLViewGroup implements CameraSettings.OnCameraSettingsChangedObserver,
                                    TwGLView.OnClickListener, TwGLView.OnFocusListener, TwGLView.OnTouchListener {
    private static final String TAG = "TwGLEasyCameraModeItem";

    private static final int MODE_ITEM_WIDTH = (int) TwGLContext.getDimension(R.dimen.easycamera_menu_item_width);

    private static final int TITLE_BG_WIDTH =  (int) TwGLContext.getDimension(R.dimen.easycamera_item_title_bg_width);
    private static final int TITLE_BG_HEIGHT = (int) TwGLContext.getDimension(R.dimen.easycamera_item_title_bg_height);

    /**
     * Centers the title band horizontally in the tile. For a tile 200 wide and a band 120 wide,
     * the left is 100 - 60 = 40.
     */
    private static final float TITLE_BG_POS_X = (MODE_ITEM_WIDTH/2.0f - (float) TITLE_BG_WIDTH/2);
    private static final float TITLE_BG_TOP_POS_Y = (int) TwGLContext.getDimension(R.dimen.easycamera_item_title_top_bg_pos_y);
    private static final float TITLE_BG_BOTTOM_POS_Y = (int) TwGLContext.getDimension(R.dimen.easycamera_item_title_bottom_bg_pos_y);

    private static final int TITLE_FONT_SIZE = TwGLContext.getInteger(R.integer.easycamera_mode_item_title_font_size);

    private static final int MODE_ITEM_SHADOW_HEIGHT = (int)TwGLContext.getDimension(R.dimen.mode_item_shadow_height);

    private Camera mActivityContext;

    private CameraSettings mCameraSettings;
    private MenuCommand mCommand;
    private MenuResourceBundle mData;

    private TwGLButton mButton;
    private TwGLText mTitle;
    private TwGLImage mTextBackgroundTop;
    private TwGLImage mTextBackgroundBottom;
    private TwGLImage mImage;

    protected OnSelectListener mOnSelectListener = null;

    public interface OnSelectListener {
        void onSelect(MenuResourceBundle data);
    }

    public TwGLEasyCameraModeItem(Camera activityContext, float left, float top, float width, float height,
                                    MenuResourceBundle data, MenuCommand command) {
        super(activityContext.getGLContext(), left, top, width, height);
        mActivityContext = activityContext;
        mCameraSettings = activityContext.getCameraSettings();
        // The registration must be paired with clear, which is where this tile is removed from the
        // observers.
        mCameraSettings.registerCameraSettingsChangedObserver(this);

        mData = data;
        mCommand = command;
        initContent();
    }

    private void initContent() {
        // The button stops above the shadow strip at the bottom of the tile, while the highlight
        // added below spans the full height. Bundle item 0 supplies the button image and item 3
        // the title string.
        mButton = new TwGLButton(mActivityContext.getGLContext(), 0, 0, getWidth(), (getHeight() - MODE_ITEM_SHADOW_HEIGHT), mData.getItem(0), 0, 0, 0);
        mButton.setOnClickListener(this);
        mButton.setOnTouchListener(this);
        mButton.setOnFocusListener(this);
        addView(mButton);

        mTextBackgroundTop = new TwGLImage(mActivityContext.getGLContext(), TITLE_BG_POS_X, TITLE_BG_TOP_POS_Y,
                R.drawable.mode_black_bg_top);
        // Only the bottom band is visible; the top band starts hidden and nothing here shows it.
        mTextBackgroundTop.setVisibility(View.INVISIBLE);
        mTextBackgroundTop.setBypassTouch(true);
        addView(mTextBackgroundTop);

        mTextBackgroundBottom = new TwGLImage(mActivityContext.getGLContext(), TITLE_BG_POS_X, TITLE_BG_BOTTOM_POS_Y,
                R.drawable.mode_black_bg_bottom);
        mTextBackgroundBottom.setBypassTouch(true);
        addView(mTextBackgroundBottom);

        // The title takes the bottom band's position and size, so it reads on that dark band.
        mTitle = new TwGLText(mActivityContext.getGLContext(), TITLE_BG_POS_X, TITLE_BG_BOTTOM_POS_Y, TITLE_BG_WIDTH, TITLE_BG_HEIGHT,
                mActivityContext.getString(mData.getItem(3)), TITLE_FONT_SIZE);
        mTitle.setBypassTouch(true);
        mTitle.setAlign(2, 2);
        addView(mTitle);

        mImage = new TwGLImage(mActivityContext.getGLContext(), 0, 0, getWidth(), getHeight(), false, R.drawable.mode_focus);
        mImage.setBypassTouch(true);
        mImage.setVisibility(View.INVISIBLE);
        addView(mImage);

        // Sets the initial highlight, shown only if this tile's mode is the current setting for
        // its menu.
        if(mCameraSettings.getSettingValue(mActivityContext.getCommandIdMap().getMenuIDByCommandID(mData.getCommandId()))
            == mActivityContext.getCommandIdMap().getModeIDByCommandID(mData.getCommandId())){
            mImage.setVisibility(View.VISIBLE);
        }else{
            mImage.setVisibility(View.INVISIBLE);
        }

        mButton.setTitle(mActivityContext.getResources().getString(mData.getItem(3)));
        mButton.setExtraDescription(true);
    }

    public void clear() {
        // Nulling the reference makes a second clear skip the unregister call.
        if (mCameraSettings != null) {
            mCameraSettings.unregisterCameraSettingsChangedObserver(this);
            mCameraSettings = null;
        }
        super.clear();
    }

    public boolean onClick(TwGLView view) {
        // Without a command, the click is reported as unhandled. The highlight is forced on here
        // only when a select listener exists; otherwise only a settings change or touch alters it.
        if(mCommand != null){
            Log.secV(TAG, "Execute Menu!!!!, CommandId = " + mData.getCommandId());
            mCommand.execute();
            if(mOnSelectListener != null){
                mOnSelectListener.onSelect(mData);
                mImage.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    public void onCameraSettingsChanged(int menuid, int modeid) {
        // Ignores settings changes for other menus. For this tile's menu, the highlight follows
        // whether the current value now matches its mode id.
        if(menuid == mActivityContext.getCommandIdMap().getMenuIDByCommandID(mData.getCommandId())){
            if(mCameraSettings.getSettingValue(mActivityContext.getCommandIdMap().getMenuIDByCommandID(mData.getCommandId()))
                    == mActivityContext.getCommandIdMap().getModeIDByCommandID(mData.getCommandId())){
                mImage.setVisibility(View.VISIBLE);
            }else{
                mImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean isSelected(){
        int menuId = mActivityContext.getCommandIdMap().getMenuIDByCommandID(mData.getCommandId());
        int modeId = mActivityContext.getCommandIdMap().getModeIDByCommandID(mData.getCommandId());
        return mCameraSettings.getSettingValue(menuId) == modeId;
    }

    public void setOnSelectListener(OnSelectListener l) {
        mOnSelectListener = l;
    }

    /**
     * A press shows the highlight at once, and release or cancel hides it again unless this tile
     * is the selected mode. Returning false leaves the touch to the button, so its click still
     * fires.
     */
    public boolean onTouch(TwGLView view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mImage.setVisibility(View.VISIBLE);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(mCameraSettings.getSettingValue(mActivityContext.getCommandIdMap().getMenuIDByCommandID(mData.getCommandId())) !=
                        mActivityContext.getCommandIdMap().getModeIDByCommandID(mData.getCommandId())){
                    mImage.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onFocusChanged(TwGLView view, int focusStatus) {
        // Reports focus with the whole tile as the view rather than the inner button, and counts
        // the event as handled only when a listener is set.
        if (mOnFocusListener != null) {
            mOnFocusListener.onFocusChanged(this, focusStatus);
            return true;
        }
        return false;
    }

    /**
     * Lets a container override the highlight directly. The next settings change for this menu, or
     * the next touch, can set it again.
     */
    public void setHighlightImage(int visibility) {
        mImage.setVisibility(visibility);
    }

    public TwGLButton getButton() {
        return mButton;
    }
}
