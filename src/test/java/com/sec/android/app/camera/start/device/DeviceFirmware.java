/*
 * Stand-in for the phone's firmware files as the host supplies them: the folder device/ of the test
 * resources stands for the device's root file system (device/system/build.prop,
 * device/system/etc/floating_feature.xml, device/system/cameradata/camera-feature*.xml ...). The
 * start puts build.prop's properties into the system property store and names the folder in the
 * Java system property "device.root", from which the firmware stand-ins read their files (each
 * defaults to the device's own path when the property is unset). Nothing is written to /system.
 */
package com.sec.android.app.camera.start.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.os.Environment;

import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.Properties;

import app.feature2.FeatureLoader;

import com.google.common.collect.Multimap;

public final class DeviceFirmware {

    /** The Java system property naming the host folder that stands for the device's root. */
    public static final String ROOT_PROPERTY = "device.root";

    private DeviceFirmware() {
    }

    /** The host folder that stands for the device's root file system. */
    public static File root() {
        String given = System.getProperty(ROOT_PROPERTY);
        if (given != null && !given.isEmpty()) {
            return new File(given);
        }
        URL url = DeviceFirmware.class.getResource("/device/system/build.prop");
        if (url == null) {
            throw new IllegalStateException("The device's firmware files (test resources device/) are not on the class path");
        }
        try {
            return new File(url.toURI()).getParentFile().getParentFile();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Names the device's root for the firmware stand-ins and loads its build.prop. */
    public static File install() throws IOException {
        File root = root();
        System.setProperty(ROOT_PROPERTY, root.getAbsolutePath());
        // The device's data folder (root/data: the post-processor's drafts and their recovery files) starts empty, as
        // each sandbox's own folders do: a draft that an earlier test left is recovered by the next start, and its
        // media scan (a file of a sandbox gone) holds the post-processing thread 5 s while a night burst waits.
        if (new File(root, "data").isDirectory()) {
            try (var paths = Files.walk(new File(root, "data").toPath())) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // core2's own host switch: its native libraries count as loaded and its buffers live on the
        // Java heap; the device's native libraries are the stand-ins' (DeviceNativeUtilsShadow,
        // DeviceNativeNodeShadow).
        System.setProperty("local.junit_test", "true");
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(root, "system/build.prop"))) {
            properties.load(in);
        }
        for (String name : properties.stringPropertyNames()) {
            ShadowSystemProperties.override(name, properties.getProperty(name));
        }
        // The back camera has a flash and auto focus (DeviceCameras.BACK), so the phone's package manager declares them;
        // declared before the application reads its features (Robolectric keeps them in ShadowPackageManager's static map).
        Map<String, Boolean> features = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "systemFeatureList");
        features.put(PackageManager.FEATURE_CAMERA_FLASH, true);
        features.put(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        // The phone's internal storage (what StatFs reports for it): 128 GB, 64 GB of it free, in
        // blocks of 4 KiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 32 * 1024 * 1024, 16 * 1024 * 1024,
                16 * 1024 * 1024);
        // The phone's total memory in ActivityManager's memory info, as a flagship of this kind reports it: 12 GB
        // (ShadowActivityManager keeps it in a static field, as the features above; the application need not exist yet).
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 12L * 1024 * 1024 * 1024;
        ReflectionHelpers.setStaticField(ShadowActivityManager.class, "memoryInfo", memory);
        // The phone's accelerometer (in ShadowSensorManager's static map, as the features above): its readings are a
        // test's own, sent to the listeners as the sensor would (ShadowSensorManager.sendSensorEventToListeners).
        Multimap<Integer, Sensor> sensors = ReflectionHelpers.getStaticField(ShadowSensorManager.class, "sensorMap");
        sensors.put(Sensor.TYPE_ACCELEROMETER, ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return root;
    }

    /** install(), then what CameraApplication.onCreate does first: the feature store gets the application it waits for. */
    public static File install(Context application) throws IOException {
        File root = install();
        FeatureLoader.appContext = application;
        FeatureLoader.contextReady.countDown();
        return root;
    }
}
