package com.samsung.android.documentscan.v2;

import android.graphics.Point;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Parses raw document-detection metadata produced by the detection pipeline.
 *
 * <h3>Packet format</h3>
 * The pipeline delivers a {@code long[]} of {@value #TOTAL_PACKET_LONGS} elements.
 * All longs are written in order into a {@link ByteBuffer} with
 * {@link ByteOrder#LITTLE_ENDIAN} and then parsed field-by-field.
 */
public final class MultiDocumentParser {

    private static final String TAG = MultiDocumentParser.class.getSimpleName();

    /** Expected magic value of every valid packet: "MDOC" in ASCII. */
    public static final int MAGIC_NUMBER = 0x4D444F43; // "MDOC"

    /** Total packet size in longs. */
    public static final int TOTAL_PACKET_LONGS = 400;

    /** Expected payload size in bytes, used for sanity checking. */
    private static final int EXPECTED_PAYLOAD_BYTES = 3192; // 3200 − 8 (two leading ints)

    /**
     * Every packet carries exactly five slots, used or not. Each slot is 624 bytes, so the slots
     * take 5 × 624 = 3120 bytes of the 3200.
     */
    private static final int DOCUMENT_SLOT_COUNT = 5;

    /** Scale factor for documentRatio (ratio = intValue / RATIO_SCALE). */
    private static final float RATIO_SCALE = 1000.0f;

    /**
     * Each polygon array always takes 32 points × 8 bytes = 256 bytes in the packet, whatever its
     * point count says.
     */
    private static final int MAX_POLYGON_POINT_COUNT = 32;
    private static final int RECT_POINT_COUNT = 4;
    /**
     * Trailing padding after layoutNudge. 48 header bytes + 3120 slot bytes + 4 + 28 = 3200 bytes,
     * exactly 400 longs.
     */
    private static final int RESERVED_INT_COUNT = 7;

    private MultiDocumentParser() {
        // Utility class — not instantiable
    }

    // ── Internal helpers ──────────────────────────────────────────────────────

    /**
     * Reads {@code maxSlots} (x, y) int pairs from {@code buffer} and keeps the first
     * {@code keepCount} pairs as {@link Point} instances.
     *
     * @param buffer    positioned at the start of a point array
     * @param maxSlots  total slot count of the point array
     * @param keepCount how many leading entries to keep
     * @return list of points of length {@code min(keepCount, maxSlots)}
     */
    private static ArrayList<Point> parsePoints(ByteBuffer buffer,
                                                int maxSlots,
                                                int keepCount) {
        // Reads all maxSlots pairs even when fewer are kept, so the buffer stays aligned to the
        // fixed layout. A keepCount of zero or less gives an empty list, and one above maxSlots
        // keeps all maxSlots.
        ArrayList<Point> result = new ArrayList<>();
        for (int i = 0; i < maxSlots; i++) {
            int x = buffer.getInt();
            int y = buffer.getInt();
            if (i < keepCount) {
                result.add(new Point(x, y));
            }
        }
        return result;
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Parses a raw metadata packet from the detection pipeline.
     *
     * <p>Expected {@code long[]} length: {@value #TOTAL_PACKET_LONGS}
     * (header + {@value #DOCUMENT_SLOT_COUNT} document slots).
     *
     * @param metaData raw {@code long[]} metadata; may be {@code null}
     * @return the parsed {@link MultiDocumentDetectionResult}; on error an empty
     *         result is returned
     */
    public static MultiDocumentDetectionResult parseRawMetadata(long[] metaData) {
        // The property is read on every call, and only the exact value "1" turns on verbose
        // logging.
        boolean verboseLog = "1".equals(SystemPropertyReader.get(SystemPropertyReader.PROPERTY_PARSER_VERBOSE, "0"));
        if (verboseLog) Log.i(TAG, "[parseRawMetadata] called with " + (metaData != null ? metaData.length : "null") + " longs");

        // Every early return hands back this new result, so callers get default fields and an
        // empty documentDetections instead of null.
        MultiDocumentDetectionResult result = new MultiDocumentDetectionResult();

        // With exactly 400 longs, every fixed-size read below stays inside the 3200-byte buffer.
        if (metaData == null || metaData.length != TOTAL_PACKET_LONGS) {
            Log.e(TAG, "Invalid metadata size. Expected: " + TOTAL_PACKET_LONGS
                    + ", got: " + (metaData != null ? metaData.length : "null"));
            return result;
        }

        // ── Linearize all longs into a little-endian byte buffer ──────────────
        ByteBuffer buffer = ByteBuffer.allocate(metaData.length * 8);
        // The order must be set before asLongBuffer, because the view takes its byte order when it
        // is created. Each long is then stored low 32 bits first, and getInt reads the low half
        // before the high half.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.asLongBuffer().put(metaData);
        ((Buffer) buffer).rewind();

        // ── Packet header ────────────────────────────────────────────────────
        int detection_result = buffer.getInt();   // 0 means the pipeline failed
        int payloadSize = buffer.getInt();        // expected to equal EXPECTED_PAYLOAD_BYTES
        if (verboseLog) Log.i(TAG, "[parseRawMetadata] detectionResult=" + detection_result + ", payloadSize=" + payloadSize);

        // A zero result returns before the magic check, and the rest of the packet is ignored.
        if (detection_result == 0) {
            Log.w(TAG, "Detection pipeline returned failure state (detection_result = 0). Skipping payload.");
            return result;
        }

        // A size mismatch is only logged. Parsing continues because every field is read at a fixed
        // offset.
        if (payloadSize != EXPECTED_PAYLOAD_BYTES) {
            Log.w(TAG, "Unexpected payload size. Expected: " + EXPECTED_PAYLOAD_BYTES + ", got: " + payloadSize);
        }

        int magic_number = buffer.getInt();
        if (verboseLog) Log.i(TAG, "[parseRawMetadata] magic=0x" + Integer.toHexString(magic_number));
        // Header fields are assigned only after the magic matches, so a rejected packet leaves
        // magic and every other field at its default.
        if (magic_number != MAGIC_NUMBER) {
            Log.e(TAG, "Packet validation failed. Expected magic: 0x4D444F43"
                    + ", got: 0x" + Integer.toHexString(magic_number));
            return result;
        }
        result.magic = magic_number;
        result.version = buffer.getInt();
        // timestamp starts at byte 16, after the two leading ints, the magic and the version.
        result.timestamp = buffer.getLong();
        result.layout = buffer.getInt();
        result.confidenceScore = buffer.getInt();
        result.guideIndex = buffer.getInt();
        result.detectionCount = buffer.getInt();
        result.imageWidth = buffer.getInt();
        result.imageHeight = buffer.getInt();

        // ── Document slots — all 5 are always present; parse all,
        //    then include only those with id > 0 in documentDetections. ─────────
        //
        // Field layout per slot:
        //   int32  id
        //   int32  confidenceScore
        //   int32  priorityScore
        //   int32  distortionScore
        //   int32  instanceState
        //   int32  quadState
        //   int32  pageType
        //   int32  outOfView
        //   int32  clusterIndex
        //   Point  previewPosition[4]    — int x, int y
        //   Point  amodalPosition[4]     — int x, int y
        //   int32  previewPolygonPtCnt
        //   Point  previewPolygon[32]    — int x, int y
        //   int32  amodalPolygonPtCnt
        //   Point  amodalPolygon[32]     — int x, int y
        //   int32  documentRatio         (scaled by 1000)
        for (int i = 0; i < DOCUMENT_SLOT_COUNT; i++) {
            // Each slot is read in full even when its id is 0 or less. Skipping any read would
            // shift every later slot.
            MultiDocumentDetectionResult.DocDetection doc_detection = new MultiDocumentDetectionResult.DocDetection();
            doc_detection.id = buffer.getInt();
            doc_detection.confidenceScore = buffer.getInt();
            doc_detection.priorityScore = buffer.getInt();
            doc_detection.distortionScore = buffer.getInt();
            doc_detection.instanceState = buffer.getInt();
            doc_detection.quadState = buffer.getInt();
            doc_detection.pageType = buffer.getInt();
            doc_detection.outOfView = buffer.getInt();
            doc_detection.clusterIndex = buffer.getInt();
            doc_detection.previewPosition = parsePoints(buffer, RECT_POINT_COUNT, RECT_POINT_COUNT);
            doc_detection.amodalPosition = parsePoints(buffer, RECT_POINT_COUNT, RECT_POINT_COUNT);
            doc_detection.previewPolygonPointCount = buffer.getInt();
            // The stored count decides how many of the 32 points are kept, and all 32 are consumed
            // either way.
            doc_detection.previewPolygon = parsePoints(buffer, MAX_POLYGON_POINT_COUNT, doc_detection.previewPolygonPointCount);
            doc_detection.amodalPolygonPointCount = buffer.getInt();
            doc_detection.amodalPolygon = parsePoints(buffer, MAX_POLYGON_POINT_COUNT, doc_detection.amodalPolygonPointCount);

            // An int divided by a float gives float division, e.g. 1414 → 1.414f.
            doc_detection.documentRatio = buffer.getInt() / RATIO_SCALE;

            // documentDetections can hold fewer than five entries, and a list index need not match
            // its slot index. detectionCount is not compared with this list.
            if (doc_detection.id > 0) result.documentDetections.add(doc_detection);
        }

        // layoutNudge sits at byte 3168, after the 48-byte header and the 3120 slot bytes.
        result.layoutNudge = buffer.getInt();

        // ── Reserved trailing section: 7 × 4 bytes = 28 bytes ────────────────
        ((Buffer) buffer).position(buffer.position() + RESERVED_INT_COUNT * 4);

        // This block only reads fields that are already parsed and never moves the buffer.
        if (verboseLog) {
        Log.i(TAG, "[parseRawMetadata] Result: magic=0x" + Integer.toHexString(result.magic)
                + ", version=" + result.version
                + ", timestamp=" + result.timestamp
                + ", layout=" + result.layout
                + ", confidenceScore=" + result.confidenceScore
                + ", guideIndex=" + result.guideIndex
                + ", detectionCount=" + result.detectionCount
                + ", imageWidth=" + result.imageWidth
                + ", imageHeight=" + result.imageHeight
                + ", layoutNudge=" + result.layoutNudge
                + ", documentDetections=" + result.documentDetections.size());

        for (int i = 0; i < result.documentDetections.size(); i++) {
            MultiDocumentDetectionResult.DocDetection d = result.documentDetections.get(i);
            Log.i(TAG, "[parseRawMetadata] Doc[" + i + "]: id=" + d.id
                    + ", confidence=" + d.confidenceScore
                    + ", priority=" + d.priorityScore
                    + ", distortion=" + d.distortionScore
                    + ", instanceState=" + d.instanceState
                    + ", quadState=" + d.quadState
                    + ", pageType=" + d.pageType
                    + ", outOfView=" + d.outOfView
                    + ", clusterIndex=" + d.clusterIndex
                    + ", documentRatio=" + d.documentRatio);
            StringBuilder sb = new StringBuilder("previewPosition[");
            for (int j = 0; j < d.previewPosition.size(); j++) {
                Point p = d.previewPosition.get(j);
                sb.append("(").append(p.x).append(",").append(p.y).append(")");
                if (j < d.previewPosition.size() - 1) sb.append(",");
            }
            sb.append("]");
            Log.i(TAG, "[parseRawMetadata] Doc[" + i + "]: " + sb.toString());
            sb = new StringBuilder("amodalPosition[");
            for (int j = 0; j < d.amodalPosition.size(); j++) {
                Point p = d.amodalPosition.get(j);
                sb.append("(").append(p.x).append(",").append(p.y).append(")");
                if (j < d.amodalPosition.size() - 1) sb.append(",");
            }
            sb.append("]");
            Log.i(TAG, "[parseRawMetadata] Doc[" + i + "]: " + sb.toString());
            Log.i(TAG, "[parseRawMetadata] Doc[" + i + "]"
                    + ": previewPolyPtCnt=" + d.previewPolygonPointCount
                    + ", amodalPolyPtCnt=" + d.amodalPolygonPointCount);
        }
        } // verboseLog

        return result;
    }
}
