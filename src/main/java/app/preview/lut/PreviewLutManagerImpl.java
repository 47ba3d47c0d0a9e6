/*
 * Serves the preview LUT list to the camera by driving one PreviewLutLoader over the static
 * PreviewLutStore list. loadPreviewLut starts a background load. getPreviewLutList loads
 * synchronously on the calling thread if nothing is loaded yet, then returns the shared list.
 * clear cancels pending background loads and resets the loaded flag, so the next request reloads.
 */
package app.preview.lut;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.PreviewLutManager;

import java.util.ArrayList;

public final class PreviewLutManagerImpl implements PreviewLutManager {

    public final PreviewLutLoader loader;

    public final Camera camera;

    /**
     * CompositeDisposable.clear disposes the held subscriptions but leaves the container usable
     * for later loads.
     */
    @Override
    public final void clear() {
        PreviewLutLoader previewLutLoader = this.loader;
        if (!previewLutLoader.disposables.isDisposed()) {
            previewLutLoader.disposables.clear();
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
     * z chooses a background load (true) or a blocking one (false). Both return without loading
     * when the feature is unsupported or the camera is not running, leaving the list and flag
     * unchanged.
     */
    public final void loadLutsAsync(boolean z) {
        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_PREVIEW_LUT) || !this.camera.isRunning()) {
            return;
        }
        PreviewLutLoader previewLutLoader = this.loader;
        if (z) {
            // Runs the loader on the io scheduler and hands the result back on the main thread;
            // the subscription is kept so clear() can dispose it.
            previewLutLoader.disposables.add(Single.fromCallable(previewLutLoader::loadFromProvider)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(this.camera.getMainExecutor()))
                    .subscribe());
            return;
        }
        // Runs the provider query on the caller's thread and ignores its result; the loaded flag
        // carries it.
        previewLutLoader.loadFromProvider();
    }

    public PreviewLutManagerImpl(Camera camera) {
        this.camera = camera;
        this.loader = new PreviewLutLoader(camera);
    }
}
