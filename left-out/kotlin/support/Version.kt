/*
 * Represents the fixed version 1.8.22, packed into one integer so that versions order and compare
 * by that integer.
 */
package kotlin.support

class Version : Comparable<Version> {
    private val major = 1
    private val minor = 8
    private val patch = 22

    /**
     * Each component must fit in 0..255, one byte of versionCode, or construction throws
     * IllegalArgumentException.
     */
    init {
        require(
            IntRange(0, 255).contains(
                major
            ) && IntRange(
                0,
                255
            ).contains(minor) && IntRange(0, 255).contains(patch)
        ) { "Version components are out of range: $major.$minor.$patch" }
    }

    // One byte per component, so versions compare numerically.
    private val versionCode = (major shl 16) + (minor shl 8) + patch
    override operator fun compareTo(other: Version): Int {
        // Codes stay below 2^24, so the difference cannot overflow an Int; 1.8.22 packs to 65536 +
        // 2048 + 22 = 67606.
        return this.versionCode - other.versionCode
    }

    public override fun equals(other: Any?): Boolean = other is Version && this.versionCode == other.versionCode
    override fun hashCode(): Int = versionCode
    override fun toString(): String = "$major.$minor.$patch"

    companion object {
        @JvmField
        val CURRENT: Version = Version()
    }
}
