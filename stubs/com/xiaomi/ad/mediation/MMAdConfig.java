package com.xiaomi.ad.mediation;

import android.view.ViewGroup;

/**
 * Stand-in for the mediation ad service's request settings (the service cannot be had here): the sizes and count
 * asked for, and the container that a template ad is shown in.
 */
public class MMAdConfig {
    public int imageHeight;
    public int imageWidth;
    public int adCount;
    private ViewGroup templateContainer;

    public void setTemplateContainer(ViewGroup templateContainer) {
        this.templateContainer = templateContainer;
    }

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }
}
