/*
 * Consumer that applies one context-bound action, chosen by kind, to each element it receives. The
 * actions are: initialize a policy once, reset a named setting, grant a URI permission to the
 * fixed package named below, or write a setting key's default value. The initialization branch
 * pairs with ApmPolicy.execute. It holds the policy's write lock, so execute's read-locked check
 * never overlaps an initialization in progress.
 */
package com.samsung.android.camera.core2.apm;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.camera.core2.util.CLog;
import com.sec.android.app.camera.setting.CameraSettingProvider;

import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;

import java.util.EnumMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Consumer;

import app.camera.settings2.ValueSupplier;

import app.accessibility.delegate.CameraSettings;

import app.camera.settings.SettingKey;

public final class ApmActionConsumer implements Consumer {
    public final Context context;

    public ApmActionConsumer(Context context, int i) {
        this.kind = i;
        this.context = context;
    }
    public final int kind;

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Context context = this.context;
        switch (i) {
            case 0:
                ApmPolicy policy = (ApmPolicy) obj;
                ReentrantReadWriteLock lock = policy.lock;
                // Readers in execute are shut out, so they see either the uninitialized state and
                // return false, or a fully initialized policy.
                lock.writeLock().lock();
                try {
                    // Checking the flag under the lock means repeated calls initialize only once;
                    // if initialize throws, the flag stays true and finally still releases the
                    // lock.
                    if (policy.notInitialized) {
                        CLog.d(policy.getName(), "initialize policy");
                        policy.initialize(context);
                        policy.notInitialized = false;
                    }
                    return;
                } finally {
                    lock.writeLock().unlock();
                }
            case 1:
                String str = (String) obj;
                int i2 = CameraSettingProvider.DEFAULT_VALUE;
                SettingKey settingKey = SettingKey.FLASHLIGHT;
                // Only the flashlight key is first synced to its default; every key, flashlight
                // included, is then reset.
                if (settingKey.getKey().equals(str)) {
                    CameraSettingsManager.syncFlashlight(CameraSettings.getDefaultValue(settingKey), context);
                }
                DeviceUtils.resetSetting(context, str);
                return;
            case 2:
                // Granted through the application context with mode flag 1.
                context.getApplicationContext().grantUriPermission("com.sec.android.gallery3d", (Uri) obj, 1);
                return;
            default:
                SettingKey settingKey2 = (SettingKey) obj;
                String key = settingKey2.getKey();
                // The shared settings instance is created on first use, before its value map is
                // read.
                if (CameraSettings.instance == null) {
                    CameraSettings.instance = new CameraSettings(7);
                }
                // Writes the value supplied for this key under the key's name; a key missing from
                // the map gives a null supplier and a NullPointerException.
                DeviceUtils.putSetting(context, key, ((ValueSupplier) ((EnumMap) CameraSettings.instance.value).get(settingKey2)).get());
                return;
        }
    }
}
