/*
 * Immutable holder of one bid price, read by BaseAdView.bindData when it logs a bind.
 */
package CaldaVan.ads.core.common;

/** The price that was bid for the ad, in cents. */
public class BidInfo {
    private final int price;

    public BidInfo(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }
}
