/*
 * Shows one text label whose string is looked up by command id: from the menu resource map, or
 * from the external filter loader's effect name when the id is an external effect. Every
 * constructor records where the label goes and then calls refreshView. refreshView adds the label
 * built by getView to this group and resizes this group and any parent group. The first two
 * constructors make the label fill the whole group. The third places it at an explicit offset and
 * size. clear releases the label before the group itself.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLItemThumbnailText extends TwGLViewGroup {
    
    
    /**
     * Read from an integer resource once, when the class loads, and shared by every label this
     * class creates.
     */
    private static final float DATA_FONT_SIZE = TwGLContext.getInteger(R.integer.item_thumbnail_type_font_size);
    public static final int WHITE_TEXT_COLOR = TwGLContext.getColor(R.color.default_white_color);
    private static final String TAG = "TwGLItemThumbnailText";

    private int mCommandId;
    private TwGLText mText;
    private Camera mActivityContext;
    private float mTextXOffset;
    private float mTextYOffset;
    private float mTextWidth;
    private float mTextHeight;
    /**
     * True only when the third constructor supplies an explicit text rectangle; getView uses it to
     * choose between that rectangle and the group's full bounds.
     */
    private boolean mAsyncTextSize;

    /**
     * The group's size is left to the base class; the label is later created at (0, 0) with this
     * group's current width and height.
     */
    public TwGLItemThumbnailText(Camera activityContext, float left, float top
            , int commandId) {
        super(activityContext.getGLContext(), left, top);
        this.mActivityContext = activityContext;
        this.mCommandId = commandId;
        this.mTextXOffset = 0;
        this.mTextYOffset = 0;
        this.mTextWidth = 0;
        this.mTextHeight = 0;
        this.mAsyncTextSize = false;
        refreshView();
    }

    public TwGLItemThumbnailText(Camera activityContext, float left, float top, float width
            , float height, int commandId) {
        super(activityContext.getGLContext(), left, top, width, height);
        this.mActivityContext = activityContext;
        this.mCommandId = commandId;
        this.mTextXOffset = 0;
        this.mTextYOffset = 0;
        this.mTextWidth = 0;
        this.mTextHeight = 0;
        this.mAsyncTextSize = false;
        refreshView();
    }

    /**
     * The text rectangle is relative to this group, so textleft 10 and textwidth 80 put the label
     * 10 units in from the group's left edge, 80 units wide.
     */
    public TwGLItemThumbnailText(Camera activityContext, float left, float top, float width
            , float height, float textleft, float texttop, float textwidth, float textheight
            , int commandId) {
        super(activityContext.getGLContext(), left, top, width, height);
        this.mActivityContext = activityContext;
        this.mCommandId = commandId;
        this.mTextXOffset = textleft;
        this.mTextYOffset = texttop;
        this.mTextWidth = textwidth;
        this.mTextHeight = textheight;
        this.mAsyncTextSize = true;
        refreshView();
    }
    
    @Override
    public void clear() {
        // The label is released and nulled before the base class clears its children.
        if (mText != null) {
            mText.clear();
            mText = null;
        }
        super.clear();
        
    }

    /**
     * Called at the end of every constructor, after all fields are set, because getView reads
     * them. A label is added only when none exists yet. The parent group is resized as well, so
     * that an enclosing group takes this group's new size into account.
     */
    private void refreshView() {
        if (mText == null) {
            addView(getView());
        }
        resetSize();
        
        if (mParent != null && mParent instanceof TwGLViewGroup) {
            ((TwGLViewGroup) mParent).resetSize();
        }

    }

    protected TwGLView getView() {
                
        // The entry keyed by this command id is the default; every external effect is then
        // redirected to the shared entry 8000.
        ResourceIDMap.ResourceIDSet res = mActivityContext.getMenuResourceDepot().mResourceIDMap
                .get(this.mCommandId);
        if (mActivityContext.getExternalFilterLoader().isExternalEffect(this.mCommandId)) {
            // external effects share one resource entry
            res = mActivityContext.getMenuResourceDepot().mResourceIDMap
                    .get(8000);
        }
        // When no entry is found, only an error is logged and the method returns the current
        // mText, which is null on first use.
        if (res != null) {
            String titletext;
            if (mActivityContext.getExternalFilterLoader().isExternalEffect(this.mCommandId)) {
                // External effects take their display name from the loader; the shared entry is
                // used only as a non-null gate and never supplies the title string.
                titletext = mActivityContext.getExternalFilterLoader().getExternalEffectsName(this.mCommandId);
            } else {
                titletext = mActivityContext.getString(res.mTitle);
            }
            if (mAsyncTextSize) {
                mText = new TwGLText(getContext(), mTextXOffset, mTextYOffset, mTextWidth,
                        mTextHeight, titletext, DATA_FONT_SIZE, WHITE_TEXT_COLOR);
            } else {
                mText = new TwGLText(getContext(), 0, 0, this.getWidth(), this.getHeight(),
                        titletext, DATA_FONT_SIZE, WHITE_TEXT_COLOR);
            }
            
            mText.setAlign(1, 2);
        } else {
            Log.secE(TAG, "Missing resource for CommandID:" + this.mCommandId);
        }
        return mText;
        
    }

    /**
     * Does nothing while no label exists, for example after clear or when the resource lookup
     * failed.
     */
    public void setAlign(int hAlign, int vAlign) {
        if (mText != null) {
            mText.setAlign(hAlign, vAlign);
        }
    }

    
    
}
