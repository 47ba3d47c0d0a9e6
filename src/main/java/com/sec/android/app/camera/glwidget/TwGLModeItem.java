/*
 * Builds one tile of the camera mode menu: a button showing the mode image, a title over one of
 * two black backgrounds (top or bottom), and a highlight frame laid over the whole tile. The tile
 * links a MenuResourceBundle (image in item 0, title string id in item 3, command id) to a
 * MenuCommand, running the command on click and telling an optional OnSelectListener. It registers
 * with CameraSettings at construction and holds that registration until clear(). The highlight is
 * recomputed from settings at creation and on each change of the matching setting, and also
 * follows touch, click and setSelect.
 */
package com.sec.android.app.camera.glwidget;

import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;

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

/**
 * The tile listens to its own inner button for click, touch and focus, and re-reports touch and
 * focus to its own listeners with itself, not the button, as the view.
 */
public class TwGLModeItem extends TwGLViewGroup implements CameraSettings.OnCameraSettingsChangedObserver, TwGLView.OnClickListener, 
    TwGLView.OnFocusListener, TwGLView.OnTouchListener{
    private static final String TAG = "TwGLModeItem";
    
    private static final int MODE_ITEM_WIDTH =
            (int) TwGLContext.getDimension(R.dimen.mode_menu_item_width);
    
    private static final int TITLE_BG_WIDTH = (int) TwGLContext.getDimension(R.dimen.mode_item_title_bg_width);
    private static final int TITLE_BG_HEIGHT = (int) TwGLContext.getDimension(R.dimen.mode_item_title_bg_height);
    /**
     * Centers the title background across the tile, e.g. a 200-wide tile and a 160-wide background
     * give 100 - 80 = 20.
     */
    private static final float TITLE_BG_POS_X =
            MODE_ITEM_WIDTH / 2.0f - TITLE_BG_WIDTH / 2.0f;
    private static final float TITLE_BG_TOP_POS_Y = (int) TwGLContext.getDimension(R.dimen.mode_item_title_top_bg_pos_y);
    private static final float TITLE_BG_BOTTOM_POS_Y = (int) TwGLContext.getDimension(R.dimen.mode_item_title_bottom_bg_pos_y);
    
    private static final int TITLE_FONT_SIZE =
            TwGLContext.getInteger(R.integer.mode_item_title_font_size);
    private static final int TITLE_TEXT_SHADOW_OFFSET =
            TwGLContext.getInteger(R.integer.description_text_shadow_offset);
    private static final boolean MODE_ITEM_USE_HOVER2_RES =
            TwGLContext.getInteger(R.integer.mode_item_use_hover2_res) == 1;
    private static final int MODE_ITEM_SHADOW_HEIGHT =
            (int) TwGLContext.getDimension(R.dimen.mode_item_shadow_height);

    /**
     * Values kept in mTitlePosition so moveTitleToTop and moveTitleToBottom can skip work when the
     * title is already in place.
     */
    private static final int TITLE_TOP = 1;   
    private static final int TITLE_BOTTOM = 0;
    
    private Camera mActivityContext;
    private CameraSettings mCameraSettings;
    private MenuResourceBundle mData;
    private MenuCommand mCommand;
    
    private TwGLImage mTextBackgroundTop;
    private TwGLImage mTextBackgroundBottom;
    private TwGLImage mHighlightImage;
    private TwGLText mTitle;
    private TwGLButton mButton;
    /**
     * Starts at bottom to match initContent, which places the title at the bottom Y and leaves
     * only the bottom background shown.
     */
    private int mTitlePosition = TITLE_BOTTOM;
    
    protected OnSelectListener mOnSelectListener = null;
    
    /**
     * With TYPE_NONE the second constructor starts a background reload of the button image;
     * TYPE_GRID or any other value skips it.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_GRID = -5;
    private int mType = TYPE_NONE;
    private boolean mIsBackCamera = true;
    
    public interface OnSelectListener {
        void onSelect(MenuResourceBundle data);
    }
    
    /**
     * This constructor leaves mType at TYPE_NONE but neither turns on async loading nor starts
     * LoadItemAsync.
     */
    public TwGLModeItem(Camera activityContext, float x, float y, float width,
            float height, MenuResourceBundle data, MenuCommand command) {
        super(activityContext.getGLContext(), x, y, width, height);
        mActivityContext = activityContext;
        mCameraSettings = activityContext.getCameraSettings();
        mCameraSettings.registerCameraSettingsChangedObserver(this);
        mData = data;
        mCommand = command;
        initContent();
    }
    public TwGLModeItem(Camera activityContext, float x, float y, float width,
            float height, MenuResourceBundle data, MenuCommand command, int type) {
        super(activityContext.getGLContext(), x, y, width, height);
        mActivityContext = activityContext;
        mCameraSettings = activityContext.getCameraSettings();
        mCameraSettings.registerCameraSettingsChangedObserver(this);
        if(mCameraSettings != null) {
            mIsBackCamera = mCameraSettings.isBackCamera();
        }
        mData = data;
        mCommand = command;
        mType = type;
        
        // Async loading is turned on before initContent builds the children, and the button image
        // is reloaded afterwards only for TYPE_NONE.
        setAsyncLoad(true);
        initContent();
        if(mType == TYPE_NONE) {
            new LoadItemAsync().execute();
        }
    }
    
    private void initContent() {
        // The button is shorter than the tile by the shadow height, leaving a strip at the bottom
        // that the button does not cover.
        mButton = new TwGLButton(mActivityContext.getGLContext(),
                0.0f, 0.0f, getWidth(), getHeight() - MODE_ITEM_SHADOW_HEIGHT,
                mData.getItem(0),
                0, 0, 0);
        mButton.setOnClickListener(this);
        mButton.setOnTouchListener(this);
        mButton.setOnFocusListener(this);
        mButton.mUseHover2Res = MODE_ITEM_USE_HOVER2_RES;
        addView(mButton);
        
        mTextBackgroundTop = new TwGLImage(mActivityContext.getGLContext(),
                TITLE_BG_POS_X, TITLE_BG_TOP_POS_Y, 
                R.drawable.mode_black_bg_top);
        // The top background starts hidden and the bottom one stays shown, matching the initial
        // TITLE_BOTTOM state; the backgrounds, title and highlight all bypass touch so the button
        // gets the events.
        mTextBackgroundTop.setVisibility(4, false);
        mTextBackgroundTop.setBypassTouch(true);
        addView(mTextBackgroundTop);
        
        mTextBackgroundBottom = new TwGLImage(mActivityContext.getGLContext(),
                TITLE_BG_POS_X, TITLE_BG_BOTTOM_POS_Y,
                R.drawable.mode_black_bg_bottom);
        mTextBackgroundBottom.setBypassTouch(true);
        addView(mTextBackgroundBottom);

        mTitle = new TwGLText(mActivityContext.getGLContext(),
                TITLE_BG_POS_X, TITLE_BG_BOTTOM_POS_Y, TITLE_BG_WIDTH, TITLE_BG_HEIGHT,
                mActivityContext.getString(mData.getItem(3)),
                TITLE_FONT_SIZE);
        mTitle.setBypassTouch(true);
        mTitle.setAlign(2, 2);
        mTitle.setShadowOffset(TITLE_TEXT_SHADOW_OFFSET, TITLE_TEXT_SHADOW_OFFSET);
        addView(mTitle);
        
        // The highlight spans the full tile, shadow strip included, and is added after the other
        // children.
        mHighlightImage = new TwGLImage(mActivityContext.getGLContext(), 0.0f, 0.0f, getWidth(), getHeight(),
                false, R.drawable.mode_focus);
        mHighlightImage.setBypassTouch(true);
        mHighlightImage.setVisibility(4, false);
        addView(mHighlightImage);

        // A mode counts as selected when the setting mapped from its command id (via
        // getMenuIDByCommandID) holds the mode value mapped from the same id (via
        // getModeIDByCommandID); the same test recurs in onCameraSettingsChanged, isSelected and
        // onTouch.
        if(mCameraSettings.getSettingValue(mActivityContext.getCommandIdMap().getMenuIDByCommandID(
                mData.getCommandId())) == mActivityContext.getCommandIdMap().getModeIDByCommandID(
                        mData.getCommandId())) {
            mHighlightImage.setVisibility(0, false);
        } else {
            mHighlightImage.setVisibility(4, false);
        }
        
        mButton.setTitle(mActivityContext.getResources().getString(mData.getItem(3)));
        mButton.setExtraDescription(true);
        setObjectTag(getCommandId());
    }
    
    /**
     * Falls back to 99 when the tile has no bundle.
     */
    public int getCommandId() {
        if (mData != null) {
            return mData.getCommandId();
        } else {
            return 99;
        }
    }
    
    public void moveTitleToTop() {
        if (mTitlePosition != TITLE_TOP) {
            mTitlePosition = TITLE_TOP;
            mTextBackgroundTop.setVisibility(0, false);
            mTextBackgroundBottom.setVisibility(4, false);
            // The title was placed at the bottom Y, so it shifts up by the gap between the two
            // rows, e.g. bottom Y 200 and top Y 20 give an offset of -180.
            mTitle.moveLayoutAbsolute(0f, -(TITLE_BG_BOTTOM_POS_Y - TITLE_BG_TOP_POS_Y), false);
        }
    }
    
    public void moveTitleToBottom() {
        if (mTitlePosition != TITLE_BOTTOM) {
            mTitlePosition = TITLE_BOTTOM;
            mTextBackgroundTop.setVisibility(4, false);
            mTextBackgroundBottom.setVisibility(0, false);
            // An offset of zero puts the title back at the bottom Y it was created with.
            mTitle.moveLayoutAbsolute(0f, 0f, false);
        }
    }
    
    @Override
    public void clear() {
        // Unregistering and nulling the field makes a second clear() skip this step before the
        // parent clears the children.
        if (mCameraSettings != null) {
             mCameraSettings
                    .unregisterCameraSettingsChangedObserver(this);
             mCameraSettings = null;
        }
        super.clear();
    }
    
    @Override
    public boolean onClick(TwGLView view) {
        boolean isClicked =  false;
        if(mCommand != null) {
            Log.secV(TAG, "Execute Menu!!!!, CommandId = " + mData.getCommandId());
            mCommand.execute();
            if(mOnSelectListener != null) {
                mOnSelectListener.onSelect(mData);
                mHighlightImage.setVisibility(0);
            }
            isClicked = true;
        }
        return isClicked;
    }
    
    @Override
    public void onCameraSettingsChanged(int settingID, int value) {
        // Only changes to this tile's own setting id are handled; the highlight is then set from
        // the same selection test used at creation.
        if(settingID == mActivityContext.getCommandIdMap().getMenuIDByCommandID(mData.getCommandId())) {
            if(mCameraSettings.getSettingValue(mActivityContext.getCommandIdMap().getMenuIDByCommandID(
                    mData.getCommandId())) == mActivityContext.getCommandIdMap().getModeIDByCommandID(mData.getCommandId())) {
                mHighlightImage.setVisibility(0);
            } else {
                mHighlightImage.setVisibility(4);
            }
        }
    }
    
    /**
     * Changes only the highlight, not the camera setting, so a later change of the matching
     * setting can override it.
     */
    public void setSelect(boolean set) {
        if (set) {
            mHighlightImage.setVisibility(0);
        } else {
            mHighlightImage.setVisibility(4);
        }
    }
    
    public TwGLButton getButton() {
        return mButton;
    }
    
    /**
     * Reads the current setting each call rather than the highlight state, so it can differ from
     * isHighlight after touch or setSelect.
     */
    public boolean isSelected() {
        return (mCameraSettings.getSettingValue(mActivityContext.getCommandIdMap().getMenuIDByCommandID(
                mData.getCommandId())) == mActivityContext.getCommandIdMap().getModeIDByCommandID(mData.getCommandId()));
    }
    
    public boolean isHighlight() {
        // True only while the highlight is at visibility 0, the value the other methods use to
        // show it.
        return mHighlightImage.isVisible() == 0;
    }
    
    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }
    
    public void setHighlightImage(int visibility) {
        mHighlightImage.setVisibility(visibility);
    }
    
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Kept in the field so onTouch can forward events from the inner button with this tile as
        // the source.
        mOnTouchListener = l;
        
        super.setOnTouchListener(l);
    }
    
    @Override
    public boolean onFocusChanged(TwGLView view, int direction) {
        boolean processed = false;

        if (mOnFocusListener != null) {
            // Passes this tile instead of the button that lost or gained focus, and reports
            // handled only when a listener exists.
            mOnFocusListener.onFocusChanged(this, direction);
            processed = true;
        }
        
        return processed;
    }

    @Override
    public boolean onTouch(TwGLView view, MotionEvent event) {
        final int action = event.getAction();
        boolean result = false;

        // The listener's result is returned unchanged, or false without one; the highlight update
        // below runs either way.
        if (mOnTouchListener != null) {
            result = mOnTouchListener.onTouch(this, event);
        }

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A press always shows the highlight, selected or not.
            mHighlightImage.setVisibility(0);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // The selected mode keeps its highlight, except in help mode 203
            if(mCameraSettings.getSettingValue(mActivityContext.getCommandIdMap().getMenuIDByCommandID(
                    mData.getCommandId())) == mActivityContext.getCommandIdMap().getModeIDByCommandID(mData.getCommandId()) &&
                    !(mActivityContext.getCameraSettings().getHelpMode() == 203)) {
                break;
            }
            // Release or cancel hides the highlight on tiles that are not selected, and on the
            // selected one while help mode is 203.
            mHighlightImage.setVisibility(4);
            break;
        }
        
        return result;
    }
    
    public void setModeItemSubTitle(String subTitle) {
        mButton.setSubTitle(subTitle);
    }
    
    /**
     * Re-applies the button image from bundle item 0 off the calling thread; the guard skips it
     * for an empty bundle.
     */
    private class LoadItemAsync extends AsyncTask<Void, Void, Void> {
        
        @Override
        protected Void doInBackground(Void... arg0) {
            
            if (mButton != null && mData != null && mData.getBundleSize() > 0) {
                mButton.setButtonResources(
                        mData.getItem(0), 0, 0, 0);
            }
            
            return null;
        }
    }
}
