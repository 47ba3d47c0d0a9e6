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
                // While the back button is disabled, a tap neither logs nor goes back.
                if (fragment.binding.backButton.isEnabled()) {
                    SaLogUtil.sendSaLog(SaLogEventId.TEXT_SCAN_RESULT_BACK);
                    fragment.processBack();
                    break;
                }
                break;
            default:
                TextScanFragment fragment1 = this.fragment;
                Log.i("TextScanFragment", "onSave");
                // Save runs only once a result intent exists and no save is pending. A repeat tap
                // while saveHandle is set does nothing.
                if (fragment1.viewModel.resultIntent.isInitialized() && fragment1.saveHandle == null) {
                    String imagePath = ((Intent) fragment1.viewModel.resultIntent.getValue()).getStringExtra("imagePath");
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
                        params.intent = (Intent) fragment1.viewModel.resultIntent.getValue();
                        params.size = new Size(fragment1.binding.scanImage.getWidth(), fragment1.binding.scanImage.getHeight());
                        params.points = ScanGeometryUtils.copyPoints(fragment1.binding.scanImage.getPolygonPointList());
                        params.layoutListener = fragment1.layoutListener;
                        params.storage = fragment1.cameraContext.getCameraSettings().get(CameraSettings.Key.STORAGE);
                        params.rotation = fragment1.rotation;
                        SaveTask task = new SaveTask(params);
                        // saveHandle is set before subscribing, so taps arriving from here on are
                        // rejected by the check above.
                        fragment1.saveHandle = task;
                        SaveSource source = new SaveSource(task, 0);
                        U5.b single = new U5.b(source, 13);
                        d4.c_2 workScheduler = p4.f_2.a;
                        j4.b.a(workScheduler, "scheduler is null");
                        e4.e mainScheduler = e4.b.a;
                        if (mainScheduler == null) {
                            throw new NullPointerException("scheduler == null");
                        }
                        if (mainScheduler == null) {
                            throw new NullPointerException("scheduler == null");
                        }
                        j4.b.a(TimeUnit.SECONDS, "unit is null");
                        SaveCallback finallyCallback = new SaveCallback(task, 0);
                        SaveCallback successCallback = new SaveCallback(task, 1);
                        SaveCallback errorCallback = new SaveCallback(task, 2);
                        k4.a_2 observer = new k4.a_2(successCallback, errorCallback);
                        // Subscribes the chain stage by stage: work scheduler, main scheduler, 7 second timeout
                        try {
                            R2.a_2 finallyObserver = new R2.a_2();
                            finallyObserver.b = observer;
                            finallyObserver.c = finallyCallback;
                            try {
                                l4.c_2 timeoutObserver = new l4.c_2(finallyObserver);
                                finallyObserver.a(timeoutObserver);
                                i4.b.b(timeoutObserver.b_2, mainScheduler.c(timeoutObserver, 7L, TimeUnit.SECONDS));
                                try {
                                    d4.d observeOnObserver = new l4.a_2(timeoutObserver, mainScheduler);
                                    try {
                                        l4.b subscribeOnObserver = new l4.b(observeOnObserver, single);
                                        observeOnObserver.a(subscribeOnObserver);
                                        f4.b scheduled = workScheduler.b(subscribeOnObserver);
                                        i4.b.b(subscribeOnObserver.b_2, scheduled);
                                    } catch (NullPointerException e) {
                                        throw e;
                                    } catch (Throwable e) {
                                        throw subscribeActualFailed(e);
                                    }
                                } catch (NullPointerException e) {
                                    throw e;
                                } catch (Throwable e) {
                                    throw subscribeActualFailed(e);
                                }
                            } catch (NullPointerException e) {
                                throw e;
                            } catch (Throwable e) {
                                throw subscribeActualFailed(e);
                            }
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            throw subscribeActualFailed(e);
                        }
                        // This line is reached only if the whole chain subscribed. A throw above
                        // skips both the registration and the log.
                        task.disposables.c(observer);
                        // Logged when the save starts, not when it completes.
                        SaLogUtil.sendSaLog(SaLogEventId.DOCUMENT_SCAN_RESULT_DIRECT_SAVE);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Turns a subscription failure into a NullPointerException that keeps the original as its
     * cause, after handing that cause to a.a_2.z.
     */
    private static NullPointerException subscribeActualFailed(Throwable cause) {
        a.a_2.z(cause);
        NullPointerException exception = new NullPointerException("subscribeActual failed");
        exception.initCause(cause);
        return exception;
    }
}
