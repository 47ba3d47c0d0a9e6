/*
 * Starts the app under Robolectric as Android starts it: the device's firmware in place
 * (start.device.DeviceFirmware), the application class that the manifest names, the launcher
 * activity that the manifest names (looked up through the package manager; no compile-time
 * reference to it) created, started and resumed, its window shown and laid out, until the camera
 * device delivers preview frames; then the screen is saved (a PNG of the window with the preview,
 * and the view tree as text). What stops the start is reported by name.
 */
package com.sec.android.app.camera.start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.CommandDispatcher;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.setting.CameraSettingActivity;

import com.sec.android.app.camera.start.device.DeviceCameraManagerShadow;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceCaptureSession;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceMediaProvider;
import com.sec.android.app.camera.start.device.DeviceMediaRecorderShadow;
import com.sec.android.app.camera.start.device.DeviceSecMediaProvider;
import com.sec.android.app.camera.util.CameraShootingMode;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowTrace;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import static org.robolectric.Shadows.shadowOf;

public final class CameraStart {

    /** A phone's screen for the start: 411 x 914 dp at xxhdpi (480 dpi), portrait. */
    public static final String PHONE = "w411dp-h914dp-port-xxhdpi";

    /** Preview frames that must reach the screen's surfaces before the start counts as done. */
    static final int PREVIEW_FRAMES = 10;

    /** Longest the start may take (wall-clock), from creating the activity to the preview frames. */
    static final Duration TIMEOUT = Duration.ofSeconds(60);

    /** What the start gave. */
    public static final class Started {
        public final Application application;
        public final Activity activity;
        public final ActivityController<? extends Activity> controller;
        public final long previewFrames;
        public final File screen;
        public final File viewTree;

        Started(Application application, Activity activity, ActivityController<? extends Activity> controller,
                long previewFrames, File screen, File viewTree) {
            this.application = application;
            this.activity = activity;
            this.controller = controller;
            this.previewFrames = previewFrames;
            this.screen = screen;
            this.viewTree = viewTree;
        }
    }

    private static final List<Service> BOUND = new ArrayList<>();

    private CameraStart() {
    }

    /** The source file of a class, and whether stay-out.txt keeps it out of the build. */
    private static String whyMissing(String className) {
        String path = "src/main/java/" + className.replace('.', '/') + ".java";
        File stayOut = new File("stay-out.txt");
        try {
            if (stayOut.isFile() && Files.readAllLines(stayOut.toPath()).contains(path)) {
                return path + " stays out of the build (stay-out.txt): its closure does not compile yet";
            }
        } catch (IOException ignored) {
            // the plain message below says enough
        }
        return path + " is not in the build";
    }

    /** Starts the app; the screen goes into outDir (screen.png, views.txt). */
    public static Started start(File outDir) throws Exception {
        return start(outDir, launch -> launch);
    }

    /** Starts the app from its launcher entry as the given starter sends it (e.g. the side key's quick launch). */
    static Started start(File outDir, UnaryOperator<Intent> startedAs) throws Exception {
        return start(outDir, startedAs, PREVIEW_FRAMES);
    }

