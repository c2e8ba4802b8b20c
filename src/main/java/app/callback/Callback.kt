/*
 * Defines a callback type that callers trigger like a no-argument function.
 */
package app.callback

interface Callback<T> {
    /**
     * The operator modifier allows calling an instance directly as callback().
     */
    operator fun invoke()
}
