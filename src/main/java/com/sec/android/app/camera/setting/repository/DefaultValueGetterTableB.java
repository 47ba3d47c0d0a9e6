/*
 * Wraps one integer selector as a ValueGetter whose get() reports a default taken from a static
 * method of DefaultValueGetterMap. The selector is fixed when the object is built; get() switches
 * on it and hands back the called method's int as is. Because the call is made on every get(),
 * repeated calls see any change in what that method returns. Selectors 0 to 28 map to separate
 * methods, and anything else uses the final branch.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultValueGetterTableB implements ValueGetter {
    /**
     * Final and set only by the constructor, so the method an instance reaches cannot change after
     * creation.
     */
    public final /* synthetic */ int kind;

    /**
     * Takes the int as given; values such as 29, 100 or negatives are not refused and end up at
     * the default branch.
     */
    public /* synthetic */ DefaultValueGetterTableB(int i) {
        this.kind = i;
    }

    /**
     * Each branch is a single static call with no arguments, for instance kind 2 returns
     * _lambda$initializeDefaultValueGetterMap$23() and kind 7 returns
     * _lambda$initializeDefaultValueGetterMap$101().
     */
    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        // Case labels run without gaps from 0 to 28; swapping two labels changes which default
        // every object built with those numbers reports.
        switch (this.kind) {
            case 0:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$225();
            case 1:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$226();
            case 2:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$23();
            case 3:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$227();
            case 4:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$228();
            case 5:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$229();
            case 6:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$230();
            case 7:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$101();
            case 8:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$231();
            case 9:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$232();
            case 10:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$233();
            case 11:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$234();
            case 12:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$235();
            case 13:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$236();
            case 14:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$24();
            case 15:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$237();
            case 16:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$238();
            case 17:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$239();
            case 18:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$102();
            case 19:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$240();
            case 20:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$241();
            case 21:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$242();
            case 22:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$243();
            case 23:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$244();
            case 24:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$245();
            case 25:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$246();
            case 26:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$25();
            case 27:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$247();
            case 28:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$248();
            // Any selector not listed above, for example 29 or -3, receives
            // _lambda$initializeDefaultValueGetterMap$103(), so get() has no failure path for an
            // unknown kind.
            default:
                return DefaultValueGetterMap._lambda$initializeDefaultValueGetterMap$103();
        }
    }
}
