/*
 * Holds one optional FirstPart and one optional SecondPart, either of which may be null.
 */
package app.pair

import app.parts.FirstPart
import app.parts.SecondPart

class DataPair(val first: FirstPart?, val second: SecondPart?) {

}
