/*
 * Maps a raw SpacResult to a typed response by kind: 0 goes to the images parser, 1 to
 * consistency, 2 to chat, and any other value to SpacClient.discardResult. It holds no state
 * beyond kind.
 */
package com.samsung.android.sdk.scs.ai.language;

public final class SpacResultMapper implements SpacClient.ResultMapper {
    // Selects which parser handles the result.
    public final int kind;

    public SpacResultMapper(int kind) {
        this.kind = kind;
    }

    @Override // com.samsung.android.sdk.scs.ai.language.SpacClient.ResultMapper
    public final Object map(SpacResult spacResult) {
        switch (this.kind) {
            case 0:
                return SpacResponseParser.images(spacResult);
            case 1:
                return SpacResponseParser.consistency(spacResult);
            case 2:
                return SpacResponseParser.chat(spacResult);
            default:
                return SpacClient.discardResult(spacResult);
        }
    }
}
