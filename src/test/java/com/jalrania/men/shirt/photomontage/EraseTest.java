/*
 * Robolectric tests of EraseActivity and its HoverView canvas: manual erase with its size, offset
 * and smooth bars, repair, the colour-based magic erase with its tolerance bar, undo and redo,
 * reset, zoom, and the back paths with their save dialog. openOnBands puts a three-band photo into
 * Const.photobitmap before the activity is built, then keeps the canvas and a snapshot of its
 * starting image. stroke and pixel share one coordinate space, that of the image canvas.save()
 * returns; stroke turns those coordinates into the canvas view's own by adding the margin that
 * centres the image in the view.
 */
package com.jalrania.men.shirt.photomontage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EraseTest {

    /**
     * NEAR_RED differs from RED only in the red channel, so only a wider magic tolerance takes it
     * with RED.
     */
    private static final int RED = 0xFFFF0000;
    private static final int NEAR_RED = 0xFFF00000;
    private static final int BLUE = 0xFF0000FF;

    /**
     * Set by openOnBands; start is the canvas image before any edit, used for sameAs checks and
     * for the margin in stroke.
     */
    private EraseActivity activity;
    private HoverView canvas;
    private Bitmap start;

    /** The erase screen on Const.photobitmap, as an editor opens it. */
    static EraseActivity open() {
        // Idle runs what the activity posts during setup, so the canvas is ready when this
        // returns.
        EraseActivity activity = Robolectric.buildActivity(EraseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A photo of three bands: red, a red 15 apart, and blue. */
    private void openOnBands() {
        // Bands: x 0 to 49 RED, 50 to 74 NEAR_RED, 75 to 99 BLUE, each over the full height.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(RED);
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, x < 75 ? NEAR_RED : BLUE);
            }
        }
        Const.photobitmap = photo;
        // Resets the counters an editor would set before starting this screen.
        Const.erase = 0;
        Const.eraseok = 0;
        activity = open();
        canvas = activity.mHoverView;
        start = canvas.save();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private SeekBar bar(int id) {
        return activity.findViewById(id);
    }

    /** One finger along points of the photo, in the view's coordinates. */
    private void stroke(float... photoXY) {
        float[] xy = new float[photoXY.length];
        for (int i = 0; i < xy.length; i += 2) {
            // The margin is half the size difference: a view 300 wide and an image 200 wide give
            // 50, so image x 40 becomes view x 90.
            xy[i] = (activity.viewWidth - start.getWidth()) / 2f + photoXY[i];
            xy[i + 1] = (activity.viewHeight - start.getHeight()) / 2f + photoXY[i + 1];
        }
        Touch.stroke(canvas, xy);
    }

    private int pixel(int x, int y) {
        // Each call saves the canvas anew, so it always reads the current image.
        return canvas.save().getPixel(x, y);
    }

    private boolean enabled(int id) {
        View button = activity.findViewById(id);
        // Both the enabled flag and full alpha must hold for a button to count as enabled.
        return button.isEnabled() && button.getAlpha() == 1f;
    }

    @Test
    public void strokeErasesACircleAboveTheFingerAndEnablesUndo() {
        openOnBands();
        // A fresh screen has nothing to undo.
        assertFalse(enabled(R.id.undolayout));
        // Offset 40 moves the erase point 40 above the finger: the stroke along y 120 clears row
        // 80 from x 40 to 80, while row 120 and row 45 stay red.
        bar(R.id.sb_Offset).setProgress(40);
        stroke(40, 120, 80, 120);
        assertEquals(Color.TRANSPARENT, pixel(40, 80));
        assertEquals(Color.TRANSPARENT, pixel(60, 80));
        assertEquals(Color.TRANSPARENT, pixel(80, 80));
        assertEquals(RED, pixel(60, 120));
        assertEquals(RED, pixel(60, 45));
        // A pixel far off the stroke keeps its colour, so the erase stays local to the circle.
        assertEquals(BLUE, pixel(150, 80));
        // A stroke is one undo step, and nothing is left to redo.
        assertTrue(enabled(R.id.undolayout));
        assertFalse(enabled(R.id.redolayout));
    }

    @Test
    public void sizeAndSmoothSetTheCircle() {
        openOnBands();
        // Size 10 with a tap at y 40: the circle reaches y 26 but not y 8.
        bar(R.id.sbEraseSize).setProgress(10);
        stroke(40, 40);
        assertEquals(Color.TRANSPARENT, pixel(40, 26));
        assertEquals(RED, pixel(40, 8));
        // Smooth above zero softens the rim: a pixel near the circle's edge keeps partial alpha
        // instead of full or none.
        bar(R.id.sb_Smooth).setProgress(10);
        stroke(120, 40);
        int edge = Color.alpha(pixel(120, 8));
        assertTrue(edge > 0 && edge < 255);
    }

    @Test
    public void repairBringsTheOriginalBack() {
        openOnBands();
        // The stroke along y 100 clears row 80, as the other tests also expect; repair then puts
        // the starting pixels back within its circle, so x 80 and x 55 turn red again while x 40,
        // outside it, stays clear.
        stroke(40, 100, 80, 100);
        click(R.id.repair);
        stroke(80, 100);
        assertEquals(RED, pixel(80, 80));
        assertEquals(RED, pixel(55, 80));
        assertEquals(Color.TRANSPARENT, pixel(40, 80));
    }

    @Test
    public void magicTapClearsTheColourAndTheAutoBarWidensIt() {
        openOnBands();
        // In magic mode a tap on red clears the red band, including points far from the tap, while
        // NEAR_RED and BLUE stay.
        click(R.id.magic);
        stroke(20, 20);
        assertEquals(Color.TRANSPARENT, pixel(20, 20));
        assertEquals(Color.TRANSPARENT, pixel(60, 150));
        assertEquals(NEAR_RED, pixel(110, 50));
        assertEquals(BLUE, pixel(170, 50));
        // The magic tap is an undo step too.
        assertTrue(activity.findViewById(R.id.undolayout).isEnabled());

        // Tolerance 20 also takes NEAR_RED but still not BLUE; back at 10 the near-red returns
        // while red stays cleared, so the bar recomputes from the image before the tap instead of
        // erasing further.
        bar(R.id.sb_AutoErasePortion).setProgress(20);
        assertEquals(Color.TRANSPARENT, pixel(110, 50));
        assertEquals(BLUE, pixel(170, 50));
        bar(R.id.sb_AutoErasePortion).setProgress(10);
        assertEquals(NEAR_RED, pixel(110, 50));
        assertEquals(Color.TRANSPARENT, pixel(20, 20));
    }

    @Test
    public void undoAndRedoStepThroughTheEdits() {
        openOnBands();
        // Two strokes make two undo steps: the first undo removes only the second stroke, so blue
        // is back at x 140 while x 40 stays clear.
        stroke(40, 100);
        stroke(140, 100);
        click(R.id.undolayout);
        assertEquals(BLUE, pixel(140, 80));
        assertEquals(Color.TRANSPARENT, pixel(40, 80));
        assertTrue(enabled(R.id.undolayout));
        assertTrue(enabled(R.id.redolayout));
        click(R.id.undolayout);
        // The second undo returns exactly to the start image, leaving nothing to undo.
        assertTrue(canvas.save().sameAs(start));
        assertFalse(enabled(R.id.undolayout));
        click(R.id.redolayout);
        assertEquals(Color.TRANSPARENT, pixel(40, 80));
        assertTrue(enabled(R.id.undolayout));
        assertTrue(enabled(R.id.redolayout));
        // A new stroke after a redo drops the remaining redo step, so the second stroke never
        // comes back and x 140 stays blue.
        stroke(100, 150);
        assertFalse(enabled(R.id.redolayout));
        assertEquals(BLUE, pixel(140, 80));
    }

    @Test
    public void resetBringsThePhotoBackWhole() {
        openOnBands();
        // Every bar is moved off its starting value, and an undo step, a redo step and magic mode
        // are set up before the reset.
        bar(R.id.sbEraseSize).setProgress(50);
        bar(R.id.sb_Offset).setProgress(10);
        bar(R.id.sb_Smooth).setProgress(5);
        stroke(40, 100);
        click(R.id.undolayout);
        click(R.id.magic);
        bar(R.id.sb_AutoErasePortion).setProgress(30);
        // Reset restores the start image, empties both histories, puts the bars back at 30, 0, 0
        // and 0, and returns to plain erase mode.
        click(R.id.ireset);
        assertTrue(canvas.save().sameAs(start));
        assertFalse(enabled(R.id.undolayout));
        assertFalse(enabled(R.id.redolayout));
        assertEquals(30, bar(R.id.sbEraseSize).getProgress());
        assertEquals(0, bar(R.id.sb_Offset).getProgress());
        assertEquals(0, bar(R.id.sb_Smooth).getProgress());
        assertEquals(0, bar(R.id.sb_AutoErasePortion).getProgress());
        assertEquals(HoverView.ERASE_MODE, canvas.getMode());
    }

    @Test
    public void zoomPansAndZoomsWithoutTurning() {
        openOnBands();
        // In zoom mode, gestures on the parent move and scale the canvas view itself, leaving its
        // pixels as they were.
        click(R.id.zoom);
        View area = (View) canvas.getParent();
        Touch.stroke(area, 100, 100, 130, 110, 130, 110);
        assertEquals(30, canvas.getTranslationX(), 0.01);
        assertEquals(10, canvas.getTranslationY(), 0.01);
        assertTrue(canvas.save().sameAs(start));
        // Fingers 50 apart horizontally move to 100 apart vertically: the span doubles to scale 2,
        // yet rotation stays 0 although the line between them turned 90 degrees.
        Touch.send(area, MotionEvent.ACTION_DOWN, 110, 100);
        Touch.send(area, Touch.SECOND_DOWN, 110, 100, 160, 100);
        Touch.send(area, MotionEvent.ACTION_MOVE, 135, 50, 135, 150);
        assertEquals(2, canvas.getScaleX(), 0.01);
        assertEquals(0, canvas.getRotation(), 0.01);
    }

    @Test
    public void barsDoNothingWithoutAPhoto() {
        // Without a photo the screen builds no canvas; each bar's listener must cope with that,
        // and the test passes as long as nothing throws.
        Const.photobitmap = null;
        activity = open();
        for (int id : new int[]{R.id.sb_Offset, R.id.sbEraseSize, R.id.sb_Smooth, R.id.sb_AutoErasePortion}) {
            bar(id).setProgress(12);
        }
        assertNull(activity.mHoverView);
    }

    @Test
    public void backArrowAsksToSave() {
        openOnBands();
        Bitmap photo = Const.photobitmap;
        stroke(40, 100);
        // The back arrow opens a save dialog: button2 dismisses it and stays, button1 leaves
        // without saving and keeps the same photo object, and button saves the canvas image into
        // Const.photobitmap and leaves.
        click(R.id.imgback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to save these changes ?", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        click(R.id.imgback);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(activity.isFinishing());
        assertSame(photo, Const.photobitmap);

        // The first activity has finished, so a fresh screen is opened for the saving path.
        openOnBands();
        stroke(40, 100);
        click(R.id.imgback);
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(Const.photobitmap.sameAs(canvas.save()));
        assertEquals(Color.TRANSPARENT, Const.photobitmap.getPixel(40, 80));
    }

    @Test
    public void backLeavesWithoutSaving() {
        openOnBands();
        Bitmap photo = Const.photobitmap;
        stroke(40, 100);
        // System back leaves at once, with no dialog, and keeps the same photo object.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertSame(photo, Const.photobitmap);
    }
}