    /** Starts as above, waiting for the given preview frames: 0 where the app starts no engine (from the application settings). */
    static Started start(File outDir, UnaryOperator<Intent> startedAs, int framesToWait) throws Exception {
        List<Throwable> threadFailures = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            threadFailures.add(new AssertionError("thread " + thread.getName() + " died", e));
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
        try {
            return startApp(outDir, startedAs, framesToWait, threadFailures);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    private static Started startApp(File outDir, UnaryOperator<Intent> startedAs, int framesToWait, List<Throwable> threadFailures)
            throws Exception {
        DeviceFirmware.install();
        Robolectric.setupContentProvider(DeviceMediaProvider.class, "media");
        Application application = RuntimeEnvironment.getApplication();
        String packageName = application.getPackageName();
        PackageManager packageManager = application.getPackageManager();

        List<String> missing = new ArrayList<>();
        ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
        // Without android:name on <application>, Android (and Robolectric) makes a plain Application.
        if (info.className == null || info.className.equals(Application.class.getName())) {
            missing.add("the manifest's <application> names no application class (the app's is"
                    + " com.sec.android.app.camera.CameraApplication: " + whyMissing("com.sec.android.app.camera.CameraApplication")
                    + "; the manifest names it once it compiles)");
        } else if (!info.className.equals(application.getClass().getName())) {
            missing.add("the application is a " + application.getClass().getName() + ", not the "
                    + info.className + " that the manifest names");
        }
        Intent launch = packageManager.getLaunchIntentForPackage(packageName);
        Class<? extends Activity> launcher = null;
        if (launch == null || launch.getComponent() == null) {
            missing.add("the manifest names no launcher activity (MAIN/LAUNCHER) for " + packageName);
        } else {
            String name = launch.getComponent().getClassName();
            try {
                launcher = Class.forName(name, false, CameraStart.class.getClassLoader()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                missing.add("the launcher activity " + name + " that the manifest names: " + whyMissing(name));
            }
        }
        if (!missing.isEmpty()) {
            throw new AssertionError("The app cannot start: " + String.join("; ", missing));
        }
        // The user grants on the permission screen what the manifest asks for, as on a phone
        // after the first start; without them Camera sends the user to that screen and the
        // engine does not start.
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        if (packageInfo.requestedPermissions != null) {
            shadowOf(application).grantPermissions(packageInfo.requestedPermissions);
        }
        // Android's installer records who signed the APK (the app reads its signer, e.g. to key
        // its log encryption): the app is installed here signed with a key of its own, as a
        // debug build is.
        PublicKey signer = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic();
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).signingInfo = new SigningInfo(
                3, List.of(new Signature(signer.getEncoded())), List.of(signer), List.of());
        bindInProcess(application, "com.sec.android.app.camera.service.NotificationService",
                "com.samsung.android.camera.core2.processor.PostProcessService");
        return launch(application, launcher, startedAs.apply(launch), outDir, framesToWait, threadFailures);
    }

    /** Switches the camera off after a start test: its devices closed, core2's host switch (DeviceFirmware.install sets it) cleared. */
    static void switchOff() {
        DeviceCameraShadow.closeAll();
        System.clearProperty("local.junit_test");
    }

    /**
     * What Android does when the app binds one of its own services: the service is created and
     * its onBind binder reaches the caller's connection (Robolectric hands a null binder unless
     * told). The services that the launch binds: Camera's notification service, the post processor's.
     * Held while bound, as Android holds them (the post processor's binder holds its service weakly).
     */
    static void bindInProcess(Application application, String... serviceClassNames) throws Exception {
        for (String name : serviceClassNames) {
            Class<? extends Service> serviceClass = Class.forName(name, false, CameraStart.class.getClassLoader())
                    .asSubclass(Service.class);
            Intent intent = new Intent(application, serviceClass);
            Service service = Robolectric.buildService(serviceClass, intent).create().get();
            BOUND.add(service);
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(application, serviceClass), service.onBind(intent));
        }
    }

    /** Creates, starts and resumes the activity, waits for the preview and saves the screen. */
    static Started launch(Application application, Class<? extends Activity> launcher, Intent launch, File outDir,
            List<Throwable> threadFailures) throws Exception {
        return launch(application, launcher, launch, outDir, PREVIEW_FRAMES, threadFailures);
    }

    private static Started launch(Application application, Class<? extends Activity> launcher, Intent launch, File outDir,
            int framesToWait, List<Throwable> threadFailures) throws Exception {
        // Android's Trace lets an async section begin again under the same name and cookie (Camera
        // begins "Launch" in onCreate and again in onResume; the first preview ends it); Robolectric
        // throws on that unless told to log it instead (its reset after each test restores this).
        ShadowTrace.doNotUseSetCrashOnIncorrectUsage(false);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch);
        DeviceCameraManagerShadow.openDuringLaunch(true);
        try {
            controller.create().start().postCreate(null).resume().visible().topActivityResumed(true);
        } finally {
            DeviceCameraManagerShadow.openDuringLaunch(false);
        }
        Activity activity = controller.get();

        long deadline = System.nanoTime() + TIMEOUT.toNanos();
        long frames = 0;
        while (System.nanoTime() < deadline) {
            // The main thread runs as on a phone: its messages and frame callbacks, 60 times a second.
            runMainLooper();
            if (!threadFailures.isEmpty()) {
                break;
            }
            frames = previewFrames();
            if (frames >= framesToWait) {
                break;
            }
            Thread.sleep(5);
        }
        if (!threadFailures.isEmpty()) {
            AssertionError failure = new AssertionError("The start failed on a background thread");
            for (Throwable t : threadFailures) {
                failure.addSuppressed(t);
            }
            throw failure;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            throw new AssertionError(launcher.getName() + " finished during the start");
        }
        if (frames < framesToWait) {
            throw new AssertionError(launcher.getName() + " is resumed, but the preview did not run within "
                    + TIMEOUT.getSeconds() + " s: " + deviceState());
        }
        File screen = new File(outDir, "screen.png");
        File viewTree = new File(outDir, "views.txt");
        ScreenCapture.writePng(activity, screen);
        ScreenCapture.writeViewTree(activity, viewTree);
        return new Started(application, activity, controller, frames, screen, viewTree);
    }

