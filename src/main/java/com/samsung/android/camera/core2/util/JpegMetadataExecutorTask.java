/*
 * Adapts the numbered JpegUtils.setJpegMetadata methods to the SetJpegMetadataExecutor interface,
 * so a caller can hold one executor object per setter and hand each one the same
 * JpegMetadataExecutorData. The only state is the mode, which is fixed at construction. execute
 * forwards the data unchanged to the single method the mode picks, so an instance can be reused
 * for any number of calls.
 */
package com.samsung.android.camera.core2.util;

// Routes executor data into the JpegUtils setter selected by mode.
public final class JpegMetadataExecutorTask implements JpegUtils.SetJpegMetadataExecutor {
    /**
     * Read on every execute; since there is no other state, two instances with equal modes behave
     * the same.
     */
    public final int mode;

    /**
     * The mode is not range-checked; any int is accepted.
     */
    public JpegMetadataExecutorTask(int mode) {
        this.mode = mode;
    }

    /**
     * Any exception from the chosen setter propagates to the caller unchanged.
     */
    @Override
    public final void execute(JpegUtils.JpegMetadataExecutorData jpegMetadataExecutorData) {
        // Modes 0 to 22 map one-to-one onto the method with the same number, so mode 5 calls
        // setJpegMetadata5.
        switch (this.mode) {
            case 0:
                JpegUtils.setJpegMetadata0(jpegMetadataExecutorData);
                return;
            case 1:
                JpegUtils.setJpegMetadata1(jpegMetadataExecutorData);
                return;
            case 2:
                JpegUtils.setJpegMetadata2(jpegMetadataExecutorData);
                return;
            case 3:
                JpegUtils.setJpegMetadata3(jpegMetadataExecutorData);
                return;
            case 4:
                JpegUtils.setJpegMetadata4(jpegMetadataExecutorData);
                return;
            case 5:
                JpegUtils.setJpegMetadata5(jpegMetadataExecutorData);
                return;
            case 6:
                JpegUtils.setJpegMetadata6(jpegMetadataExecutorData);
                return;
            case 7:
                JpegUtils.setJpegMetadata7(jpegMetadataExecutorData);
                return;
            case 8:
                JpegUtils.setJpegMetadata8(jpegMetadataExecutorData);
                return;
            case 9:
                JpegUtils.setJpegMetadata9(jpegMetadataExecutorData);
                return;
            case 10:
                JpegUtils.setJpegMetadata10(jpegMetadataExecutorData);
                return;
            case 11:
                JpegUtils.setJpegMetadata11(jpegMetadataExecutorData);
                return;
            case 12:
                JpegUtils.setJpegMetadata12(jpegMetadataExecutorData);
                return;
            case 13:
                JpegUtils.setJpegMetadata13(jpegMetadataExecutorData);
                return;
            case 14:
                JpegUtils.setJpegMetadata14(jpegMetadataExecutorData);
                return;
            case 15:
                JpegUtils.setJpegMetadata15(jpegMetadataExecutorData);
                return;
            case 16:
                JpegUtils.setJpegMetadata16(jpegMetadataExecutorData);
                return;
            case 17:
                JpegUtils.setJpegMetadata17(jpegMetadataExecutorData);
                return;
            case 18:
                JpegUtils.setJpegMetadata18(jpegMetadataExecutorData);
                return;
            case 19:
                JpegUtils.setJpegMetadata19(jpegMetadataExecutorData);
                return;
            case 20:
                JpegUtils.setJpegMetadata20(jpegMetadataExecutorData);
                return;
            case 21:
                JpegUtils.setJpegMetadata21(jpegMetadataExecutorData);
                return;
            case 22:
                JpegUtils.setJpegMetadata22(jpegMetadataExecutorData);
                return;
            // Mode 23 and every value outside 0 to 22, negative ones included, call
            // setJpegMetadata23, so an unexpected mode runs that setter rather than failing.
            default:
                JpegUtils.setJpegMetadata23(jpegMetadataExecutorData);
                return;
        }
    }
}
