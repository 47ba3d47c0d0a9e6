/*
 * Supplies the four preview edge guidelines, as fractions of the layout, for each layout type,
 * preview aspect ratio and orientation, and also places the same edges in pixels for a rotated
 * screen. At class load, a static table is filled from the preview-guideline feature string of
 * each parsable layout type; each ratio tag yields eight numbers, four portrait and four
 * landscape, stored by guideline ordinal. getValue resolves the layout type, mirrors LEFT and
 * RIGHT for reverse landscape where needed, then walks the table, falling back to 0f where a level
 * is missing. update works apart from the table, turning a preview rectangle into guideline begin
 * offsets for the current view orientation.
 */
package com.sec.android.app.camera.util.guideline;

import android.content.Context;
import android.graphics.Rect;
import android.util.Size;

import androidx.collection.SparseArrayCompat;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.Util;

import databinding.GuidelineHolder;

import feature.FeatureChecker;
import app.feature2.CameraFeature2;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

public enum PreviewGuideline implements LayoutGuideline {
    LEFT, RIGHT, TOP, BOTTOM;

    /**
     * Maps layout type to ratio to a sparse array keyed by PreviewGuideline ordinal. It must be
     * declared before the static block below, which runs after it in source order and writes into
     * it. Types that have no preview feature key, or are not parsable, get no entry.
     */
    private static final Map<LayoutType, Map<PreviewRatio, SparseArrayCompat<GuidelineValueSet>>> mPreviewGuidelineMap = new EnumMap<>(LayoutType.class);

    static {
        initializePreviewGuidelineMap();
    }

    public enum PreviewRatio {
        NORMAL("normal"), WIDE("wide"), SQUARE("square"), FULL("full"), CINEMA("cinema"), PORTRAIT_WIDE("portrait-wide");

        private final String tag;

