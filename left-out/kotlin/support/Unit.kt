/*
 * Singleton whose only behaviour is printing as kotlin.Unit.
 */
package kotlin.support

object Unit {
    override fun toString() = "kotlin.Unit"
}
