/*
 * Turns a small integer into a ValueGetter that reports one integer default. The constructor
 * stores the selector, and get() uses it to pick one static method of DefaultValueGetterMap and
 * returns that method's int unchanged. Nothing is cached: each get() call runs the selected method
 * again, so the answer is whatever that method produces at that moment. Selectors 0 to 28 each
 * have their own case, and every other int falls through to the last branch.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultValueGetterTableA implements ValueGetter {
    /**
     * Chosen once in the constructor and final, so an instance keeps pointing at the same method
     * for its whole life.
     */
    public final /* synthetic */ int kind;

    /**
     * No range check happens here; an unlisted number is accepted and only takes effect, through
     * the default branch, when get() runs.
     */
    public /* synthetic */ DefaultValueGetterTableA(int i) {
        this.kind = i;
    }

    /**
     * Needs no DefaultValueGetterMap instance because every branch calls a static method; for
     * example kind 4 yields defaultValue98() and kind 8 yields
     * _lambda$initializeDefaultValueGetterMap$21().
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$200();
            case 1:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$201();
            case 2:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$202();
            case 3:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$203();
            case 4:
                return DefaultValueGetterMap.defaultValue98();
            case 5:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$204();
            case 6:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$205();
            case 7:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$206();
            case 8:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$21();
            case 9:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$207();
            case 10:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$208();
            case 11:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$209();
            case 12:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$210();
            case 13:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$211();
            case 14:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$212();
            case 15:
                return DefaultValueGetterMap.defaultValue99();
            case 16:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$213();
            case 17:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$214();
            case 18:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$215();
            case 19:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$216();
            case 20:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$22();
            case 21:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$217();
            case 22:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$218();
            case 23:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$219();
            case 24:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$220();
            case 25:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$221();
            case 26:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$100();
            case 27:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$222();
            case 28:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$223();
            // Serves kind 29 and any value outside 0..28, such as -1 or 500, with
            // _lambda$initializeDefaultValueGetterMap$224(), so a bad selector gives that value
            // rather than an exception.
            default:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$224();
        }
    }
}
