/*
 * The descriptors are fixed at construction, while the params map stays open for the view to write
 * into and read back.
 */
package adsdk.core.ui.view;

import java.util.Map;

import adsdk.core.common.util.helper.AdLog;

/**
 * An ad as the SDK hands it to its view: its type, its params, the activity it is for, its unit id, style and
 * template. The view sets params back on it and reports through it why it could not show.
 */
public class AdData {
    private final String adType;
    private final String activityName;
    private final String adUnitId;
    private final String style;
    private final String template;
    /**
     * Held as passed, so setParameter writes into the caller's map; that map must accept put, or
     * setParameter throws.
     */
    private final Map<String, String> params;

    public AdData(String adType, String activityName, String adUnitId, String style, String template,
            Map<String, String> params) {
        this.adType = adType;
        this.activityName = activityName;
        this.adUnitId = adUnitId;
        this.style = style;
        this.template = template;
        this.params = params;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdParam(String key) {
        // A key that was never set gives null.
        return params.get(key);
    }

    public String getActivityName() {
        return activityName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getStyle() {
        return style;
    }

    public String getTemplate() {
        return template;
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    /** Hands an event of this ad to the SDK's log. */
    public void report(String event, String reason, String detail, String extra) {
        // Joins the four values with bars: report with "a", "b", "", "c" on unit "u" logs "report
        // u: a|b||c".
        AdLog.log("AdData", "report " + adUnitId + ": " + event + "|" + reason + "|" + detail + "|" + extra);
    }
}
