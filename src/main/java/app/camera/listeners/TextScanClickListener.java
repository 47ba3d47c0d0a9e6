package app.camera.listeners;

import android.content.Intent;
import android.util.Log;
import android.util.Size;
import android.view.View;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.single.util.ScanGeometryUtils;

import app.scan3.SaveCallback;
import app.scan.save.SaveParams;
import app.scan3.SaveSource;
import app.scan3.SaveTask;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * action 0 handles the back button. Every other value handles save.
 */
public final class TextScanClickListener implements View.OnClickListener {
    public final int action;
    public final TextScanFragment fragment;

    public TextScanClickListener(TextScanFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TextScanFragment fragment = this.fragment;
                // The clicked view is the toolbar's navigation (back) button. While it is disabled,
                // a tap neither logs nor goes back.
                if (view.isEnabled()) {
                    SaLogUtil.sendSaLog(SaLogEventId.TEXT_SCAN_RESULT_BACK);
                    fragment.processBack();
                    break;
                }
                break;
            default:
                TextScanFragment fragment1 = this.fragment;
                Log.i("TextScanFragment", "onSave");
                // The result intent is the crop intent the document scan manager stores. Save runs
                // only once it exists and no save is pending. A repeat tap while saveHandle is set
                // does nothing.
                if (fragment1.viewModel.cropIntent.isInitialized() && fragment1.saveHandle == null) {
                    String imagePath = ((Intent) fragment1.viewModel.cropIntent.getValue()).getStringExtra("imagePath");
                    // A missing path or file aborts with a warning. saveHandle stays null, so a
                    // later tap can retry.
                    if (imagePath == null) {
                        Log.w("TextScanFragment", "onSave : imagePath is null. return ");
                        break;
                    } else if (!new File(imagePath).exists()) {
                        Log.w("TextScanFragment", "onSave : file is not exist. return ");
                        break;
                    } else {
                        SaveParams params = new SaveParams();
                        params.context = fragment1.cameraContext.getContext();
                        params.intent = (Intent) fragment1.viewModel.cropIntent.getValue();
                        params.size = new Size(fragment1.binding.scanImage.getWidth(), fragment1.binding.scanImage.getHeight());
                        params.points = ScanGeometryUtils.copyPoints(fragment1.binding.scanImage.getPolygonPointList());
                        params.options = fragment1.layoutListener;
                        params.mediaType = fragment1.cameraContext.getCameraSettings().get(CameraSettings.Key.STORAGE);
                        params.rotation = fragment1.rotation;
                        SaveTask task = new SaveTask(params);
                        // saveHandle is set before subscribing, so taps arriving from here on are
                        // rejected by the check above.
                        fragment1.saveHandle = task;
                        SaveSource source = new SaveSource(task, 0);
                        // The save runs on the io scheduler; its result, the 7 second timeout and
                        // the callbacks run on the main thread, and the finally callback runs after
                        // success or error.
                        Scheduler mainScheduler = Schedulers.from(params.context.getMainExecutor());
                        SaveCallback finallyCallback = new SaveCallback(task, 0);
                        SaveCallback successCallback = new SaveCallback(task, 1);
                        SaveCallback errorCallback = new SaveCallback(task, 2);
                        Disposable observer = Single.fromCallable(source)
                                .subscribeOn(Schedulers.io())
                                .observeOn(mainScheduler)
                                .timeout(7L, TimeUnit.SECONDS, mainScheduler)
                                .doFinally(finallyCallback)
                                .subscribe(successCallback, errorCallback);
                        // Registered with the task only once the chain has subscribed.
                        task.disposables.add(observer);
                        // Logged when the save starts, not when it completes.
                        SaLogUtil.sendSaLog(SaLogEventId.DOCUMENT_SCAN_RESULT_DIRECT_SAVE);
                        break;
                    }
                }
                break;
        }
    }
}
