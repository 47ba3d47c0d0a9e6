package com.samsung.android.ocr;

import android.graphics.Point;

/**
 * What the OCR engine recognized on a page: blocks of lines of words of characters, each with the
 * quadrilateral (four corner points) where it stands on the image.
 */
public final class MOCRResult {

    private MOCRResult() {}

    public static final class Page {
        public int blockCount;
        public Block[] blocks;
    }

    public static final class Block {
        /** The block's bounds, as four corners. */
        public Point[] bRect;
        public int lineCount;
        public Line[] lines;
    }

    public static final class Line {
        public Point[] lRect;
        /** Whether the line follows a curve rather than a straight base line. */
        public boolean isCurved;
        public int wordCount;
        public Word[] words;
    }

    public static final class Word {
        public String wordText;
        /** The word's box, its text-line polygon and its own polygon, each as four corners. */
        public Point[] wRect;
        public Point[] tlPoly;
        public Point[] wPoly;
        public int charCount;
        public Char[] chars;
    }

    public static final class Char {
        /** The character as a Unicode code point. */
        public int unicode;
        public Point[] cRect;
    }
}
