/*
 * Map.forEach callback that the summarization, tone and translation proxies use to stream map
 * entries into an outgoing parcel right after writing the entry count. It holds the target parcel
 * and a selector index fixed at construction. accept runs once per entry in the map's iteration
 * order and appends to the shared parcel. The calling proxy owns the parcel and recycles it; this
 * writer never reads, resets or recycles it.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.function.BiConsumer;

/** Writes each map entry to the parcel as a key string followed by a value string. */
public final class StringPairWriter implements BiConsumer {
    /**
     * Selector passed by the caller; the proxies in this package pass 0 through 11. Values 0 to 17
     * each reach their own case, and any other value, including a negative one, falls to default,
     * yet every branch writes the same output.
     */
    public final int index;
    /**
     * Must stay unrecycled for the whole forEach run, since each accept call appends to it.
     */
    public final Parcel parcel;

    /**
     * Stores both arguments as given with no checks. A null parcel only fails on the first write
     * inside accept, and an empty map never triggers that write.
     */
    public StringPairWriter(Parcel parcel, int index) {
        this.index = index;
        this.parcel = parcel;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object key, Object value) {
        switch (this.index) {
            case 0:
                String k0 = (String) key;
                String v0 = (String) value;
                this.parcel.writeString(k0);
                this.parcel.writeString(v0);
                return;
            case 1:
                String k1 = (String) key;
                String v1 = (String) value;
                this.parcel.writeString(k1);
                this.parcel.writeString(v1);
                return;
            case 2:
                String k2 = (String) key;
                String v2 = (String) value;
                this.parcel.writeString(k2);
                this.parcel.writeString(v2);
                return;
            case 3:
                String k3 = (String) key;
                String v3 = (String) value;
                this.parcel.writeString(k3);
                this.parcel.writeString(v3);
                return;
            case 4:
                String k4 = (String) key;
                String v4 = (String) value;
                this.parcel.writeString(k4);
                this.parcel.writeString(v4);
                return;
            case 5:
                String k5 = (String) key;
                String v5 = (String) value;
                this.parcel.writeString(k5);
                this.parcel.writeString(v5);
                return;
            case 6:
                String k6 = (String) key;
                String v6 = (String) value;
                this.parcel.writeString(k6);
                this.parcel.writeString(v6);
                return;
            case 7:
                String k7 = (String) key;
                String v7 = (String) value;
                this.parcel.writeString(k7);
                this.parcel.writeString(v7);
                return;
            case 8:
                String k8 = (String) key;
                String v8 = (String) value;
                this.parcel.writeString(k8);
                this.parcel.writeString(v8);
                return;
            case 9:
                String k9 = (String) key;
                String v9 = (String) value;
                this.parcel.writeString(k9);
                this.parcel.writeString(v9);
                return;
            case 10:
                String k10 = (String) key;
                String v10 = (String) value;
                this.parcel.writeString(k10);
                this.parcel.writeString(v10);
                return;
            case 11:
                String k11 = (String) key;
                String v11 = (String) value;
                this.parcel.writeString(k11);
                this.parcel.writeString(v11);
                return;
            case 12:
                String k12 = (String) key;
                String v12 = (String) value;
                this.parcel.writeString(k12);
                this.parcel.writeString(v12);
                return;
            case 13:
                String k13 = (String) key;
                String v13 = (String) value;
                this.parcel.writeString(k13);
                this.parcel.writeString(v13);
                return;
            case 14:
                String k14 = (String) key;
                String v14 = (String) value;
                this.parcel.writeString(k14);
                this.parcel.writeString(v14);
                return;
            case 15:
                String k15 = (String) key;
                String v15 = (String) value;
                this.parcel.writeString(k15);
                this.parcel.writeString(v15);
                return;
            case 16:
                String k16 = (String) key;
                String v16 = (String) value;
                this.parcel.writeString(k16);
                this.parcel.writeString(v16);
                return;
            case 17:
                String k17 = (String) key;
                String v17 = (String) value;
                this.parcel.writeString(k17);
                this.parcel.writeString(v17);
                return;
            // Reached for indexes above 17 or below 0; behaves exactly like the numbered cases.
            default:
                String k18 = (String) key;
                String v18 = (String) value;
                this.parcel.writeString(k18);
                this.parcel.writeString(v18);
                return;
        }
    }
}
