/*
 * Drives AdListener.onUpdate with an AdInfo of type, description and address on a Robolectric
 * activity, then checks the update dialog it shows and the download it runs. A local HttpServer
 * serves a 1000-byte package. It sends the first half, then blocks on the secondHalf latch, so
 * each test can see the download held at exactly 50% before letting it finish. Type "1" is
 * optional, "2" is forced and "0" shows nothing. The download is written to game.apk.part in the
 * files directory and appears as game.apk only when it is complete.
 */
package com.jzcq.mi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import CaldaVan.sdk.ad.ad.internal.download.AdListener;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    /**
     * Ten characters repeated 100 times gives 1000 bytes, so the 500-byte first write is exactly
     * 50% on the progress bar.
     */
    private static final byte[] PACKAGE = "0123456789".repeat(100).getBytes();
    /**
     * A new latch exists for each test instance, since JUnit builds one instance per test, so one
     * test's release never reaches another test's server.
     */
    private final CountDownLatch secondHalf = new CountDownLatch(1);
    private HttpServer server;
    private String url;
    private Activity activity;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // The full length is declared up front, so the client knows the total while only half
            // has arrived and can compute the 50% from it.
            exchange.sendResponseHeaders(200, PACKAGE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PACKAGE, 0, 500);
                out.flush();
                // The await result is ignored: after 10 seconds the second half is sent anyway, so
                // a test that never counts down still ends. Write errors are swallowed so the
                // handler thread ends quietly.
                secondHalf.await(10, TimeUnit.SECONDS);
                out.write(PACKAGE, 500, 500);
            } catch (Exception ignored) {
            }
        });
        server.start();
        // The address is built from the port actually bound, because port 0 chose it at random.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
    }

    @After
    public void stop() {
        // The latch is released before the stop, so a handler still parked in await returns
        // instead of holding its thread for the rest of the 10 seconds.
        secondHalf.countDown();
        server.stop(0);
    }

    /**
     * Builds a fresh activity with setup(), which runs create, start, resume and visible, and
     * stores it in the activity field, which saved() reads. It idles the main looper so a dialog
     * posted by onUpdate gets shown, and it returns the latest dialog, which is null when none was
     * shown in this test.
     */
    private Dialog handUpdate(String type, String address) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdListener().onUpdate(activity, new AdListener.AdInfo(type, "Faster loading", address));
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Polls every 10 ms for up to 10 seconds. On each round it idles the main looper so that
     * callbacks the download thread posts can run, and it fails with "timed out" once the deadline
     * passes while the condition is still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private File saved() {
        return new File(activity.getFilesDir(), "game.apk");
    }

    private File part() {
        // File.toString gives the path, so this is the same path with .part appended.
        return new File(saved() + ".part");
    }

    @Test
    public void optionalUpdateShowsItsDescriptionDownloadsWithProgressThenInstalls() throws Exception {
        Dialog dialog = handUpdate("1", url);
        assertTrue(dialog.isShowing());
        assertEquals("Faster loading", text(dialog, R.id.tv_desc));
        // EventTracker.track logs the event followed by its values map, and a map prints as
        // key=value pairs, so a value of 1 shows up as "=1" in the first logged message.
        assertTrue(ShadowLog.getLogsForTag("EventTracker").get(0).msg.contains("=1"));
        TextView left = dialog.findViewById(R.id.tv_left_btn);
        ProgressBar bar = dialog.findViewById(R.id.tv_bar);

        left.performClick();
        // Waits until exactly 500 of the 1000 bytes have arrived, and the server is holding the
        // rest.
        waitFor(() -> bar.getProgress() == 50);
        assertEquals("50%", left.getText().toString());
        // While the download is incomplete only the .part file may exist, never the final name.
        assertFalse(saved().exists());
        secondHalf.countDown();
        // A non-null tag on the left button is what this test takes as the sign that the download
        // has finished.
        waitFor(() -> left.getTag() != null);
        assertEquals(100, bar.getProgress());
        assertEquals("Install", left.getText().toString());
        assertArrayEquals(PACKAGE, Files.readAllBytes(saved().toPath()));

        // A second click on the button, which now reads Install, starts the package install intent
        // for the saved file.
        left.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(saved().getPath(), install.getData().getPath());
    }

    @Test
    public void optionalUpdateRightButtonDownloadsInTheBackgroundThenInstalls() throws Exception {
        Dialog dialog = handUpdate("1", url);
        // The latch is released first, so the background download runs straight through to the
        // install.
        secondHalf.countDown();
        dialog.findViewById(R.id.tv_right_btn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(saved().getPath(), shadowOf(activity).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void forcedUpdateCloseDismissesAndCancelsTheDownload() throws Exception {
        Dialog dialog = handUpdate("2", url);
        TextView left = dialog.findViewById(R.id.tv_left_btn);
        left.performClick();
        waitFor(() -> part().exists() && ((ProgressBar) dialog.findViewById(R.id.tv_bar)).getProgress() == 50);

        // On a forced update the right button dismisses the dialog and cancels the download that
        // is running.
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());
        // Runs whatever the dismissal posted before the server is released, so the cancel takes
        // effect before the second half can arrive.
        shadowOf(getMainLooper()).idle();
        secondHalf.countDown();
        waitFor(() -> !part().exists());
        assertFalse(saved().exists());
        // The label stays at 50%, so no progress update arrives after the cancel.
        assertEquals("50%", left.getText().toString());
    }

    @Test
    public void noUpdateShowsNothingAndCancelsTheDownloadUnderWay() throws Exception {
        // Robolectric resets its dialog record between tests, so null here means type "0" showed
        // nothing at all.
        assertNull(handUpdate("0", url));

        Dialog dialog = handUpdate("1", url);
        dialog.findViewById(R.id.tv_left_btn).performClick();
        waitFor(part()::exists);
        // A later type "0" update shows no new dialog, because the latest is still the same one,
        // and it removes the .part file of the download already under way.
        new AdListener().onUpdate(activity, new AdListener.AdInfo("0", "", url));
        shadowOf(getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        secondHalf.countDown();
        waitFor(() -> !part().exists());
        assertFalse(saved().exists());
    }

    @Test
    public void runnerNotReadyShowsTheDialogOnceTheActivityIsUp() {
        // Create, start and resume without visible(), so the activity's window is not yet shown
        // when the update arrives.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        new AdListener().onUpdate(controller.get(), new AdListener.AdInfo("2", "Needed to play", url));
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        controller.visible();
        // Idling for two seconds runs any delayed retry that was posted while the activity was not
        // yet visible.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Needed to play", text(dialog, R.id.tv_desc));
    }

    @Test
    public void packageAlreadyThereIsInstalledWithoutDownloadAndAFailedDownloadOffersARetry() throws Exception {
        // This activity exists only so its files directory can be reached. handUpdate builds
        // another activity of the same application, which shares that directory.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Files.write(saved().toPath(), PACKAGE);
        Dialog dialog = handUpdate("2", url);
        // A complete file already in place shows 100% at once, and the install starts without any
        // request being made.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.tv_bar)).getProgress());
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertEquals(saved().getPath(), shadowOf(activity).getNextStartedActivity().getData().getPath());
        assertFalse(part().exists());

        // Replacing "game" gives /missing.apk, which has no server context, so HttpServer answers
        // 404 and the download fails.
        TextView left = handUpdate("1", url.replace("game", "missing")).findViewById(R.id.tv_left_btn);
        left.performClick();
        waitFor(() -> "Retry".equals(left.getText().toString()));
    }
}
