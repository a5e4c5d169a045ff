package adsdk.base.support.text.codec;

/**
 * Stand-in for the SDK's hidden-string decoder: it decodes nothing and returns the given bytes as they are
 * (the key is unused).
 */
public class DownloadInfo {
    public static String getText(byte[] data, int key) {
        return new String(data);
    }
}
