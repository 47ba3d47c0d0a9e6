/*
 * Wraps an Operator with its operator type, so the operator can take part in priority computation
 * through OpPriorityComputable while run calls pass straight through. Each wrapper also holds a
 * MediaFormatUpdater taken from a shared static table keyed by ImgpType, and that updater copies
 * format fields from a source format into a mutable one. A type with no table entry gets a no-op
 * updater. The static of factories build wrappers from a single operator, from a chain with each
 * element wrapped under the same type, or from a type-to-operator map, which yields an
 * OperatorMap.
 */
package com.samsung.vcore.sum.core.functional;

import com.samsung.vcore.platform.annotation.NonNull;
import com.samsung.vcore.sum.core.Def;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.format.MediaFormat;
import com.samsung.vcore.sum.core.format.MutableMediaFormat;
import com.samsung.vcore.sum.core.format.Shape;
import com.samsung.vcore.sum.core.format.UpdatableMediaFormat;
import com.samsung.vcore.sum.core.types.ColorFormat;
import com.samsung.vcore.sum.core.types.DataType;
import com.samsung.vcore.sum.core.types.ImgpType;
import com.samsung.vcore.sum.core.types.SplitType;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class OperatorWrapper extends OpPriorityComputable implements Operator {
    private static final String TAG = Def.tagOf(OperatorWrapper.class);
    private static final Map<ImgpType, MediaFormatUpdater> formatUpdaterMap = new FormatUpdaterMap();

    protected Operator operator;
    protected MediaFormatUpdater formatUpdater;

    public OperatorWrapper(@NonNull Enum<?> operatorType, @NonNull Operator operator) {
        super(operatorType);
        this.operator = operator;
        // The table's keys are ImgpType, so an operator type from another enum always misses and
        // gets the no-op updater, which is built only on a miss.
        this.formatUpdater = Optional.ofNullable(formatUpdaterMap.get(operatorType)).orElseGet(OperatorWrapper::defaultUpdater);
    }

    /**
     * Leaves every value of the mutable format as it was.
     */
    public static void noUpdate(MediaFormat fromFormat, MutableMediaFormat mutableFormat) {
    }

    /**
     * Works as the value mapper in of(Map), so each entry's operator is wrapped under its own key.
     */
    public static Operator ofEntry(Map.Entry entry) {
        return of((Enum) entry.getKey(), (Operator) entry.getValue());
    }

    public static OperatorWrapper wrapOperator(Enum target, Operator operator) {
        return new OperatorWrapper(target, operator);
    }

    /**
     * Index 7 is past the last table-backed case in FormatUpdaterDispatcher, so the updater calls
     * noUpdate, and each call makes a new instance.
     */
    public static MediaFormatUpdater defaultUpdater() {
        return new FormatUpdaterDispatcher(7);
    }

    public static Operator of(@NonNull Enum<?> operatorType, @NonNull Operator operator) {
        // A chain is not wrapped as a whole. Instead a new OperatorChain is built with each
        // element wrapped singly under the same type, and wrapOperator uses the plain constructor,
        // so a chain nested inside a chain becomes one wrapper and is not unpacked again.
        if (operator instanceof OperatorChain) {
            return new OperatorChain(operatorType, ((OperatorChain) operator).stream().map(item -> wrapOperator(operatorType, item)).collect(Collectors.toList()));
        }
        return new OperatorWrapper(operatorType, operator);
    }

    @NonNull
    @Override
    public MutableMediaBuffer run(@NonNull MediaBuffer buffer, @NonNull MutableMediaBuffer output) {
        // Delegates to the wrapped operator with the same buffers, and the format updater is not
        // applied here.
        return operator.run(buffer, output);
    }

    public static Operator of(@NonNull Map<Enum<?>, Operator> typeOperatorMap) {
        final Map<Enum<?>, Operator> map =
                typeOperatorMap.entrySet().stream()
                               .collect(Collectors.toMap(Map.Entry::getKey, OperatorWrapper::ofEntry));
        return new OperatorMap(map);
    }

    /**
     * Filled once at class load and shared by every wrapper through formatUpdaterMap, and the
     * order of its puts matches indexes 0 to 6 of FormatUpdaterDispatcher.
     */
    static class FormatUpdaterMap extends HashMap<ImgpType, MediaFormatUpdater> {
        public FormatUpdaterMap() {
            // resize operator: shape -> shape
            put(ImgpType.RESIZE, FormatUpdaterMap::copySize);
            // crop operator: shape -> shape
            put(ImgpType.CROP, FormatUpdaterMap::updateCrop);
            // rotate operator: shape -> shape
            put(ImgpType.ROTATE, FormatUpdaterMap::swapRotated);
            // cvt color operator: color format, datatype
            put(ImgpType.CVT_COLOR, FormatUpdaterMap::updateColorChannels);
            // cvt data operator: datatype -> datatype
            put(ImgpType.CVT_DATA, FormatUpdaterMap::copyDataType);
            // split operator: shape, color format
            put(ImgpType.SPLIT, FormatUpdaterMap::updateSplit);
            // merge operator: mFormat -> mFormat
            put(ImgpType.MERGE, FormatUpdaterMap::copyColorFormat);
        }

        public static void copySize(MediaFormat fromFormat, MutableMediaFormat mutableFormat) {
            mutableFormat.setRows(fromFormat.getRows()).setCols(fromFormat.getCols());
        }

        public static void updateColorChannels(MediaFormat fromFormat, MutableMediaFormat mutableFormat) {
            // When the channel counts differ, the data type keeps its depth but takes the source's
            // channel count, so a 3-channel target with a 1-channel source becomes 1-channel. The
            // color format is then copied in either case.
            if (fromFormat.getColorFormat().getChannels() != mutableFormat.getColorFormat().getChannels()) {
                mutableFormat.setDataType(DataType.of(mutableFormat.getDataType().depth(), fromFormat.getColorFormat().getChannels()));
            }
            mutableFormat.setColorFormat(fromFormat.getColorFormat());
        }

        public static void updateSplit(MediaFormat fromFormat, MutableMediaFormat mutableFormat) {
            // Size is copied only when the source's shape has a nonzero dimension, and a null
            // shape counts as 0 and leaves the size unchanged.
            if (Optional.ofNullable(fromFormat.getShape())
                    .map(Shape::getDimension).orElse(0) != 0) {
                mutableFormat.setRows(fromFormat.getRows()).setCols(fromFormat.getCols());
            }
            final SplitType splitType = (SplitType) fromFormat.get("split-type");
            // Only ALPHA changes the color format, to GRAY, while a missing "split-type" value or
            // any other split type keeps it.
            if (splitType == SplitType.ALPHA) mutableFormat.setColorFormat(ColorFormat.GRAY);
        }

        public static void updateCrop(MediaFormat fromFormat, MutableMediaFormat mutableFormat) {
            // The source must be an UpdatableMediaFormat or the cast throws, and the whole shape
            // is replaced by the cropped one.
            mutableFormat.setShape(((UpdatableMediaFormat) fromFormat).getCroppedShape());
        }

        public static void copyDataType(MediaFormat fromFormat, MutableMediaFormat mutableFormat) {
            mutableFormat.setDataType(fromFormat.getDataType());
        }

        public static void swapRotated(MediaFormat fromFormat, MutableMediaFormat mutableFormat) {
            Integer rotationDegree = (Integer) fromFormat.get("rotation-degrees");
            // A turn of 90 or 270 swaps the target's own rows and cols, so 1080 by 1920 becomes
            // 1920 by 1080. Any other degree, or a missing value, leaves the size alone.
            if (rotationDegree != null && (rotationDegree == 90 || rotationDegree == 270)) {
                int cols = mutableFormat.getCols();
                mutableFormat.setCols(mutableFormat.getRows());
                mutableFormat.setRows(cols);
            }
        }

        public static void copyColorFormat(MediaFormat fromFormat, MutableMediaFormat mutableFormat) {
            mutableFormat.setColorFormat(fromFormat.getColorFormat());
        }
    }
}
