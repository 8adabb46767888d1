package json;

/**
 * The app's hidden strings (keys it keeps out of its code). Their decoding is not part of this
 * build: a hidden string is handed on as it is, still hidden.
 */
public class StringDecryptor {

    public static String decrypt(String hidden, String packageName) {
        return hidden;
    }
}
