package app.preview.lut;

import callbackthread.CallbackScheduler;
import callbackthread.CallbackSchedulers;
import checks.Preconditions;
import app.feature.CameraFeatures;
import disposable.DisposableHandle;
import disposalutil.DisposalHelper;
import errors.ErrorChecks;
import app.feature2.CameraFeature;
import lambdas.IndexedCallable;
import observers.CallbackObserver;
import reactive.ResultObserver;
import reactive.TaskScheduler;
import schedulers.SchedulerPool;
import single.ObserveOnObserver;
import single.SubscribeOnObserver;
import sources.IndexedSource;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.PreviewLutManager;

import java.util.ArrayList;

/**
 * Serves preview LUTs from the shared store and loads them through its own PreviewLutLoader.
 */
public final class PreviewLutManagerImpl implements PreviewLutManager {

    public final PreviewLutLoader loader;

    public final Camera camera;

    @Override
    public final void clear() {
        PreviewLutLoader previewLutLoader = this.loader;
        if (!previewLutLoader.disposables.disposed) {
            previewLutLoader.disposables.dispose();
        }
        previewLutLoader.loaded = false;
    }

    @Override
    public final ArrayList getPreviewLutList() {
        if (!this.loader.loaded) {
            loadLutsAsync(false);
        }
        ArrayList arrayList;
        synchronized (PreviewLutStore.lock) {
            // This returns the shared list itself, not a copy. Later reloads change what the
            // caller holds.
            arrayList = PreviewLutStore.lutList;
        }
        return arrayList;
    }

    @Override
    public final boolean isPreviewLutLoaded() {
        return this.loader.loaded;
    }

    @Override
    public final void loadPreviewLut() {
        loadLutsAsync(true);
    }

    /**
     * Does nothing unless the preview LUT feature is supported and the camera is running. If z is
     * true the load is scheduled; otherwise it runs on the calling thread.
     */
    public final void loadLutsAsync(boolean z) {
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_PREVIEW_LUT) || !this.camera.isRunning()) {
            return;
        }
        PreviewLutLoader previewLutLoader = this.loader;
        if (z) {
            // Runs the loader on the work scheduler; the subscription is kept so clear() can dispose it.
            IndexedCallable callable = new IndexedCallable(previewLutLoader, 4);
            IndexedSource source = new IndexedSource(callable, 13);
            TaskScheduler workScheduler = SchedulerPool.workScheduler;
            Preconditions.requireNonNull(workScheduler, "scheduler is null");
            CallbackScheduler callbackScheduler = CallbackSchedulers.instance;
            if (callbackScheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
            CallbackObserver callbackObserver = new CallbackObserver(Preconditions.DEFAULT_SUCCESS, Preconditions.DEFAULT_ERROR);
            try {
                ResultObserver observeOnObserver = new ObserveOnObserver(callbackObserver, callbackScheduler);
                SubscribeOnObserver subscribeOnObserver = new SubscribeOnObserver(observeOnObserver, source);
                // The subscription reaches the downstream observer before the work is scheduled.
                // It therefore exists even if the task finishes immediately.
                observeOnObserver.onSubscribe(subscribeOnObserver);
                DisposableHandle scheduled = workScheduler.schedule(subscribeOnObserver);
                // Storing the scheduled handle in the task lets disposing the subscription cancel
                // the scheduled work.
                DisposalHelper.replace(subscribeOnObserver.task, scheduled);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable th) {
                ErrorChecks.throwIfFatal(th);
                NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                nullPointerException.initCause(th);
                throw nullPointerException;
            }
            previewLutLoader.disposables.add(callbackObserver);
            return;
        }
        previewLutLoader.loadFromProvider();
    }

    public PreviewLutManagerImpl(Camera camera) {
        this.camera = camera;
        this.loader = new PreviewLutLoader(camera);
    }
}
