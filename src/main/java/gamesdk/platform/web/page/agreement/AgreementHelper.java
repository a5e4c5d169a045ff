/*
 * Starts WebViewActivity over the current activity from ContextHolder, through one shared
 * instance. The address string resource is formatted with the app's name, and the result is passed
 * as a single extra under a decoded key.
 */
package gamesdk.platform.web.page.agreement;

import android.app.Activity;
import android.content.Intent;

import com.braratra.WebViewActivity;
import com.jzcq.mi.R;

import ad.core.base.app.context.ContextHolder;
import sdk.base.common.text.StringDecoder;

/** Opens the agreement pages in the web screen, over the activity in front. */
public class AgreementHelper {
    private static final AgreementHelper instance = new AgreementHelper();

    public static AgreementHelper getInstance() {
        return instance;
    }

    public void showServiceAgreement() {
        show(R.string.realname_service_url);
    }

    public void showPrivacyPolicy() {
        show(R.string.realname_privacy_url);
    }

    private void show(int address) {
        Activity activity = ContextHolder.getCurrentActivity();
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The app name fills the format argument in the address string; an address without a
        // placeholder is used as written.
        intent.putExtra(StringDecoder.Table.decode(new byte[]{}, 8), activity.getString(address, activity.getString(R.string.app_name)));
        activity.startActivity(intent);
    }
}
