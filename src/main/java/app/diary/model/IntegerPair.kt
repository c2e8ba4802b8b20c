/*
 * Holds two nullable integers that can be reassigned after construction.
 */
package app.diary.model

class IntegerPair(first: Int?, second: Int?) {

    var first: Int?
    var second: Int?

    init {
        this.first = first
        this.second = second
    }
}
