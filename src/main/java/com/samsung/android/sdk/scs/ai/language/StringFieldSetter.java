/*
 * Writes one String option into a u_2 builder, with kind picking the field: 0 size, 1 quality, 2
 * style, 3 response format type, and any other value background.
 */
package com.samsung.android.sdk.scs.ai.language;

import b4.u_2;

import java.util.function.Consumer;

public final class StringFieldSetter implements Consumer {
    public final u_2 builder;
    // Selects which string field the value is written to.
    public final int kind;

    public StringFieldSetter(u_2 builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        u_2 builder = this.builder;
        // Cast once before the switch, so a non-String value throws before any field is written,
        // while null passes through to the put method.
        String str = (String) value;
        switch (kind) {
            case 0:
                SpacRequestSerializer.putSize(builder, str);
                return;
            case 1:
                SpacRequestSerializer.putQuality(builder, str);
                return;
            case 2:
                SpacRequestSerializer.putStyle(builder, str);
                return;
            case 3:
                SpacRequestSerializer.putResponseFormatType(builder, str);
                return;
            default:
                SpacRequestSerializer.putBackground(builder, str);
                return;
        }
    }
}
