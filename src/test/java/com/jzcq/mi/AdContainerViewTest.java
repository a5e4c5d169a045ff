/*
 * Robolectric tests for AdContainerView on a 320 by 480 dp mdpi portrait screen, where one dp is
 * one pixel. Each ad gets one number for its width, height, left and top, so expected sizes follow
 * from that value and the screen size. Results are checked through the layout params show() set,
 * the parent the view ends up in, and the log lines AdData writes when it reports.
 */
package com.jzcq.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import adsdk.common.lang.text.codec.StringTable;
import adsdk.core.ui.view.AdData;
import adsdk.core.ui.view.container.AdContainerView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-port-mdpi")
public class AdContainerViewTest {

    private Activity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** An ad whose width, height, left and top params (all read under the same hidden key here) are value. */
    private AdContainerView adOfType(String type, int value) {
        Map<String, String> params = new HashMap<>();
        params.put(StringTable.decrypt(new byte[]{}, 14), String.valueOf(value));
        return new AdContainerView(game, new AdData(type, "GameActivity", "unit-" + value, "plain", "t1", params));
    }

    private static Bitmap image() {
        return Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    }

    private ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    /**
     * True when AdData logged a report line for this unit, which tells a refused ad from one that
     * was shown.
     */
    private boolean reported(String adUnitId) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdData")) {
            if (item.msg.startsWith("report " + adUnitId + ":")) return true;
        }
        return false;
    }

    @Test
    public void plainAdIsPlacedAtItsParamsAndKeptInsideTheScreenHeight() {
        AdContainerView ad = adOfType("banner", 100);
        assertTrue(ad.showAd(image()));
        assertSame(content(), ad.getParent());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(100, lp.width);
        assertEquals(100, lp.height);
        assertEquals(100, lp.leftMargin);
        assertEquals(100, lp.topMargin);
        assertEquals(1, ad.mediaView.getChildCount());

        // At 300 the box would end at 600, past the 480 height, so the expected width is 480 - 300
        // = 180. The left margin (320 - 180) / 2 = 70 centres it.
        AdContainerView low = adOfType("banner", 300);
        assertTrue(low.showAd(image()));
        lp = (FrameLayout.LayoutParams) low.getLayoutParams();
        assertEquals(480 - 300, lp.width);
        assertEquals((320 - 180) / 2, lp.leftMargin);
        assertEquals(300, lp.topMargin);
        assertFalse(reported("unit-300"));
    }

    @Test
    public void adBelowTheScreenOrStoppedByAHiddenColourIsNotShownAndReported() {
        // At 500 the top is already below the 480 screen, so show() refuses and the view is never
        // added.
        AdContainerView below = adOfType("banner", 500);
        assertFalse(below.showAd(image()));
        assertNull(below.getParent());
        assertTrue(reported("unit-500"));

        // An ad of the decoded type is refused even though at 50 it fits on screen.
        AdContainerView hidden = adOfType(StringTable.decrypt(new byte[]{}, 183), 50);
        assertFalse(hidden.showAd(image()));
        assertNull(hidden.getParent());
        assertTrue(reported("unit-50"));
    }

    @Test
    public void closeAndSkipDismissTheAd() {
        AdContainerView ad = adOfType("banner", 60);
        assertTrue(ad.showAd(image()));
        ad.closeButton.performClick();
        assertNull(ad.getParent());

        // A media view that starts GONE checks that showAd makes it visible and puts it in
        // mediaView.
        View media = new View(game);
        media.setVisibility(View.GONE);
        AdContainerView withMedia = adOfType("banner", 70);
        assertTrue(withMedia.showAd(media));
        assertSame(withMedia.mediaView, media.getParent());
        assertEquals(View.VISIBLE, media.getVisibility());
        withMedia.skipButton.performClick();
        assertNull(withMedia.getParent());
    }
}
