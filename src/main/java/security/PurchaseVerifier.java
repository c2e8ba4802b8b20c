/*
 * Checks that a signature was made over the given purchase data with the RSA key held in
 * BASE64_PUBLIC_KEY, using SHA1withRSA. verifyPurchase rejects empty input, builds the key from
 * its Base64 X.509 form and hands it to verify. It returns false for a signature that does not
 * match, a signature that is not Base64, or a key the algorithm refuses. A key that cannot be
 * decoded throws IOException instead.
 */
package security;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a Play purchase: the signature of its original JSON must match the app's Play Console
 * licence key (RSA, SHA1withRSA). The key is not in the sources, so BASE64_PUBLIC_KEY is empty
 * and every purchase counts as unverified until it is filled in.
 */
public final class PurchaseVerifier {

    /**
     * Read on every call, so a value assigned before verifyPurchase runs is the one used.
     */
    public static String BASE64_PUBLIC_KEY = "";

    private PurchaseVerifier() {
    }

    public static boolean verifyPurchase(String signedData, String signature) throws IOException {
        // TextUtils.isEmpty also covers null, so a null argument or a null key returns false here.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(BASE64_PUBLIC_KEY) || TextUtils.isEmpty(signature)) {
            Log.w("PurchaseVerifier", "Purchase verification failed: missing data.");
            return false;
        }
        PublicKey key = generatePublicKey(BASE64_PUBLIC_KEY);
        return verify(key, signedData, signature);
    }

    private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Invalid Base64 throws IllegalArgumentException, which is turned into an IOException
            // below.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }

    private static boolean verify(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }
        try {
            Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
            signatureAlgorithm.initVerify(publicKey);
            // getBytes uses the platform's default charset, so these bytes must equal the bytes
            // that were signed for the check to pass.
            signatureAlgorithm.update(signedData.getBytes());
            return signatureAlgorithm.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException e) {
            return false;
        }
    }
}
