/*
 * Wraps the static EllaZa service API for the camera. connectService initializes the library with
 * the application context and then binds through connectToKnownEndpoints. The static helpers and
 * forwardFrame call EllaZa only while it reports a connection, and they log IllegalStateException
 * instead of throwing it. getInstance hands out one shared instance, and the same object also
 * drives a zoom rocker controller held in presenter, which attachPresenter creates and the show,
 * hide, toggle and update methods use. The flags zoomRockerActive and aiModeActive and the fields
 * frameSink, cameraProvider and settingsHolder are shared state that the disable, release and
 * retry paths clear together.
 */
package app.tortavik;

import com.sec.android.app.camera.engine.CommonEngine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import app.camera.settings.ContextProvider;
import app.camera.settings.ScreenElement;
import app.camera.settings.ViewVisibilityEvents;

import com.samsung.android.visualagent.EllaZa;
import com.samsung.android.ellaza.model.FilterInfo;
import com.samsung.android.ellaza.model.NudgeEntityInfo;
import com.sec.android.app.camera.Camera;

import app.camera.pro.MultiTypeHolder;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.mapping.LayoutReadyCondition;

import camera.pro.IntValueSupplier;
import camera.pro.ProVideoPresenter;
import camera.pro.ProVideoSupplier;
import camera.pro.ProVideoZoomController;
import camera.pro.ProViewModeController;
import camera.pro.ZoomLevelFunction;

import app.camera.touch.ViewVisibilityManager;

import app.zoom.listeners.ZoomRockerController;
import app.zoom.listeners.ZoomRockerView2;

public final class EllaZaClient {
    /**
     * Published through double-checked locking in getInstance; volatile so a thread that sees it
     * non-null also sees the fully constructed client.
     */
    public static volatile EllaZaClient instance;
    /**
     * The no-argument constructor makes this an AtomicBoolean, which connectService flips with
     * compareAndSet so only one blocking connect runs at a time; showZoomRocker reads the same
     * field as the rocker listener.
     */
    public final Object connecting;
    /**
     * connectService replaces this with the application context; connectToKnownEndpoints reads it
     * for package lookups and re-initialization, and the zoom methods cast it to camera-side
     * types.
     */
    public Object context;
    /**
     * startZoomRocker sets this, and disableCompositionGuide, resetAiState and the release paths
     * clear it; forwardFrame sends frames only while it is true, and isCompositionGuideOn reports
     * it.
     */
    public boolean zoomRockerActive = false;
    /**
     * EllaZaSurfaceCallback sets this to the ready surface; the zoom methods read it as the zoom
     * controller supplier, and disableAiMode and the release paths set it to null.
     */
    public Object frameSink;
    public Object cameraProvider;
    /**
     * clearAiMode, disableAiMode and the release paths reset this flag; updateZoomRocker treats
     * true as a reason to show the rocker.
     */
    public boolean aiModeActive = false;
    /**
     * Holds the zoom rocker controller once attachPresenter has created it; the null checks in
     * syncPresenterSize, isPresenterShown, updateOrientation and hideZoomRockerIfShown cover the
     * time before that.
     */
    public Object presenter;
    public Object settingsHolder;
    /**
     * Read as a supplier whose target's proMode decides rocker behaviour; showZoomRocker compares
     * it with 3 and toggleZoomRocker with 2.
     */
    public final Object visionListener;

    /**
     * Starts with the connecting guard false and wires a surface callback back to this client.
     */
    public EllaZaClient() {
        connecting = new AtomicBoolean(false);
        visionListener = new EllaZaSurfaceCallback(this);
        presenter = new EllaZaSurfaceCallback(this);
    }

    /**
     * Takes every collaborator up front and stores each in the shared fields, which the zoom and
     * connection methods later cast back.
     */
    public EllaZaClient(ContextProvider source, ProVideoPresenter zoomPresenter, ProVideoSupplier zoomControllerSupplier, ProVideoSupplier engineSupplier, LayoutReadyCondition tappingPointView, IntValueSupplier viewModeSupplier) {
        this.context = source;
        this.connecting = zoomPresenter;
        this.frameSink = zoomControllerSupplier;
        this.cameraProvider = engineSupplier;
        this.settingsHolder = tappingPointView;
        this.visionListener = viewModeSupplier;
    }

