package camera.watermark;

import java.util.function.Supplier;

/**
 * Supplies a new {@link OverlayWatermarkData} for one text of a {@link FrameWatermarkData}.
 */
public final class OverlayDataSupplier implements Supplier<OverlayWatermarkData> {
    /**
     * Kind codes passed by FrameWatermarkData: MODEL_NAME for the brand text, METADATA for the
     * exposure line, DATE for the date line.
     */
    static final int DATE = 2, METADATA = 1, MODEL_NAME = 0;
    public final FrameWatermarkData owner;
    public final int kind;

    /**
     * Creates a new supplier for the given kind.
     *
     * @param owner
     *            the {@link FrameWatermarkData}
     * @param kind
     *            the target to create
     */
    public OverlayDataSupplier(FrameWatermarkData owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final OverlayWatermarkData get() {
        // Every kind yields a fresh OverlayWatermarkData on the owner's context, so callers never
        // share one instance between texts.
        return switch (kind) {
            case MODEL_NAME -> new OverlayWatermarkData(owner.context);
            case METADATA -> new OverlayWatermarkData(owner.context);
            // DATE and any other kind
            default -> new OverlayWatermarkData(owner.context);
        };
    }
}
