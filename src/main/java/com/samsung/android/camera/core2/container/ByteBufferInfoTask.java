/*
 * Static helpers that turn arrays of field values into bracketed "name=value" strings and fold
 * field hash codes together for camera configuration, buffer and image value types, plus small
 * map-filling and task-failure utilities. Each string helper splits a fixed semicolon list of
 * attribute names and pairs the i-th name with the i-th array element, so callers must pass values
 * in that same order. The hash helpers multiply the running value by 31 between fields, either
 * inline or by passing it to a_2.mixHash or a_2.mixLongHash. The class holds no fields and every
 * method is static, so no state is shared and calls may come in any order.
 */
package com.samsung.android.camera.core2.container;

import androidx.compose.remote.core.operations.a_2;

import androidx.room.coroutines.b;

import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;
import com.samsung.android.camera.core2.node.udc.samsung.SecUdcNodeBase;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.gallery.assistant.pdf.content.font.FontOTF;
import com.samsung.android.gallery.assistant.pdf.content.font.FontTTF;
import com.samsung.android.sdk.scs.base.ResultException;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Shared toString and hashCode helpers for record-like classes.
 */
public abstract class ByteBufferInfoTask {

    /**
     * Objects.hashCode returns 0 for a null list and otherwise the list's own element-based hash,
     * so two lists with equal elements in the same order hash alike.
     */
    public static int hashList(ArrayList list) {
        return Objects.hashCode(list);
    }

