/*
 * Asserts the popup screen's message, its stored shown flag, orientation, window placement and
 * both ways to close it, then checks how the rounded image view and the self-shrinking text view
 * draw. The class runs in NATIVE graphics mode, so Canvas draws real pixels and text widths come
 * from real fonts. startPopup builds the popup from an intent carrying its message. drawText fixes
 * the text view at 210 x 50 px with a 20 px starting size, i9n at 6px, a0z at 30px and b5a at
 * 10px, then draws it so its text size settles before the asserts read it.
 */
package com.jzcq.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.milelia.PopupActivity;
import com.widget.RoundCornerImageView;

import CaldaVan.core.common.common.widget.DownloadInfo;
import adsdk.base.support.text.codec.LabelTable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupAndWidgetsTest {

    private PopupActivity startPopup(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupActivity.class);
        intent.putExtra(adsdk.base.support.text.codec.DownloadInfo.getText(new byte[]{}, 32), message);
        return Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
    }

    @Test
    public void popupShowsItsMessageStoresThatItWasShownAndEndsOnClose() {
        PopupActivity popup = startPopup("Server maintenance at 10:00");
        assertEquals("Server maintenance at 10:00", ((TextView) popup.findViewById(R.id.mq2)).getText().toString());
        // The preference file name and key come from decoder calls; the flag is already true after
        // setup, so showing the popup records it.
        SharedPreferences shown = popup.getSharedPreferences(LabelTable.label(new byte[]{}, 88), 0);
        assertTrue(shown.getBoolean(LabelTable.label(new byte[]{}, 28), false));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, popup.getRequestedOrientation());
        // In portrait the window is pinned to the top of the screen.
        assertEquals(Gravity.TOP, popup.getWindow().getAttributes().gravity);

        popup.findViewById(R.id.gok).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void popupInLandscapeFollowsTheGameAndEndsOnATouchOutside() {
        // "+land" adds landscape to the current configuration before the popup is built, so the
        // requested orientation follows it and the window widens to MATCH_PARENT.
        RuntimeEnvironment.setQualifiers("+land");
        PopupActivity popup = startPopup("hello");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, popup.getRequestedOrientation());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, popup.getWindow().getAttributes().width);
        // A down event inside the window at 5,5 leaves the popup open; only ACTION_OUTSIDE, here
        // at -5,-5, is consumed and finishes it.
        MotionEvent inside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        popup.onTouchEvent(inside);
        assertFalse(popup.isFinishing());
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -5, -5, 0);
        assertTrue(popup.onTouchEvent(outside));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void roundCornerImageViewLeavesItsCornersClear() {
        RoundCornerImageView view = new RoundCornerImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.jbd, "20px").build());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        // Layout comes first so draw has 100 x 100 bounds to clip against.
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // With a 20 px radius, pixel 1,1 lies in the cut corner. Pixels 50,1 on the top edge and
        // 50,50 in the centre stay red, so only the corners are cleared.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 1));

        // With radius 0 the same bitmap is drawn over and its corner turns red, so the clearing
        // depends on the radius alone.
        view.setRadius(0);
        view.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(1, 1));
    }

    private DownloadInfo drawText(String text) {
        DownloadInfo view = new DownloadInfo(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.i9n, "6px").addAttribute(R.attr.a0z, "30px")
                        .addAttribute(R.attr.b5a, "10px").build());
        // The size is set in px, so the 20 px start compares directly with the px attributes.
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 20);
        view.setText(text);
        view.measure(View.MeasureSpec.makeMeasureSpec(210, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 210, 50);
        view.draw(new Canvas(Bitmap.createBitmap(210, 50, Bitmap.Config.ARGB_8888)));
        return view;
    }

    @Test
    public void textTooWideIsSetSmallerWithinItsBoundsAndShortTextIsNot() {
        DownloadInfo longText = drawText("A rather long line of text that cannot fit in the width");
        assertEquals(200, longText.maxWidth);
        float shrunk = longText.getTextSize();
        // A long line must come out below the 20 px start but not under the 6 px floor, and either
        // fit within the 200 px maxWidth or have stopped at that floor.
        assertTrue("shrunk to " + shrunk, shrunk < 20 && shrunk >= 6);
        assertTrue(longText.measureText(longText.getPaint(), longText.getText().toString()) <= 200 || shrunk == 6);

        // Text that would need a size below the floor stops at exactly 6 px rather than going
        // lower.
        DownloadInfo tooLong = drawText("An extremely long line of text that would need a size far below the smallest one allowed here at all");
        assertEquals(6, tooLong.getTextSize(), 0.01);

        // Short text keeps the 20 px it was given and is not enlarged toward a0z's 30px.
        assertEquals(20, drawText("Short").getTextSize(), 0.01);
    }
}
