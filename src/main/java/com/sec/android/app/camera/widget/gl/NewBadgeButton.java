/*
 * Extends GLButton with a small text badge placed at a position the caller gives. The badge is not
 * added with addView; instead this button forwards load, alpha, reset, layout and draw calls to
 * it. It draws the badge with its own matrix and clip rect, after its own content. The badge
 * starts with the visibility value that setNewBadgeVisibility(false) applies. clear releases the
 * badge, and from then on every forwarding call skips it.
 */
package com.sec.android.app.camera.widget.gl;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

public class NewBadgeButton extends GLButton {
    /**
     * The badge is a square of this width on both sides; both sizes are cut to whole pixels.
     */
    private final int NEW_BADGE_ICON_WIDTH = (int) GLContext.getDimension(R.dimen.new_badge_icon_width);
    private final int NEW_BADGE_TEXT_SIZE = (int) (GLContext.getDimension(R.dimen.new_badge_text_size));

    /**
     * Null only after clear; each method checks before using it.
     */
    protected GLText mNewBadgeText;

    public NewBadgeButton(GLContext glContext, float positionX, float positionY, float width, float height,
            int normalID, int pressedID, int dimmedID, float newBadgePositionX, float newBadgePositionY) {
        super(glContext, positionX, positionY, width, height, normalID, pressedID, dimmedID);
        
        mNewBadgeText = new GLText(glContext, newBadgePositionX, newBadgePositionY,
                                                NEW_BADGE_ICON_WIDTH, NEW_BADGE_ICON_WIDTH,
                                                GLContext.getString(R.string.new_badge_text),
                                                NEW_BADGE_TEXT_SIZE, GLContext.getColor(R.color.new_badge_text_color), false);

        mNewBadgeText.setNinePatchBackground(R.drawable.camera_effect_badge_bg);
        mNewBadgeText.setAlign(2, 2);
        
        mNewBadgeText.setTextFont(Util.getRobotoMedium());
        
        // The badge takes no touch, and it starts with the same visibility value that
        // setNewBadgeVisibility(false) sets.
        mNewBadgeText.setBypassTouch(true);
        mNewBadgeText.setVisibility(4);
        // The parent is set directly, without addView, so the badge is driven only by the
        // overrides below.
        mNewBadgeText.mParent = this;
    }
    
    /**
     * Same badge setup for the base constructor that takes a highlight resource instead of a width
     * and height, except that this badge uses the light Roboto font.
     */
    public NewBadgeButton(GLContext glContext, float positionX, float positionY,
            int normalID, int pressedID, int dimmedID, int npHighlightID, float newBadgePositionX, float newBadgePositionY) {
        super(glContext, positionX, positionY, normalID, pressedID, dimmedID, npHighlightID);
        
        mNewBadgeText = new GLText(glContext, newBadgePositionX, newBadgePositionY,
                                                NEW_BADGE_ICON_WIDTH, NEW_BADGE_ICON_WIDTH,
                                                GLContext.getString(R.string.new_badge_text),
                                                NEW_BADGE_TEXT_SIZE, GLContext.getColor(R.color.new_badge_text_color), false);

        mNewBadgeText.setNinePatchBackground(R.drawable.camera_effect_badge_bg);
        mNewBadgeText.setAlign(2, 2);
        
        mNewBadgeText.setTextFont(Util.getRobotoLightFont());
        
        mNewBadgeText.setBypassTouch(true);
        mNewBadgeText.setVisibility(4);
        mNewBadgeText.mParent = this;
    }

	@Override
	public synchronized void clear() {
		// The button is cleared first, then the badge, which is nulled so later calls skip it.
		super.clear();
		if (mNewBadgeText != null) {
			mNewBadgeText.clear();
			mNewBadgeText = null;
		}
	}
	
	@Override
	public boolean getLoaded() {
		// The base result is not used; the return comes from loading the badge and is false once
		// the badge is cleared.
		super.getLoaded();
		return (mNewBadgeText != null) ? mNewBadgeText.load() : false;
	}

	public boolean isNewBadgeVisible() {
		// Counts as visible when the badge exists and reports 0, the value that
		// setNewBadgeVisibility(true) sets.
		return mNewBadgeText != null && mNewBadgeText.isVisible() == 0;
	}

	@Override
	protected boolean onLoad() {
		// True only if both the button and the badge load; once the badge is cleared, the base
		// result stands alone.
		boolean ret = super.onLoad();
		if (mNewBadgeText != null) {
			ret &= mNewBadgeText.load();
		}
		return ret;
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

    public void setNewBadgeVisibility(boolean visibility) {
        // Does nothing once clear has released the badge.
        if (visibility) {
            if (mNewBadgeText != null) {
                mNewBadgeText.setVisibility(0);
            }
        } else {
            if (mNewBadgeText != null) {
                mNewBadgeText.setVisibility(4);
            }
        }
    }
	@Override
	protected void onLayoutUpdated() {
		super.onLayoutUpdated();
		if (mNewBadgeText != null) {
			mNewBadgeText.onLayoutUpdated();
		}
	}

	@Override
	protected void onDraw() {
		super.onDraw();
		if (mNewBadgeText != null) {
			// Drawn after the button so the badge sits on top, using this button's matrix and clip
			// rect so it moves and clips with the button.
			mNewBadgeText.draw(getMatrix(), getClipRect());
		}
	}
}
