/*
 * Builds a table from UnifiedToolOperation ordinals to fixed case numbers 1 to 4. A switch over
 * the enum then depends on these numbers rather than on ordinals.
 */
package app.routine;

import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolOperation;

public abstract class UnifiedToolSwitchMap {
    public static final int[] $SwitchMap$com$samsung$android$sdk$routines$v3$interfaces$UnifiedToolOperation;

    static {
        int[] switchMap = new int[UnifiedToolOperation.values().length];
        // Each entry is guarded separately, so a constant missing at runtime leaves its slot 0
        // instead of failing class initialization.
        try {
            switchMap[UnifiedToolOperation.SET.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[UnifiedToolOperation.GET.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[UnifiedToolOperation.NAVIGATE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[UnifiedToolOperation.NOTIFY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$samsung$android$sdk$routines$v3$interfaces$UnifiedToolOperation = switchMap;
    }
}
