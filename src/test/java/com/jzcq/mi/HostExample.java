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
}
