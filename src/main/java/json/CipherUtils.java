package json;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption that the backend protocol puts on phone numbers, passwords, codes, user and
 * device ids: AES with the key the app and its backend share, written as Base64 text.
 */
public abstract class CipherUtils {

    private static final SecretKeySpec KEY =
            new SecretKeySpec("bdconnector-key!".getBytes(StandardCharsets.UTF_8), "AES");

    /**
     * The Base64 text of the encrypted value, or "" when it cannot be encrypted (null).
     */
    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The plain value of a text encrypt wrote, or "" when the text is no such thing.
     */
    public static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
