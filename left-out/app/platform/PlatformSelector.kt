/*
 * Picks what b() returns from the Android SDK level read by reflection. A level below 34 gives
 * b_2; a level of 34 or higher, or no readable level, gives se.a_2.
 */
package app.platform

import le.a_2
import re.b_2
import re.c_2

open class PlatformSelector : a_2() {

    override fun b(): c_2 {
        // Resolve Android SDK version without compile-time references to `android.os.Build`.
        val sdk = SdkVersionHolder.sdkInt
        return if (sdk != null && sdk < 34) {
            b_2()
        } else {
            se.a_2()
        }
    }

    object SdkVersionHolder {
        @JvmField
        val sdkInt: Int? = run {
            var result: Int? = null
            try {
                val clazz = Class.forName("android.os.Build\$VERSION")
                val field = clazz.getField("SDK_INT")
                result = field.get(null) as? Int
            } catch (e: Throwable) {
                result = null
            }
            // A zero or negative level counts as unknown.
            if (result == null || result <= 0) null else result
        }
    }
}
