package json;

/**
 * The sign header of a signed request: its content (the JSON that names the called path, or the
 * values a request vouches for) encrypted as CipherUtils does, so the backend can read it back.
 */
public abstract class RequestSigner {

    public static String sign(String content) {
        return CipherUtils.encrypt(content);
    }
}
