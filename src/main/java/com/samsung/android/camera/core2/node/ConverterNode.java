/*
 * Converts pictures between an in-memory ImageBuffer and an ImageFile. The constructor wires the
 * picture and picture-file input ports to the two processConvert overloads. setPortType must be
 * called first to map an input port type to an output type; it creates one OutputConfiguration
 * shared by both maps. setOutputObj then attaches the destination object to that configuration,
 * and the converted result goes out through the configured output port. Each failure these methods
 * detect or catch is logged, reported through onError and answered with null.
 */
package com.samsung.android.camera.core2.node;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.BufferBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Converts Object in each PortType. (e.g. ImageFile -> ImageBuffer)
 * Currently only picture type(picture and picture file) of conversion is supported.
 */
public class ConverterNode extends Node {
    private static final String CONVERTER_TAG = "ConverterNode";

    private final ConverterNodeCallback mNodeCallback;
    /**
     * Both maps hold the same OutputConfiguration instance. Setting outputObj through the output
     * type is therefore what processConvert later finds through the input type.
     */
    private final Map<PortType, OutputConfiguration> mInputPortTypeMap = new ConcurrentHashMap<>();
    private final Map<PortType, OutputConfiguration> mOutputPortTypeMap = new ConcurrentHashMap<>();

    public ConverterNode(ConverterNodeCallback callbackNode) {
        super(NodeId.NODE_CONVERTER, CONVERTER_TAG, false);
        ConditionChecker.checkNotNull(callbackNode, "callback");
        mNodeCallback = callbackNode;

        INPUTPORT_PICTURE_FILE.coreInterface = new CoreInterface<ImageFile>() {
            @Override
            public final Object process(ImageFile picture, ExtraBundle inputBundle) {
                return processConvert(picture, inputBundle);
            }

            @Override
            public final boolean needProcess() {
                return needProcessPicture();
            }
        };
        INPUTPORT_PICTURE_FILE.setOutputPort(null);

        INPUTPORT_PICTURE.coreInterface = new CoreInterface<ImageBuffer>() {
            @Override
            public final Object process(ImageBuffer picture, ExtraBundle inputBundle) {
                return processConvert(picture, inputBundle);
            }

            @Override
            public final boolean needProcess() {
                return needProcessPicture();
            }
        };
        INPUTPORT_PICTURE.setOutputPort(null);
    }

    /**
     * Throws InvalidOperationException unless setPortType has already registered outputType. A
     * later call replaces the earlier object.
     */
    public <T> void setOutputObj(PortType<T> outputType, final T obj) {
        CLog.v(CONVERTER_TAG, "setOutputObj - outputType %s, outputObj %s", outputType, obj);
        ConditionChecker.checkNotNull(outputType, "outputType");
        ConditionChecker.checkNotNull(obj, "outputObj");

        OutputConfiguration configuration = mOutputPortTypeMap.get(outputType);
        if (configuration == null) {
            throw new InvalidOperationException(String.format(Locale.UK, "setOutputObj fail - can't find outputConfiguration for %s", outputType));
        }

        configuration.outputObj = obj;
    }

    /**
     * Calling this again for the same inputType replaces its configuration. Any earlier entry in
     * the output map is left in place.
     */
    public <T> void setPortType(PortType inputType, final PortType<T> outputType) {
        CLog.v(CONVERTER_TAG, "setPortType - inputType %s, outputType %s", inputType, outputType);
        ConditionChecker.checkNotNull(inputType, "inputType");
        ConditionChecker.checkNotNull(outputType, "outputType");

        OutputConfiguration configuration = new OutputConfiguration(outputType);
        mInputPortTypeMap.put(inputType, configuration);
        mOutputPortTypeMap.put(outputType, configuration);
    }

