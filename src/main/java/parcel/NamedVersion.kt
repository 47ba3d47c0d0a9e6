package parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import java.util.Arrays
import kotlin.jvm.internal.s_2

/**
 * A utility class for comparing versions of a named object.
 *
 * NamedVersion is immutable.
 *
 */
class NamedVersion : r1.a_2 {
    /**
     * Name of the object whose version is represented by this instance.
     */
    val name: String?
    val legacyVersion: Int
    val versionCode: Long

    /**
     * Create an instance.
     *
     * @param name    name of the object whose version is represented by this instance.
     * @param version version of the named object.
     */
    constructor(name: String?, version: Long) {
        this.name = name
        // -1 marks the int version as unset.
        legacyVersion = -1
        versionCode = version
    }

    /**
     * Create an instance with both version fields.
     *
     * @param name        name of the object whose version is represented by this instance.
     * @param version     integer version, used when [versionCode] is -1.
     * @param versionCode long version of the named object.
     */
    constructor(name: String?, version: Int, versionCode: Long) {
        this.name = name
        legacyVersion = version
        this.versionCode = versionCode
    }

    /** Returns [versionCode], or [legacyVersion] when no long version was set. */
    fun getVersion(): Long {
        // -1 means no long version was given; e.g. (name, 7, -1L) reports 7, while (name, 7, 9L)
        // reports 9.
        return if (versionCode == -1L) {
            legacyVersion.toLong()
        } else versionCode
    }

    override fun equals(other: Any?): Boolean {
        // Compares the effective version, so NamedVersion(n, 5, -1L) equals NamedVersion(n, 5L).
        if (other is NamedVersion) {
            return (name == other.name) &&
                    getVersion() == other.getVersion()
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the effective version, which keeps it consistent with equals.
        return Arrays.hashCode(
            arrayOf<Any?>(
                name, getVersion()
            )
        )
    }

    override fun toString(): String {
        val helper: q1.g_2 =
            q1.g_2(this)
        helper.w0(name, "name")
        helper.w0(getVersion(), "version")
        return helper.toString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val start: Int = s_2.B0(out, 20293)
        s_2.x0(out, 1, name)
        s_2.E0(out, 2, 4)
        out.writeInt(legacyVersion)
        // Field 3 carries getVersion(), not the raw versionCode, so an unset long version is
        // written as legacyVersion.
        val versionCode: Long = getVersion()
        s_2.E0(out, 3, 8)
        out.writeLong(versionCode)
        s_2.D0(out, start)
    }


    companion object {
        @JvmField
        @NonNull
        val CREATOR: Parcelable.Creator<NamedVersion> =
            b2.e(16)
    }
}