    public static String immBuilderToString(Object[] objects) {
        // The array must hold at least as many elements as there are names here, three, or
        // indexing throws ArrayIndexOutOfBoundsException; any extra elements are ignored.
        String[] attrs = "a;b;c".split(";");
        StringBuilder sb = new StringBuilder();
        b.appendSimpleNameAndSuffix(SessionConfig.BuilderConfig.class, sb, "[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            // The separator goes after every pair but the last, so values {1, 2, 3} give "a=1,
            // b=2, c=3" with no trailing comma before the closing bracket.
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        // A null element is appended as the text "null" by StringBuilder.append(Object), so a
        // missing value never throws here.
        sb.append("]");
        return sb.toString();
    }

    /**
     * Same layout as the helper above, with the class-based prefix taken from PicCbConfigCollector
     * instead of BuilderConfig.
     */
    public static String strBuilderToString2(Object[] objects) {
        String[] attrs = "a;b;c".split(";");
        StringBuilder sb = new StringBuilder();
        b.appendSimpleNameAndSuffix(SessionConfig.PicCbConfigCollector.class, sb, "[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Only two names are split here, so only objects[0] and objects[1] are read.
     */
    public static String strBuilderToString3(Object[] objects) {
        String[] attrs = "a;b".split(";");
        StringBuilder sb = new StringBuilder();
        b.appendSimpleNameAndSuffix(SessionConfig.PreviewCbConfigCollector.class, sb, "[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Nine single-letter names, so the array needs nine elements, read in order from index 0 to 8.
     */
    public static String surfaceConfigCollectorToString(Object[] objArr) {
        String[] split = "a;b;c;d;e;f;g;h;i".split(";");
        StringBuilder sb2 = new StringBuilder();
        b.appendSimpleNameAndSuffix(SessionConfig.SurfaceConfigCollector.class, sb2, "[");
        for (int index = 0; index < split.length; index++) {
            sb2.append(split[index]).append("=").append(objArr[index]);
            if (index != split.length - 1) {
                sb2.append(", ");
            }
        }
        sb2.append("]");
        return sb2.toString();
    }

    public static String ssmCapabilityToString(Object[] objects) {
        String[] attrs = "a;b".split(";");
        // The type name is a literal passed to the StringBuilder constructor, unlike the
        // class-based prefixes above; {1, 2} yields "SsmCapability[a=1, b=2]".
        StringBuilder sb = new StringBuilder("SsmCapability");
        sb.append("[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static String streamConfigToString(Object[] objects) {
        String[] attrs = "a;b;c".split(";");
        StringBuilder sb = new StringBuilder("StreamConfig");
        sb.append("[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Five names, so a five-element array gives "CamDeviceConfig[a=..., b=..., c=..., d=...,
     * e=...]".
     */
    public static String camDeviceConfigToString(Object[] objects) {
        String[] attrs = "a;b;c;d;e".split(";");
        StringBuilder sb = new StringBuilder("CamDeviceConfig");
        sb.append("[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static String multiFrameInitParamToString(Object[] objects) {
        // With one name the loop runs once and the separator check never fires, so the result ends
        // in "a=value]".
        String[] attrs = "a".split(";");
        StringBuilder sb = new StringBuilder();
        b.appendSimpleNameAndSuffix(MultiFrameNodeBase.MultiFrameInitParam.class, sb, "[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Worked example: first=1, second=2 and object hashing to 5 give (1*31+2)*31 = 1023, plus 5 =
     * 1028. Int arithmetic wraps on overflow, and a null object throws NullPointerException.
     */
    public static int combineHash3(int first, int second, Object object) {
        return object.hashCode() + (first * 31 + second) * 31;
    }

    public static int combineHash4(int first, int second, Object object, Object other) {
        // With the same inputs the inner value 1028 is multiplied by 31 to 31868 before other's
        // hash is added; object and other must both be non-null.
        int hash = (object.hashCode() + (first * 31 + second) * 31) * 31;
        return other.hashCode() + hash;
    }

    /**
     * The long value is folded in through a_2.mixLongHash, and object and other go to a_2.mixHash
     * as they are.
     */
    public static int combineHash5Long(int first, long value, Object object, Object other, Object last) {
        int hash = a_2.mixHash(a_2.mixHash(a_2.mixLongHash(first * 31, 31, value), 31, object), 31, other);
        // Only last is null-tolerant here, adding 0 when it is null.
        return Objects.hashCode(last) + hash;
    }

    public static int combineHash5Int(int first, Object object, Object other, int second, int third) {
        // second and third are folded in before object even though they come later in the
        // parameter list: 1, 2, 3 give (33*31+3)*31 = 31806, then adding an object hash of 5 and
        // multiplying by 31 gives 986141 before other's hash is added.
        int hash = (object.hashCode() + ((first * 31 + second) * 31 + third) * 31) * 31;
        return other.hashCode() + hash;
    }

    public static int combineHash5Mixed(Object first, Object aoaInterface, Object second, Object third, Object last) {
        // A null first contributes 0, while aoaInterface and second are dereferenced directly and
        // must be non-null.
        int hash = Objects.hashCode(first) * 31;
        hash = (aoaInterface.hashCode() + hash) * 31;
        hash = a_2.mixHash((second.hashCode() + hash) * 31, 31, third);
        return Objects.hashCode(last) + hash;
    }

    /**
     * first and last are null-tolerant through Objects.hashCode. second is handed to
     * a_2.mixHash as is.
     */
    public static int combineHash3Nullable(Object first, Object second, Object last) {
        int hash = a_2.mixHash(Objects.hashCode(first) * 31, 31, second);
        return Objects.hashCode(last) + hash;
    }

    public static int surfaceConfigHash(Object first, Object second, Object third, Object fourth,
            SessionConfig.ExtraPreviewSurfaceConfig extraConfig, SessionConfig.ExtraPreviewSurfaceConfig otherExtraConfig,
            Object fifth, SessionConfig.SurfaceConfig surfaceConfig, Object last) {
        // first is dereferenced directly, so it must be non-null; each later field is folded in by
        // multiplying the running value by 31.
        int hash = a_2.mixHash(a_2.mixHash(a_2.mixHash(first.hashCode() * 31, 31, second), 31, third), 31, fourth);
        hash = (extraConfig.hashCode() + hash) * 31;
        hash = (otherExtraConfig.hashCode() + hash) * 31;
        hash = (fifth.hashCode() + hash) * 31;
        hash = (surfaceConfig.hashCode() + hash) * 31;
        // Of the nine inputs only last may be null; the two extra preview configs, fifth and
        // surfaceConfig are dereferenced directly.
        return Objects.hashCode(last) + hash;
    }

    public static int combineHash6(Object first, Object second, Object third, Object fourth, Object fifth, Object last) {
        // first and last go through Objects.hashCode and may be null; the middle four are handed
        // to a_2.mixHash as they are.
        int hash = a_2.mixHash(a_2.mixHash(a_2.mixHash(a_2.mixHash(Objects.hashCode(first) * 31, 31, second), 31, third), 31, fourth), 31, fifth);
        return Objects.hashCode(last) + hash;
    }

    public static int combineHashWithFlag(Object object, Object other, boolean flag) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the seed is 38161 or 38347
        // before object is folded in.
        int hash = a_2.mixHash(Boolean.hashCode(flag) * 31, 31, object);
        // other must be non-null.
        return other.hashCode() + hash;
    }

    public static void putLanguagePair(int firstValue, Map<String, Integer> languages, String firstKey, int secondValue, String secondKey) {
        // The int values are autoboxed to Integer on insertion.
        languages.put(firstKey, firstValue);
        // Put after the first pair, so if both keys are equal the second value replaces the first.
        languages.put(secondKey, secondValue);
    }

    public static void setResultException(int code, TaskCompletionSource source) {
        // The failure carries only the numeric code; a ResultException is built from it and handed
        // to the source.
        source.setException(new ResultException(code));
    }

    public static String bufferInfoToString(Object[] objects) {
        // Unlike the letter-keyed helpers, the names here are real field names, so the array must
        // follow the order buffer, size, stride info, format, timestamp.
        String[] attrs = "imageBuffer;imageSize;strideInfo;format;timestamp".split(";");
        StringBuilder sb = new StringBuilder("BufferInfo");
        sb.append("[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static String simpleImageToString(Object[] objects) {
        // Three names, so the array must follow buffer, format, size order.
        String[] attrs = "buffer;format;size".split(";");
        StringBuilder sb = new StringBuilder();
        b.appendSimpleNameAndSuffix(ImageUtils.SimpleImage.class, sb, "[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static String strBuilderToString6(Object[] objects) {
        // Element 0 is printed as errorCode and element 1 as buffer, giving
        // "ResultBuffer[errorCode=..., buffer=...]".
        String[] attrs = "errorCode;buffer".split(";");
        StringBuilder sb = new StringBuilder("ResultBuffer");
        sb.append("[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static String sceneDetectionInitParamToString(Object[] objects) {
        // Three letter-keyed values, prefixed through the SceneDetectionInitParam class.
        String[] attrs = "a;b;c".split(";");
        StringBuilder sb = new StringBuilder();
        b.appendSimpleNameAndSuffix(SceneDetectionNodeBase.SceneDetectionInitParam.class, sb, "[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static String secUdcInitParamToString(Object[] objects) {
        // Two letter-keyed values, prefixed through the SecUdcInitParam class.
        String[] attrs = "a;b".split(";");
        StringBuilder sb = new StringBuilder();
        b.appendSimpleNameAndSuffix(SecUdcNodeBase.SecUdcInitParam.class, sb, "[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static void putOtfFont(String path, LinkedHashMap linkedHashMap, Character.UnicodeScript script) {
        // Collections.singletonList is immutable, so the mapped list cannot be grown later;
        // putting a script that is already present replaces its list but keeps its original
        // position in the LinkedHashMap's insertion order.
        linkedHashMap.put(script, Collections.singletonList(new FontOTF(path)));
    }

    public static void putTtfFont(String path, LinkedHashMap linkedHashMap, Character.UnicodeScript script) {
        // Same as the OTF variant but wraps the path in a FontTTF, so a later call for the same
        // script replaces whichever font was stored before.
        linkedHashMap.put(script, Collections.singletonList(new FontTTF(path)));
    }

    public static String videoStreamConfigToString(Object[] objects) {
        // Four letter-keyed values under a literal "VideoStreamConfig" prefix.
        String[] attrs = "a;b;c;d".split(";");
        StringBuilder sb = new StringBuilder("VideoStreamConfig");
        sb.append("[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static String specialFunctionsFpsRangeToString(Object[] objects) {
        // Three letter-keyed values under a literal "SpecialFunctionsFpsRange" prefix.
        String[] attrs = "a;b;c".split(";");
        StringBuilder sb = new StringBuilder("SpecialFunctionsFpsRange");
        sb.append("[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static String specialVideoStreamConfigToString(Object[] objects) {
        // Five letter-keyed values, so the array needs at least five elements.
        String[] attrs = "a;b;c;d;e".split(";");
        StringBuilder sb = new StringBuilder("SpecialVideoStreamConfig");
        sb.append("[");
        for (int i = 0; i < attrs.length; ++i) {
            sb.append(attrs[i]).append("=").append(objects[i]);
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
