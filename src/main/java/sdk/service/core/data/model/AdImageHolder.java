/*
 * Plain public fields with Java defaults: numbers are zero and strings are null until a caller
 * sets them.
 */
package sdk.service.core.data.model;

/** What is known of one item to fetch: its size, how often to try, its title, address and state. */
public class AdImageHolder {
    public int imageWidth;
    public int imageHeight;
    public int retryCount;
    public String title;
    public String url;
    public int status;
}