        PreviewRatio(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Public and repeatable: each call recomputes and overwrites the entries for parsable types
     * and never removes entries for other types.
     */
    public static void initializePreviewGuidelineMap() {
        Arrays.stream(LayoutType.values()).filter(LayoutType::isParsable).forEach(PreviewGuideline::initializeLayoutGuideline);
    }

    /**
     * CIF shares NORMAL with 4:3, and several other ratios share FULL. Any ratio not listed
     * throws, and getValue reaches this only when its layout type has a table.
     */
    private static PreviewRatio convertAspectRatioToPreviewRatio(AspectRatio aspectRatio) {
        return switch (aspectRatio) {
            case RATIO_4x3, RATIO_CIF -> PreviewRatio.NORMAL;
            case RATIO_16x9 -> PreviewRatio.WIDE;
            case RATIO_1x1 -> PreviewRatio.SQUARE;
            case RATIO_21x9 -> PreviewRatio.CINEMA;
            case RATIO_9x16 -> PreviewRatio.PORTRAIT_WIDE;
            case RATIO_5x4, RATIO_6x5, RATIO_7x6, RATIO_10x9, RATIO_22x9, RATIO_23x9, RATIO_25x9, RATIO_1x1DOT03 ->
                    PreviewRatio.FULL;
            default -> throw new IllegalArgumentException("aspectRatio is invalid : " + aspectRatio);
        };
    }

    private static Map<PreviewRatio, SparseArrayCompat<GuidelineValueSet>> getGuidelineValueMap(CameraFeature2 featureMap) {
        final Map<PreviewRatio, SparseArrayCompat<GuidelineValueSet>> previewGuidelineMap = new EnumMap<>(PreviewRatio.class);

        // Every ratio gets an entry, even when the feature has no value for it, because parsing
        // falls back to a default string.
        Arrays.stream(PreviewRatio.values()).forEach(ratio -> putRatioGuidelines(featureMap, previewGuidelineMap, ratio));

        return previewGuidelineMap;
    }

    private static void putRatioGuidelines(CameraFeature2 featureMap, Map<PreviewRatio,
            SparseArrayCompat<GuidelineValueSet>> previewGuidelineMap, PreviewRatio ratio) {
        final String[] split = parsePreviewGuidelineFeature(featureMap, ratio);
        final SparseArrayCompat<GuidelineValueSet> guidelineValueSets = new SparseArrayCompat<>();

        Arrays.stream(values()).forEach(previewGuideline -> putGuidelineValue(guidelineValueSets, split, previewGuideline));

        previewGuidelineMap.put(ratio, guidelineValueSets);
    }

    // Format: "portrait values;landscape values", each as four comma separated values in LEFT, RIGHT, TOP, BOTTOM order
    private static String[] parsePreviewGuidelineFeature(CameraFeature2 featureMap, PreviewRatio ratio) {
        // A missing feature map and a missing tag both yield the default, which puts the edges at
        // 0 and 1 in both orientations. A present value is turned into text with String.valueOf
        // before splitting, and Float.parseFloat later accepts the trailing f in the default.
        final String[] split = Optional.ofNullable(FeatureChecker.getMap(featureMap))
                .map(map -> map.get(ratio.getTag()))
                .map(String::valueOf).orElse("0f,1f,0f,1f;0f,1f,0f,1f").split(";");

        if (split.length != 2) {
            throw new IllegalArgumentException("Preview guideline feature format is wrong");
        }

        String[] portraitSplit = split[0].split(",");
        String[] landscapeSplit = split[1].split(",");

        if (portraitSplit.length != 4 || landscapeSplit.length != 4) {
            throw new IllegalArgumentException("Preview guideline feature format is wrong");
        }

        // The result has eight entries: indices 0 to 3 are portrait and 4 to 7 are landscape, each
        // in enum order.
        return Stream.concat(Arrays.stream(portraitSplit), Arrays.stream(landscapeSplit)).toArray(String[]::new);
    }

    private static void putGuidelineValue(SparseArrayCompat<GuidelineValueSet> guidelineValueSets, String[] split, PreviewGuideline previewGuideline) {
        // Ordinal i takes portrait split[i] and landscape split[i+4]. For example,
        // "0.1,0.9,0.2,0.8;0.05,0.95,0,1" gives RIGHT 0.9 in portrait and 0.95 in landscape. A
        // non-numeric entry throws NumberFormatException during parsing.
        guidelineValueSets.put(previewGuideline.ordinal(), new GuidelineValueSet(Float.parseFloat(split[previewGuideline.ordinal()]),
                Float.parseFloat(split[previewGuideline.ordinal() + 4])));
    }

    /**
     * Swapping applies only to LEFT and RIGHT in reverse landscape, and only for TABLET, PHONE and
     * the two horizontal flex types; every other case keeps the table value as is.
     */
    private boolean isNeedToSwapPreviewGuideline(Context context, LayoutType layoutType) {
        return FoldUtil.isLandscapeReverse(context) && (equals(LEFT) || equals(RIGHT)) && (layoutType == LayoutType.TABLET ||
                layoutType == LayoutType.PHONE || layoutType == LayoutType.FLEX_HORIZONTAL_PREVIEW_TOP ||
                layoutType == LayoutType.FLEX_HORIZONTAL_PREVIEW_BOTTOM);
    }

    private PreviewGuideline swapPreviewGuidelineLeftRight() {
        return switch (this) {
            case LEFT -> RIGHT;
            case RIGHT -> LEFT;
            default -> this;
        };
    }

    @Override
    public float getValue(Context context, LayoutState.Type state, boolean isPreviewPositionTop,
                          AspectRatio aspectRatio) {
        final LayoutType layoutType = LayoutGuideline.convertTypeToLayoutType(context, state, isPreviewPositionTop);
        final boolean swapPreviewGuideline = isNeedToSwapPreviewGuideline(context, layoutType);
        // When swapping, the opposite edge's stored value is read here and mirrored on return.
        final PreviewGuideline previewGuideline = swapPreviewGuideline ? swapPreviewGuidelineLeftRight() : this;
        final float value = Optional.ofNullable(mPreviewGuidelineMap.get(layoutType))
                .map((Map<PreviewRatio, SparseArrayCompat<GuidelineValueSet>> map) -> map.get(convertAspectRatioToPreviewRatio(aspectRatio)))
                .map((SparseArrayCompat<GuidelineValueSet> sparseArray) -> sparseArray.get(previewGuideline.ordinal()))
                .map((GuidelineValueSet guidelineValueSet) -> guidelineValueSet.get(FoldUtil.isPortrait(context)))
                .orElse(0f);

        // Mirrors the value across the layout: for example, LEFT in reverse landscape reads
        // RIGHT's 0.9 and returns 0.1. A 0f fallback becomes 1f on this path.
        return swapPreviewGuideline ? 1f - value : value;
    }

    /**
     * A type whose preview feature key is null gets no table entry, so getValue returns 0f for it.
     */
    private static void initializeLayoutGuideline(LayoutType layoutType) {
        Optional.ofNullable(layoutType.getPreviewGuidelineFeatureMap())
                .ifPresent((CameraFeature2 featureMap) -> {
                    mPreviewGuidelineMap.put(layoutType, getGuidelineValueMap(featureMap));
                });
    }

    /**
     * Sets begin offsets in pixels, not percents. The screen size is read only when the state is
     * rotatable and the orientation is not 0; Objects.requireNonNull then throws if the size is
     * unavailable.
     */
    public static void update(Context context, GuidelineHolder guidelineHolder, Rect previewSize,
                              LayoutState state) {
        final int deviceOrientation = Util.getCurrentViewOrientation(context);

        // Unrotated case: each edge of the rectangle maps straight onto its own guideline.
        if (!state.isRotatableState() || deviceOrientation == 0) {
            guidelineHolder.topGuideline.setGuidelineBegin(previewSize.top);
            guidelineHolder.bottomGuideline.setGuidelineBegin(previewSize.bottom);
            guidelineHolder.leftGuideline.setGuidelineBegin(previewSize.left);
            guidelineHolder.rightGuideline.setGuidelineBegin(previewSize.right);
            return;
        }

        final Size screenPixels = Util.getScreenPixels(context);

        Objects.requireNonNull(screenPixels);

        // A half turn mirrors both axes. With height 2000, preview top 100 and bottom 1600 give
        // top 400 and bottom 1900; left and right are mirrored against the width in the same way.
        if (deviceOrientation == 180) {
            guidelineHolder.topGuideline.setGuidelineBegin(screenPixels.getHeight() - previewSize.bottom);
            guidelineHolder.bottomGuideline.setGuidelineBegin(screenPixels.getHeight() - previewSize.top);
            guidelineHolder.leftGuideline.setGuidelineBegin(screenPixels.getWidth() - previewSize.right);
            guidelineHolder.rightGuideline.setGuidelineBegin(screenPixels.getWidth() - previewSize.left);
        } else if (deviceOrientation == 90) {
            // Quarter turn: the horizontal preview edges become the top and bottom guidelines,
            // measured from the far side. For example, height 2000 with left 0 and right 1080
            // gives top 920 and bottom 2000, while left and right take the preview's top and
            // bottom.
            final int begin = screenPixels.getHeight() - previewSize.right;
            guidelineHolder.topGuideline.setGuidelineBegin(begin);
            guidelineHolder.bottomGuideline.setGuidelineBegin(begin + previewSize.width());
            guidelineHolder.leftGuideline.setGuidelineBegin(previewSize.top);
            guidelineHolder.rightGuideline.setGuidelineBegin(previewSize.bottom);
        } else {
            // Any other orientation: preview left and right become top and bottom unchanged, and
            // preview bottom and top become left and right, mirrored against the width.
            guidelineHolder.topGuideline.setGuidelineBegin(previewSize.left);
            guidelineHolder.bottomGuideline.setGuidelineBegin(previewSize.right);
            guidelineHolder.leftGuideline.setGuidelineBegin(screenPixels.getWidth() - previewSize.bottom);
            guidelineHolder.rightGuideline.setGuidelineBegin(screenPixels.getWidth() - previewSize.top);
        }
    }
}
