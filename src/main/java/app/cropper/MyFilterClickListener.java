/*
 * Forwards a click to MyFilterActivity.handleButtonClick with the clicked view's id; action 0 and
 * every other action value take the same path, so the stored action does not change the outcome.
 */
package app.cropper;

import android.view.View;

import com.sec.android.app.camera.cropper.MyFilterActivity;

public final class MyFilterClickListener implements View.OnClickListener {
    public final int action;
    public final MyFilterActivity activity;

    public MyFilterClickListener(final MyFilterActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
            case 0 -> {
                final int id = v.getId();
                activity.handleButtonClick(id);
            }
            default -> {
                final int id = v.getId();
                activity.handleButtonClick(id);
            }
        }
    }
}
