/*
 * A menu with no content of its own that accepts capture and touch handling and passes back
 * presses to the owning Camera activity.
 */
package com.sec.android.app.camera;

import com.sec.android.glview.GLViewGroup;

public class EmptyView extends MenuBase {

    public EmptyView(Camera activityContext, int resId, GLViewGroup glParentView,
            MenuResourceDepot resourceDepot, int zOrder) {
        super(activityContext, resId, glParentView, resourceDepot, zOrder, false);
        setCaptureEnabled(true);
        setTouchHandled(true);
    }

    @Override
    public void clear() {
        mActivityContext = null;
        super.clear();
    }

    @Override
    public void onBack() {
        // Once clear() has nulled the activity, back presses do nothing, not even the base class
        // handling.
        if (mActivityContext != null) {
            mActivityContext.processBack();
            super.onBack();
        }
    }
}
