/*
 * Sets the review option from a menu command id, or cycles it, and hands the result to the Camera
 * activity when preview is running, no gallery launch is pending and nothing is being captured.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;

public class ReviewMenuSelectCommand extends MenuCommand {

    private static final String TAG = "ReviewMenuSelectCommand";
    private int mReview;
    private int mCommandId;
    /**
     * When true, execute ignores the id passed to the constructor and works out the next id from
     * the current setting.
     */
    private boolean mToggle;

    private final Camera mActivityContext;

    public ReviewMenuSelectCommand(Camera context, int commandid, boolean toggle) {
        mActivityContext = context;
        mCommandId = commandid;
        mToggle = toggle;
    }

    @Override
    public boolean execute() {
        boolean ret = false;

        if (!(mActivityContext.getEngine().isPreviewStarted())) {
            Log.secV(TAG, "return isStartPreview..");
        } else if (mActivityContext.getIsLaunchGallery()) {
            Log.secV(TAG, "return getIsLaunchGallery..");
        } else if (mActivityContext.getEngine().isCapturing()) {
            Log.secV(TAG, "return isCapturing..");
        } else {
            // Toggle trace: the current review setting is looked up in the command id map under 17
            // and then incremented. A result of 1901 stays, and 1902 wraps to 1900, so toggling
            // only alternates between 1900 and 1901.
            if (mToggle) {
                // Step to the next review command id, wrapping back to 1900 past 1901.
                mCommandId = mActivityContext.getCommandIdMap().getCommandId(
                        17,
                        mActivityContext.getCameraSettings().getReview());
                mCommandId++;
                if (mCommandId > 1901) {
                    mCommandId = 1900;
                }
                // The help popup receives the new id before the review value itself is applied.
                mActivityContext.onHelpPopupSelect(mCommandId);
            }
            // 1902 and 1903 can only be reached through a non-toggle id. Any other id keeps the
            // mReview value from an earlier execute, which is 0 on the first run.
            switch (mCommandId) {
                case 1900:
                    mReview = 0;
                    break;
                case 1901:
                    mReview = 1;
                    break;
                case 1902:
                    mReview = 2;
                    break;
                case 1903:
                    mReview = 3;
                    break;
                default:
                    break;
            }
            mActivityContext.onReviewMenuSelect(mReview);
            if (mZOrder > 3)
                mActivityContext.processBack();
            ret = true;
        }
        return ret;
    }

}
