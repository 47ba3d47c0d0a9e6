/*
 * Handles clicks on the two key-screen buttons that JalleVioPresenter binds, with mode choosing
 * the behaviour. Mode 0 either shares the already frozen scene or starts a freeze capture flagged
 * for sharing. Any other mode launches an external preview activity by explicit component, and
 * passes the frozen snapshot when there is one. Both paths read the presenter's frozen flag and
 * frozenSceneUri, so the result depends on whether a freeze has completed.
 */
package jallevio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.camera.settings.ContextProvider;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

public final class AskOrLaunchClickListener implements View.OnClickListener {
    public final int mode;
    public final JalleVioPresenter presenter;

    public AskOrLaunchClickListener(JalleVioPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // In mode 0 a completed freeze is shared at once with no question text. Otherwise a
            // capture is requested, and a second click before it finishes is only logged, because
            // requestFreezeCapture returns false while a capture is in flight.
            case 0:
                JalleVioPresenter p = presenter;
                if (p.frozen) {
                    p.shareFrozenSceneToGemini(null);
                } else if (!p.requestFreezeCapture(true)) {
                    Log.d("JalleVioPresenter", "handleAskButtonClick: freeze capture already in flight");
                }
                return;
            default:
                JalleVioPresenter vp = presenter;
                // The snapshot URI is passed only while frozen, so a launch from the live preview
                // carries no data and no sensorOrientation extra.
                Uri uri = vp.frozen ? vp.frozenSceneUri : null;
                ContextProvider provider = vp.activity;
                Camera camera = (Camera) provider;
                boolean secure = camera.cameraSettings2.isSecureCamera();
                Intent intent = new Intent("samsung.intentfilter.visionintelligence.camera");
                intent.setClassName("com.samsung.android.visionintelligence",
                        "com.samsung.android.visionintelligence.viPreviewActivity");
                intent.putExtra("isSecure", secure);
                // Flags 1 and 2 are the Intent read and write URI permission grants for the
                // content URI set as data below.
                intent.addFlags(1);
                intent.addFlags(2);
                if (uri != null) {
                    intent.setData(uri);
                    int rotation = camera.getDisplayRotation2();
                    // Display rotation is a quarter-turn index, so rotation 3, for example, is
                    // sent as 270 degrees.
                    intent.putExtra("sensorOrientation", rotation * 90);
                }

                try {
                    // The paused-preview snapshot is prepared before startActivity. If the
                    // activity is missing, that preparation has already run and only the error is
                    // logged.
                    PreviewAnimationLayerView animationView = (PreviewAnimationLayerView) camera
                            .getLayerManagerView().getPreviewAnimationLayerManager();
                    animationView.onPreparePausedPreviewSnapshotRequested();
                    camera.startActivity(intent);
                    camera.overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
                } catch (ActivityNotFoundException e) {
                    Log.e("JalleVioPresenter", "launchVisionIntelligence: activity not found", e);
                }
        }
    }
}
