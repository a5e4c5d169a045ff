package com.xiaomi.ad.mediation;

/** Stand-in for an image of a mediation ad (the service cannot be had here): its address. */
public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
