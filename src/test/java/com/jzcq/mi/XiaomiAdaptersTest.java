/*
 * Checks the two Xiaomi mediation paths. AdEvent loads a template ad into a container that it
 * keeps per slot id and adds to the game's root layout. MiFeedAdAdapter and FeedAdLoadCallback
 * turn a feed ad into SimpleFeedAdData, hand it to an AdLoader and keep it under the loader's
 * index. Errors from both paths are recorded as "code|detail" strings in failures, and delivered
 * feed data in loaded; JUnit gives each test a fresh instance, so both lists start empty.
 */
package com.jzcq.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.core.feed.data.SimpleFeedAdData;
import ad.core.feed.load.AdLoader;
import ad.core.unit.base.AdSlot;
import ad.feed.callback.AdEvent;
import ad.feed.callback.FeedAdLoadCallback;
import ad.feed.callback.MiFeedAdAdapter;

@RunWith(RobolectricTestRunner.class)
public class XiaomiAdaptersTest {
    private final List<String> failures = new ArrayList<>();
    private final List<SimpleFeedAdData> loaded = new ArrayList<>();

    /** The game's screen: its root layout, smaller than the screen. */
    private FrameLayout startGame() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(game);
        // A fixed 300 by 200 size lets the test tell when showing an ad stretches the root to
        // MATCH_PARENT.
        game.setContentView(root, new FrameLayout.LayoutParams(300, 200));
        return root;
    }

    private AdSlot slot(String placementId) {
        // Slot id 7 is the key AdEvent keeps the slot's container under, as containers.get(7)
        // shows below.
        return new AdSlot(7, placementId, "", Activity.class.getName()) {
            @Override
            public void onFailure(String source, String message, String code, String detail) {
                failures.add(code + "|" + detail);
            }
        };
    }

    private AdLoader loader(int index) {
        // Placement feed-1 and the loader index are what the delivered data and the kept-ads map
        // are checked against.
        return new AdLoader(index, "feed-1") {
            @Override
            public void onAdLoaded(SimpleFeedAdData data) {
                loaded.add(data);
            }

            @Override
            public void onAdError(String source, String message, String code, String detail) {
                failures.add(code + "|" + detail);
            }
        };
    }

    @Test
    public void templateAdLoadsStretchesTheGameOnceShowsGoesOnDismissAndReloadsWhenClosed() {
        FrameLayout root = startGame();
        AdEvent event = new AdEvent();
        AdSlot slot = slot("tpl-1");
        event.showMessage(slot);

        ViewGroup container = event.containers.get(7);
        assertSame(root, container.getParent());
        assertTrue(container.getChildCount() > 0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.getLayoutParams().height);
        assertTrue(failures.isEmpty());

        // After the size is restored, a second show leaves it at 300, so the root is stretched
        // only once for each AdEvent.
        root.setLayoutParams(new FrameLayout.LayoutParams(300, 200));
        event.showMessage(slot);
        assertEquals(300, root.getLayoutParams().width);

        // Clicking the container's second child removes it from the root, empties it and drops it
        // from the map.
        container.getChildAt(1).performClick();
        assertNull(container.getParent());
        assertEquals(0, container.getChildCount());
        assertNull(event.containers.get(7));

        // onAdClosed posts the reload, so the looper must be idled before a new container appears
        // under the root.
        event.onAdClosed(slot);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewGroup reloaded = event.containers.get(7);
        assertSame(root, reloaded.getParent());
        assertTrue(reloaded.getChildCount() > 0);
    }

    @Test
    public void templateLoadErrorIsReportedToTheSlotAndNothingIsShown() {
        FrameLayout root = startGame();
        AdEvent event = new AdEvent();
        event.showMessage(slot(""));
        // An empty placement id reports NO_PLACEMENT with the detail "empty placement id", and
        // nothing is added to the root.
        assertEquals(Collections.singletonList(MMAdError.NO_PLACEMENT + "|empty placement id"), failures);
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void feedAdTextsIconAndImagesReachTheLoaderUnderItsIndex() {
        startGame();
        MiFeedAdAdapter adapter = new MiFeedAdAdapter();
        adapter.load(loader(3));

        // This is checked without idling the looper, so the data must arrive before load returns.
        assertEquals(1, loaded.size());
        SimpleFeedAdData data = loaded.get(0);
        assertSame(data, MiFeedAdAdapter.getLoadedAds(adapter).get(3));
        assertEquals("Ad feed-1", data.getTitle());
        assertEquals("Ad feed-1", data.getDescription());
        assertEquals("Open", data.getCtaText());
        assertEquals("android.resource://android/drawable/sym_def_app_icon", data.getIconUrl());
        assertEquals(Collections.singletonList("android.resource://android/drawable/ic_menu_gallery"), data.getImageUrls());
        assertNotNull(data.getAdLogo());
    }

    @Test
    public void feedAdWithNothingToShowIsAnErrorAndIsNotKept() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MiFeedAdAdapter adapter = new MiFeedAdAdapter();
        // An ad with a null icon and no images has nothing to show. It must be reported as an
        // error and must not enter the kept-ads map.
        MMFeedAd empty = new MMFeedAd("t", "d", "Open", "b", null, Collections.emptyList());
        new FeedAdLoadCallback(adapter, loader(4), game).onFeedAdLoaded(Collections.singletonList(empty));

        assertTrue(loaded.isEmpty());
        assertEquals(1, failures.size());
        assertEquals(0, MiFeedAdAdapter.getLoadedAds(adapter).size());
    }

    @Test
    public void feedLoadErrorAndAnEmptyAnswerAreReportedToTheLoader() {
        startGame();
        new MiFeedAdAdapter().load(new AdLoader(5, "") {
            @Override
            public void onAdError(String source, String message, String code, String detail) {
                failures.add(code + "|" + detail);
            }
        });
        // An empty answer with a null activity is reported with empty code and detail, giving "|".
        // The list order shows it was recorded after the load error above.
        new FeedAdLoadCallback(new MiFeedAdAdapter(), loader(6), null).onFeedAdLoaded(Collections.emptyList());
        assertEquals(List.of(MMAdError.NO_PLACEMENT + "|empty placement id", "|"), failures);
    }
}
