/*
 * Carries a text-recognition result between processes as a Parcelable tree. The result holds
 * blocks, each block holds lines, each line holds words, and each word holds characters. Beside
 * that tree sit a flat list of recognized entities and a language tag string. Each class writes
 * its fields in a fixed order, and its parcel constructor reads them back in that same order, so
 * the two must always be edited together. Nested lists are written with writeTypedList and rebuilt
 * through the element type's CREATOR. Instances are built by internal constructors inside the
 * module or rebuilt from a Parcel.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.result

import android.app.RemoteAction
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

class OcrResult: Parcelable {

    // Field
    private val blockInfoList: List<BlockInfo>
    private val entityInfoList: List<EntityInfo>
    private val languageTags: String

    /**
     * Called by TextData.toOcrResult; outside the module, an instance can only be built from a
     * Parcel.
     */
    internal constructor(
        blockInfoList: List<BlockInfo>,
        entityInfoList: List<EntityInfo>,
        languageTags: String,
    ) {
        this.blockInfoList = blockInfoList
        this.entityInfoList = entityInfoList
        this.languageTags = languageTags
    }

    // Function
    override fun describeContents(): Int {
        // Zero means the contents hold no file descriptors; every nested class here returns the
        // same value.
        return 0
    }

    /**
     * Write order is blocks, entities, then language tags. Reordering any write corrupts every
     * field read after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(blockInfoList)
        dest.writeTypedList(entityInfoList)
        dest.writeString(languageTags)
    }

    constructor(parcel: Parcel) {
        // readTypedList fills the fresh list through BlockInfo.CREATOR, which in turn reads lines,
        // words and characters recursively.
        blockInfoList = arrayListOf<BlockInfo>().apply { parcel.readTypedList(this, BlockInfo.CREATOR) }
        entityInfoList = arrayListOf<EntityInfo>().apply { parcel.readTypedList(this, EntityInfo.CREATOR) }
        // A null string in the parcel becomes empty so that the non-null field holds.
        languageTags = parcel.readString() ?: ""
    }

    // Class
    open class CharInfo: Parcelable {

        // Field
        private val string: String?
        private val rect: Rect
        /**
         * Outline points of the character; unlike string and rect, this field is readable from
         * outside.
         */
        val poly: Array<Point>

        /**
         * The stored string is nullable even though this constructor requires a non-null one; a
         * null can arrive only through the parcel constructor.
         */
        internal constructor(character: String, rect: Rect, poly: Array<Point>) {
            this.string = character
            this.rect = rect
            this.poly = poly
        }

        // Function
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The nullable string is written as is: writeString encodes null, and readString returns
         * null again.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(string)
            dest.writeParcelable(rect, flags)
            dest.writeTypedArray(poly, flags)
        }

        constructor(parcel: Parcel) {
            string = parcel.readString()
            // A missing rectangle reads back as an empty Rect and a missing point array as an
            // empty array, so these non-null fields never hold null after reading.
            rect = parcel.readParcelable(Rect::class.java.classLoader) ?: Rect()
            poly = parcel.createTypedArray(Point.CREATOR) ?: emptyArray()
        }

        // Companion object
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CharInfo> = object : Parcelable.Creator<CharInfo> {
                override fun createFromParcel(parcel: Parcel) = CharInfo(parcel)
                override fun newArray(size: Int) = arrayOfNulls<CharInfo>(size)
            }
        }
    }

    open class WordInfo: Parcelable {

        // Field
        private val charInfo: List<CharInfo>
        private val rect: Rect
        val poly: Array<Point>
        /**
         * Starts at -1 and nothing in this class changes it, but it still travels through the
         * parcel.
         */
        private var label: Int = -1
        private val wordString: String

        internal constructor(charInfo: List<CharInfo>, rect: Rect, poly: Array<Point>) {
            this.charInfo = charInfo
            this.rect = rect
            this.poly = poly
            // Words built here carry an empty text; only a parcel can supply a non-empty one.
            this.wordString = ""
        }

        // Function
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order is characters, rect, polygon, label, text; the parcel constructor mirrors it
         * exactly.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeTypedList(charInfo)
            dest.writeParcelable(rect, flags)
            dest.writeTypedArray(poly, flags)
            dest.writeInt(label)
            dest.writeString(wordString)
        }

        constructor(parcel: Parcel) {
            charInfo = arrayListOf<CharInfo>().apply { parcel.readTypedList(this, CharInfo.CREATOR) }
            rect = parcel.readParcelable(Rect::class.java.classLoader) ?: Rect()
            poly = parcel.createTypedArray(Point.CREATOR) ?: emptyArray()
            label = parcel.readInt()
            wordString = parcel.readString() ?: ""
        }

        // Companion object
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WordInfo> = object : Parcelable.Creator<WordInfo> {
                override fun createFromParcel(parcel: Parcel) = WordInfo(parcel)
                override fun newArray(size: Int) = arrayOfNulls<WordInfo>(size)
            }
        }
    }

    /**
     * Groups the words of one text line with the line's bounding box and outline; it is serialized
     * like BlockInfo, one level down.
     */
    class LineInfo: Parcelable {

        // Field
        private val wordInfo: List<WordInfo>
        private val rect: Rect
        private val poly: Array<Point>

        internal constructor(wordInfoList: List<WordInfo>, rect: Rect, poly: Array<Point>) {
            this.wordInfo = wordInfoList
            this.rect = rect
            this.poly = poly
        }

        // Function
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeTypedList(wordInfo)
            dest.writeParcelable(rect, flags)
            dest.writeTypedArray(poly, flags)
        }

        constructor(parcel: Parcel) {
            wordInfo = arrayListOf<WordInfo>().apply { parcel.readTypedList(this, WordInfo.CREATOR) }
            rect = parcel.readParcelable(Rect::class.java.classLoader) ?: Rect()
            poly = parcel.createTypedArray(Point.CREATOR) ?: emptyArray()
        }

        // Companion object
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LineInfo> = object : Parcelable.Creator<LineInfo> {
                override fun createFromParcel(parcel: Parcel) = LineInfo(parcel)
                override fun newArray(size: Int) = arrayOfNulls<LineInfo>(size)
            }
        }
    }

    /**
     * Top level of the layout tree: a block of lines with its box and outline, written as lines,
     * rect, polygon.
     */
    class BlockInfo: Parcelable {

        // Field
        private val lineInfo: List<LineInfo>
        private val rect: Rect
        private val poly: Array<Point>

        internal constructor(lineInfoList: List<LineInfo>, rect: Rect, poly: Array<Point>) {
            this.lineInfo = lineInfoList
            this.rect = rect
            this.poly = poly
        }

        // Function
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeTypedList(lineInfo)
            dest.writeParcelable(rect, flags)
            dest.writeTypedArray(poly, flags)
        }

        constructor(parcel: Parcel) {
            lineInfo = arrayListOf<LineInfo>().apply { parcel.readTypedList(this, LineInfo.CREATOR) }
            rect = parcel.readParcelable(Rect::class.java.classLoader) ?: Rect()
            poly = parcel.createTypedArray(Point.CREATOR) ?: emptyArray()
        }

        // Companion object
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BlockInfo> = object : Parcelable.Creator<BlockInfo> {
                override fun createFromParcel(parcel: Parcel) = BlockInfo(parcel)
                override fun newArray(size: Int) = arrayOfNulls<BlockInfo>(size)
            }
        }
    }

    /**
     * End points of an underline segment; either point may be null.
     */
    class UnderlineInfo(val start: PointF?, val stop: PointF?): Parcelable {

        // Function
        override fun describeContents(): Int {
            return 0
        }

        /**
         * writeParcelable records a marker for a null point and readParcelable returns null for
         * it, so null end points survive the round trip.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(start, flags)
            parcel.writeParcelable(stop, flags)
        }

        constructor(parcel: Parcel): this(
            start = parcel.readParcelable(PointF::class.java.classLoader),
            stop = parcel.readParcelable(PointF::class.java.classLoader)
        )

        // Companion object
        companion object CREATOR : Parcelable.Creator<UnderlineInfo> {
            // Naming the companion CREATOR makes Kotlin emit a static CREATOR field that holds it,
            // which serves the same role as the @JvmField creators.
            override fun createFromParcel(parcel: Parcel) = UnderlineInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<UnderlineInfo>(size)
        }
    }

    /**
     * A recognized entity: its text, a type string, areas on the image with underlines, a score
     * and the actions offered for it. Its parcel form differs from its in-memory form, because
     * only one rectangle and one flat point list are sent.
     */
    class EntityInfo : Parcelable {

        // Field
        private val text: String
        private val type: String
        private val rects: Array<Rect>
        private val polys: Array<Array<Point>>
        private val underlines: Array<UnderlineInfo>
        /**
         * Fixed at -1 by the internal constructor.
         */
        private val label: Int
        private val score: Float
        private val actions: List<RemoteAction>

        internal constructor(text: String, type: String, rects: Array<Rect>, polys: Array<Array<Point>>, underlines: Array<UnderlineInfo>, score: Float, actions: List<RemoteAction>) {
            this.text = text
            this.type = type
            this.actions = actions
            this.rects = rects
            this.polys = polys
            this.underlines = underlines
            this.label = -1
            this.score = score
        }

        // Function
        private fun getFlattenedPoly(): Array<Point> {
            val helpList = arrayListOf<Point>()
            polys.forEach {
                helpList.addAll(it)
            }
            return helpList.toTypedArray()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(type)
            // first() throws on an empty array; runCatching turns that into null, and an empty
            // Rect is written instead. Rectangles after the first are not written.
            val rect = runCatching { rects.first() }.getOrNull() ?: Rect()
            val points = getFlattenedPoly()
            parcel.writeParcelable(rect, flags)
            parcel.writeTypedArray(points, flags)
            parcel.writeTypedArray(underlines, flags)
            parcel.writeInt(label)
            parcel.writeFloat(score)
            // Actions are written last, so the reader takes them after the score.
            parcel.writeTypedList(actions)
        }

        constructor(parcel: Parcel) {
            text = parcel.readString() ?: ""
            type = parcel.readString() ?: ""
            val rect = parcel.readParcelable<Rect>(Rect::class.java.classLoader) ?: Rect()
            val points = parcel.createTypedArray(Point.CREATOR) ?: emptyArray()
            underlines = parcel.createTypedArray(UnderlineInfo.CREATOR) ?: emptyArray()
            label = parcel.readInt()
            score = parcel.readFloat()
            // readTypedList fills the list it is given, so a fresh list must exist before the
            // call.
            actions = ArrayList()
            parcel.readTypedList(actions, RemoteAction.CREATOR)

            // Exactly one rectangle comes back, however many existed before writing.
            rects = arrayOf(rect)
            // Every four consecutive points form one polygon
            val polyList = mutableListOf<Array<Point>>()
            // Integer division drops a trailing partial group: 10 points give polygons from points
            // 0–3 and 4–7, and points 8 and 9 are lost. Groups are always four points, so a
            // 3-point polygon followed by a 5-point one comes back as two 4-point polygons.
            for (i in 0 until points.size / 4) {
                val poly = Array(4) { points[(i * 4) + it] }
                polyList.add(poly)
            }
            polys = polyList.toTypedArray()
        }

        // Companion object
        companion object CREATOR : Parcelable.Creator<EntityInfo> {
            override fun createFromParcel(parcel: Parcel) = EntityInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<EntityInfo>(size)
        }
    }

    // Companion object
    companion object {
        /**
         * Rebuilds the whole tree, with the same static-field requirement as the nested creators.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OcrResult> = object : Parcelable.Creator<OcrResult> {
            override fun createFromParcel(parcel: Parcel) = OcrResult(parcel)
            override fun newArray(size: Int) = arrayOfNulls<OcrResult>(size)
        }
    }
}
