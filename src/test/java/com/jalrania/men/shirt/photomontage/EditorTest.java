/*
 * Robolectric tests of the two photo editors, Mainframes and its subtype Mainframes1, run in turn
 * over the EDITORS list: photo and frame display, one-finger drag, two-finger scale and turn with
 * its upper bound, Vector2D's signed angle, and the round trip through EraseActivity. Each editor
 * is opened on fresh Const.photobitmap and Const.frame values, which the activity reads as shared
 * static state. The touch tests dispatch events to the photo's parent view, which handles the
 * gestures and moves the photo view.
 */
package com.jalrania.men.shirt.photomontage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Both editors must pass every test here; they differ only in the erase counter checked in
     * eraseScreenDoneBringsTheEditedPhotoBack.
     */
    private static final List<Class<? extends Mainframes>> EDITORS = Arrays.asList(Mainframes.class, Mainframes1.class);

    /**
     * The statics are set before building, because the activity shows them right after setup; idle
     * then runs anything the activity posted.
     */
    private static Mainframes open(Class<? extends Mainframes> editor) {
        // AddPhotoTest.photo builds the 40 by 30 test photo.
        Const.photobitmap = AddPhotoTest.photo(40, 30);
        Const.frame = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        Mainframes activity = Robolectric.buildActivity(editor).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The casts assume an ImageView holding a BitmapDrawable; any other drawable throws
     * ClassCastException.
     */
    private static Bitmap shown(Mainframes activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void photoAndFrameShow() {
        for (Class<? extends Mainframes> editor : EDITORS) {
            Mainframes activity = open(editor);
            // assertSame: both photo views show the very same bitmap object, and the frame view
            // shows Const.frame itself.
            assertSame(Const.photobitmap, shown(activity, R.id.mainimg));
            assertSame(Const.photobitmap, shown(activity, R.id.mainimg1));
            assertSame(Const.frame, shown(activity, R.id.mainframe));
        }
    }

    @Test
    public void oneFingerDragsThePhoto() {
        for (Class<? extends Mainframes> editor : EDITORS) {
            View photo = open(editor).findViewById(R.id.mainimg);
            View area = (View) photo.getParent();
            // Down at (100,100), a move to (130,120), then up there: the photo moves by the
            // finger's offset, 30 and 20.
            Touch.stroke(area, 100, 100, 130, 120, 130, 120);
            assertEquals(30, photo.getTranslationX(), 0.01);
            assertEquals(20, photo.getTranslationY(), 0.01);
        }
    }

    @Test
    public void twoFingersScaleWithinBoundsAndTurnThePhoto() {
        for (Class<? extends Mainframes> editor : EDITORS) {
            View photo = open(editor).findViewById(R.id.mainimg);
            View area = (View) photo.getParent();
            // Fingers start 100 apart horizontally; moving them to 60 and 260 makes them 200
            // apart, twice the start, so scale 2 with no turn, and the repeats leave it there
            // because the fingers do not move again.
            Touch.send(area, MotionEvent.ACTION_DOWN, 110, 200);
            Touch.send(area, Touch.SECOND_DOWN, 110, 200, 210, 200);
            for (int i = 0; i < 3; i++) {
                Touch.send(area, MotionEvent.ACTION_MOVE, 60, 200, 260, 200);
            }
            assertEquals(2, photo.getScaleX(), 0.01);
            assertEquals(0, photo.getRotation(), 0.01);
            for (int i = 0; i < 3; i++) {
                // Fingers at (160,100) and (160,300) are still 200 apart, so the scale stays 2,
                // but the line between them now points straight down instead of right, a 90-degree
                // turn.
                Touch.send(area, MotionEvent.ACTION_MOVE, 160, 100, 160, 300);
            }
            assertEquals(90, photo.getRotation(), 0.5);
            assertEquals(2, photo.getScaleX(), 0.01);
            // 6000 apart is 30 times the 200, yet scale stops at 4 on both axes, the upper bound.
            Touch.send(area, MotionEvent.ACTION_MOVE, 160, -3000, 160, 3000);
            assertEquals(4, photo.getScaleX(), 0.001);
            assertEquals(4, photo.getScaleY(), 0.001);
        }
    }

    /**
     * Unit vector at the given angle from the x axis.
     */
    private static Vector2D towards(double degrees) {
        Vector2D vector = new Vector2D();
        vector.set((float) Math.cos(Math.toRadians(degrees)), (float) Math.sin(Math.toRadians(degrees)));
        return vector;
    }

    @Test
    public void turnAngleIsSignedAndTakesTheShortWayRound() {
        // From 170 to -170 degrees is a 20-degree turn through 180, not -340; the reverse pair
        // gives -20, so the sign follows the direction of the turn.
        assertEquals(20, Vector2D.getAngle(towards(170), towards(-170)), 0.01);
        assertEquals(-20, Vector2D.getAngle(towards(-170), towards(170)), 0.01);
        assertEquals(90, Vector2D.getAngle(towards(0), towards(90)), 0.01);
    }

    @Test
    public void eraseScreenDoneBringsTheEditedPhotoBack() {
        for (Class<? extends Mainframes> editor : EDITORS) {
            Mainframes activity = open(editor);
            View erase = activity.findViewById(R.id.erase);
            // The erase button gets a solid colour background, checked by one pixel, and
            // Const.erase and Const.eraseok record which editor opened the erase screen: 2 for
            // Mainframes, 1 for Mainframes1.
            erase.performClick();
            assertEquals(0xFF80CBC4, ((BitmapDrawable) erase.getBackground()).getBitmap().getPixel(1, 1));
            int number = editor == Mainframes.class ? 2 : 1;
            assertEquals(number, Const.erase);
            assertEquals(number, Const.eraseok);
            assertEquals(EraseActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // Robolectric does not launch the started intent by itself, so the erase screen is
            // built here on the same Const.photobitmap.
            EraseActivity eraser = EraseTest.open();
            HoverView canvas = eraser.mHoverView;
            // A tap 20 below the canvas centre; the check below expects the photo's centre to end
            // up cleared.
            Touch.stroke(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f + 20);
            // Done finishes the eraser and hands its canvas image back: the editor shows it in
            // both photo views and clears the erase button's background.
            eraser.findViewById(R.id.done).performClick();
            assertTrue(eraser.isFinishing());
            Bitmap edited = shown(activity, R.id.mainimg);
            assertTrue(edited.sameAs(canvas.save()));
            assertTrue(edited.sameAs(shown(activity, R.id.mainimg1)));
            assertEquals(Color.TRANSPARENT, edited.getPixel(edited.getWidth() / 2, edited.getHeight() / 2));
            assertNull(erase.getBackground());
        }
    }
}
