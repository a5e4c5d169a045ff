/*
 * Keeps an ad's type and style fixed, a per-ad string map of recorded actions that can be read
 * back by key, and a static table of styles by source that is shared by all ads.
 */
package CaldaVan.ads.core.common;

import java.util.HashMap;
import java.util.Map;

/** The ad's data as its source gave it: its type (-1 when unknown), its style, and its values by key. */
public class AdData {
    public enum Styles { DEFAULT_STYLE }

    /** The style that each source's ads are shown in, as last set. */
    private static final Map<String, Styles> sourceStyles = new HashMap<>();

    private final int type;
    private final Styles style;
    /**
     * A later setAction with the same key overwrites the earlier value; getValue on an unknown key
     * returns null.
     */
    private final Map<String, String> values = new HashMap<>();

    public AdData(int type, Styles style) {
        this.type = type;
        this.style = style;
    }

    public int getType() {
        return type;
    }

    public Styles getStyle() {
        return style;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    /** Records what was done with the ad under the key. */
    public void setAction(String key, String value) {
        values.put(key, value);
    }

    /** Shows the source's ads in the style from now on, in place of the one they had. */
    public static void setSource(String source, Styles style, Styles previous) {
        // A later call for the same source replaces that source's entry.
        sourceStyles.put(source, style);
    }
}
