/*
 * Routes clicks on the attach screen's buttons to an AttachFragment, with the behaviour fixed by
 * an integer action given at construction. Action 0 opens the captured video in the Samsung video
 * player. Actions 1 and 3 log a retry event and go back. Action 2, and any other value, confirms
 * the result.
 */
package app.attach;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.SemBlurCompat;

import app.analytics.SaLogUtil;
import settings.ShootingMethodFragment;

import com.sec.android.app.camera.R;

public final class AttachClickListener implements View.OnClickListener {
    public final AttachFragment fragment;
    /**
     * Chooses the onClick branch. Any value outside 0 to 3 falls to the default branch, which
     * behaves like 2.
     */
    public final int action;

    public AttachClickListener(AttachFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                SemBlurCompat.CurveParameter blurCurve = AttachFragment.blurCurve;
                AttachFragment fragment = this.fragment;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setClassName("com.samsung.android.video", "com.samsung.android.video.player.activity.MoviePlayer");
                // Uses the view model's content URI, or the fallback URI when the content URI is
                // null, with a wildcard video MIME type.
                intent.setDataAndType(fragment.viewModel.getContentUri() != null ? fragment.viewModel.getContentUri() : fragment.viewModel.getFallbackUri(), "video/*");
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the player can read the URI.
                intent.setFlags(1);
                try {
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Reached when the player activity is absent or disabled; a short toast is
                    // shown instead of letting the exception escape.
                    Log.e("AttachFragment", "VideoPlayer was disabled!!");
                    Toast.makeText(fragment.getContext(), R.string.activity_not_found_exception, 0).show();
                }
                break;
            case 1:
                SemBlurCompat.CurveParameter blurCurve2 = AttachFragment.blurCurve;
                SaLogUtil.sendEvent(ShootingMethodFragment.ATTACH_CAMERA_RETRY);
                this.fragment.processBack();
                break;
            case 2:
                SemBlurCompat.CurveParameter blurCurve3 = AttachFragment.blurCurve;
                this.fragment.confirmOkay();
                break;
            case 3:
                SemBlurCompat.CurveParameter blurCurve4 = AttachFragment.blurCurve;
                SaLogUtil.sendEvent(ShootingMethodFragment.ATTACH_CAMERA_RETRY);
                this.fragment.processBack();
                break;
            default:
                SemBlurCompat.CurveParameter blurCurve5 = AttachFragment.blurCurve;
                this.fragment.confirmOkay();
                break;
        }
    }
}
