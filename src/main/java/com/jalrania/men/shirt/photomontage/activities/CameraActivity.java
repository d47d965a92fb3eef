/*
 * Shows a live camera preview on a SurfaceView, takes a JPEG on the capture button, turns it into
 * an upright bitmap for an ImageView, and on OK hands that bitmap back through the static
 * Const.CAMERA_BITMAP before finishing. The surface callbacks own the camera: surfaceCreated opens
 * it and sets picture parameters, surfaceChanged sets display orientation and starts the preview,
 * and surfaceDestroyed releases it. The click listeners and the picture callback share the flags
 * captured, pendingCapture, takingPicture and hasPhoto, which decide whether the next capture
 * click takes a picture or goes back to the live preview. The two matrices carry the rotation for
 * one picture and are reset after each use.
 */
package com.jalrania.men.shirt.photomontage.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrania.men.shirt.photomontage.R;
import com.jalrania.men.shirt.photomontage.Const;

import java.io.IOException;

import soup.neumorphism.NeumorphCardView;

public class CameraActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * True once a picture has been handled; a later capture click then takes a new picture only if
     * pendingCapture is set, and otherwise returns to the live preview.
     */
    private boolean captured;

    /**
     * Screen width and height in pixels, read once in onCreate and used by surfaceCreated for the
     * picture size and the front camera's display orientation.
     */
    private int w, h;

    /**
     * Sent as the result code in setResult when OK returns the photo.
     */
    private static final int REQUEST_CAMERA = 1111;

    private int cameraCount;
    /**
     * Used only when more than one camera exists: true makes surfaceCreated open id 0, false opens
     * id 1. It starts false, so the first open uses id 1. It flips after each open and after each
     * decoded picture.
     */
    private boolean backCameraNext;

    private NeumorphCardView neumorph_turn;
    private ImageView turnimg;


    private RelativeLayout bottomlayer;

    /**
     * Blocks a second takePicture call while one is still in flight; it is set on a capture click
     * and cleared by the callbacks and by the back, OK and flip handlers.
     */
    private boolean takingPicture;

    /**
     * Together with a hidden preview surface, this is the condition that lets OK return a result.
     */
    private boolean hasPhoto = false;
    private ImageView mainView;
    /**
     * photoMatrix transforms front-camera pictures and backMatrix transforms back-camera pictures;
     * both are reset after each bitmap so that rotations do not stack from one picture to the
     * next.
     */
    private Matrix photoMatrix;
    private Matrix backMatrix;
    private DisplayMetrics displayMetrics;

    private Bitmap photoBitmap;
    private Bitmap capturedBitmap;

    private boolean capturedAlt;
    private boolean hasMultipleCameras;
    /**
     * Set by the flip button so the next capture click takes a picture even though captured is
     * already true.
     */
    private boolean pendingCapture = false;


    private int cameraId;
    private boolean previewRunning = false;
    private LayoutInflater inflater = null;
    private LinearLayout imgBack, imgOK;
    private View controlView = null;
    private LinearLayout flipCamera;
    private ActionBar.LayoutParams layoutParams = null;

    private final String TAG = "CAMERA_SURFACE";
    private Camera camera = null;
    private SurfaceView cameraSurface = null;
    private SurfaceHolder surfaceHolder = null;
    private LinearLayout captureCamera;

    private ImageView previewImage = null;
    /**
     * focusReady turns true 5 seconds after onCreate; until then surfaceChanged does not switch to
     * continuous-picture focus.
     */
    private boolean focusScheduled = false;
    private boolean focusReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.display);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        cameraSurface = findViewById(R.id.cameSurface);
        surfaceHolder = cameraSurface.getHolder();
        // The camera is opened and previewed from the surface callbacks, not here, so nothing
        // touches it before the surface exists.
        surfaceHolder.addCallback(CameraActivity.this);
        // Push buffers are required for camera preview on old platform versions and are ignored on
        // newer ones.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        photoMatrix = new Matrix();
        backMatrix = new Matrix();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        h = displayMetrics.heightPixels;
        w = displayMetrics.widthPixels;

        inflater = LayoutInflater.from(getBaseContext());
        layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
        controlView = inflater.inflate(R.layout.camera_activity, null);
        addContentView(controlView, layoutParams);
        cameraCount = Camera.getNumberOfCameras();

        imgBack = controlView.findViewById(R.id.imgback);
        imgOK = controlView.findViewById(R.id.next);
        flipCamera = controlView.findViewById(R.id.cameracng);
        turnimg = controlView.findViewById(R.id.trunimg);
        neumorph_turn = controlView.findViewById(R.id.neumorph_turn);
        captureCamera = controlView.findViewById(R.id.btnCapture);
        bottomlayer = findViewById(R.id.bottomlayer);
        // OK stays hidden until a picture has been decoded.
        imgOK.setVisibility(View.INVISIBLE);
        focusReady = false;
        focusScheduled = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                focusReady = true;
            }
        }, 5000);
        takingPicture = false;

        // Resting look of the flip button; the 500 ms runnable in the flip handler restores these
        // same values.
        turnimg.setImageResource(R.drawable.turncamfade);
        turnimg.setPadding(convertDpToPx(5), convertDpToPx(5), convertDpToPx(5), convertDpToPx(5));
        neumorph_turn.setShapeType(NeumorphCardView.ShapeType.FLAT);
        neumorph_turn.setBackgroundColor(neumorph_turn.getBackgroundColor().withAlpha(20));
        previewImage = findViewById(R.id.image2);
        captured = false;
        // With fewer than two cameras, surfaceCreated opens the default camera and ignores
        // backCameraNext.
        if (cameraCount < 2) {
            hasMultipleCameras = false;
        } else {
            hasMultipleCameras = true;
        }
        captureCamera.setClickable(true);
        mainView = previewImage;
        mainView.setRotationY(0);
        // hasPhoto is still false here, so this leaves OK invisible.
        if (!(hasPhoto && cameraSurface.getVisibility() != View.VISIBLE)) {
            imgOK.setVisibility(View.INVISIBLE);
        } else {
            imgOK.setVisibility(View.VISIBLE);
        }

        // Back finishes without calling setResult.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takingPicture = false;
                finish();
            }
        });

        imgOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no data; the caller must read the bitmap from
                // Const.CAMERA_BITMAP, and REQUEST_CAMERA is passed as the result code.
                if (hasPhoto && cameraSurface.getVisibility() != View.VISIBLE) {
                    takingPicture = false;
                    Intent resultIntent = new Intent();
                    Const.CAMERA_BITMAP = photoBitmap;
                    setResult(REQUEST_CAMERA, resultIntent);
                    finish();
                }
            }
        });
        // Shows a pressed look for 500 ms, schedules a focus change once, makes the preview
        // visible and sets pendingCapture. It does not reopen the camera.
        flipCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takingPicture = false;
                // focusScheduled is never cleared after onCreate, so only the first flip click, if
                // surfaceChanged has not already set the flag, schedules this 500 ms focus change.
                if (!focusScheduled) {
                    focusScheduled = true;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setFocus(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        }
                    }, 500);
                }

                turnimg.setImageResource(R.drawable.turncamfade1);
                turnimg.setPadding(convertDpToPx(10), convertDpToPx(10), convertDpToPx(10), convertDpToPx(10));
                neumorph_turn.setShapeType(NeumorphCardView.ShapeType.BASIN);
                neumorph_turn.setStrokeColor(ColorStateList.valueOf(Color.rgb(224, 229, 236)));
                neumorph_turn.setStrokeWidth(15);
                neumorph_turn.setBackgroundColor(neumorph_turn.getBackgroundColor().withAlpha(20));

                // Returns the button to its resting look after 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        turnimg.setImageResource(R.drawable.turncamfade);
                        turnimg.setPadding(convertDpToPx(5), convertDpToPx(5), convertDpToPx(5), convertDpToPx(5));
                        neumorph_turn.setShapeType(NeumorphCardView.ShapeType.FLAT);
                        neumorph_turn.setBackgroundColor(neumorph_turn.getBackgroundColor().withAlpha(20));

                    }
                }, 500);

                cameraSurface.setVisibility(View.VISIBLE);
                pendingCapture = true;
                captureCamera.setClickable(true);

                if (!capturedAlt && cameraPictureCallbackJpeg1 != null) {
                    cameraSurface.setVisibility(View.VISIBLE);
                    pendingCapture = true;
                    captureCamera.setClickable(true);
                    if (!capturedAlt) {
                        cameraSurface.setVisibility(View.INVISIBLE);

                        if (cameraId == 0) {
                            photoMatrix.postRotate(90.0f);
                        } else {
                            focusScheduled = true;
                            photoMatrix.preScale(1, -1);
                            photoMatrix.postRotate(90.f);
                        }

                        cameraSurface.setVisibility(View.VISIBLE);
                        previewImage.setVisibility(View.GONE);
                        photoMatrix.reset();
                        backMatrix.reset();
                        captured = true;
                        hasPhoto = true;
                        imgOK.setVisibility(View.INVISIBLE);
                    } else {
                        cameraSurface.setVisibility(View.VISIBLE);
                        camera.startPreview();
                        previewImage.setVisibility(View.GONE);
                        imgOK.setVisibility(View.INVISIBLE);

                        capturedAlt = false;
                        captured = true;
                    }
                } else {
                    // Restarts the live preview and hides the still image.
                    cameraSurface.setVisibility(View.VISIBLE);
                    camera.startPreview();
                    previewImage.setVisibility(View.GONE);
                    imgOK.setVisibility(View.INVISIBLE);

                    capturedAlt = false;
                    captured = true;
                }
            }
        });


        captureCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click removes the old previewImage and adds a fresh ImageView (full width,
                // content height, center-crop) to bottomlayer, so the picture callback draws into
                // the new view.
                bottomlayer.removeView(previewImage);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                previewImage = new ImageView(CameraActivity.this);
                previewImage.setLayoutParams(layoutParams);
                bottomlayer.setGravity(Gravity.TOP);

                previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bottomlayer.addView(previewImage);

                // Does nothing without an open camera or while a picture is still being taken.
                if (v.getId() == R.id.btnCapture && camera != null && cameraPictureCallbackJpeg != null && !takingPicture) {
                    takingPicture = true;
                    // Three cases: nothing captured yet means take a picture; captured with
                    // pendingCapture means take a picture and clear the flag; captured without it
                    // means go back to the live preview and clear captured. For example, the first
                    // click takes a picture, the second returns to preview and the third takes
                    // another.
                    if (!captured) {
                        camera.takePicture(null, null, cameraPictureCallbackJpeg);
                    } else {
                        if (pendingCapture) {
                            camera.takePicture(null, null, cameraPictureCallbackJpeg);
                            pendingCapture = false;
                        } else {
                            cameraSurface.setVisibility(View.VISIBLE);
                            camera.startPreview();
                            previewImage.setVisibility(View.GONE);
                            imgOK.setVisibility(View.INVISIBLE);

                            takingPicture = false;
                            photoMatrix.reset();
                            backMatrix.reset();
                            captured = false;
                        }
                    }
                }
            }
        });

    }

    /**
     * Runs when the JPEG is ready. It swaps the preview for the still image, enables OK, and
     * decodes the data into a bitmap rotated (and, for the front camera, mirrored) for the current
     * screen rotation.
     */
    private final Camera.PictureCallback cameraPictureCallbackJpeg = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] imgData, Camera camera) {
            takingPicture = false;
            if (photoBitmap != null) {
                photoBitmap = null;
            }
            // An empty JPEG finishes this instance and starts a new CameraActivity; there is
            // nothing to decode.
            if (imgData.length == 0) {
                CameraActivity.this.finish();
                CameraActivity.this.startActivity(new Intent(CameraActivity.this, CameraActivity.class));
                return;
            }

            // The still image replaces the live preview, and OK becomes usable because hasPhoto is
            // set at the end.
            cameraSurface.setVisibility(View.INVISIBLE);
            previewImage.setVisibility(View.VISIBLE);
            imgOK.setVisibility(View.VISIBLE);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            capturedBitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length, opts);
            opts.inJustDecodeBounds = false;
            // Flipping this changes which camera id the next surfaceCreated opens.
            backCameraNext = !backCameraNext;

            if (photoBitmap != null) {
                photoBitmap.recycle();
                photoBitmap = null;
                System.gc();
            }
            // The front camera (id 1) result is rotated to match the screen and then mirrored
            // horizontally, so the saved photo looks like the preview. In natural portrait
            // (ROTATION_0) it is turned 270 degrees; at ROTATION_270 it is turned 180 degrees.
            if (cameraId == 1) {
                int rotation = getWindowManager().getDefaultDisplay()
                        .getRotation();
                if (rotation == Surface.ROTATION_0) {
                    photoMatrix.postRotate(270.0f);
                } else if (rotation == Surface.ROTATION_270) {
                    photoMatrix.postRotate(180.0f);
                }
                // Because the mirror is applied after the rotation, it flips the picture in its
                // final orientation. A 4000x3000 capture rotated 270 degrees comes out as a
                // 3000x4000 bitmap, since createBitmap sizes the result to the transformed bounds.
                photoMatrix.postScale(-1.0f, 1.0f);
                photoBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0, capturedBitmap.getWidth(), capturedBitmap.getHeight(), photoMatrix, true);
            } else {
                int rotation = getWindowManager().getDefaultDisplay()
                        .getRotation();
                // The back camera is turned 90 degrees in natural portrait and 180 degrees at
                // ROTATION_270. Other rotations keep the sensor orientation.
                if (rotation == Surface.ROTATION_0) {
                    backMatrix.postRotate(90.0f);
                } else if (rotation == Surface.ROTATION_270) {
                    backMatrix.postRotate(180.0f);
                }
                // At ROTATION_0 a 4000x3000 capture becomes 3000x4000; at ROTATION_90 or
                // ROTATION_180, backMatrix has no rotation added here, so the size is unchanged.
                photoBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0, capturedBitmap.getWidth(), capturedBitmap.getHeight(), backMatrix, true);
            }
            previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            previewImage.setImageBitmap(photoBitmap);

            // Without these resets the next picture would add its rotation on top, for example 90
            // then another 90.
            photoMatrix.reset();
            backMatrix.reset();

            // With captured true, the next capture click returns to preview unless flip has set
            // pendingCapture.
            captured = true;
            hasPhoto = true;
        }
    };

    /**
     * Applies the same flag and visibility changes as the flip handler's first branch and decodes
     * nothing. After the restart for empty data there is no return, so the updates below still
     * run.
     */
    private final Camera.PictureCallback cameraPictureCallbackJpeg1 = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            takingPicture = false;
            if (photoBitmap != null) {
                photoBitmap = null;
            }
            if (data.length == 0) {
                CameraActivity.this.finish();
                CameraActivity.this.startActivity(new Intent(CameraActivity.this, CameraActivity.class));
            }
            cameraSurface.setVisibility(View.INVISIBLE);
            if (cameraId == 0) {
                photoMatrix.postRotate(90.0f);
            } else {
                photoMatrix.preScale(1.0f, -1.0f);
                photoMatrix.postRotate(90.0f);
            }
            cameraSurface.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.GONE);
            photoMatrix.reset();
            backMatrix.reset();
            captured = true;
            hasPhoto = true;
            imgOK.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Scales by physical horizontal dpi over 160 (DENSITY_DEFAULT); with xdpi 320, 5 dp gives 10
     * px.
     */
    private int convertDpToPx(int i) {
       return Math.round(i * (this.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public void onBackPressed() {
        // Finishes with no result, the same as the back button.
        finish();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged");

        // A running preview must be stopped before the preview display and orientation are
        // changed.
        if (previewRunning) {
            camera.stopPreview();
            previewRunning = false;
        }

        if (camera != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
                photoMatrix.reset();
                backMatrix.reset();
                // Maps screen rotation to preview orientation: 0 gives 90, 90 gives 0, 270 gives
                // 180, and 180 gives 270. The 270-degree rotation put into photoMatrix here stays
                // for the next front-camera capture unless a reset runs first.
                int angle = getWindowManager().getDefaultDisplay().getRotation();
                System.out.println("rotationrotation" + angle);
                if (angle == Surface.ROTATION_0) {
                    camera.setDisplayOrientation(90);
                } else if (angle == Surface.ROTATION_90) {
                    camera.setDisplayOrientation(0);
                    photoMatrix.postRotate(0f);
                } else if (angle == Surface.ROTATION_270) {
                    camera.setDisplayOrientation(180);
                } else {
                    camera.setDisplayOrientation(270);
                    photoMatrix.postRotate(270f);
                }
                camera.startPreview();

                // Continuous focus is applied only once 5 seconds have passed since onCreate.
                if (focusReady) {
                    focusScheduled = true;
                    setFocus(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }

                previewRunning = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");

        // Camera ids are assumed to be 0 for back and 1 for front. If Camera.open fails, the
        // exception is logged, camera stays null so capture clicks do nothing, and cameraId still
        // names the camera that was tried.
        if (hasMultipleCameras) {
            if (backCameraNext) {
                Log.d("FFFtuyi", "BackCamera");
                cameraId = 0;

                try {
                    camera = Camera.open(0);
                    backCameraNext = false;

                } catch (Exception exception) {
                    Log.e(TAG, "Camera.open failed", exception);
                }



            } else {
                Log.d("FFFtuyi", "OpenCamera");
                cameraId = 1;

                try {
                    camera = Camera.open(1);
                    backCameraNext = true;
                } catch (Exception exception) {
                    Log.e(TAG, "Camera.open failed", exception);
                }
            }
        } else {
            Log.d("FFFtuyi", "Open1");
            try {
                camera = Camera.open();
            } catch (Exception exception) {
                Log.e(TAG, "Camera.open failed", exception);
            }
            cameraId = 0;
        }

        // Parameters are only set while the display reports ROTATION_0.
        if (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation() == Surface.ROTATION_0) {
            try {
                Camera.Parameters params = camera.getParameters();
                params.setJpegQuality(100);
                // If the reported picture height exceeds the screen width, the screen size is
                // requested with its sides swapped; a 1080x2340 screen asks for 2340x1080. If
                // setParameters rejects it, the empty catch leaves the earlier parameters in
                // place. A null camera also ends up there through getParameters.
                if (params.getPictureSize().height > w) {
                    params.setPictureSize(h, w);
                }
                if (cameraId == 1) {
                    // Front-camera preview orientation by screen size: 1080x2340 gives 90;
                    // 720x1200 gives 270 (720 > 600, 1200 < 1280, 720 < 800); anything else gives
                    // 90.
                    if (w > 720 && h > 1280) {
                        camera.setDisplayOrientation(90);
                    } else if (w > 600 && h < 1280 && w < 800) {
                        camera.setDisplayOrientation(270);
                    } else {
                        camera.setDisplayOrientation(90);
                    }
                } else if (cameraId == 0) {
                    camera.setDisplayOrientation(90);
                }
                camera.setParameters(params);
            } catch (Exception exception) {
            }
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfacedistroy");

        // Setting camera to null makes capture clicks do nothing until surfaceCreated opens a
        // camera again. If camera is already null, the exception is swallowed and previewRunning
        // keeps its old value.
        try {
            camera.stopPreview();
            camera.release();
            camera = null;
            previewRunning = false;
        } catch (Exception ex) {

        }

    }

    /**
     * Acts only while the preview surface is visible; an unsupported mode makes setParameters
     * throw, and the error is only printed.
     */
    private void setFocus(String mode) {
        if (cameraSurface.getVisibility() == View.VISIBLE) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(mode);
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
