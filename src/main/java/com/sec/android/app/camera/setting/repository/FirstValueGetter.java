package com.sec.android.app.camera.setting.repository;

/**
 * Returns one default from DefaultValueGetterMap, chosen by the id fixed at construction, so an
 * instance always returns that same getter's value.
 */
public final class FirstValueGetter implements ValueGetter {
    public final int $id;

    public FirstValueGetter(int id) {
        this.$id = id;
    }

    @Override
    public final int get() {
        // Ids 0 to 28 select their own getter, with 1 going to getDefaultCD. Every other id,
        // including negatives and anything above 29, returns getFirstGroupDefault29. No id is
        // rejected. A new case must be added before default. Renumbering a case changes what
        // existing instances return.
        switch (this.$id) {
            case 0:
                return DefaultValueGetterMap.getFirstGroupDefault0();
            case 1:
                return DefaultValueGetterMap.getDefaultCD();
            case 2:
                return DefaultValueGetterMap.getFirstGroupDefault2();
            case 3:
                return DefaultValueGetterMap.getFirstGroupDefault3();
            case 4:
                return DefaultValueGetterMap.getFirstGroupDefault4();
            case 5:
                return DefaultValueGetterMap.getFirstGroupDefault5();
            case 6:
                return DefaultValueGetterMap.getFirstGroupDefault6();
            case 7:
                return DefaultValueGetterMap.getFirstGroupDefault7();
            case 8:
                return DefaultValueGetterMap.getFirstGroupDefault8();
            case 9:
                return DefaultValueGetterMap.getFirstGroupDefault9();
            case 10:
                return DefaultValueGetterMap.getFirstGroupDefault10();
            case 11:
                return DefaultValueGetterMap.getFirstGroupDefault11();
            case 12:
                return DefaultValueGetterMap.getFirstGroupDefault12();
            case 13:
                return DefaultValueGetterMap.getFirstGroupDefault13();
            case 14:
                return DefaultValueGetterMap.getFirstGroupDefault14();
            case 15:
                return DefaultValueGetterMap.getFirstGroupDefault15();
            case 16:
                return DefaultValueGetterMap.getFirstGroupDefault16();
            case 17:
                return DefaultValueGetterMap.getFirstGroupDefault17();
            case 18:
                return DefaultValueGetterMap.getFirstGroupDefault18();
            case 19:
                return DefaultValueGetterMap.getFirstGroupDefault19();
            case 20:
                return DefaultValueGetterMap.getFirstGroupDefault20();
            case 21:
                return DefaultValueGetterMap.getFirstGroupDefault21();
            case 22:
                return DefaultValueGetterMap.getFirstGroupDefault22();
            case 23:
                return DefaultValueGetterMap.getFirstGroupDefault23();
            case 24:
                return DefaultValueGetterMap.getFirstGroupDefault24();
            case 25:
                return DefaultValueGetterMap.getFirstGroupDefault25();
            case 26:
                return DefaultValueGetterMap.getFirstGroupDefault26();
            case 27:
                return DefaultValueGetterMap.getFirstGroupDefault27();
            case 28:
                return DefaultValueGetterMap.getFirstGroupDefault28();
            default:
                return DefaultValueGetterMap.getFirstGroupDefault29();
        }
    }
}
