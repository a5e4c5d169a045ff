/*
 * Checks a phone number. Eleven digits starting with 1 give the decoded OK marker; anything else
 * gives the app's phone hint string. A null number throws at matches.
 */
package gamesdk.platform.account.ui;

import com.jzcq.mi.R;

import ad.core.base.app.context.AppContext;
import gamesdk.core.util.text.codec.TextDecoder;

public class InputValidator {

    /** The OK marker that the screen compares with when the number is a mobile number, else the message to show. */
    public static String validatePhone(String phone) {
        if (phone.matches("1[0-9]{10}")) {
            return TextDecoder.decode(new byte[]{}, 160);
        }
        return AppContext.getInstance().getApplication().getString(R.string.realname_check_phone);
    }
}
