/*
 * Joins up to three path parts, skipping null or empty ones and adding a '/' only where neither
 * side already has one.
 */
package CaldaVan.sdk.ad.download.util;

public class FileUtils {
    /** Joins the parts that are not empty into one path, with one separator between two parts. */
    public static String joinPath(String first, String second, String third) {
        StringBuilder path = new StringBuilder();
        for (String part : new String[]{first, second, third}) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            // For example, "a" and "b" give "a/b", "a/" and "b" give "a/b", and "a" and "/b" give
            // "a/b", but "a/" and "/b" give "a//b", because no separator is ever removed.
            if (path.length() > 0 && path.charAt(path.length() - 1) != '/' && !part.startsWith("/")) {
                path.append('/');
            }
            path.append(part);
        }
        return path.toString();
    }
}
