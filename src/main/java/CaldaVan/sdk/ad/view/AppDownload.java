package CaldaVan.sdk.ad.view;

/** Downloads of the app an ad offers. */
public class AppDownload {
    /** Told of an ad's app download; its callers implement no method of it. */
    public interface Listener {
    }
}
