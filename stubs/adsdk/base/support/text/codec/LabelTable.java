package adsdk.base.support.text.codec;

/**
 * Stand-in for the SDK's hidden-string decoder: it decodes nothing and returns the given bytes as they are
 * (the key is unused).
 */
public class LabelTable {
    public static String label(byte[] data, int key) {
        return new String(data);
    }
}
