/*
 * Adapts a fixed position in a table of defaults to the ValueGetter interface. Each instance keeps
 * the int it was built with, and get() switches on it to pick and call one static method of
 * DefaultValueGetterMap, handing back that method's int as is. Positions 0 to 28 are matched
 * explicitly and anything else goes to one catch-all, giving 30 different targets in total.
 */
package com.sec.android.app.camera.setting.repository;

public final class IndexedDefaultValueGetter3 implements ValueGetter {
    /**
     * The only input to get(); it is final, so the branch an instance takes is decided once at
     * construction.
     */
    public final int index;

    /**
     * Stores the index as given; values outside the case labels are not rejected.
     */
    public IndexedDefaultValueGetter3(int index) {
        this.index = index;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Example: new IndexedDefaultValueGetter3(0).get() calls
        // _lambda$initializeDefaultValueGetterMap$128(), and an index of 16 calls
        // defaultValue51().
        switch (this.index) {
            case 0:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$128();
            case 1:
                return DefaultValueGetterMap.defaultValue492();
            case 2:
                return DefaultValueGetterMap.defaultValue493();
            case 3:
                return DefaultValueGetterMap.defaultValue494();
            case 4:
                return DefaultValueGetterMap.defaultValue495();
            case 5:
                return DefaultValueGetterMap.defaultValue50();
            case 6:
                return DefaultValueGetterMap.defaultValue496();
            case 7:
                return DefaultValueGetterMap.defaultValue497();
            case 8:
                return DefaultValueGetterMap.defaultValue498();
            case 9:
                return DefaultValueGetterMap.defaultValue499();
            case 10:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$129();
            case 11:
                return DefaultValueGetterMap.defaultValue500();
            case 12:
                return DefaultValueGetterMap.defaultValue501();
            case 13:
                return DefaultValueGetterMap.defaultValue502();
            case 14:
                return DefaultValueGetterMap.defaultValue503();
            case 15:
                return DefaultValueGetterMap.defaultValue504();
            case 16:
                return DefaultValueGetterMap.defaultValue51();
            case 17:
                return DefaultValueGetterMap.defaultValue505();
            case 18:
                return DefaultValueGetterMap.defaultValue506();
            case 19:
                return DefaultValueGetterMap.defaultValue507();
            case 20:
                return DefaultValueGetterMap.defaultValue508();
            case 21:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$130();
            case 22:
                return DefaultValueGetterMap.defaultValue509();
            case 23:
                return DefaultValueGetterMap.defaultValue510();
            case 24:
                return DefaultValueGetterMap.defaultValue511();
            case 25:
                return DefaultValueGetterMap.defaultValue512();
            case 26:
                return DefaultValueGetterMap.defaultValue513();
            case 27:
                return DefaultValueGetterMap.defaultValue52();
            case 28:
                return DefaultValueGetterMap.defaultValue514();
            // Any index below 0 or above 28 lands here and returns defaultValue515(); no exception
            // is raised for a bad index.
            default:
                return DefaultValueGetterMap.defaultValue515();
        }
    }
}
