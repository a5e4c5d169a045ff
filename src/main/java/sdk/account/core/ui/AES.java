/*
 * Checks an ID number. Seventeen digits followed by a digit or a capital X give the decoded OK
 * marker. Anything else, including a lowercase x, gives the app's ID hint string.
 */
package sdk.account.core.ui;

import com.jzcq.mi.R;

import ad.core.base.app.context.AppContext;
import sdk.common.util.text.codec.TextDecoder;

/** Its callers use it as the ID-number check, not as a cipher. */
public class AES {

    /** The OK marker that the screen compares with when the ID number is well formed, else the message to show. */
    public static String encode(String idNumber) {
        if (idNumber.matches("[0-9]{17}[0-9X]")) {
            return TextDecoder.decode(new byte[]{}, 154);
        }
        return AppContext.getInstance().getApplication().getString(R.string.realname_check_id);
    }
}
