package app.camera.listeners;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.SimpleCapsuleClickListener;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.PackageUtil;

import elrelia.save.DialogClickListener;

public final class LiveTranslateClickListener implements SimpleCapsuleClickListener {
    public final TextScanHolder fragment;

    public LiveTranslateClickListener(TextScanHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        TextScanHolder holder = this.fragment;
        Log.d("TextScanFragment", "onLiveTranslationButtonClicked");
        TextScanFragment textScanFragment = holder.fragment;
        // When the package is enabled, the click is logged and its preview activity is started by
        // explicit class name. The activity is told whether the camera is in secure mode.
        if (PackageUtil.isPkgEnabled(textScanFragment.cameraContext.getApplicationContext(),
                "com.samsung.android.visionintelligence")) {
            SaLogUtil.sendSaLog(SaLogEventId.DOCUMENT_SCAN_CAPSULE_CLICK,
                    SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_LIVE_TRANSLATE);
            Intent intent = new Intent("samsung.intentfilter.visionintelligence.camera");
            intent.setClassName("com.samsung.android.visionintelligence",
                    "com.samsung.android.visionintelligence.viPreviewActivity");
            intent.putExtra("isSecure", textScanFragment.cameraContext.getCameraSettings().isSecureCamera());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // A missing activity is only logged, so the tap then has no visible effect.
            try {
                textScanFragment.cameraContext.getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("TextScanFragment", "startAiVisionActivity : Activity is not found");
            }
            // Returning here keeps the disabled-app dialog from also showing.
            return;
        }
        // The app is disabled: offer to open its settings
        Object[] formatArgs = {PackageUtil.getApplicationLabel(textScanFragment.cameraContext.getApplicationContext(),
                "com.samsung.android.visionintelligence")};
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        new AlertDialog.Builder(textScanFragment.requireActivity())
                .setMessage(CameraResources.getString(R.string.disabled_app_popup_message, formatArgs))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.settings_btn, new DialogClickListener(holder, 1)).create().show();
    }
}