    /**
     * Taps the shutter of the started camera as the user does (the key screen's center button)
     * and runs the main thread until the app has saved the picture: the row that it inserts into
     * the media database (its file's path in _data), or fails on the way.
     */
    public static ContentValues takePicture(Started started) throws Exception {
        return tapShutter(started, true, null);
    }

    /**
     * Takes a picture with the watermark on and waits for the saved picture's row (its file in _data): the original (the
     * non-destruction copy) is inserted first, that row after it.
     */
    static ContentValues takeWatermarkedPicture(Started started) throws Exception {
        ShadowContentResolver resolver = shadowOf(started.application.getContentResolver());
        int before = resolver.getInsertStatements().size();
        takePicture(started);
        ContentValues[] row = new ContentValues[1];
        runUntil(() -> (row[0] = resolver.getInsertStatements().stream().skip(before).map(i -> i.getContentValues())
                .filter(v -> v.containsKey(MediaStore.MediaColumns.DATA)).findFirst().orElse(null)) != null, "the picture's row");
        return row[0];
    }

    /**
     * Taps the record shutter as takePicture does, runs the main thread for the given time once the
     * app records, taps the stop button that the shutter shows then, and waits for the video's
     * media row.
     */
    public static ContentValues recordVideo(Started started, Duration recording) throws Exception {
        return tapShutter(started, true, recording);
    }

    /** Taps the stop button of a recording that the app runs (started otherwise) and waits for the video's media row. */
    static ContentValues stopRecording(Started started) throws Exception {
        return tapShutter(started, false, Duration.ZERO);
    }

