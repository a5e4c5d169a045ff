/*
 * Groups holder types for template ad views; the layout holder keeps a root view plus part ids and
 * looks the title and mark views up in that root on every call rather than caching them.
 */
package CaldaVan.ads.core.CaldaVan;

import android.view.View;

/** The holders of a template ad view's parts. */
public class AdHolders {
    /** Where a template view's title, image and ad mark are, by id, in its root layout. */
    public static class AdLayout {
        private final View root;
        /**
         * Ids stay 0 until their setter runs, so set them before calling the getters, which search
         * the root with whatever id is stored.
         */
        private int titleId;
        private int imageId;
        private int logoId;

        public AdLayout(View root) {
            this.root = root;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public void setLogoId(int logoId) {
            this.logoId = logoId;
        }

        public View getTitleView() {
            return root.findViewById(titleId);
        }

        public View getLogoView() {
            return root.findViewById(logoId);
        }
    }
}