    /**
     * Does nothing unless the video-mode zoom rocker feature is on; otherwise it stops the zoom
     * controller's visibility, stops the rocker and clears its listener, which showZoomRocker sets
     * again.
     */
    public void hideZoomRocker() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER)) {
            return;
        }
        ProVideoZoomController zoomController = (ProVideoZoomController) ((ProVideoSupplier) this.frameSink).get();
        zoomController.stopVisible();
        ZoomRockerController zoomRockerController = (ZoomRockerController) this.presenter;
        zoomRockerController.stop();
        zoomRockerController.listener = null;
    }

    /**
     * Gated on the same feature as hideZoomRocker. Before showing, it reattaches the listener,
     * marks resolution support when proMode equals 3, and refreshes orientation and the text
     * margin from the view; after showing, it tells the zoom controller to set lens types.
     */
    public void showZoomRocker(boolean bl) {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER)) {
            return;
        }
        ZoomRockerController holder = (ZoomRockerController) this.presenter;
        holder.listener = (ProVideoPresenter) this.connecting;
        final boolean bl2 = ((ProViewModeController) ((IntValueSupplier) this.visionListener).target).proMode == 3;
        holder.resolutionSupported = bl2;

        holder.orientation = holder.view.getOrientation();
        holder.updateTextBottomMargin();

        ((ZoomRockerController) this.presenter).show(bl);
        ((ProVideoZoomController) ((ProVideoSupplier) this.frameSink).get()).onSetLensTypes(true);
    }

    /**
     * Copies the engine's zoom limits into the rocker; does nothing until attachPresenter has
     * created the controller.
     */
    public void syncPresenterSize() {
        ZoomRockerController zoomRockerController = (ZoomRockerController) presenter;
        if (zoomRockerController == null) {
            return;
        }
        // The rocker's range runs from the engine's minimum to its maximum zoom level.
        CommonEngine commonEngine = (CommonEngine) ((ProVideoSupplier) cameraProvider).owner.commonEngine;
        int maxZoom = commonEngine.getMaxZoomLevel();
        int minZoom = commonEngine.getMinZoomLevel();
        zoomRockerController.zoomMax = maxZoom;
        zoomRockerController.zoomMin = minZoom;
    }

    /**
     * Logs the request even when disconnected, then forwards it only while connected; an
     * IllegalStateException raised if the service drops between the check and the call is logged,
     * not thrown.
     */
    public static void executeAction(NudgeEntityInfo info) {
        Log.d("EllaZaClient", "executeAction type=" + info.getType() + " textActionId=" + info.getTextActionId());
        if (!EllaZa.isConnected()) {
            return;
        }
        try {
            EllaZa.executeAction(info);
        }
        catch (IllegalStateException e) {
            Log.w("EllaZaClient", "executeAction: EllaZa unavailable", e);
        }
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static EllaZaClient getInstance() {
        if (instance == null) {
            Class cls = EllaZaClient.class;
            synchronized (cls) {
                if (instance == null) {
                    instance = new EllaZaClient();
                }
            }
        }
        return instance;
    }

    public static boolean isEllaZaConnected() {
        return EllaZa.isConnected();
    }

    /**
     * Same connected check and IllegalStateException handling as executeAction.
     */
    public static void notifyCaptureRequested() {
        Log.i("EllaZaClient", "EllaZa.notifyCaptureRequested");
        if (!EllaZa.isConnected()) {
            return;
        }
        try {
            EllaZa.notifyCaptureRequested();
            return;
        }
        catch (IllegalStateException e) {
            Log.w("EllaZaClient", "notifyCaptureRequested: EllaZa unavailable", e);
        }
    }

    /**
     * Skipped while disconnected; a failure during the call is only logged.
     */
    public static void resetComposition() {
        Log.i("EllaZaClient", "EllaZa.resetComposition");
        if (!EllaZa.isConnected()) {
            return;
        }
        try {
            EllaZa.resetComposition();
            return;
        }
        catch (IllegalStateException e) {
            Log.w("EllaZaClient", "resetComposition: EllaZa unavailable", e);
        }
    }

    /**
     * Only the first call creates the controller, giving it a zoom level mapper bound to this
     * client and zoom enabled; later calls reuse it and just bind it to the given view with the
     * minimized button turned off.
     */
    public void attachPresenter(final ZoomRockerView2 zoomRockerView) {
        ZoomRockerController current = (ZoomRockerController) presenter;
        if (current == null) {
            final ZoomRockerController zoomRockerController = new ZoomRockerController((ContextProvider) this.context, zoomRockerView, false);
            presenter = zoomRockerController;
            final ZoomLevelFunction zoomLevelFunction = new ZoomLevelFunction(this);
            zoomRockerController.zoomMapper = zoomLevelFunction;
            zoomRockerController.zoomEnabled = true;
        }
        final ZoomRockerController zoomRockerController1 = (ZoomRockerController) presenter;
        zoomRockerView.setPresenter(zoomRockerController1);
        zoomRockerView.setMinimizedButtonSupported(false);
    }

    /**
     * The finally block clears the AI flag, frame sink and settings holder whether the service
     * call succeeded, failed or was skipped, so local state reads as disabled even when EllaZa is
     * unreachable.
     */
    public void disableAiMode() {
        try {
            if (EllaZa.isConnected()) {
                EllaZa.disableAIMode();
            }
        }
        catch (IllegalStateException e) {
            Log.w("EllaZaClient", "disableAiMode: EllaZa unavailable", e);
        }
        finally {
            this.aiModeActive = false;
            this.frameSink = null;
            this.settingsHolder = null;
        }
        Log.d("EllaZaClient", "disableAiMode");
    }

    /**
     * Like disableAiMode, the finally block resets zoomRockerActive and cameraProvider on every
     * exit, which also makes forwardFrame drop frames.
     */
    public void disableCompositionGuide() {
        Log.i("EllaZaClient", "EllaZa.disableCompositionGuide");
        try {
            if (EllaZa.isConnected()) {
                EllaZa.disableCompositionGuide();
            }
        }
        catch (IllegalStateException e) {
            Log.w("EllaZaClient", "disableCompositionGuide: EllaZa unavailable", e);
        }
        finally {
            this.zoomRockerActive = false;
            this.cameraProvider = null;
        }
    }

    public boolean isAiModeActive() {
        return this.aiModeActive;
    }

    public boolean isCompositionGuideOn() {
        return this.zoomRockerActive;
    }

    /**
     * True when the zoom manager is visible; when it is hidden, true only if a visibility listener
     * is registered for the key-screen zoom group.
     */
    public boolean isZoomControlVisible() {
        Camera camera = (Camera) this.context;
        if (!camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isVisible()) {
            ViewVisibilityEvents viewVisibilityEvents = camera.getLayerManagerView().getViewVisibilityEventManager();
            EnumSet enumSet = EnumSet.of(ScreenElement.KEY_SCREEN_ZOOM_GROUP);
            if (!((ViewVisibilityManager) viewVisibilityEvents).containsAnyListener(enumSet)) {
                return false;
            }
        }
        return true;
    }

    /**
     * False while no controller exists; otherwise mirrors the controller's active flag.
     */
    public boolean isPresenterShown() {
        ZoomRockerController controller = ((ZoomRockerController) this.presenter);
        if (controller != null) {
            return controller.active;
        }
        return false;
    }

    /**
     * Reaches a connected state in order: release an initialization that lost its connection,
     * initialize with the application context if needed, then connect. Returns true at once if
     * already connected, false if another call is mid-connect, otherwise the result of
     * connectToKnownEndpoints; an exception while connecting yields false.
     */
    public boolean connectService(Context context) {
        Object[] argArray = new Object[2];
        final boolean initializedAtStart = EllaZa.isInitialized();
        argArray[0] = initializedAtStart;
        argArray[1] = EllaZa.isConnected();
        Log.d("EllaZaClient", String.format("bindForShootingMode isInitialized=%s isConnected=%s", argArray));
        // Initialized but disconnected means the earlier binding is gone; the flags and fields are
        // cleared together with the release so client state matches the released library.
        if (EllaZa.isInitialized() && !EllaZa.isConnected()) {
            Log.w("EllaZaClient", "bindForShootingMode: stale initialized state, releasing before re-init");
            this.zoomRockerActive = false;
            this.aiModeActive = false;
            this.frameSink = null;
            this.cameraProvider = null;
            this.settingsHolder = null;
            EllaZa.release();
            Log.d("EllaZaClient", "release");
        }
        boolean isInit = EllaZa.isInitialized();
        androidx.room.coroutines.b.logDebugFlag("initialize: start alreadyInitialized=", "EllaZaClient", isInit);
        if (!isInit) {
            // With a null context the library stays uninitialized, and the connect step below
            // still runs.
            if (context == null) {
                Log.e("EllaZaClient", "initialize: context is null");
            } else {
                Context applicationContext = context.getApplicationContext();
                this.context = applicationContext;
                EllaZa.initialize(applicationContext);
                Log.d("EllaZaClient", "initialize: done isInitialized=" + EllaZa.isInitialized());
            }
        }
        AtomicBoolean connecting = (AtomicBoolean) this.connecting;
        if (EllaZa.isConnected()) {
            Log.d("EllaZaClient", "connect: already connected");
            return true;
        }
        // Only one caller gets past compareAndSet into the blocking connect; a concurrent caller
        // gets false instead of waiting, and the finally below resets the flag on every exit,
        // including exceptions.
        if (!connecting.compareAndSet(false, true)) {
            Log.w("EllaZaClient", "connect: already connecting, ignored");
            return false;
        }
        Log.d("EllaZaClient", "connect: start blocking connect");
        try {
            boolean connected = connectToKnownEndpoints();
            StringBuilder sb = new StringBuilder();
            sb.append("connect: result=");
            sb.append(connected);
            sb.append(" isConnected=");
            sb.append(EllaZa.isConnected());
            Log.d("EllaZaClient", sb.toString());
            if (!connected) {
                Log.w("EllaZaClient", "connect: EllaZa.connect returned false for all known service endpoints");
            }
            return connected;
        }
        catch (Exception e) {
            Log.e("EllaZaClient", "connect: exception", e);
            return false;
        }
        finally {
            connecting.set(false);
        }
    }

    /**
     * Tries two fixed package and class pairs in order. It logs installed packages whose name
     * contains ellaza, keeps the endpoints whose service intent resolves, then binds each in turn
     * and waits for the connection callback until one connects. Returns false when none resolves
     * or none connects.
     */
    public boolean connectToKnownEndpoints() {
        ServiceEndpoint[] serviceEndpoints = new ServiceEndpoint[]{
                new ServiceEndpoint("com.samsung.android.visualagentservice", "com.samsung.android.visualagentservice.EllaZaService"),
                new ServiceEndpoint("com.samsung.android.VisualAgentservice", "com.samsung.android.VisualAgentservice.EllaZaService")
        };

        Context context = (Context) this.context;
        if (context != null) {
            java.util.List installedApplications = context.getPackageManager().getInstalledApplications(0);
            java.util.Iterator iterator = installedApplications.iterator();
            while (iterator.hasNext()) {
                ApplicationInfo applicationInfo = (ApplicationInfo) iterator.next();
                String packageName = applicationInfo.packageName;
                // Diagnostic only: matches are logged and do not affect the result.
                if (packageName != null && packageName.toLowerCase().contains("ellaza")) {
                    Log.w("EllaZaClient", "logInstalledEllaZaPackages: found " + packageName);
                }
            }
        }
        ArrayList resolvableEndpoints = new ArrayList();
        java.util.Iterator endpointIterator = java.util.Arrays.asList(serviceEndpoints).iterator();

        while (endpointIterator.hasNext()) {
            ServiceEndpoint endpoint = (ServiceEndpoint) endpointIterator.next();
            Context context2 = (Context) this.context;
            // Without a context the endpoint cannot be checked, so it is kept and the connect
            // attempt decides.
            if (context2 == null) {
                Log.w("EllaZaClient", "isServiceEndpointResolvable: app context is null for " + endpoint);
                resolvableEndpoints.add(endpoint);
                continue;
            }

            PackageManager packageManager = context2.getPackageManager();
            try {
                // The lookup only feeds the log; an endpoint whose package is missing still goes
                // through resolveService below.
                packageManager.getPackageInfo(endpoint.packageName, 0);
                Log.d("EllaZaClient", "isServiceEndpointResolvable: package installed " + endpoint.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("EllaZaClient", "isServiceEndpointResolvable: package NOT installed " + endpoint.packageName);
            }

            Intent intent = new Intent();
            intent.setClassName(endpoint.packageName, endpoint.className);
            ResolveInfo resolveInfo = packageManager.resolveService(intent, 65536);
            StringBuilder sb = new StringBuilder();
            sb.append("isServiceEndpointResolvable: resolveService ");
            sb.append(endpoint);
            sb.append(" found=");
            sb.append(resolveInfo != null);
            Log.d("EllaZaClient", sb.toString());
            if (resolveInfo != null) {
                resolvableEndpoints.add(endpoint);
            }
        }

        if (resolvableEndpoints.isEmpty()) {
            Log.e("EllaZaClient", "connectWithKnownServiceEndpoints: no resolvable EllaZaService endpoint. Install EllaZaService APK on the device.");
            return false;
        }

        StringBuilder failureDetails = new StringBuilder();
        for (int i = 0; i < resolvableEndpoints.size(); i++) {
            ServiceEndpoint endpoint = (ServiceEndpoint) resolvableEndpoints.get(i);
            // Before the second and later endpoints, the failed session is released, shared state
            // cleared and EllaZa initialized again with the stored context; this is skipped when
            // the library is not initialized or no context is stored.
            if (i > 0 && EllaZa.isInitialized() && this.context != null) {
                Log.w("EllaZaClient", "connect: retry with alternate endpoint " + endpoint);
                this.zoomRockerActive = false;
                this.aiModeActive = false;
                this.frameSink = null;
                this.cameraProvider = null;
                this.settingsHolder = null;
                EllaZa.release();
                Log.d("EllaZaClient", "release");
                EllaZa.initialize((Context) this.context);
            }

            // Each attempt gets a fresh one-count latch, handed to the connect callback holder
            // along with the endpoint.
            CountDownLatch latch = new CountDownLatch(1);
            boolean bindStarted = EllaZa.connect(new MultiTypeHolder(23, endpoint, latch), endpoint.packageName, endpoint.className);

            // The bind may already be complete when connect returns, in which case the wait is
            // skipped.
            boolean connected = EllaZa.isConnected();
            if (!connected) {
                // Wait up to 3 s for the service connection callback to release the latch.
                try {
                    boolean completed = latch.await(3000L, TimeUnit.MILLISECONDS);
                    if (!completed) {
                        Log.w("EllaZaClient", "waitForServiceConnected: timed out");
                    }
                } catch (InterruptedException e) {
                    Log.w("EllaZaClient", "waitForServiceConnected: interrupted", e);
                    // Restores the interrupt flag after the cut-short wait; the connection state
                    // is still read again below.
                    Thread.currentThread().interrupt();
                }
                connected = EllaZa.isConnected();
            }

            if (connected) {
                Log.d("EllaZaClient", "connect: connected via " + endpoint);
                return true;
            }

            // Records each failed endpoint with whether the bind started, for the final error log.
            failureDetails.append(" [").append(endpoint).append(" result=").append(bindStarted).append(" isConnected=").append(EllaZa.isConnected()).append("]");
        }

        Log.e("EllaZaClient", "connectWithKnownServiceEndpoints: no EllaZaService endpoint connected, failed for" + failureDetails);
        return false;
    }

    /**
     * Starts composition guidance once. It is ignored when guidance is already active, or when the
     * settings source is disabled and the rocker is not shown. Otherwise it sets the flag,
     * suppresses zoom controller updates and hides the rocker; resetAiState undoes the flag and
     * the suppression.
     */
    public void startZoomRocker() {
        if (this.zoomRockerActive) {
            return;
        }
        if (!((ProVideoPresenter) ((LayoutReadyCondition) this.settingsHolder).source).isEnabled() &&
                !this.isPresenterShown()) {
            return;
        }
        this.zoomRockerActive = true;
        ((ProVideoZoomController) ((ProVideoSupplier) this.frameSink).get()).suppressUpdate = true;
        this.hideZoomRocker();
    }

    /**
     * Drops the frame unless EllaZa is connected and the guide flag is set, so frames flow only
     * between startZoomRocker and its reset or disable.
     */
    public void forwardFrame(byte[] frameData, int width, int height, int fov, long timestampNs, float scaleRatio, int sensorOrientation, int bufCount, FilterInfo filterInfo, boolean fixedCrop) {
        if (!EllaZa.isConnected() || !this.zoomRockerActive) {
            return;
        }
        try {
            EllaZa.sendFrame(frameData, width, height, fov, timestampNs, scaleRatio, sensorOrientation, bufCount, filterInfo, fixedCrop);
        }
        catch (IllegalStateException e) {
            Log.w("EllaZaClient", "sendFrame: EllaZa unavailable", e);
        }
    }

    /**
     * Same layout refresh as in showZoomRocker without showing the rocker; does nothing before
     * attachPresenter.
     */
    public void updateOrientation(boolean resolutionSupported) {
        final ZoomRockerController zoomRockerController = (ZoomRockerController) this.presenter;
        if (zoomRockerController == null) {
            return;
        }
        zoomRockerController.resolutionSupported = resolutionSupported;

        zoomRockerController.orientation = zoomRockerController.view.getOrientation();

        zoomRockerController.updateTextBottomMargin();
    }

    public void clearAiMode() {
        this.aiModeActive = false;
    }

    /**
     * Counterpart of startZoomRocker: clears the flag and lets the zoom controller update again.
     */
    public void resetAiState() {
        this.zoomRockerActive = false;
        ((ProVideoZoomController) ((ProVideoSupplier) this.frameSink).get()).suppressUpdate = false;
    }

    /**
     * With proMode 2 the rocker is hidden; with any other mode it is shown with true unless it is
     * already shown.
     */
    public void toggleZoomRocker() {
        if (((ProViewModeController) ((IntValueSupplier) this.visionListener).target).proMode == 2) {
            this.hideZoomRocker();
            return;
        }
        if (!this.isPresenterShown()) {
            this.showZoomRocker(true);
        }
    }

    /**
     * Hides only an existing, active controller; otherwise nothing is called.
     */
    public void hideZoomRockerIfShown() {
        ZoomRockerController controller = ((ZoomRockerController) this.presenter);
        if (controller != null) {
            if (controller.active) {
                this.hideZoomRocker();
            }
        }
    }

    /**
     * With true, hides a shown rocker and turns off key-screen layer 64. With false, shows it with
     * false when the settings source is enabled or AI mode is active, unless composition guidance
     * is on or the rocker is already shown.
     */
    public void updateZoomRocker(boolean bl) {
        if (bl) {
            if (this.isPresenterShown()) {
                ((Camera) ((ContextProvider) this.context)).getLayerManagerView().getKeyScreenLayerManager().setLayerVisibility(64, false);
                this.hideZoomRocker();
            }
            return;
        }
        final ProVideoPresenter ellaZaManager = ((ProVideoPresenter) ((LayoutReadyCondition) this.settingsHolder).source);
        final boolean camera = ellaZaManager.isEnabled();
        final boolean presenterShown = this.aiModeActive;
        if (camera || presenterShown) {
            if (!this.zoomRockerActive && !this.isPresenterShown()) {
                this.showZoomRocker(false);
            }
        }
    }
}
