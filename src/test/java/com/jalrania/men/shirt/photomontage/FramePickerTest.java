/*
 * Shared Robolectric tests for the two frame pickers, run once for each concrete subclass: picker
 * names the activity, thirdFrame the drawable expected at position 2 of each grid, and pickedType
 * the value the picker hands on. Each picker holds two grids switched by the land and port
 * buttons; a tapped frame is stored in Const.frame before Addphoto starts, and with a ready
 * interstitial the start waits for the ad to close. A loaded native ad fills a cell after the
 * frames in both grids. The @After hook clears both ad settings, which are static and would
 * otherwise outlive a test.
 */
package com.jalrania.men.shirt.photomontage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The two frame pickers behave alike; FramesTest and SubframesTest say what differs. */
@RunWith(RobolectricTestRunner.class)
public abstract class FramePickerTest {

    /**
     * Button background colours for the shown grid's button and the other one, read at one pixel.
     */
    private static final int SELECTED = 0xFFFFB300;
    private static final int IDLE = 0xFFE0E0E0;

    abstract Class<? extends Activity> picker();

    /** The third frame of the first grid and of the second grid. */
    abstract int thirdFrame(int grid);

    /** The type that the picker hands to Addphoto. */
    abstract int pickedType();

    @After
    public void noAds() {
        InterstitialAd.setTestFill(false);
        AdLoader.setTestAd(null);
    }

    private Activity open() {
        Activity activity = Robolectric.buildActivity(picker()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Grid 1 is recycler_view1, shown by land; any other number gives recycler_view, shown by
     * port.
     */
    private static RecyclerView grid(Activity activity, int grid) {
        return activity.findViewById(grid == 1 ? R.id.recycler_view1 : R.id.recycler_view);
    }

    private static View cell(RecyclerView grid, int position) {
        // A RecyclerView has view holders only for laid-out positions, so the grid is scrolled
        // first and the 100 ms idle lets layout run; without it findViewHolderForAdapterPosition
        // returns null and itemView throws.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int color(View button) {
        return ((BitmapDrawable) button.getBackground()).getBitmap().getPixel(1, 1);
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reports only the
        // starts since the last call, or null when there are none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The grid shown with its 20 frames, the other gone, and its button marked selected, the other idle. */
    private static void assertShows(Activity activity, int shown) {
        assertEquals(View.VISIBLE, grid(activity, shown).getVisibility());
        // 3 - shown picks the other grid: 1 gives 2, and 2 gives 1.
        assertEquals(View.GONE, grid(activity, 3 - shown).getVisibility());
        assertEquals(20, grid(activity, shown).getAdapter().getItemCount());
        assertEquals(SELECTED, color(activity.findViewById(shown == 1 ? R.id.land : R.id.port)));
        assertEquals(IDLE, color(activity.findViewById(shown == 1 ? R.id.port : R.id.land)));
    }

    @Test
    public void landAndPortSwitchGridsAndButtonLooks() {
        Activity activity = open();
        assertShows(activity, 1);
        activity.findViewById(R.id.port).performClick();
        assertShows(activity, 2);
        activity.findViewById(R.id.land).performClick();
        assertShows(activity, 1);
    }

    @Test
    public void tappedFrameIsHandedToAddphotoWithItsGridsType() {
        Activity activity = open();
        for (int grid = 1; grid <= 2; grid++) {
            if (grid == 2) {
                activity.findViewById(R.id.port).performClick();
            }
            // Position 2 is the third frame.
            cell(grid(activity, grid), 2).performClick();
            // Compared by pixels with a fresh decode of the expected drawable, not by identity.
            assertTrue(Const.frame.sameAs(BitmapFactory.decodeResource(activity.getResources(), thirdFrame(grid))));
            // The grid number doubles as the expected type: 1 for land, 2 for port.
            assertEquals(grid, pickedType());
            assertEquals(Addphoto.class.getName(), nextStarted(activity));
        }
    }

    @Test
    public void gatedFrameWaitsForAReadyAdToClose() {
        Activity activity = open();
        // With fill off, a tap on position 4 starts Addphoto at once.
        cell(grid(activity, 1), 4).performClick();
        assertEquals(Addphoto.class.getName(), nextStarted(activity));

        InterstitialAd.setTestFill(true);
        activity = open();
        activity.findViewById(R.id.port).performClick();
        cell(grid(activity, 2), 1).performClick();
        // With fill on, nothing starts at the tap; idle lets the ad close, and only then does
        // Addphoto start, with type 2 from the port grid.
        assertNull(nextStarted(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Addphoto.class.getName(), nextStarted(activity));
        assertEquals(2, pickedType());
    }

    @Test
    public void loadedNativeAdShowsInBothGrids() {
        // AdLoader posts its answer to the main looper, so the idle in open delivers the ad before
        // the grids are read; cell 20 comes after the 20 frames.
        AdLoader.setTestAd(new UnifiedNativeAd("Shirt sale"));
        Activity activity = open();
        assertEquals("Shirt sale", ((TextView) cell(grid(activity, 1), 20)).getText().toString());
        activity.findViewById(R.id.port).performClick();
        assertEquals("Shirt sale", ((TextView) cell(grid(activity, 2), 20)).getText().toString());
    }
}