    private static ContentValues tapShutter(Started started, boolean tap, Duration recording) throws Exception {
        List<Throwable> threadFailures = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> threadFailures.add(new AssertionError("thread " + thread.getName() + " died", e)));
        try {
            CenterButtonView shutter = find(started.activity.getWindow().getDecorView(), CenterButtonView.class);
            if (shutter == null) {
                throw new AssertionError("the key screen shows no shutter (CenterButtonView)");
            }
            // The app's contexts (the application's, the activity's) each have their own resolver.
            List<ShadowContentResolver> resolvers = List.of(shadowOf(started.application.getContentResolver()),
                    shadowOf(started.activity.getContentResolver()));
            int[] inserts = new int[resolvers.size()];
            for (int r = 0; r < inserts.length; r++) {
                inserts[r] = resolvers.get(r).getInsertStatements().size();
            }
            if (tap) {
                CenterButtonView.getBinding(shutter).buttonBackground.performClick();
            }
            if (recording != null) {
                // The app records once the device's encoder runs and its tracks started (before, its stop cancels the
                // recording); it records for the given time (wall clock: the camera's frames come in real time) before the second tap.
                long startBy = System.nanoTime() + TIMEOUT.toNanos();
                while (!stoppable(started.activity) && System.nanoTime() < startBy && threadFailures.isEmpty()) {
                    runMainLooper();
                    Thread.sleep(5);
                }
                long stop = System.nanoTime() + recording.toNanos();
                while (System.nanoTime() < stop && threadFailures.isEmpty()) {
                    runMainLooper();
                    Thread.sleep(5);
                }
                if (!threadFailures.isEmpty() || !DeviceMediaRecorderShadow.isRecording()) {
                    AssertionError failure = new AssertionError(threadFailures.isEmpty()
                            ? "the recording did not start within " + TIMEOUT.getSeconds() + " s of the shutter tap: " + deviceState()
                            : "the recording failed on a background thread");
                    threadFailures.forEach(failure::addSuppressed);
                    throw failure;
                }
                // While recording the key screen shows a stop button (and a pause button) for the shutter.
                CenterButtonView.getBinding(shutter).stopButton.performClick();
            }
            long deadline = System.nanoTime() + TIMEOUT.toNanos();
            while (System.nanoTime() < deadline && threadFailures.isEmpty()) {
                runMainLooper();
                for (int r = 0; r < inserts.length; r++) {
                    ContentValues row = savedRow(resolvers.get(r), inserts[r]);
                    if (row != null) {
                        return row;
                    }
                }
                Thread.sleep(5);
            }
            AssertionError failure = new AssertionError(threadFailures.isEmpty()
                    ? (recording == null ? "no picture" : "no video") + " saved within " + TIMEOUT.getSeconds() + " s of the shutter tap: " + deviceState()
                    : (recording == null ? "the picture" : "the video") + " failed on a background thread");
            threadFailures.forEach(failure::addSuppressed);
            throw failure;
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    /**
     * The row that the app inserted through the resolver into the phone's media provider (the platform's, media, or the
     * firmware's, secmedia) since the given count of its inserts, or null.
     */
    static ContentValues savedRow(ShadowContentResolver resolver, int since) {
        List<ShadowContentResolver.InsertStatement> statements = resolver.getInsertStatements();
        for (int i = since; i < statements.size(); i++) {
            String authority = statements.get(i).getUri().getAuthority();
            if ("media".equals(authority) || "secmedia".equals(authority)) {
                return statements.get(i).getContentValues();
            }
        }
        return null;
    }

    /** Whether the app records and its stop would save (what a user waits for before the stop tap: the stop form shown). */
    static boolean stoppable(Activity activity) {
        RecordingManager app = ((Camera) activity).getEngine().getRecordingManager();
        return app.isRecordingInProgress() && app.isStopRecordingAvailable();
    }

    /**
     * Runs the main thread until the app is ready again after a change (a mode switch restarts
     * the preview), or fails on what stopped it.
     */
    static void runUntil(BooleanSupplier ready, String what) throws Exception {
        List<Throwable> threadFailures = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> threadFailures.add(new AssertionError("thread " + thread.getName() + " died", e)));
        try {
            long deadline = System.nanoTime() + TIMEOUT.toNanos();
            while (!ready.getAsBoolean() && System.nanoTime() < deadline && threadFailures.isEmpty()) {
                runMainLooper();
                Thread.sleep(5);
            }
            if (!threadFailures.isEmpty() || !ready.getAsBoolean()) {
                AssertionError failure = new AssertionError(threadFailures.isEmpty()
                        ? "not " + what + " within " + TIMEOUT.getSeconds() + " s: " + deviceState()
                        : "the change failed on a background thread");
                threadFailures.forEach(failure::addSuppressed);
                throw failure;
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    /** Runs until the camera's mode is active and its engine previews: a tap on the preview or a button takes effect then. */
    static void untilPreviewing(Camera camera) throws Exception {
        runUntil(() -> camera.isShootingModeActivated() && camera.getEngine().isCurrentState(Engine.State.PREVIEWING),
                "the mode active, previewing");
    }

    private static long mainLooperRun;

    /**
     * Runs the main thread for the real time passed since its last run, 16 ms at most: its clock goes no faster than the
     * camera's frames and the app's threads (a picture's merge), which run in real time.
     */
    private static void runMainLooper() {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(Math.max(0, Math.min(now - mainLooperRun, 16_000_000))));
        mainLooperRun = now;
    }

    /**
     * Switches the started camera to a mode of its facing (back or front) as the mode list does (Camera.changeShootingMode)
     * and runs until the mode is activated with its preview frames coming again; answers what the switch answered.
     */
    static boolean switchMode(Camera camera, CommandId mode) throws Exception {
        int id = CameraShootingMode.getId(mode, camera.getCameraSettings().getCameraFacing() == 1);
        ShootingModeProvider modes = camera.getShootingModeProvider();
        Map<DeviceCaptureSession, Long> frames = previewFrameMark();
        boolean switched = camera.changeShootingMode(id, false);
        runUntil(() -> modes.isCurrentShootingModeId(id) && modes.isActivated() && previewFramesSince(frames) >= PREVIEW_FRAMES,
                "in " + mode + " with its preview");
        return switched;
    }

    /** Starts the app with the phone's own media provider (where the app writes a video's row and reads it back), in video mode. */
    static Started startVideo(File outDir) throws Exception {
        Started started = start(outDir);
        Robolectric.setupContentProvider(DeviceSecMediaProvider.class, "secmedia");
        if (!switchMode((Camera) started.activity, CommandId.SHOOTING_MODE_VIDEO)) {
            throw new AssertionError("video mode");
        }
        return started;
    }

    /** The settings screen opened from the camera: its controller and its list of rows. */
    record Settings(ActivityController<CameraSettingActivity> controller, PreferenceFragmentCompat list) {
    }

    /** Opens the settings as the camera's settings button does; they cover the camera (paused, stopped). */
    static Settings openSettings(Started started) {
        Camera camera = (Camera) started.activity;
        if (!CommandDispatcher.dispatch(CommandId.LAUNCH_SETTING_ACTIVITY, camera.getCommandReceiverManager(), null).execute()) {
            throw new AssertionError("the settings not opened");
        }
        Intent opened = shadowOf(camera).getNextStartedActivityForResult().intent;
        while (shadowOf(camera).getNextStartedActivity() != null) {
            // the same start, in the app's one list of started activities
        }
        started.controller.pause().stop();
        ActivityController<CameraSettingActivity> settings = Robolectric.buildActivity(CameraSettingActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return new Settings(settings, (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().findFragmentById(R.id.listContainer));
    }

    /** Back to the camera from a screen over it (restarted, resumed, the top activity): runs until it previews again. */
    static void backToCamera(Started started) throws Exception {
        Map<DeviceCaptureSession, Long> frames = previewFrameMark();
        started.controller.restart().resume().topActivityResumed(true);
        runUntil(() -> previewFramesSince(frames) >= PREVIEW_FRAMES, "previewing again");
    }

    /** Taps the list's row of the key as the user does: scrolled to, on the screen, its view clicked. */
    static void tapRow(PreferenceFragmentCompat list, String key) throws Exception {
        row(list, key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row of the key, scrolled to, on the screen. */
    static View row(PreferenceFragmentCompat list, String key) throws Exception {
        list.scrollToPreference(key);
        RecyclerView rows = list.getListView();
        int at = ((PreferenceGroup.PreferencePositionCallback) rows.getAdapter()).getPreferenceAdapterPosition(key);
        runUntil(() -> rows.findViewHolderForAdapterPosition(at) != null, "the " + key + " row shown");
        return rows.findViewHolderForAdapterPosition(at).itemView;
    }

    /** Taps the list's row that opens a page of its own as the user does: the page's activity, set up. */
    static <T extends Activity> T openPage(PreferenceFragmentCompat list, String key, Class<T> page) {
        list.findPreference(key).performClick();
        T opened = Robolectric.buildActivity(page, shadowOf(list.requireActivity()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** Taps the list's row of a choice (a SpinnerPreference) as the user does: the list of its choices, in the last window shown. */
    static ListView choices(PreferenceFragmentCompat list, String key) throws Exception {
        tapRow(list, key);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return find(windows.get(windows.size() - 1), ListView.class);
    }

    /** Taps the middle of the preview's picture through the activity's window, as a user taps. */
    static void tapPreview(Activity activity) {
        tap(activity.findViewById(R.id.camera_preview));
    }

    /** Taps the middle of the view through its window, as a user taps. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Frames that the repeating requests of the open cameras have given. */
    static long previewFrames() {
        long frames = 0;
        for (DeviceCameraShadow device : DeviceCameraShadow.openDevices()) {
            DeviceCaptureSession session = device.currentSession();
            if (session != null && session.isRepeating()) {
                frames += session.repeatingFrames();
            }
        }
        return frames;
    }

    /** The open cameras' sessions with the preview frames each has given, to count new frames from. */
    static Map<DeviceCaptureSession, Long> previewFrameMark() {
        Map<DeviceCaptureSession, Long> mark = new IdentityHashMap<>();
        for (DeviceCameraShadow device : DeviceCameraShadow.openDevices()) {
            DeviceCaptureSession session = device.currentSession();
            if (session != null) {
                mark.put(session, session.repeatingFrames());
            }
        }
        return mark;
    }

    /** Preview frames given since the mark: a session made since (a mode change's new session) counts from its first frame. */
    static long previewFramesSince(Map<DeviceCaptureSession, Long> mark) {
        long frames = 0;
        for (DeviceCameraShadow device : DeviceCameraShadow.openDevices()) {
            DeviceCaptureSession session = device.currentSession();
            if (session != null && session.isRepeating()) {
                frames += session.repeatingFrames() - mark.getOrDefault(session, 0L);
            }
        }
        return frames;
    }

    /** What the camera device is doing, for a failure message. */
    static String deviceState() {
        List<DeviceCameraShadow> devices = DeviceCameraShadow.openDevices();
        if (devices.isEmpty()) {
            return "no camera is open";
        }
        StringBuilder state = new StringBuilder();
        for (DeviceCameraShadow device : devices) {
            DeviceCaptureSession session = device.currentSession();
            state.append("camera ").append(device.spec().id).append(" open, ");
            if (session == null) {
                state.append("no capture session; ");
            } else {
                state.append("session with ").append(session.outputs().size()).append(" outputs, ")
                        .append(session.isRepeating() ? "repeating, " : "no repeating request, ")
                        .append(session.repeatingFrames()).append(" preview frames; ");
            }
        }
        return state.toString();
    }
}
