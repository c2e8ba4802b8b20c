package mibedex.measurement.Ro

/**
 * String holder (values as their readers need them); other members may be added by their readers.
 */
object smhKSgofKV {
    @JvmField
    var ObMiBuKct: String = "INSERT OR REPLACE INTO `pictures` (`id`,`noteId`,`path`) VALUES (nullif(?, 0),?,?)"
}
