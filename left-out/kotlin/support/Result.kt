/*
 * Marks a failed outcome by wrapping a Throwable in Failure, and the exception extension reads it
 * back from any value.
 */
package kotlin.support

import java.io.Serializable

class Result<out T> : Serializable {

    companion object {

        @PublishedApi
        @Suppress("INAPPLICABLE_JVM_NAME")
        @get:JvmName("exceptionOrNullGetter")
        internal val Any?.exception: Throwable?
            get() = (this as? Failure)?.exception
    }

    internal class Failure(@JvmField val exception: Throwable): Serializable {
        /**
         * Plain Throwable does not override equals, so two such Failures match only when they wrap
         * the same exception instance.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }
}
