/*
 * Stores a root view together with the resource ids of an ad view's button, title, text, media and
 * mark parts, each set separately; any id left unset stays 0.
 */
package CaldaVan.ads.core.CaldaVan.binder;

import android.view.View;

/** Where an ad view's parts are, by id, in its root view: the button, the title, the text, the media and the ad mark. */
public class ViewBinder {
    /**
     * The view the stored ids belong to, fixed at construction.
     */
    private final View root;
    private int buttonId;
    private int titleId;
    private int textId;
    private int mediaId;
    private int logoId;

    public ViewBinder(View root) {
        this.root = root;
    }

    public void setButtonId(int buttonId) {
        this.buttonId = buttonId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }
}
