package com.sec.android.app.camera.setting.repository;

/**
 * Returns one default from DefaultValueGetterMap, chosen by the id fixed at construction, so an
 * instance always returns that same getter's value.
 */
public final class ThirdValueGetter implements ValueGetter {
    public final int $id;

    public ThirdValueGetter(int id) {
        this.$id = id;
    }

    @Override
    public final int get() {
        // Ids 0 to 28 select their own getter, with 1 going to getDefaultPhotoNightSupport. Every
        // other id, including negatives and anything above 29, returns getThirdGroupDefault29. No
        // id is rejected. A new case must go before default. Renumbering a case changes what
        // existing instances return.
        switch (this.$id) {
            case 0:
                return DefaultValueGetterMap.getThirdGroupDefault0();
            case 1:
                return DefaultValueGetterMap.getDefaultPhotoNightSupport();
            case 2:
                return DefaultValueGetterMap.getThirdGroupDefault2();
            case 3:
                return DefaultValueGetterMap.getThirdGroupDefault3();
            case 4:
                return DefaultValueGetterMap.getThirdGroupDefault4();
            case 5:
                return DefaultValueGetterMap.getThirdGroupDefault5();
            case 6:
                return DefaultValueGetterMap.getThirdGroupDefault6();
            case 7:
                return DefaultValueGetterMap.getThirdGroupDefault7();
            case 8:
                return DefaultValueGetterMap.getThirdGroupDefault8();
            case 9:
                return DefaultValueGetterMap.getThirdGroupDefault9();
            case 10:
                return DefaultValueGetterMap.getThirdGroupDefault10();
            case 11:
                return DefaultValueGetterMap.getThirdGroupDefault11();
            case 12:
                return DefaultValueGetterMap.getThirdGroupDefault12();
            case 13:
                return DefaultValueGetterMap.getThirdGroupDefault13();
            case 14:
                return DefaultValueGetterMap.getThirdGroupDefault14();
            case 15:
                return DefaultValueGetterMap.getThirdGroupDefault15();
            case 16:
                return DefaultValueGetterMap.getThirdGroupDefault16();
            case 17:
                return DefaultValueGetterMap.getThirdGroupDefault17();
            case 18:
                return DefaultValueGetterMap.getThirdGroupDefault18();
            case 19:
                return DefaultValueGetterMap.getThirdGroupDefault19();
            case 20:
                return DefaultValueGetterMap.getThirdGroupDefault20();
            case 21:
                return DefaultValueGetterMap.getThirdGroupDefault21();
            case 22:
                return DefaultValueGetterMap.getThirdGroupDefault22();
            case 23:
                return DefaultValueGetterMap.getThirdGroupDefault23();
            case 24:
                return DefaultValueGetterMap.getThirdGroupDefault24();
            case 25:
                return DefaultValueGetterMap.getThirdGroupDefault25();
            case 26:
                return DefaultValueGetterMap.getThirdGroupDefault26();
            case 27:
                return DefaultValueGetterMap.getThirdGroupDefault27();
            case 28:
                return DefaultValueGetterMap.getThirdGroupDefault28();
            default:
                return DefaultValueGetterMap.getThirdGroupDefault29();
        }
    }
}
