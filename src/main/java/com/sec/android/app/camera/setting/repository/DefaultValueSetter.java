/*
 * Forwards an int to one of eight static ValueSetterMap setters, picked by the selector given at
 * construction; no other state is kept.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultValueSetter implements ValueSetter {
    public final int selector;

    public DefaultValueSetter(int selector) {
        this.selector = selector;
    }

    @Override
    public final void set(int value) {
        switch (this.selector) {
            case 0:
                ValueSetterMap.setDefaultValue30(value);
                return;
            case 1:
                ValueSetterMap.setDefaultValue31(value);
                return;
            case 2:
                ValueSetterMap.setDefaultValue32(value);
                return;
            case 3:
                ValueSetterMap.setDefaultValue33(value);
                return;
            case 4:
                ValueSetterMap.setDefaultValue34(value);
                return;
            case 5:
                ValueSetterMap.setDefaultValue35(value);
                return;
            case 6:
                ValueSetterMap.setDefaultValue36(value);
                return;
            // Every selector other than 0 to 6 lands here, so 7, 8 or -1 all write through
            // setDefaultValue37 rather than failing.
            default:
                ValueSetterMap.setDefaultValue37(value);
        }
    }
}
