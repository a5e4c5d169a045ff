/*
 * Extends the ad slot with a map from template name to template JSON, which callers fill through
 * putTemplate and template views read back by name.
 */
package CaldaVan.ads.core.CaldaVan;

import java.util.HashMap;
import java.util.Map;

import CaldaVan.ads.core.common.AdData;

/** A template ad: an ad whose view is placed as its templates (JSON, kept here by name) say. */
public class AdHolder extends AdSlot {
    /**
     * A later put under the same name replaces the earlier JSON.
     */
    private final Map<String, String> templates = new HashMap<>();

    public AdHolder(AdData data) {
        super(data);
    }

    public void putTemplate(String name, String json) {
        templates.put(name, json);
    }

    /** The JSON of the template of that name, or null. */
    public String read(String name) {
        return templates.get(name);
    }
}
