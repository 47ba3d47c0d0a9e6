/*
 * Converts OCR page results to and from a small JSON form keyed by word text. Encoding keeps only
 * words whose lowercased text contains one of the query tags. It stores each occurrence as eight
 * numbers, the x,y of four corners, next to the image width and height. Decoding accepts three
 * inputs: plain JSON, JSON that wraps a compressed string under "encoded", or gzip+Base64 text
 * with or without the prefix. It then rebuilds a page with one block, one single-word line per
 * stored quad, and evenly split character boxes, rescaled to the requested page size. All methods
 * are static and share no state.
 */
package com.samsung.android.ocr;

import app.popup.ComposeMath;

import android.graphics.Point;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MOCRCodecUtils {

    /**
     * When true, encode routes its output through compressJson. While it is false, encode returns
     * the JSON text itself, which decodeJson also accepts.
     */
    private static final boolean RETURN_COMPRESSED_ENCODE_OUTPUT = false;
    /**
     * Marks compressed output. decodeJson strips it when present, but it also tries Base64 on text
     * that lacks it.
     */
    private static final String ENCODED_PREFIX = "MOCR1:gzip-base64:";
    private static final String TAG = "MOCRCodecUtils";

    private MOCRCodecUtils() {}

    /**
     * A null query or page still yields a valid object with width, height and an empty "words"
     * map.
     */
    public static String encode(String[] query, MOCRResult.Page res, int imageWidth, int imageHeight) {
        JSONObject data = buildJson(query, res, imageWidth, imageHeight);
        return RETURN_COMPRESSED_ENCODE_OUTPUT ? compressJson(data) : data.toString();
    }

    /**
     * Coordinates are scaled from the width and height stored in the JSON to toPageWidth and
     * toPageHeight. A missing or non-positive size on either side leaves that axis unscaled.
     */
    public static MOCRResult.Page decode(String encodedJSONString, int toPageWidth, int toPageHeight)
            throws JSONException {
        return jsonToPage(decodeJson(encodedJSONString), toPageWidth, toPageHeight);
    }

    public static JSONObject decodeJson(String encoded) throws JSONException {
        // Null or blank input decodes to an empty 0x0 document instead of failing.
        if (encoded == null || encoded.trim().isEmpty()) {
            return buildEmptyJson(0, 0);
        }

        String trimmed = encoded.trim();
        if (trimmed.startsWith("{")) {
            // Plain JSON, possibly wrapping a compressed payload under "encoded"
            JSONObject object = new JSONObject(trimmed);
            // With a null default, optString gives null when the key is absent. Only a non-empty
            // "encoded" value triggers the recursive decode; otherwise the object itself is the
            // result.
            String fallbackEncoded = object.optString("encoded", null);
            if (fallbackEncoded != null && !fallbackEncoded.isEmpty()) {
                return decodeJson(fallbackEncoded);
            }
            return object;
        }

        // Text without the prefix is still treated as Base64, so a bare payload decodes too.
        String payload = trimmed.startsWith(ENCODED_PREFIX)
                ? trimmed.substring(ENCODED_PREFIX.length())
                : trimmed;

        try {
            byte[] compressed = android.util.Base64.decode(payload, android.util.Base64.NO_WRAP);
            byte[] plainBytes = gunzip(compressed);
            String json = new String(plainBytes, StandardCharsets.UTF_8);
            return new JSONObject(json);
        } catch (IllegalArgumentException | IOException e) {
            JSONException exception = new JSONException("Encoded OCR decode failed: " + e.getMessage());
            exception.initCause(e);
            throw exception;
        }
    }

    private static String compressJson(JSONObject data) {
        try {
            byte[] plainBytes = data.toString().getBytes(StandardCharsets.UTF_8);
            byte[] compressed = gzip(plainBytes);
            String base64 = android.util.Base64.encodeToString(compressed, android.util.Base64.NO_WRAP);
            return ENCODED_PREFIX + base64;
        } catch (IOException e) {
            MOCRLog.e(TAG, "Failed to encode OCR JSON: " + e.getMessage());
            // On failure, only the prefix is returned, with no payload after it.
            return ENCODED_PREFIX;
        }
    }

    private static JSONObject buildJson(String[] query, MOCRResult.Page res, int imageWidth, int imageHeight) {
        JSONObject root = buildEmptyJson(imageWidth, imageHeight);
        // optJSONObject gives null if buildEmptyJson could not add "words", and the guard below
        // treats that like empty input.
        JSONObject words = root.optJSONObject("words");
        if (query == null || res == null || res.blocks == null || words == null) {
            return root;
        }

        // If every query item is null or blank, nothing can match, so the empty document is
        // returned.
        Set<String> normalizedQuery = normalizeTags(query);
        if (normalizedQuery.isEmpty()) {
            return root;
        }

        for (MOCRResult.Block block : res.blocks) {
            if (block == null || block.lines == null) {
                continue;
            }
            for (MOCRResult.Line line : block.lines) {
                if (line == null || line.words == null) {
                    continue;
                }
                for (MOCRResult.Word word : line.words) {
                    // Matching is by substring on the lowercased word, so the tag "cat" matches
                    // the word "Concatenate".
                    if (word == null || word.wordText == null || !matchesAnyTag(word.wordText, normalizedQuery)) {
                        continue;
                    }
                    // A word with no valid quad is dropped inside appendWordPosition.
                    appendWordPosition(words, word.wordText, getWordQuad(word));
                }
            }
        }

        return root;
    }

    private static JSONObject buildEmptyJson(int imageWidth, int imageHeight) {
        JSONObject root = new JSONObject();
        try {
            // Negative dimensions are clamped to zero.
            root.put("width", Math.max(imageWidth, 0));
            root.put("height", Math.max(imageHeight, 0));
            root.put("words", new JSONObject());
        } catch (JSONException e) {
            MOCRLog.e(TAG, "Failed to create OCR JSON: " + e.getMessage());
        }
        return root;
    }

    private static void appendWordPosition(JSONObject words, String wordText, Point[] quad) {
        if (!isValidQuad(quad)) {
            return;
        }

        // Repeated occurrences of the same text append to one array, so "the" seen three times
        // gives three quads under one key. The exact text is the key, so "The" and "the" stay
        // separate.
        JSONArray positions = words.optJSONArray(wordText);
        if (positions == null) {
            positions = new JSONArray();
            try {
                words.put(wordText, positions);
            } catch (JSONException e) {
                MOCRLog.e(TAG, "Failed to append OCR word: " + e.getMessage());
                return;
            }
        }

        // Corner order follows the quad, giving [x0,y0,x1,y1,x2,y2,x3,y3].
        JSONArray flatQuad = new JSONArray();
        for (int i = 0; i < 4; i++) {
            flatQuad.put(quad[i].x);
            flatQuad.put(quad[i].y);
        }
        positions.put(flatQuad);
    }

    private static MOCRResult.Page jsonToPage(JSONObject data, int toPageWidth, int toPageHeight) {
        MOCRResult.Page page = createEmptyPage();
        if (data == null) {
            return page;
        }

        JSONObject words = data.optJSONObject("words");
        if (words == null) {
            return page;
        }

        // The "imageWidth" and "imageHeight" keys are read only when the primary key is missing or
        // not positive.
        int sourceWidth = getJsonDimension(data, "width", "imageWidth");
        int sourceHeight = getJsonDimension(data, "height", "imageHeight");
        float scaleX = getScale(sourceWidth, toPageWidth);
        float scaleY = getScale(sourceHeight, toPageHeight);

        // This first pass sizes the line array. Entries that fail the same quad check in the loop
        // below are skipped in both passes.
        int totalLines = countWordPositions(words);
        if (totalLines == 0) {
            return page;
        }

        MOCRResult.Block block = new MOCRResult.Block();
        page.blocks = new MOCRResult.Block[1];
        page.blocks[0] = block;
        page.blockCount = 1;
        block.lines = new MOCRResult.Line[totalLines];
        block.lineCount = totalLines;

        // Each stored position becomes its own single-word line
        int lineIndex = 0;
        Iterator<String> keys = words.keys();
        while (keys.hasNext()) {
            String wordText = keys.next();
            JSONArray positions = words.optJSONArray(wordText);
            if (positions == null) {
                continue;
            }

            for (int i = 0; i < positions.length(); i++) {
                // Each entry is scaled here. For example, x=100 with scaleX 0.5 becomes 50 after
                // rounding.
                Point[] quad = jsonToPoints(positions.optJSONArray(i), scaleX, scaleY);
                if (!isValidQuad(quad)) {
                    continue;
                }

                MOCRResult.Word word = createWord(wordText, quad);
                MOCRResult.Line line = new MOCRResult.Line();
                line.wordCount = 1;
                line.words = new MOCRResult.Word[] { word };
                // The line and the word each get their own copies of the points, so editing one
                // does not shift the other.
                line.lRect = copyPoints(quad);
                line.isCurved = false;
                block.lines[lineIndex++] = line;
            }
        }

        // Trimming makes lineCount equal the number of filled lines, with no trailing nulls.
        if (lineIndex != totalLines) {
            MOCRResult.Line[] compactLines = new MOCRResult.Line[lineIndex];
            System.arraycopy(block.lines, 0, compactLines, 0, lineIndex);
            block.lines = compactLines;
            block.lineCount = lineIndex;
        }

        // The block bounds are the axis-aligned box around all line corners.
        block.bRect = calculateBounds(block.lines);
        return page;
    }

    private static MOCRResult.Page createEmptyPage() {
        MOCRResult.Page page = new MOCRResult.Page();
        page.blockCount = 0;
        page.blocks = new MOCRResult.Block[0];
        return page;
    }

    private static int countWordPositions(JSONObject words) {
        int total = 0;
        Iterator<String> keys = words.keys();
        while (keys.hasNext()) {
            JSONArray positions = words.optJSONArray(keys.next());
            if (positions == null) {
                continue;
            }
            for (int i = 0; i < positions.length(); i++) {
                // A scale of 1 is enough here because only validity is checked, not position.
                Point[] quad = jsonToPoints(positions.optJSONArray(i), 1f, 1f);
                if (isValidQuad(quad)) {
                    total++;
                }
            }
        }
        return total;
    }

    private static int getJsonDimension(JSONObject data, String primaryKey, String fallbackKey) {
        // optInt returns 0 for absent or non-numeric values.
        int value = data.optInt(primaryKey, 0);
        if (value > 0) {
            return value;
        }
        return data.optInt(fallbackKey, 0);
    }

    private static float getScale(int sourceSize, int targetSize) {
        // Equal sizes, or an unknown size on either side, give a scale of 1. Otherwise, for
        // example, a source of 2000 and a target of 1000 give 0.5.
        if (sourceSize <= 0 || targetSize <= 0 || sourceSize == targetSize) {
            return 1f;
        }
        return targetSize / (float) sourceSize;
    }

    private static MOCRResult.Word createWord(String wordText, Point[] quad) {
        MOCRResult.Word word = new MOCRResult.Word();
        word.wordText = wordText;
        word.wRect = copyPoints(quad);
        word.tlPoly = copyPoints(quad);
        word.wPoly = copyPoints(quad);
        // codePoints splits by Unicode code point, so a surrogate pair counts as one character.
        int[] codePoints = wordText == null ? new int[0] : wordText.codePoints().toArray();
        word.charCount = codePoints.length;
        word.chars = new MOCRResult.Char[word.charCount];

        // Split the word quad evenly into one slice per code point
        for (int i = 0; i < word.charCount; i++) {
            Point[] charQuad = new Point[4];
            // For a 4-character word, character 1 spans ratios 0.25 to 0.5 along the top edge
            // (corner 0 to 1) and the bottom edge (corner 3 to 2).
            float startRatio = i / (float) word.charCount;
            float endRatio = (i + 1) / (float) word.charCount;
            charQuad[0] = interpolate(quad[0], quad[1], startRatio);
            charQuad[1] = interpolate(quad[0], quad[1], endRatio);
            charQuad[2] = interpolate(quad[3], quad[2], endRatio);
            charQuad[3] = interpolate(quad[3], quad[2], startRatio);

            MOCRResult.Char textChar = new MOCRResult.Char();
            textChar.unicode = codePoints[i];
            textChar.cRect = charQuad;
            word.chars[i] = textChar;
        }

        return word;
    }

    private static Point interpolate(Point start, Point end, float ratio) {
        // For each axis, passes the edge delta, the ratio and the start coordinate to
        // ComposeMath.roundToInt.
        int x = ComposeMath.roundToInt(end.x - start.x, ratio, start.x);
        int y = ComposeMath.roundToInt(end.y - start.y, ratio, start.y);
        return new Point(x, y);
    }

    private static Point[] calculateBounds(MOCRResult.Line[] lines) {
        // A null or empty line array gives four points at the origin.
        if (lines == null || lines.length == 0) {
            return new Point[] { new Point(0, 0), new Point(0, 0), new Point(0, 0), new Point(0, 0) };
        }

        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;

        for (MOCRResult.Line line : lines) {
            if (line == null || line.lRect == null) {
                continue;
            }
            for (Point point : line.lRect) {
                if (point == null) {
                    continue;
                }
                minX = Math.min(minX, point.x);
                minY = Math.min(minY, point.y);
                maxX = Math.max(maxX, point.x);
                maxY = Math.max(maxY, point.y);
            }
        }

        // If no non-null point was found, minX is still MAX_VALUE, so all bounds fall back to
        // zero.
        if (minX == Integer.MAX_VALUE) {
            minX = 0;
            minY = 0;
            maxX = 0;
            maxY = 0;
        }

        // Corners run (minX,minY), (maxX,minY), (maxX,maxY), (minX,maxY), matching the corner
        // order used by the stored quads.
        return new Point[] { new Point(minX, minY), new Point(maxX, minY), new Point(maxX, maxY), new Point(minX, maxY) };
    }

    /**
     * Tries wRect, then tlPoly, then wPoly, and returns null when none has four non-null points.
     */
    private static Point[] getWordQuad(MOCRResult.Word word) {
        if (isValidQuad(word.wRect)) {
            return word.wRect;
        }
        if (isValidQuad(word.tlPoly)) {
            return word.tlPoly;
        }
        if (isValidQuad(word.wPoly)) {
            return word.wPoly;
        }
        return null;
    }

    private static boolean isValidQuad(Point[] quad) {
        // Points beyond the first four are allowed and ignored.
        if (quad == null || quad.length < 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (quad[i] == null) {
                return false;
            }
        }
        return true;
    }

    private static Point[] copyPoints(Point[] source) {
        if (source == null) {
            return null;
        }

        // New Point objects are created so the copy shares no mutable points with the source.
        Point[] copy = new Point[source.length];
        for (int i = 0; i < source.length; i++) {
            copy[i] = source[i] == null ? null : new Point(source[i].x, source[i].y);
        }
        return copy;
    }

    private static boolean matchesAnyTag(String text, Set<String> tags) {
        if (text == null) {
            return false;
        }
        String normalizedText = text.toLowerCase(Locale.ROOT);
        for (String tag : tags) {
            if (normalizedText.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Items are trimmed and lowercased with Locale.ROOT, so case rules don't depend on the device
     * locale. The LinkedHashSet drops duplicates and keeps the query order.
     */
    private static Set<String> normalizeTags(String[] query) {
        Set<String> normalizedQuery = new LinkedHashSet<>();
        for (String item : query) {
            if (item == null) {
                continue;
            }
            String normalized = item.trim().toLowerCase(Locale.ROOT);
            if (!normalized.isEmpty()) {
                normalizedQuery.add(normalized);
            }
        }
        return normalizedQuery;
    }

    private static Point[] jsonToPoints(JSONArray flatQuad, float scaleX, float scaleY) {
        // An entry with fewer than eight numbers is dropped, and extra numbers are ignored.
        if (flatQuad == null || flatQuad.length() < 8) {
            return null;
        }

        Point[] points = new Point[4];
        for (int i = 0; i < 4; i++) {
            int sourceIndex = i * 2;
            // optDouble returns NaN for non-numeric entries, and Math.round of NaN gives 0, so
            // such a corner lands on zero.
            points[i] = new Point(
                    Math.round((float) flatQuad.optDouble(sourceIndex) * scaleX),
                    Math.round((float) flatQuad.optDouble(sourceIndex + 1) * scaleY));
        }
        return points;
    }

    private static byte[] gzip(byte[] input) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
        gzipStream.write(input);
        // Closing the gzip stream writes its trailer, so the bytes must be read after close or
        // they are incomplete.
        gzipStream.close();
        return byteStream.toByteArray();
    }

    private static byte[] gunzip(byte[] input) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        GZIPInputStream gzipStream = new GZIPInputStream(new java.io.ByteArrayInputStream(input));
        try {
            // Reads in 4 KB chunks until end of stream, and the finally block closes the stream
            // even if decompression fails.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = gzipStream.read(buffer)) != -1) {
                byteStream.write(buffer, 0, length);
            }
        } finally {
            gzipStream.close();
        }
        return byteStream.toByteArray();
    }
}
