/*
 * Wraps a GL select button with a small text badge that is hidden by default and drawn on top of
 * the button. The badge is not added as a child view. Each lifecycle hook here (load, draw,
 * layout, alpha, reset, clear) calls the button's own version first and then forwards the call to
 * the badge by hand. Showing or hiding the badge also swaps the button's square size between two
 * dimension resources. Once clear() has run, the badge is null and each forwarding path skips it.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.View;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLText;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

public class NewBadgeSelectButton extends GLSelectButton {

    /**
     * The badge box is square: this one value is passed as both its width and its height in both
     * constructors.
     */
    private final int NEW_BADGE_ICON_WIDTH = (int) GLContext.getDimension(R.dimen.new_badge_icon_width);
    private final int NEW_BADGE_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.new_badge_text_size);

    /**
     * Owned by this button and set to null by clear(), which is why each later use checks for null
     * first.
     */
    protected GLText mNewBadgeText;

    /**
     * Sized constructor: passes an explicit width and height to the superclass, and places the
     * badge at newBadgeX/newBadgeY.
     */
    public NewBadgeSelectButton(GLContext glContext, float x, float y, float width, float height,
            int normalResID, int pressedResID, int dimmedResID, float newBadgeX, float newBadgeY) {
        super(glContext, x, y, width, height, normalResID, pressedResID, dimmedResID, false);

        mNewBadgeText = new GLText(glContext, newBadgeX, newBadgeY,
                NEW_BADGE_ICON_WIDTH, NEW_BADGE_ICON_WIDTH,
                glContext.getString(R.string.new_badge_text),
                NEW_BADGE_TEXT_SIZE, glContext.getColor(R.color.new_badge_text_color), false);
        mNewBadgeText.setNinePatchBackground(R.drawable.camera_effect_badge_bg);
        mNewBadgeText.setAlign(2, 2);
        mNewBadgeText.setTextFont(Util.getRobotoMedium());
        // The badge ignores touches, so taps on it reach the button underneath.
        mNewBadgeText.setBypassTouch(true);
        // Starts hidden; only setNewBadgeVisibility(true) reveals it.
        mNewBadgeText.setVisibility(View.INVISIBLE);
        // The parent is linked directly rather than through addView, so drawing, layout and
        // loading of the badge rely on the overrides below.
        mNewBadgeText.mParent = this;
    }

    /**
     * Unsized constructor: adds a highlight resource and takes the superclass's default size. It
     * gives the badge the light font instead of the medium one.
     */
    public NewBadgeSelectButton(GLContext glContext, float x, float y, int normalResID,
            int pressedResID, int dimmedResID, int highlightResID, float newBadgeX, float newBadgeY) {
        super(glContext, x, y, normalResID, pressedResID, dimmedResID, highlightResID);

        mNewBadgeText = new GLText(glContext, newBadgeX, newBadgeY,
                NEW_BADGE_ICON_WIDTH, NEW_BADGE_ICON_WIDTH,
                glContext.getString(R.string.new_badge_text),
                NEW_BADGE_TEXT_SIZE, glContext.getColor(R.color.new_badge_text_color), false);
        mNewBadgeText.setNinePatchBackground(R.drawable.camera_effect_badge_bg);
        mNewBadgeText.setAlign(2, 2);
        mNewBadgeText.setTextFont(Util.getRobotoLightFont());
        mNewBadgeText.setBypassTouch(true);
        mNewBadgeText.setVisibility(View.INVISIBLE);
        mNewBadgeText.mParent = this;
    }

    @Override
    public synchronized void clear() {
        super.clear();

        // The null check lets clear() run twice; the second call only clears the button.
        if (mNewBadgeText != null) {
            mNewBadgeText.clear();
            mNewBadgeText = null;
        }
    }

    @Override
    protected boolean onLoad() {
        // The result is the AND of both loads, so a failed badge load reports the whole button as
        // not loaded.
        boolean isLoaded = super.onLoad();

        if (mNewBadgeText != null) {
            isLoaded &= mNewBadgeText.load();
        }

        return isLoaded;
    }

    @Override
    public boolean getLoaded() {
        super.getLoaded();

        return mNewBadgeText != null && mNewBadgeText.load();
    }

    @Override
    public void onAlphaUpdated() {
        super.onAlphaUpdated();

        if (mNewBadgeText != null) {
            mNewBadgeText.onAlphaUpdated();
        }
    }

    @Override
    public void onReset() {
        super.onReset();

        if (mNewBadgeText != null) {
            mNewBadgeText.reset();
        }
    }

    /**
     * Showing the badge sets the button to download_category_button_width on both sides, and
     * hiding it restores effectfilterlist_menu_category_button_width. After clear() neither the
     * visibility nor the size changes.
     */
    public void setNewBadgeVisibility(boolean isVisible) {
        if (isVisible) {
            if (mNewBadgeText != null) {
                mNewBadgeText.setVisibility(View.VISIBLE);
                setWidth(GLContext.getDimension(R.dimen.download_category_button_width));
                setHeight(GLContext.getDimension(R.dimen.download_category_button_width));
            }

        } else {
            if (mNewBadgeText != null) {
                mNewBadgeText.setVisibility(View.INVISIBLE);
                setWidth(GLContext.getDimension(R.dimen.effectfilterlist_menu_category_button_width));
                setHeight(GLContext.getDimension(R.dimen.effectfilterlist_menu_category_button_width));
            }
        }
    }

    public boolean isNewBadgeVisible() {
        // isVisible() returns an int state here, so it is compared with View.VISIBLE.
        return mNewBadgeText != null && mNewBadgeText.isVisible() == View.VISIBLE;
    }

    @Override
    protected void onDraw() {
        super.onDraw();

        if (mNewBadgeText != null) {
            // The badge is drawn after the button, using the button's matrix and clip rect. It
            // therefore overlays the button and is cropped to the same area.
            mNewBadgeText.draw(getMatrix(), getClipRect());
        }
    }

    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();

        if (mNewBadgeText != null) {
            mNewBadgeText.onLayoutUpdated();
        }
    }
}
