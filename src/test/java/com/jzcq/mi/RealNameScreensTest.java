/*
 * Asserts how the registration and verification screens accept a new name and refuse one already
 * registered. They must also catch empty fields and badly formed phone, password and ID entries
 * with toasts before anything is handed on, ask about an unticked agreement, and open the web
 * screen from the agreement links. register and verify point the screen's static listener at
 * handedOn, build the screen, fill its fields by id and click submit. The tests then idle the main
 * looper so the delayed steps run, and a name in handedOn means the screen passed it on.
 */
package com.jzcq.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.account.RealNameRegisterActivity;
import com.app.realname.RealNameActivity;
import gamesdk.platform.account.ui.DownloadInfo;
import sdk.account.core.ui.WaitTimeInfo;

@RunWith(RobolectricTestRunner.class)
public class RealNameScreensTest {
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> handedOn = new ArrayList<>();

    /**
     * Ids and values pair by index; passing fewer values than ids throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void type(Activity screen, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) ((EditText) screen.findViewById(ids[i])).setText(values[i]);
    }

    /**
     * Advances the main looper clock and runs everything due within that many seconds; idle(0)
     * runs only what is already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private RealNameRegisterActivity register(boolean ticked, String name, String phone) {
        // The listener is set before the screen is built, so the first handoff already lands in
        // handedOn.
        DownloadInfo.listener = handedOn::add;
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.bkl)).setChecked(ticked);
        // Field order: name, password twice, ID number, phone.
        type(screen, new int[]{R.id.a6c, R.id.yck, R.id.sl2, R.id.tso, R.id.ljg}, name, "pw1", "pw1", "11010519491231002X", phone);
        screen.findViewById(R.id.tv_realname_register).performClick();
        return screen;
    }

    private RealNameActivity verify(String name, String id) {
        WaitTimeInfo.listener = handedOn::add;
        RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // Here the fourth id, ljg, takes the ID number, while the register screen uses ljg for the
        // phone.
        type(screen, new int[]{R.id.a6c, R.id.yck, R.id.sl2, R.id.ljg}, name, "pw1", "pw1", id);
        screen.findViewById(R.id.tv_realname_login).performClick();
        return screen;
    }

    @Test
    public void registerScreenRegistersANewNameHandsItOnAndRefusesItAgain() {
        RealNameRegisterActivity first = register(true, "Zhang San", "13800138000");
        idle(2);
        assertEquals(List.of("Zhang San"), handedOn);
        assertTrue(first.isFinishing());

        // Same name with a different phone: the refusal comes from the name, and handedOn keeps
        // its single entry.
        RealNameRegisterActivity second = register(true, "Zhang San", "13900139000");
        idle(2);
        assertEquals("This name is already registered", ShadowToast.getTextOfLatestToast());
        assertEquals(1, handedOn.size());
        assertFalse(second.isFinishing());
    }

    @Test
    public void verificationScreenRegistersANewNameHandsItOnAndRefusesItAgain() {
        RealNameActivity first = verify("Li Si", "11010519491231002X");
        idle(2);
        assertEquals(List.of("Li Si"), handedOn);
        assertTrue(first.isFinishing());

        // The second ID differs only in its last character, yet the repeated name alone gets it
        // refused.
        RealNameActivity second = verify("Li Si", "110105194912310021");
        idle(2);
        assertEquals("This name is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
    }

    @Test
    public void emptyFieldAndWrongPhoneAreCaughtBeforeTheServiceIsAsked() {
        // An empty name yields exactly one toast, shown at once without idling.
        register(true, "", "13800138000");
        assertEquals(1, ShadowToast.shownToastCount());
        // The ten-digit phone is caught before any dialog or handoff, even after 2 s of idling.
        RealNameRegisterActivity screen = register(true, "Wang Wu", "1380013800");
        assertEquals("A mobile number is 11 digits starting with 1", ShadowToast.getTextOfLatestToast());
        idle(2);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(handedOn.isEmpty());

        // the hint comes 3 s after the last edit, not before
        type(screen, new int[]{R.id.ljg}, "23800138000");
        // Worked count: the empty-name toast and the phone toast make 2. Two seconds after the new
        // edit the count is unchanged, and at 3 s the hint for the number starting with 2 makes it
        // 3.
        idle(2);
        assertEquals(2, ShadowToast.shownToastCount());
        idle(1);
        assertEquals(3, ShadowToast.shownToastCount());
        // sl2 now differs from yck's pw1, so 3 s later the latest toast is the password mismatch.
        type(screen, new int[]{R.id.sl2}, "pw2");
        idle(3);
        assertEquals("The two passwords differ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongIdNumberIsHintedAndCaughtBeforeTheServiceIsAsked() {
        // The trailing lowercase x is refused, while the uppercase X used in the other tests
        // passes.
        verify("Zhao Liu", "11010519491231002x");
        String message = "An ID number is 17 digits and a digit or X";
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // The same hint repeats after 3 s, making two toasts, and there is still no dialog or
        // handoff.
        idle(3);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(handedOn.isEmpty());
    }

    @Test
    public void untickedAgreementAsksFirstOnRegisterAndBack() {
        // With the agreement unticked, submit raises a dialog and nothing is passed on yet.
        RealNameRegisterActivity screen = register(false, "Sun Qi", "13700137000");
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        assertTrue(handedOn.isEmpty());
        // The positive button ticks bkl and lets registration continue without closing the screen;
        // the name arrives after 2 s.
        asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(screen.isFinishing());
        assertTrue(((CheckBox) screen.findViewById(R.id.bkl)).isChecked());
        idle(2);
        assertEquals(List.of("Sun Qi"), handedOn);

        RealNameRegisterActivity other = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        // aln raises a dialog on an untouched screen; its neutral button only closes the dialog,
        // and the screen stays open.
        other.findViewById(R.id.aln).performClick();
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(back.isShowing());
        back.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertFalse(back.isShowing());
        assertFalse(other.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheWebScreenWithTheirPages() {
        RealNameRegisterActivity screen = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        TextView text = screen.findViewById(R.id.tv_agreement);
        Spanned spanned = (Spanned) text.getText();
        // Each expected page is its format string filled in with the app name.
        String[] pages = {screen.getString(R.string.realname_service_url, screen.getString(R.string.app_name)),
                screen.getString(R.string.realname_privacy_url, screen.getString(R.string.app_name))};
        // Offsets 7 and 12 fall inside the first and second link. getSpans over one character
        // returns the spans covering it, and [0] takes the first.
        int[] at = {7, 12};
        for (int i = 0; i < 2; i++) {
            spanned.getSpans(at[i], at[i] + 1, ClickableSpan.class)[0].onClick(text);
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals("com.braratra.WebViewActivity", opened.getComponent().getClassName());
            // The address travels under the same key that HostExample.webPageScreen uses when it
            // builds a WebViewActivity intent.
            assertEquals(pages[i], opened.getStringExtra(sdk.base.common.text.StringDecoder.Table.decode(new byte[]{}, 8)));
        }
    }
}
