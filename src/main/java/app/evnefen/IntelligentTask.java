/*
 * Runs scan lifecycle steps for IntelligentManager. Modes 0 to 2 act only while the manager has a
 * presenter and reach the IntelligentView through presenter.view, so with a null presenter they do
 * nothing. Mode 3 and any other value use the manager's context as the Camera activity instead.
 */
package app.evnefen;

import android.util.Log;

import app.camera.settings.ContextProvider;
import app.camera2.VoiceAssistantManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

/**
 * Scan-related task for IntelligentManager.
 * mode 0=scan process started, 1=release, 2=scan canceled, 3=single scan activity not started.
 */
public final class IntelligentTask implements Runnable {
    public final IntelligentManager owner;
    public final int mode;

    public IntelligentTask(IntelligentManager manager, int mode) {
        this.mode = mode;
        this.owner = manager;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                BaseFragment presenter = owner.presenter;
                if (presenter != null) {
                    Log.i("IntelligentPresenter", "onScanProcessStarted");
                    IntelligentView intelligentView = (IntelligentView) presenter.view;
                    // The pending accessibilityRunnable callback is removed from the view so it no
                    // longer fires once the scan process has started.
                    intelligentView.removeCallbacks(intelligentView.accessibilityRunnable);
                }
                return;
            case 1:
                BaseFragment presenter2 = owner.presenter;
                if (presenter2 != null) {
                    // The scan is stopped and reset before the thumbnail is hidden and the glow
                    // faded out.
                    presenter2.cancelScan();
                    presenter2.resetScan();
                    IntelligentView intelligentView2 = (IntelligentView) presenter2.view;
                    intelligentView2.hideThumbnail(false, true);
                    intelligentView2.fadeOutGlow(true);
                }
                return;
            case 2:
                BaseFragment presenter3 = owner.presenter;
                if (presenter3 != null) {
                    Log.i("IntelligentPresenter", "onScanCanceled");
                    ((IntelligentView) presenter3.view).restoreAccessibility();
                    // The presenter's context must be the Camera activity, or the cast inside the
                    // branch fails.
                    ContextProvider host = presenter3.context;
                    // The key screen's focus mode is changed only while a voice assistant is
                    // active. Otherwise only accessibility is restored.
                    if (VoiceAssistantManager.isVoiceAssistantActive(host.getApplicationContext())) {
                        ((Camera) host).getLayerManager().getKeyScreenLayerManager().setAccessibilityFocusMode(0);
                    }
                }
                return;
            default:
                ContextProvider context = owner.context;
                Camera camera = (Camera) context;
                // isFinishing is read twice, once for the log text and once for the check below.
                String msg = "startSingleScanActivity : Return. Camera is not running. isFinishing = " + camera.isFinishing();
                Log.w("IntelligentManager", msg);
                // The preview animation is dismissed only while the activity is not finishing, so
                // a closing activity's layers are left alone.
                if (!camera.isFinishing()) {
                    ((PreviewAnimationLayerView) camera.getLayerManager().getPreviewAnimationLayerManager()).dismissPreviewAnimation();
                }
                return;
        }
    }
}
