package com.jzcq.mi;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.milelia.PopupActivity;

/**
 * Plays the game's part under Robolectric: starts each screen by its intent and shows each view and dialog in an
 * activity, printing what each shows. Not part of the default test run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void popupScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupActivity.class);
        intent.putExtra(adsdk.base.support.text.codec.DownloadInfo.getText(new byte[]{}, 32), "Welcome back, commander!");
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
        System.out.println("[popup] shows: " + ((TextView) popup.findViewById(R.id.mq2)).getText()
                + " | orientation " + popup.getRequestedOrientation()
                + " | window y " + popup.getWindow().getAttributes().y);
        popup.findViewById(R.id.gok).performClick();
        System.out.println("[popup] after its close view: finishing=" + popup.isFinishing());
    }

    @Test
    public void realNameScreens() {
        // the game hands in its listeners
        gamesdk.platform.account.ui.DownloadInfo.messageView =
                name -> System.out.println("[real-name screens] registration hands on: " + name);
        sdk.account.core.ui.WaitTimeInfo.messageView =
                name -> System.out.println("[real-name screens] verification hands on: " + name);
        org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());

        com.account.RealNameRegisterActivity register =
                Robolectric.buildActivity(com.account.RealNameRegisterActivity.class).setup().get();
        TextView agreement = register.findViewById(R.id.tv_agreement);
        System.out.println("[real-name screens] registration agreement text: " + agreement.getText());
        android.text.Spanned links = (android.text.Spanned) agreement.getText();
        for (android.text.style.ClickableSpan link : links.getSpans(0, links.length(), android.text.style.ClickableSpan.class)) {
            link.onClick(agreement);
            Intent opened = org.robolectric.Shadows.shadowOf(register).getNextStartedActivity();
            System.out.println("[real-name screens] link '" + links.subSequence(links.getSpanStart(link), links.getSpanEnd(link))
                    + "' opens " + opened.getComponent().getClassName() + " with " + opened.getExtras());
        }
        int[] fields = {R.id.a6c, R.id.yck, R.id.sl2, R.id.tso, R.id.ljg};
        String[] values = {"Chen Ming", "secret", "secret", "11010519491231002X", "1380013800"};
        for (int i = 0; i < fields.length; i++) {
            ((android.widget.EditText) register.findViewById(fields[i])).setText(values[i]);
        }
        looper.idleFor(java.time.Duration.ofSeconds(3));
        System.out.println("[real-name screens] 3 s after a wrong phone: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.tv_realname_register).performClick();
        System.out.println("[real-name screens] register, agreement unticked: asks '"
                + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing() + "' (dialog showing)");
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((android.widget.CheckBox) register.findViewById(R.id.bkl)).setChecked(true);
        register.findViewById(R.id.tv_realname_register).performClick();
        System.out.println("[real-name screens] register with that phone: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) register.findViewById(R.id.ljg)).setText("13800138000");
        register.findViewById(R.id.tv_realname_register).performClick();
        looper.idleFor(java.time.Duration.ofSeconds(2));
        System.out.println("[real-name screens] registration finishing=" + register.isFinishing());

        for (int round = 0; round < 2; round++) {
            com.app.realname.RealNameActivity verify =
                    Robolectric.buildActivity(com.app.realname.RealNameActivity.class).setup().get();
            int[] ids = {R.id.a6c, R.id.yck, R.id.sl2, R.id.ljg};
            String[] typed = {"Chen Ming", "secret", "secret", "11010519491231002X"};
            for (int i = 0; i < ids.length; i++) {
                ((android.widget.EditText) verify.findViewById(ids[i])).setText(typed[i]);
            }
            verify.findViewById(R.id.tv_realname_login).performClick();
            looper.idleFor(java.time.Duration.ofSeconds(2));
            System.out.println("[real-name screens] verification round " + (round + 1) + ": last message '"
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "', finishing=" + verify.isFinishing());
        }
    }
}
