package com.sec.android.app.camera.setting.repository;

/**
 * Returns one default from DefaultValueGetterMap, chosen by the id fixed at construction, so an
 * instance always returns that same getter's value.
 */
public final class SecondValueGetter implements ValueGetter {
    public final int $id;

    public SecondValueGetter(int id) {
        this.$id = id;
    }

    @Override
    public final int get() {
        // Ids 0 to 28 select their own getter, with 1 going to getDefaultDefectCorrection. Every
        // other id, including negatives and anything above 29, returns getSecondGroupDefault29. No
        // id is rejected. A new case must go before default. Renumbering a case changes what
        // existing instances return.
        switch (this.$id) {
            case 0:
                return DefaultValueGetterMap.getSecondGroupDefault0();
            case 1:
                return DefaultValueGetterMap.getDefaultDefectCorrection();
            case 2:
                return DefaultValueGetterMap.getSecondGroupDefault2();
            case 3:
                return DefaultValueGetterMap.getSecondGroupDefault3();
            case 4:
                return DefaultValueGetterMap.getSecondGroupDefault4();
            case 5:
                return DefaultValueGetterMap.getSecondGroupDefault5();
            case 6:
                return DefaultValueGetterMap.getSecondGroupDefault6();
            case 7:
                return DefaultValueGetterMap.getSecondGroupDefault7();
            case 8:
                return DefaultValueGetterMap.getSecondGroupDefault8();
            case 9:
                return DefaultValueGetterMap.getSecondGroupDefault9();
            case 10:
                return DefaultValueGetterMap.getSecondGroupDefault10();
            case 11:
                return DefaultValueGetterMap.getSecondGroupDefault11();
            case 12:
                return DefaultValueGetterMap.getSecondGroupDefault12();
            case 13:
                return DefaultValueGetterMap.getSecondGroupDefault13();
            case 14:
                return DefaultValueGetterMap.getSecondGroupDefault14();
            case 15:
                return DefaultValueGetterMap.getSecondGroupDefault15();
            case 16:
                return DefaultValueGetterMap.getSecondGroupDefault16();
            case 17:
                return DefaultValueGetterMap.getSecondGroupDefault17();
            case 18:
                return DefaultValueGetterMap.getSecondGroupDefault18();
            case 19:
                return DefaultValueGetterMap.getSecondGroupDefault19();
            case 20:
                return DefaultValueGetterMap.getSecondGroupDefault20();
            case 21:
                return DefaultValueGetterMap.getSecondGroupDefault21();
            case 22:
                return DefaultValueGetterMap.getSecondGroupDefault22();
            case 23:
                return DefaultValueGetterMap.getSecondGroupDefault23();
            case 24:
                return DefaultValueGetterMap.getSecondGroupDefault24();
            case 25:
                return DefaultValueGetterMap.getSecondGroupDefault25();
            case 26:
                return DefaultValueGetterMap.getSecondGroupDefault26();
            case 27:
                return DefaultValueGetterMap.getSecondGroupDefault27();
            case 28:
                return DefaultValueGetterMap.getSecondGroupDefault28();
            default:
                return DefaultValueGetterMap.getSecondGroupDefault29();
        }
    }
}
