/*
 * Robolectric tests of the app's first screens: Splash's timed hand-off to MainActivity with and
 * without a ready interstitial, its permission request, its ignored back press, MainActivity's two
 * picker buttons, and the plain button ImageBtnFact makes. Each test builds its activity through
 * Robolectric, moves the paused main looper's clock by hand, and reads the next started intent
 * from the activity's shadow. Permissions granted through the application shadow carry over to
 * activities built after them, so the order of steps within a test matters.
 */
package com.jalrania.men.shirt.photomontage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs after every test, so a test that turns interstitial fill on does not leave it on for
     * the next one; the setting is set through a static call.
     */
    @After
    public void noFill() {
        InterstitialAd.setTestFill(false);
    }

    /**
     * Grants both permissions Splash asks for, so a Splash built afterwards makes no request.
     */
    private static void grantBoth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due, so delayed
     * posts fire without real waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashWithoutAdOpensMainAfterSixSeconds() {
        grantBoth();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // At 5800 ms the six-second hand-off has not run, so nothing has started; the next 200 ms
        // reach 6000 and start MainActivity.
        idleFor(5800);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashShowsReadyAdAndOpensMainWhenItCloses() {
        // Set before Splash is built; the @After hook turns it off again.
        InterstitialAd.setTestFill(true);
        grantBoth();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idleFor(5800);
        // the six-second task shows the ad; MainActivity waits for it to close
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Draining the rest of the queue lets the ad close, and only after that does the
        // MainActivity start appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAsksForStorageAndCameraOnlyUntilGranted() {
        // No permission granted yet, so Splash requests both in one call, with request code 112.
        Splash asking = Robolectric.buildActivity(Splash.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        assertEquals(112, shadowOf(asking).getLastRequestedPermission().requestCode);

        // With only the camera granted, storage is still missing, so the same request is made
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Splash cameraOnly = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(112, shadowOf(cameraOnly).getLastRequestedPermission().requestCode);

        // Once both are granted the fresh Splash makes no request, so its shadow has none
        // recorded.
        grantBoth();
        Splash granted = Robolectric.buildActivity(Splash.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void backOnSplashDoesNothing() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        // Back is swallowed: the activity is not finishing afterwards.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void mainOpensBothFramePickers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // Subframes start.
        main.findViewById(R.id.frames).performClick();
        assertEquals(Frames.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.subframes).performClick();
        assertEquals(Subframes.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unfilteredButtonShowsBitmapAndClicks() {
        // The check below is by identity: the button must hold this very bitmap object, not a
        // copy.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A one-element array lets the lambda set a flag, since a lambda may only capture
        // effectively final locals.
        boolean[] clicked = {false};
        ImageView button = new ImageBtnFact(RuntimeEnvironment.getApplication())
                .createButton(bitmap, null, view -> clicked[0] = true);
        assertSame(bitmap, ((BitmapDrawable) button.getDrawable()).getBitmap());
        // performClick returns true only when a click listener was set and ran.
        assertTrue(button.performClick());
        assertTrue(clicked[0]);
    }
}
