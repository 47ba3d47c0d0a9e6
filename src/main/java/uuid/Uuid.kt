package uuid

import java.io.Serializable
import kotlin.jvm.internal.s_2

public class Uuid public constructor(
    public val mostSignificantBits: Long,
    public val leastSignificantBits: Long,
) : Comparable<Uuid>, Serializable {
    public companion object {
        public val NIL: Uuid = Uuid(0L, 0L)
    }

    override fun compareTo(other: Uuid): Int =
        if (this.mostSignificantBits != other.mostSignificantBits)
            /**
             * Compares both halves as unsigned, so a high half of -1 (all bits set) sorts after 0
             * rather than before it. The low half only decides ties.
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
        // Equal Uuids always have equal halves, so they always hash the same.
        return (this.mostSignificantBits xor this.leastSignificantBits).hashCode()
    }

    override fun toString(): String {
        // 36 characters laid out as groups of 8-4-4-4-12, with hyphens at indexes 8, 13, 18 and
        // 23.
        val chars = ByteArray(36)
        s_2.y(chars, 0, 0, 4, mostSignificantBits)
        chars[8] = '-'.code.toByte()
        s_2.y(chars, 9, 4, 6, mostSignificantBits)
        chars[13] = '-'.code.toByte()
        s_2.y(chars, 14, 6, 8, mostSignificantBits)
        chars[18] = '-'.code.toByte()

        // The last two groups come only from leastSignificantBits.
        s_2.y(chars, 19, 0, 2, leastSignificantBits)
        chars[23] = '-'.code.toByte()
        s_2.y(chars, 24, 2, 8, leastSignificantBits)
        return chars.decodeToString()
    }
}
