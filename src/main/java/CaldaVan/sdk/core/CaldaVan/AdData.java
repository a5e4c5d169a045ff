/*
 * Holds a style number and a string map given at construction; the map is kept as passed, not
 * copied.
 */
package CaldaVan.sdk.core.CaldaVan;

import java.util.Map;

/** A template ad's configuration: its strings by key and its style. */
public class AdData {
    private final int style;
    private final Map<String, String> values;

    public AdData(int style, Map<String, String> values) {
        this.style = style;
        this.values = values;
    }

    /**
     * A missing key gives null.
     */
    public String getString(String key) {
        return values.get(key);
    }

    public int getStyle() {
        return style;
    }
}
