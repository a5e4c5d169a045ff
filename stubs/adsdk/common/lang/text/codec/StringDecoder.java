package adsdk.common.lang.text.codec;

/**
 * Stand-in for the SDK's hidden-string decoder: it decodes nothing and returns the given bytes as they are
 * (the key is unused).
 */
public class StringDecoder {
    public static String decrypt(byte[] data, int key) {
        return new String(data);
    }
}
