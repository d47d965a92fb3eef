/*
 * Robolectric tests of taking the photo: Addphoto is built with a frame type set in Const, its
 * camera or gallery button is clicked, and what the started screen returns is fed back to Addphoto
 * to check which editor opens and what lands in Const.photobitmap. Two camera shadows replace
 * device behaviour, one delivering a real JPEG from takePicture and one failing every open. Camera
 * info and the type statics are reset after each test so one case cannot leak into the next.
 */
package com.jalrania.men.shirt.photomontage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrania.men.shirt.photomontage.activities.CameraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AddPhotoTest {

    /** A device camera that hands takePicture a real 40x30 JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The shadowed Camera itself, passed to the JPEG callback as a device camera would pass
         * it.
         */
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The photo is 40 wide and 30 high; the capture test expects the back camera's photo
            // turned to 30 by 40.
            photo(40, 30).compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Only the JPEG callback is called; the shutter and raw callbacks are ignored.
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /** A device whose cameras another app holds: every open fails. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Every open, with or without an id, throws the RuntimeException that Camera.open
            // throws when it cannot connect.
            throw new RuntimeException("Fail to connect to camera service");
        }

        @Implementation
        protected static Camera open(int cameraId) {
            return open();
        }
    }

    @After
    public void clear() {
        // ShadowCamera keeps its camera info in static state, and the Const statics are static
        // too, so both are cleared here.
        ShadowCamera.clearCameraInfo();
        Const.bgs = 0;
        Const.frametype = 0;
    }

    static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Solid red lets a test check a decoded pixel's exact colour.
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    private static Addphoto addphoto(int bgs, int frametype) {
        Const.bgs = bgs;
        Const.frametype = frametype;
        Const.frame = photo(16, 12);
        // setup runs create, start and resume, so onCreate has already read and cleared the type
        // statics when this returns.
        return Robolectric.buildActivity(Addphoto.class).setup().get();
    }

    /** Opens the camera from Addphoto, its surface made as a device would. */
    private static CameraActivity camera(Addphoto addphoto) {
        addphoto.findViewById(R.id.camera).performClick();
        // peek leaves the request on the list; requested takes it off later.
        Intent intent = shadowOf(addphoto).peekNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        SurfaceHolder holder = ((SurfaceView) camera.findViewById(R.id.cameSurface)).getHolder();
        // Robolectric makes no real surface, so the surface callbacks are called by hand with a
        // 320 by 470 size.
        camera.surfaceCreated(holder);
        camera.surfaceChanged(holder, 0, 320, 470);
        return camera;
    }

    /** The screen that Addphoto opened for a result, taken off both of Robolectric's lists. */
    private static ShadowActivity.IntentForResult requested(Addphoto addphoto) {
        // startActivityForResult also records the intent on the plain started list; taking it off
        // there leaves getNextStartedActivity to report only what Addphoto starts after the
        // result.
        shadowOf(addphoto).getNextStartedActivity();
        return shadowOf(addphoto).getNextStartedActivityForResult();
    }

    /** Hands Addphoto what the screen that it opened for a result returned. */
    private static String returnToAddphoto(Addphoto addphoto, Activity from) {
        ShadowActivity.IntentForResult request = requested(addphoto);
        shadowOf(addphoto).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Intent next = shadowOf(addphoto).getNextStartedActivity();
        // Null means Addphoto started nothing and stayed.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void cameraInfo(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void cameraOpensWithOneCameraOrAlternatesTwoOnFlip() {
        // With no camera info registered, camera 0 is opened.
        camera(addphoto(1, 0));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        cameraInfo(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        cameraInfo(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        CameraActivity camera = camera(addphoto(1, 0));
        SurfaceHolder holder = ((SurfaceView) camera.findViewById(R.id.cameSurface)).getHolder();
        // With a back and a front camera registered, the first open is camera 1; each flip,
        // followed by destroying and recreating the surface, then opens 0 and 1 in turn.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        for (int expected : new int[]{0, 1}) {
            camera.findViewById(R.id.cameracng).performClick();
            camera.surfaceDestroyed(holder);
            camera.surfaceCreated(holder);
            assertEquals(expected, ShadowCamera.getLastOpenedCameraId());
        }
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void capturedPhotoIsConfirmedAndOpensTheEditorOfTheFrameType() {
        Addphoto addphoto = addphoto(1, 0);
        CameraActivity camera = camera(addphoto);
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.next).getVisibility());
        camera.findViewById(R.id.btnCapture).performClick();

        RelativeLayout layer = camera.findViewById(R.id.bottomlayer);
        // The last child of the bottom layer shows the captured photo.
        Bitmap shown = ((BitmapDrawable) ((ImageView) layer.getChildAt(layer.getChildCount() - 1)).getDrawable()).getBitmap();
        // the back camera's photo is turned upright
        assertEquals(30, shown.getWidth());
        assertEquals(40, shown.getHeight());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.next).getVisibility());

        camera.findViewById(R.id.next).performClick();
        assertTrue(camera.isFinishing());
        // Const.bgs of 1 leads to Mainframes1, and the same bitmap that was shown is handed on.
        assertEquals(Mainframes1.class.getName(), returnToAddphoto(addphoto, camera));
        assertSame(shown, Const.photobitmap);
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void captureDoesNothingWhenNoCameraOpens() {
        cameraInfo(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        cameraInfo(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // The first pass has two cameras registered, the second none, which falls back to camera
        // 0.
        for (int cameras = 2; cameras >= 1; cameras--) {
            if (cameras == 1) {
                ShadowCamera.clearCameraInfo();
            }
            CameraActivity camera = camera(addphoto(1, 0));
            camera.findViewById(R.id.btnCapture).performClick();
            assertFalse(camera.isFinishing());
            assertEquals(View.INVISIBLE, camera.findViewById(R.id.next).getVisibility());
        }
    }

    @Test
    public void emptyJpegRestartsTheCamera() {
        // Without JpegCamera the capture yields an empty JPEG, as the test's name says;
        // CameraActivity then finishes and starts itself again.
        CameraActivity camera = camera(addphoto(1, 0));
        camera.findViewById(R.id.btnCapture).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(CameraActivity.class.getName(),
                shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.next).getVisibility());
    }

    @Test
    public void pickedGalleryImageOpensTheEditorOfTheFrameType() throws IOException {
        // Const.frametype of 2 leads to Mainframes.
        Addphoto addphoto = addphoto(0, 2);
        addphoto.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(addphoto).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File file = new File(addphoto.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixel stays exactly red, which a JPEG need not.
            photo(24, 18).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult request = requested(addphoto);
        shadowOf(addphoto).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Mainframes.class.getName(), shadowOf(addphoto).getNextStartedActivity().getComponent().getClassName());
        assertEquals(24, Const.photobitmap.getWidth());
        assertEquals(Color.RED, Const.photobitmap.getPixel(3, 3));
    }

    @Test
    public void backOnCameraAndCancelledPickStayOnAddphoto() {
        Addphoto addphoto = addphoto(1, 0);
        // Cleared so that the final assertNull shows neither path set a photo.
        Const.photobitmap = null;
        CameraActivity camera = camera(addphoto);
        // Back returns RESULT_CANCELED, not the camera's confirm code, so Addphoto opens no
        // editor.
        camera.onBackPressed();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertNull(returnToAddphoto(addphoto, camera));

        addphoto.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult request = requested(addphoto);
        // A cancelled pick returns no data; Addphoto stays open and starts nothing.
        shadowOf(addphoto).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(addphoto).getNextStartedActivity());
        assertNull(Const.photobitmap);
        assertFalse(addphoto.isFinishing());
    }
}
