package app.base.base.util.util;

/**
 * Stand-in for the SDK's hidden-string decoder: it decodes nothing and returns the given bytes as they are
 * (the key is unused).
 */
public class Texts {
    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