    public Object processConvert(ImageBuffer picture, ExtraBundle inputBundle) {
        CLog.i(CONVERTER_TAG, "processConvert");

        // Only the ImageBuffer-to-ImageFile direction is accepted here; any other configured
        // output type fails.
        OutputConfiguration configuration = mInputPortTypeMap.get(PORT_TYPE_PICTURE);
        if (configuration == null) {
            CLog.e(CONVERTER_TAG, "processConvert fail - can't find converterConfiguration for %s", PORT_TYPE_PICTURE);
            mNodeCallback.onError();
            return null;
        } else if (!ImageFile.class.equals(configuration.outputType.valueType)) {
            CLog.e(CONVERTER_TAG, "processConvert fail - converting to %s is not supported yet", configuration.outputType.valueType);
            mNodeCallback.onError();
            return null;
        }

        // The object must be an ImageFile supplied earlier through setOutputObj. A null outputObj
        // also fails this instanceof test.
        if (configuration.outputObj instanceof ImageFile) {
            ImageFile pictureFile = (ImageFile) configuration.outputObj;
            try {
                // The caller-supplied file object itself is what gets sent to the output port; no
                // new file is created.
                picture.getAndUpdateImageInfo(pictureFile);
                return Node.set(getOutputPort(configuration.outputType), pictureFile, inputBundle);
            } catch (IllegalArgumentException | InvalidOperationException e) {
                CLog.e(CONVERTER_TAG, "processConvert fail - " + e);
                mNodeCallback.onError();
                return null;
            }
        } else {
            CLog.e(CONVERTER_TAG, "processConvert fail - outputObj(%s) is not compatible with %s"
                    , configuration.outputObj, ImageFile.class);
            mNodeCallback.onError();
            return null;
        }
    }

    public Object processConvert(ImageFile picture, ExtraBundle inputBundle) {
        CLog.i(CONVERTER_TAG, "processConvert");

        OutputConfiguration configuration = mInputPortTypeMap.get(PORT_TYPE_PICTURE_FILE);
        if (configuration == null) {
            CLog.e(CONVERTER_TAG, "processConvert fail - can't find converterConfiguration for %s", PORT_TYPE_PICTURE_FILE);
            mNodeCallback.onError();
            return null;
        } else if (!ImageBuffer.class.equals(configuration.outputType.valueType)) {
            CLog.e(CONVERTER_TAG, "processConvert fail - converting to %s is not supported yet", configuration.outputType.valueType);
            mNodeCallback.onError();
            return null;
        }

        try {
            long imageSize = picture.length();
            // Rejects an empty file of length 0 before allocating anything.
            if (imageSize < 1) {
                CLog.e(CONVERTER_TAG, "processConvert fail - picture file size(%d) is invalid", imageSize);
                mNodeCallback.onError();
                return null;
            }

            // The buffer is sized to the file length; for example, a 3,000,000-byte file gets a
            // 3,000,000-byte buffer. It is rewound after the fill so the next node reads from the
            // start.
            BufferBase imageBuffer = ImageBuffer.allocate((int) imageSize, picture.getImageInfo());
            imageBuffer.put(picture);
            imageBuffer.rewind();
            return Node.set(getOutputPort(configuration.outputType), imageBuffer, inputBundle);
        } catch (IllegalArgumentException | InvalidOperationException e) {
            CLog.e(CONVERTER_TAG, "processConvert fail - " + e);
            mNodeCallback.onError();
            return null;
        }
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer picture, @NonNull ExtraBundle dst) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer picture, @NonNull ExtraBundle dst) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer picture, @NonNull ExtraBundle dst) {
        return picture;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer picture, @NonNull ExtraBundle dst) {
        return picture;
    }

    /**
     * onError is called on every failure that processConvert checks for or catches.
     */
    public interface ConverterNodeCallback extends NodeCallback {
        void onError();
    }

    /**
     * outputType is fixed when setPortType runs. outputObj is filled in later by setOutputObj and
     * stays null until then.
     */
    public static class OutputConfiguration<T> {
        public final PortType outputType;
        public Object outputObj;

        public OutputConfiguration(PortType outputType) {
            this.outputType = outputType;
        }
    }
}
