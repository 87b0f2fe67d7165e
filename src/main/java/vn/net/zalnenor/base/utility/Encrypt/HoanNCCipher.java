package vn.net.zalnenor.base.utility.Encrypt;

/**
 * Stand-in for the quote decoder. The quotes are stored encoded with a key that comes from a hidden
 * native string; this stand-in decodes nothing and returns the stored text as it is.
 */
public class HoanNCCipher {
    /**
     * Returns text unchanged; key is never read.
     */
    public static String AES_Decode(String text, String key) {
        return text;
    }
}
