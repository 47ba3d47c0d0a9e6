/*
 * Holds a 128-bit identifier as two signed Long halves, orders it as unsigned values, and formats
 * it as 36 lower-case hex characters in 8-4-4-4-12 groups. toString fills a byte buffer through
 * five calls to the companion helper y, each writing a run of bytes from one half, with dashes set
 * between runs.
 */
package uuid

import java.io.Serializable

public class Uuid public constructor(
    public val mostSignificantBits: Long,
    public val leastSignificantBits: Long,
) : Comparable<Uuid>, Serializable {
    public companion object {
        public val NIL: Uuid = Uuid(0L, 0L)

        private const val HEX_DIGITS = "0123456789abcdef"
        // Writes two hex digit bytes for each byte of the value from startIndex to endIndex.
        @JvmStatic
        fun y(bytes: ByteArray, position: Int, startIndex: Int, endIndex: Int, value: Long) {
            var pos = position
            // Byte index 0 is the most significant byte, so shift counts bytes from the low end;
            // endIndex is exclusive, so startIndex 4 and endIndex 6 give shifts 3 then 2, writing
            // four characters.
            var shift = 7 - startIndex
            val last = 8 - endIndex
            // If startIndex is not below endIndex, nothing is written.
            if (last <= shift) {
                while (true) {
                    val byteValue = ((value shr (shift shl 3)) and 0xffL).toInt()
                    // Two lower-case hex digits, the high nibble first.
                    bytes[pos] = HEX_DIGITS[byteValue shr 4].code.toByte()
                    bytes[pos + 1] = HEX_DIGITS[byteValue and 0xf].code.toByte()
                    pos += 2
                    if (shift == last) {
                        return
                    }
                    shift--
                }
            }
        }
    }

    override fun compareTo(other: Uuid): Int =
        if (this.mostSignificantBits != other.mostSignificantBits)
            /**
             * Halves compare as unsigned, so a half of -1 (all bits set) sorts after 1.
             */
            this.mostSignificantBits.toULong().compareTo(other.mostSignificantBits.toULong())
        else
            this.leastSignificantBits.toULong().compareTo(other.leastSignificantBits.toULong())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) {
            return false
        }

        return this.mostSignificantBits == other.mostSignificantBits && this.leastSignificantBits == other.leastSignificantBits
    }

    override fun hashCode(): Int {
        return (this.mostSignificantBits xor this.leastSignificantBits).hashCode()
    }

    override fun toString(): String {
        val chars = ByteArray(36)
        // Runs land at 0..7, 9..12, 14..17, 19..22 and 24..35, which leaves 8, 13, 18 and 23 for
        // dashes.
        y(chars, 0, 0, 4, mostSignificantBits)
        chars[8] = '-'.code.toByte()
        y(chars, 9, 4, 6, mostSignificantBits)
        chars[13] = '-'.code.toByte()
        y(chars, 14, 6, 8, mostSignificantBits)
        chars[18] = '-'.code.toByte()

        y(chars, 19, 0, 2, leastSignificantBits)
        chars[23] = '-'.code.toByte()
        y(chars, 24, 2, 8, leastSignificantBits)
        return chars.decodeToString()
    }
}
