/*
 * Collects, through a chained builder, the layout of a native ad and the resource ids of its
 * description, media, logo, title and call-to-action views. Nothing here checks the ids or looks
 * the views up; whoever reads the builder's fields does that.
 */
package CaldaVan.sdk.ad.view;

import android.view.View;

/** Which views of an ad's layout show its parts, for the ad network. */
public class AdViewBinder {
    public static class Builder {
        public final View layout;
        /**
         * Each id stays 0 until its setter is called.
         */
        public int descViewId;
        public int mediaViewId;
        public int logoViewId;
        public int titleViewId;
        public int ctaViewId;

        public Builder(View layout) {
            this.layout = layout;
        }

        public Builder setDescView(int id) {
            descViewId = id;
            return this;
        }

        public Builder setMediaView(int id) {
            mediaViewId = id;
            return this;
        }

        public Builder setLogoView(int id) {
            logoViewId = id;
            return this;
        }

        public Builder setTitleView(int id) {
            titleViewId = id;
            return this;
        }

        public Builder setCtaView(int id) {
            ctaViewId = id;
            return this;
        }
    }
}
