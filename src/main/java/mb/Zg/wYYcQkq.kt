package mb.Zg

/**
 * String holder (values as their readers need them); other members may be added by their readers.
 */
object wYYcQkq {
    @JvmField
    var UueignybsZ: String = "font"
    @JvmField
    var HJKUHQwgDb: String = "_preferences"
    @JvmField
    var OpHECrGLRfV: String = "right"
}
