/*
 * Adapts request-serialization helpers to Consumer, so attachment items can be fed one at a time
 * into a builder while the shared collector gathers the attachments they carry. Kind picks both
 * the helper and the type the builder is cast to.
 */
package com.samsung.android.sdk.scs.ai.language;

import b4.o;
import b4.r_2;
import b4.u_2;

import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionContentPart;
import com.samsung.android.sdk.scs.ai.language.spac.image.model.ImageData;

import java.util.function.Consumer;

public final class AttachmentSerializer implements Consumer {
    public final r_2 builder;
    public final SpacRequestSerializer.AttachmentCollector collector;
    // Selects how the attachment is written to the builder.
    public final int kind;

    public AttachmentSerializer(r_2 builder, SpacRequestSerializer.AttachmentCollector collector, int kind) {
        this.kind = kind;
        this.builder = builder;
        this.collector = collector;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 need the builder to be an o; a builder of any other type makes the
                // cast throw ClassCastException on the first accept, not at construction.
                SpacRequestSerializer.addContentPart((o) this.builder, this.collector, (ChatCompletionContentPart) value);
                return;
            case 1:
                SpacRequestSerializer.addImage((o) this.builder, this.collector, (ImageData) value);
                return;
            default:
                // Any kind other than 0 or 1 treats the builder as u_2 and the value as ImageData.
                SpacRequestSerializer.putImage((u_2) this.builder, this.collector, (ImageData) value);
                return;
        }
    }
}
