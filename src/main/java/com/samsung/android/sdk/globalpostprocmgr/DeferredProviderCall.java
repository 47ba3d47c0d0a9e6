/*
 * Captures the arguments of one provider update, query or call, or of one unit conversion, so the
 * work can run later as a Callable. The kind field picks which static method call() invokes, and
 * the three constructors fill the same four slots with the types that branch casts back out.
 */
package com.samsung.android.sdk.globalpostprocmgr;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.scs.ai.text.unit.UnitConverter;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

public final class DeferredProviderCall implements Callable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final String text;
    public final Object third;
    public final Object fourth;

    /**
     * Kind 0 puts the values in third and the array in fourth, the order the update branch reads
     * them back.
     */
    public DeferredProviderCall(GPPProviderInterface gPPProviderInterface, Context context, ContentValues contentValues, String str, String[] strArr) {
        this.kind = 0;
        this.target = gPPProviderInterface;
        this.first = context;
        this.third = contentValues;
        this.text = str;
        this.fourth = strArr;
    }

    /**
     * Kind 1 stores its arrays crosswise: the first array goes in fourth and the second in third,
     * which the query branch undoes.
     */
    public DeferredProviderCall(GPPProviderInterface gPPProviderInterface, Context context, String[] strArr, String str, String[] strArr2) {
        this.kind = 1;
        this.target = gPPProviderInterface;
        this.first = context;
        this.fourth = strArr;
        this.text = str;
        this.third = strArr2;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return GPPProviderInterface.updateProvider((GPPProviderInterface) this.target, (Context) this.first, (ContentValues) this.third, this.text, (String[]) this.fourth);
            case 1:
                return GPPProviderInterface.queryProvider((GPPProviderInterface) this.target, (Context) this.first, (String[]) this.fourth, this.text, (String[]) this.third);
            case 2:
                return GPPProviderInterface.callProvider((GPPProviderInterface) this.target, (Context) this.first, this.text, (String) this.third, (Bundle) this.fourth);
            // Every kind other than 0, 1 or 2 lands here.
            default:
                return UnitConverter.runConversion((UnitConverter) this.target, (BigDecimal) this.first, this.text, (String) this.third, (String) this.fourth);
        }
    }
    /**
     * General form for kind 2 and any other kind; obj, obj2 and obj3 must match the casts in that
     * kind's branch, or call() throws ClassCastException.
     */
    public DeferredProviderCall(Object obj, Object obj2, String str, String str2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.first = obj2;
        this.text = str;
        this.third = str2;
        this.fourth = obj3;
    }
}
