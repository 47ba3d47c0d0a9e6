/*
 * Holds one setting's integer value, kept either in memory or in shared preferences, and reports
 * changes through CameraTaskHandler. Reads and writes first wait on a one-shot latch for
 * initialization. set() skips unchanged values and rejects representative keys, while
 * setPersisted() writes and notifies unconditionally. correctSavedValue() pulls the stored
 * preference back into the in-memory fields.
 */
package app.camera.settings2;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.accessibility.delegate.CameraTaskHandler;
import app.camera.settings.ContextProvider;
import app.camera.settings.ProfileSource;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

public final class SettingValue implements IntSetter, ValueSupplier {
    private static final String TAG = "SettingValue";
    public boolean initialized;
    /**
     * Has a count of one. waitInitialization blocks on it until it is counted down, unless
     * initialized is already true.
     */
    public final CountDownLatch initLatch;
    public final SettingKey key;
    public final ArrayList listeners;
    /**
     * Integer.MIN_VALUE marks "unset" here and in value, lastValue and defaultValue.
     */
    public int savedValue = Integer.MIN_VALUE;
    public final CameraTaskHandler settings;
    public final ContextProvider world;
    /**
     * Starts true exactly when the key has a preference key. get() and set() use the preference
     * only while this flag is true.
     */
    public boolean preferenceBacked;
    public boolean ready;
    public int value = Integer.MIN_VALUE;
    public int lastValue = Integer.MIN_VALUE;
    public int defaultValue = Integer.MIN_VALUE;

    public SettingValue(ContextProvider contextProvider, CameraTaskHandler cameraTaskHandler, SettingKey settingKey) {
        this.world = contextProvider;
        this.settings = cameraTaskHandler;
        this.key = settingKey;
        this.initLatch = new CountDownLatch(1);
        this.listeners = new ArrayList<>();
        this.initialized = false;
        if (settingKey.getPreferenceKey() != null) {
            this.preferenceBacked = true;
        } else {
            this.preferenceBacked = false;
        }
    }

    @Override
    public final int get() {
        SettingValue settingValue = this;
        // Can return after its 5 s timeout without initialization, so the result may still be the
        // MIN_VALUE sentinel or the preference default.
        settingValue.waitInitialization();
        SettingKey settingKey = settingValue.key;
        boolean bl2 = settingKey.getPreferenceKey() != null;
        if (bl2 && (bl2 = settingValue.preferenceBacked)) {
            Context context = settingValue.world.getApplicationContext();
            String string2 = settingKey.getPreferenceKey();
            int n10 = settingValue.defaultValue;
            // A missing preference entry returns defaultValue, which is itself MIN_VALUE until
            // assigned.
            return DeviceUtils.getPreferenceInt(context, string2, n10);
        }
        return settingValue.value;
    }

    @Override
    public final void set(int n10) {
        SettingValue settingValue = this;
        SettingKey settingKey = settingValue.key;
        // Representative keys are never written directly.
        if (settingKey.getType() != ProfileSource.REPRESENTATIVE) {
            // The current value comes from get(), which waits and may read the preference. An
            // equal value returns early, with no write and no callback.
            int n11 = settingValue.get();
            if (n11 == n10) return;
            // Waits again; this returns at once when initialized is true.
            settingValue.waitInitialization();
            String string2 = "SettingValue";
            String string3 = "set : key=" + settingKey.name() + ", value=" + n10 + " , isPreferenceType : " + settingValue.preferenceBacked;
            Log.v(string2, string3);
            boolean bl2 = settingValue.preferenceBacked;
            if (bl2) {
                String string4 = settingKey.getPreferenceKey();
                if (string4 != null) {
                    Context context = settingValue.world.getApplicationContext();
                    String string5 = settingKey.getPreferenceKey();
                    // The preference is written only when preferenceBacked is set and the key has
                    // a preference key.
                    DeviceUtils.putPreferenceInt(context, string5, n10);
                }
            }
            settingValue.value = n10;
            // The callback receives the value get() returned before the write as the old value;
            // for example, changing from 2 to 5 posts 2 and 5.
            settingValue.notifyChanged(n11, n10);
            return;
        }
        // Representative keys always end here, before any read or wait.
        throw new UnsupportedOperationException(androidx.room.coroutines.b.appendToString(settingKey,
                new StringBuilder("Can not access directly to Representative type - key : ")));
    }

    public final void correctSavedValue() {
        SettingValue settingValue = this;
        Context context = settingValue.world.getApplicationContext();
        SettingKey settingKey = settingValue.key;
        String string2 = settingKey.getPreferenceKey();
        int n10 = DeviceUtils.getPreferenceInt(context, string2, Integer.MIN_VALUE);
        // MIN_VALUE means there is no stored entry, so both fields stay as they are.
        if (n10 == Integer.MIN_VALUE) return;
        int n11 = settingValue.savedValue;
        if (n11 == n10) {
            int n12 = settingValue.value;
            // Returns only when savedValue and value both already equal the stored value.
            if (n12 == n10) return;
        }
        Log.i(TAG, "correctSavedValue : " + settingKey + ", mValue=" + settingValue.value + ", mSavedValue=" + settingValue.savedValue + ", pref=" + n10);
        settingValue.value = n10;
        // Both fields are overwritten without notifyChanged. For example, value 2, saved 2 and
        // stored 3 silently become 3 and 3.
        settingValue.savedValue = n10;
    }

    public final void notifyChanged(int n10, int n11) {
        SettingKey settingKey = this.key;
        // Delivery is left to CameraTaskHandler, which receives the old value, the new value and
        // the key.
        this.settings.postCallback(n10, n11, settingKey);
    }

    public final void setPersisted(int n10) {
        SettingValue settingValue = this;
        SettingKey settingKey = settingValue.key;
        String string2 = settingKey.getPreferenceKey();
        // Unlike set(), this ignores preferenceBacked, does not wait, does not check for
        // representative keys, and notifies even when the value is unchanged.
        if (string2 != null) {
            Context context = settingValue.world.getApplicationContext();
            String string3 = settingKey.getPreferenceKey();
            DeviceUtils.putPreferenceInt(context, string3, n10);
        }
        int n11 = settingValue.value;
        settingValue.value = n10;
        settingValue.notifyChanged(n11, n10);
    }

    public final void waitInitialization() {
        SettingKey settingKey = this.key;
        try {
            if (!this.initialized) {
                Log.v(TAG, "waitInitialization : " + settingKey.name() + " start");
                // After 5000 ms the wait gives up, logs and returns normally, so callers continue
                // without the value being ready.
                if (!this.initLatch.await(5000L, TimeUnit.MILLISECONDS)) {
                    Log.w(TAG, "waitInitialization : wait timeout! " + settingKey.name());
                    return;
                }
                Log.v(TAG, "waitInitialization : " + settingKey.name() + " done");
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "Interrupted while waiting latch. " + settingKey.name());
            // Restores the interrupt flag so code further up the stack can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
