/*
 * Handles the result of the translation onboarding activity. It logs the result code, then passes
 * the code and the returned Intent to the fragment's launcher callback.
 */
package app.scan.text;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class TranslationResultCallback implements ActivityResultCallback, AdvancedIntelligentOptionsFragment {
    public final TextScanFragment fragment;

    public TranslationResultCallback(TextScanFragment textScanFragment) {
        this.fragment = textScanFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        TextScanFragment textScanFragment = this.fragment;
        // Calling getClass() throws NullPointerException right here if the fragment field is null,
        // before anything is logged.
        textScanFragment.getClass();
        Log.i("TextScanFragment", "onTranslationOnboardingResult : resultCode=" + activityResult.getResultCode());
        textScanFragment.launcherCallback.handleTranslationResult(activityResult.getResultCode(), activityResult.getData());
    }
}
