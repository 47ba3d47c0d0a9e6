/*
 * Serves one batch of DefaultValueGetterMap defaults through the ValueGetter interface. The
 * constructor records which entry an instance stands for, and get() switches on it to call the
 * matching static method and return its result. The 29 explicit cases, 0 to 28, and the default
 * reach 30 different methods, so each entry needs its own instance. No result is kept, so repeated
 * get() calls run the target method again.
 */
package com.sec.android.app.camera.setting.repository;

public final class IndexedDefaultValueGetter2 implements ValueGetter {
    /**
     * Set once in the constructor and read on each get(); a given instance never changes which
     * method it forwards to.
     */
    public final int index;

    /**
     * Accepts any int without checking it.
     */
    public IndexedDefaultValueGetter2(int index) {
        this.index = index;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // The case labels are the mapping: index 11 returns defaultValue4() and index 19 returns
        // _lambda$initializeDefaultValueGetterMap$13(). Swapping two labels would silently swap
        // the values those two instances return.
        switch (this.index) {
            case 0:
                return DefaultValueGetterMap.defaultValue467();
            case 1:
                return DefaultValueGetterMap.defaultValue468();
            case 2:
                return DefaultValueGetterMap.defaultValue469();
            case 3:
                return DefaultValueGetterMap.defaultValue470();
            case 4:
                return DefaultValueGetterMap.defaultValue471();
            case 5:
                return DefaultValueGetterMap.defaultValue472();
            case 6:
                return DefaultValueGetterMap.defaultValue473();
            case 7:
                return DefaultValueGetterMap.defaultValue474();
            case 8:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$127();
            case 9:
                return DefaultValueGetterMap.defaultValue475();
            case 10:
                return DefaultValueGetterMap.defaultValue48();
            case 11:
                return DefaultValueGetterMap.defaultValue4();
            case 12:
                return DefaultValueGetterMap.defaultValue476();
            case 13:
                return DefaultValueGetterMap.defaultValue477();
            case 14:
                return DefaultValueGetterMap.defaultValue478();
            case 15:
                return DefaultValueGetterMap.defaultValue479();
            case 16:
                return DefaultValueGetterMap.defaultValue480();
            case 17:
                return DefaultValueGetterMap.defaultValue481();
            case 18:
                return DefaultValueGetterMap.defaultValue482();
            case 19:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$13();
            case 20:
                return DefaultValueGetterMap.defaultValue483();
            case 21:
                return DefaultValueGetterMap.defaultValue484();
            case 22:
                return DefaultValueGetterMap.defaultValue485();
            case 23:
                return DefaultValueGetterMap.defaultValue49();
            case 24:
                return DefaultValueGetterMap.defaultValue486();
            case 25:
                return DefaultValueGetterMap.defaultValue487();
            case 26:
                return DefaultValueGetterMap.defaultValue488();
            case 27:
                return DefaultValueGetterMap.defaultValue489();
            case 28:
                return DefaultValueGetterMap.defaultValue490();
            // Catches 29 and above as well as any negative index, all yielding defaultValue491().
            default:
                return DefaultValueGetterMap.defaultValue491();
        }
    }
}
