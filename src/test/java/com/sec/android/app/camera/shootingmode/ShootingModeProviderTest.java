package com.sec.android.app.camera.shootingmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.ShootingModeLayerManager;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.CameraShootingMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;

import app.camera2.CameraSettingsManager;

/**
 * The shooting modes without the launch: the provider the program builds (ShootingModeProviderImpl) sets each
 * mode through its own builder map and the zoom and quick setting factories, and inflates the mode's view.
 * What the launch would hand it (the camera context's managers, the engine, the settings) answers as an
 * empty screen does: every interface a call returns is another such answer, numbers are 0 and lists empty; the
 * main handler is the main looper's and the preview rect a 3:4 one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShootingModeProviderTest {

    /** The modes of the mode list and the More list (ShootingModeMap's ids), with QR and scan (settings keys). */
    private static final Map<String, Integer> MODES = new LinkedHashMap<>();

    static {
        MODES.put("photo", 0);
        MODES.put("video", 1);
        MODES.put("pro", 3);
        MODES.put("pro lite", 4);
        MODES.put("panorama", 5);
        MODES.put("slow motion", 11);
        MODES.put("hyperlapse", 12);
        MODES.put("food", 13);
        MODES.put("night", 18);
        MODES.put("portrait", 28);
        MODES.put("super slow motion", 29);
        MODES.put("portrait video", 32);
        MODES.put("multi recording", 33);
        MODES.put("pro video", 36);
        MODES.put("single take video", 37);
        MODES.put("macro", 39);
        MODES.put("pro lite video", 40);
        MODES.put("portrait lite", 41);
        MODES.put("fun", 42);
        MODES.put("dual recording", 43);
        MODES.put("qr", 44);
        MODES.put("dual recording v2", 46);
        MODES.put("single take", 47);
        MODES.put("scan", 49);
    }

    private CameraContext mCameraContext;
    private final List<View> mAddedViews = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // What CameraApplication.onCreate makes next: the camera feature library, the resource helper, the settings.
        com.samsung.android.camera.feature.FeatureLoader.loadFeature(RuntimeEnvironment.getApplication());
        CameraResources.init(RuntimeEnvironment.getApplication());
        CameraSettingsManager.instance = new CameraSettingsManager(RuntimeEnvironment.getApplication());

        // The views' context is the launcher activity, as in the program (a dialer takes it as the CameraContext);
        // made, not launched: it is not running.
        Camera activity = Robolectric.buildActivity(Camera.class).get();
        activity.setTheme(R.style.AppCompat_ListTheme_FullScreen_Black);
        Map<Object, Object> given = new HashMap<>();
        given.put(AppCompatActivity.class, activity);
        given.put(Context.class, activity);
        given.put(ShootingModeLayerManager.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ShootingModeLayerManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addView")) {
                        mAddedViews.add((View) args[0]);
                        // in the program's window, as the layer the manager adds it to is (its handler is the window's)
                        activity.getSystemService(WindowManager.class).addView((View) args[0], new WindowManager.LayoutParams());
                    }
                    return answer(method.getReturnType(), given, new HashMap<>(), method);
                }));
        given.put(Handler.class, new Handler(Looper.getMainLooper()));
        given.put(Rect.class, new Rect(0, 0, 1080, 1440));
        given.put("isLayerInitialized", Boolean.TRUE); // the mode's view is inflated and added on setShootingMode
        mCameraContext = (CameraContext) stub(CameraContext.class, given);
    }

    /**
     * Under the test firmware the mode list offers photo and video, and the More list panorama and the four pro
     * modes (back only);
     * the program's switch (the provider's changeShootingMode, as Camera.changeShootingMode calls it; a facing
     * switch within one mode) builds each offered mode for each facing it is offered on, and activates it.
     */
    @Test
    public void theModesTheListsOfferAreBuiltAndActivated() {
        Context context = RuntimeEnvironment.getApplication();
        TreeSet<String> offered = new TreeSet<>();
        ShootingModeProviderImpl provider = provider();
        for (String list : new String[]{CameraShootingMode.getOrderString(context), CameraShootingMode.getMoreOrderString(context)}) {
            for (String entry : list.split(",")) {
                String[] column = entry.split(":");
                CommandId commandId = CommandId.valueOf(column[CameraShootingMode.COMMAND_ID]);
                offered.add(commandId.name());
                for (boolean front : new boolean[]{false, true}) {
                    if (Boolean.parseBoolean(column[front ? CameraShootingMode.SUPPORT_FRONT : CameraShootingMode.SUPPORT_BACK])) {
                        int id = CameraShootingMode.getId(commandId, front);
                        provider.changeShootingMode(id, provider.isCurrentShootingModeId(id));
                        assertTrue(commandId + " built", provider.isCurrentShootingModeId(id));
                        provider.onActivate();
                        assertTrue(commandId + " activated", provider.isActivated());
                        shadowOf(Looper.getMainLooper()).idle(); // the window lays the mode's view out (attached)
                    }
                }
            }
        }
        assertEquals("[SHOOTING_MODE_DUAL_RECORDING, SHOOTING_MODE_DUAL_RECORDING_V2, SHOOTING_MODE_FOOD, SHOOTING_MODE_HYPER_LAPSE, SHOOTING_MODE_MACRO, "
                + "SHOOTING_MODE_MULTI_RECORDING, SHOOTING_MODE_NIGHT, "
                + "SHOOTING_MODE_PANORAMA, SHOOTING_MODE_PHOTO, SHOOTING_MODE_PORTRAIT, SHOOTING_MODE_PORTRAIT_VIDEO, SHOOTING_MODE_PRO, SHOOTING_MODE_PRO_LITE, SHOOTING_MODE_PRO_LITE_VIDEO, "
                + "SHOOTING_MODE_PRO_VIDEO, SHOOTING_MODE_SINGLE_TAKE, SHOOTING_MODE_SLOW_MOTION, SHOOTING_MODE_SUPER_SLOW_MOTION, "
                + "SHOOTING_MODE_VIDEO]", offered.toString());
    }

    /** Each mode the provider registers builds its view and presenter and inflates its layout. */
    @Test
    public void eachModeBuildsItsViewAndPresenter() {
        ShootingModeProviderImpl provider = provider();
        List<String> failed = new ArrayList<>();
        for (Map.Entry<String, Integer> mode : MODES.entrySet()) {
            mAddedViews.clear();
            try {
                provider.setShootingMode(mode.getValue(), false);
                View view = mAddedViews.get(0);
                if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
                    failed.add(mode.getKey() + ": no layout");
                }
            } catch (RuntimeException | LinkageError e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                StackTraceElement[] at = cause.getStackTrace();
                failed.add(mode.getKey() + ": " + cause + " at " + (at.length > 0 ? at[0] : null) + (at.length > 1 ? " < " + at[1] : ""));
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }

    private ShootingModeProviderImpl provider() {
        return new ShootingModeProviderImpl(mCameraContext, mCameraContext.getCameraSettings(),
                (Engine) stub(Engine.class, new HashMap<>(Map.of(RecordingManager.RecordingState.class,
                        RecordingManager.RecordingState.IDLE))), // not recording
                (ShootingActionProvider) stub(ShootingActionProvider.class, new HashMap<>()));
    }

    /** An interface's answer: what {@code given} holds for a method's name or return type, else {@link #answer}. */
    private static Object stub(Class<?> type, Map<Object, Object> given) {
        Map<Method, Object> answers = new HashMap<>();
        InvocationHandler handler = (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return type.getSimpleName();
                default:
                    if (method.isDefault()) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    return answer(method.getReturnType(), given, answers, method);
            }
        };
        return Proxy.newProxyInstance(ShootingModeProviderTest.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static Object answer(Class<?> type, Map<Object, Object> given, Map<Method, Object> answers, Method method) {
        if (given.containsKey(method.getName())) {
            return given.get(method.getName());
        }
        if (given.containsKey(type)) {
            return given.get(type);
        }
        if (type == void.class) {
            return null;
        }
        if (type.isPrimitive()) {
            return type == boolean.class ? Boolean.FALSE : type == char.class ? (Object) '\0'
                    : type == float.class ? 0f : type == double.class ? 0d : type == long.class ? 0L
                    : type == int.class ? 0 : type == short.class ? (Object) (short) 0 : (Object) (byte) 0;
        }
        if (type == String.class) {
            return "";
        }
        if (type == Integer.class) {
            return 0;
        }
        if (type == Boolean.class) {
            return Boolean.FALSE;
        }
        if (type == Optional.class) {
            return Optional.empty();
        }
        if (type.isArray()) {
            return Array.newInstance(type.getComponentType(), 0);
        }
        if (type.isAssignableFrom(ArrayList.class)) {
            return new ArrayList<>();
        }
        if (type.isAssignableFrom(HashMap.class)) {
            return new HashMap<>();
        }
        if (type.isAssignableFrom(TreeSet.class)) {
            return new TreeSet<>();
        }
        if (type.isInterface()) {
            return answers.computeIfAbsent(method, m -> stub(type, given));
        }
        return null;
    }
}
