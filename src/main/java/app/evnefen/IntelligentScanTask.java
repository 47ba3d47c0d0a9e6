package app.evnefen;

import android.util.Log;
import android.view.View;

import app.databinding.NightModeBindingBase;
import app.camera.settings.ContextProvider;
import app.camera2.VoiceAssistantManager;

import com.samsung.android.sesl.widget.AIPresenceView;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

/**
 * Scan-related task for IntelligentView.
 * mode-based dispatch: 0=window accessibility, 1=thumbnail glow, 2=presence hide, 3=glow fade-out.
 */
public final class IntelligentScanTask implements Runnable {
    public final IntelligentView view;
    public final int mode;

    public IntelligentScanTask(IntelligentView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        IntelligentView intelligentView;
        switch (mode) {
            case 0:
                intelligentView = view;
                // This only acts while accessibility focus is blocked. With voice assistant active
                // it also hands the focus back to the key screen's center button (no view ignored),
                // as a facing switch does with a screen reader on.
                if (intelligentView.accessibilityFocusBlocked) {
                    intelligentView.restoreAccessibility();
                    // The view lives in the camera activity, the presenter's camera context.
                    Log.i("IntelligentPresenter", "onWindowAccessibilityTimeout");
                    ContextProvider host = (Camera) intelligentView.getContext();
                    if (VoiceAssistantManager.isVoiceAssistantActive(host.getApplicationContext())) {
                        ((Camera) host).getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
                    }
                }
                return;
            case 1:
                intelligentView = view;
                intelligentView.startThumbnailGlow();
                return;
            case 2:
                intelligentView = view;
                NightModeBindingBase binding = intelligentView.binding;
                // The thumbnail glow and its container, the pair startThumbnailGlow checks.
                View view2 = binding.thumbnailContainer;
                AIPresenceView aiPresenceView = binding.thumbnailGlow;
                // 0 is View.VISIBLE. The presence view fades out only when both glow and presence
                // are showing. Otherwise the thumbnail glow is hidden directly.
                boolean isGlowVisible = view2.getVisibility() == 0;
                boolean isPresenceVisible = aiPresenceView.getVisibility() == 0;
                if (isGlowVisible && isPresenceVisible) {
                    aiPresenceView.d();
                    // The previous animation is cancelled and alpha forced to 1, so the 200 ms
                    // fade always starts from fully opaque. The end action then hides the view and
                    // stops the glow.
                    aiPresenceView.animate().cancel();
                    aiPresenceView.setAlpha(1.0F);
                    com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(aiPresenceView.animate().alpha(0.0F).setDuration(200L)).withEndAction(new AiPresenceHideTask(intelligentView, aiPresenceView, 0)).start();
                } else {
                    intelligentView.hideThumbnailGlow();
                }
                return;
            default:
                intelligentView = view;
                intelligentView.fadeOutGlow(true);
                return;
        }
    }
}
