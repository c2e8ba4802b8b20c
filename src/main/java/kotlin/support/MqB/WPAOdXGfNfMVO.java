package kotlin.support.MqB;

/**
 * String holder (values as their readers need them); all fields are public mutable statics.
 * Java, because Kotlin sources may not declare a package under kotlin.
 */
public final class WPAOdXGfNfMVO {
    public static String QbYXeA = "SELECT * FROM noteTags WHERE tagId LIKE ?";

    public static String dITH = ", isFavorite=";

    public static String oSFZTEMPETNtq = ".zip";

    public static String LfvKZ = "<br>";
}
