/*
 * Lets the user erase or restore parts of the shared photo in Const.photobitmap, then hands the
 * result back to one of two frame screens. onCreate wires the tab buttons, seek bars, undo, redo,
 * reset and exit controls. When a photo exists, initImageErase waits for the first layout pass and
 * loads a PNG from disk. setBitmapHeightAndWidth then scales that image, builds the HoverView and
 * adds it to mainLayout, and initTabLayout selects erase mode. Nearly every handler is gated on
 * Const.photobitmap and calls into mHoverView, so it depends on that layout pass having created
 * the view. Saving copies HoverView's result into Const.photobitmap and into the image views of
 * Mainframes or Mainframes1, then finishes.
 */
package com.jalrania.men.shirt.photomontage;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EraseActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions along with the storage and camera permissions.
     */
    private static final int REQUEST_PERMISSIONS = 112;
    /**
     * Set to 110 dp in pixels by setBitmapHeightAndWidth; bottombarHeight is set there to 60 dp
     * the same way.
     */
    int actionBarHeight;
    BottomSheetBehavior behavior;
    /**
     * Starts as Const.photobitmap. The layout callback replaces it with the PNG decoded from disk,
     * and then with the scaled copy that HoverView receives.
     */
    Bitmap bitmap;
    int bottombarHeight;
    CoordinatorLayout coordinatorLayout;
    /**
     * Display density from the resources, for example 3.0 on a 480 dpi screen; used to turn dp
     * sizes into pixels.
     */
    double mDensity;
    private LinearLayout arrow;
    private LinearLayout erase;
    public ApplicationManager applicationManager;
    /**
     * eraseSelected is true while the erase tab is selected and repairSelected while the repair tab
     * is selected. The undo and redo handlers read them to keep that tab highlighted after they
     * repaint the toolbar.
     */
    boolean eraseSelected = true;
    boolean repairSelected = false;
    private FrameCropView freecropview;
    private LinearLayout help;
    private LinearLayout bars;
    private RelativeLayout header;
    private LinearLayout magic;
    private LinearLayout main1;
    private LinearLayout main2;
    private LinearLayout repair;
    private SeekBar sbAutoErasePortion;
    private SeekBar sbEraseSize;
    private SeekBar sbOffset;
    private SeekBar sbShadeSize;
    private LinearLayout zoom;
    LinearLayout txtReset;
    /**
     * Static, so each new instance's onCreate reassigns it, and every handler refers to it through
     * the class name.
     */
    static LinearLayout txtRedo;
    static LinearLayout txtUndo;
    /**
     * Null until the posted layout runnable builds it. The seek bar listeners check for null, but
     * the tab and undo/redo handlers rely on the Const.photobitmap gate instead.
     */
    HoverView mHoverView;
    int final_width = 0;
    ImageView getimg;
    /**
     * Measured height of mainLayout in pixels, captured in the first global layout callback and
     * used as the height cap for the image.
     */
    int image_height = 0;
    private LinearLayout startimg;
    private RelativeLayout mainLayout;
    /**
     * Width and height of the HoverView's layout box: the full display width and the measured
     * layout height.
     */
    int viewHeight;
    int viewWidth;
    String id = "1";
    String name = "Erase screen";
    AppUtility autoBgRemover;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_erase2);
        // Asks the runtime to finalize and collect garbage before the large bitmaps of this screen
        // are decoded.
        freeMemory();

        arrow = findViewById(R.id.arrow);
        erase = findViewById(R.id.erase);
        // Erase tab: puts HoverView in ERASE_MODE, shows the main1 slider panel and re-enables
        // undo and redo from HoverView's history.
        erase.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Const.photobitmap != null) {
                    // Clearing the touch listener drops any ZoomMultiTouchListener the zoom tab
                    // installed, so touches reach HoverView again.
                    mHoverView.setOnTouchListener(null);
                    mHoverView.switchMode(HoverView.ERASE_MODE);
                    main1.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                    bars.setVisibility(View.VISIBLE);
                    main2.setVisibility(View.GONE);
                    erase.setBackgroundResource(R.drawable.edit_stickbg);
                    magic.setBackgroundResource(0);
                    repair.setBackgroundResource(0);
                    zoom.setBackgroundResource(0);
                    txtReset.setBackgroundResource(0);
                    EraseActivity.txtUndo.setVisibility(View.VISIBLE);
                    EraseActivity.txtRedo.setVisibility(View.VISIBLE);
                    EraseActivity.txtRedo.setBackgroundResource(0);
                    EraseActivity.txtUndo.setBackgroundResource(0);
                    updateUndoButton();
                    updateRedoButton();
                    eraseSelected = true;
                    repairSelected = false;
                }

            }
        });
        magic = findViewById(R.id.magic);
        magic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Const.photobitmap != null) {
                    mHoverView.setOnTouchListener(null);
                    mHoverView.switchMode(HoverView.MAGIC_MODE);
                    main2.setVisibility(View.VISIBLE);
                    bars.setVisibility(View.VISIBLE);
                    main1.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);
                    erase.setBackgroundResource(0);
                    magic.setBackgroundResource(R.drawable.edit_stickbg);
                    repair.setBackgroundResource(0);
                    zoom.setBackgroundResource(0);
                    txtReset.setBackgroundResource(0);
                    // Magic mode hides undo and redo and leaves them disabled. The erase, repair and
                    // zoom tabs show them again, enabled as the history allows.
                    EraseActivity.txtRedo.setVisibility(View.GONE);
                    EraseActivity.txtUndo.setVisibility(View.GONE);
                    eraseSelected = false;
                    repairSelected = false;
                    EraseActivity.txtUndo.setEnabled(false);
                    EraseActivity.txtUndo.setAlpha(.5f);

                    EraseActivity.txtRedo.setEnabled(false);
                    EraseActivity.txtRedo.setAlpha(.5f);

                }

            }
        });
        // Repair tab: same panel as erase but puts HoverView in UNERASE_MODE, so strokes bring
        // back removed pixels.
        repair = findViewById(R.id.repair);
        repair.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Const.photobitmap != null) {
                    repairSelected = true;
                    eraseSelected = false;
                    mHoverView.setOnTouchListener(null);
                    mHoverView.switchMode(HoverView.UNERASE_MODE);
                    main1.setVisibility(View.VISIBLE);
                    bars.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                    main2.setVisibility(View.GONE);
                    erase.setBackgroundResource(0);
                    magic.setBackgroundResource(0);
                    repair.setBackgroundResource(R.drawable.edit_stickbg);
                    zoom.setBackgroundResource(0);
                    txtReset.setBackgroundResource(0);
                    EraseActivity.txtUndo.setVisibility(View.VISIBLE);
                    EraseActivity.txtRedo.setVisibility(View.VISIBLE);
                    EraseActivity.txtRedo.setBackgroundResource(0);
                    EraseActivity.txtUndo.setBackgroundResource(0);
                    updateUndoButton();
                    updateRedoButton();

                }
            }
        });
        zoom = findViewById(R.id.zoom);
        // Zoom tab: switches to MOVING_MODE, hides every slider panel and attaches
        // ZoomMultiTouchListener for pinch and drag.
        zoom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Const.photobitmap != null) {
                    eraseSelected = false;
                    repairSelected = false;
                    mHoverView.setOnTouchListener(null);
                    mHoverView.switchMode(HoverView.MOVING_MODE);
                    // Also records the mode in HoverView's static screencapt1 field, which this
                    // class only writes.
                    HoverView.screencapt1 = HoverView.MOVING_MODE;
                    main1.setVisibility(View.GONE);
                    arrow.setVisibility(View.GONE);
                    main2.setVisibility(View.GONE);
                    erase.setBackgroundResource(0);
                    magic.setBackgroundResource(0);
                    zoom.setBackgroundResource(R.drawable.edit_stickbg);
                    repair.setBackgroundResource(0);
                    txtReset.setBackgroundResource(0);
                    EraseActivity.txtRedo.setVisibility(View.VISIBLE);
                    EraseActivity.txtUndo.setVisibility(View.VISIBLE);
                    EraseActivity.txtRedo.setBackgroundResource(0);
                    EraseActivity.txtUndo.setBackgroundResource(0);
                    updateUndoButton();
                    updateRedoButton();
                    mHoverView.setOnTouchListener(new ZoomMultiTouchListener());
                    // Stores the current edit in Const.photobitmap, so the shared image already
                    // holds the strokes made so far, even without Done.
                    Const.photobitmap = mHoverView.save();
                }

            }
        });
        mainLayout = findViewById(R.id.mainLayout);
        autoBgRemover = new AppUtility(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        txtRedo = findViewById(R.id.redolayout);
        txtUndo = findViewById(R.id.undolayout);
        txtReset = findViewById(R.id.ireset);
        // Undo and redo start disabled at half opacity. The same pair of settings (disabled at
        // 0.5, enabled at 1) marks their state throughout.
        EraseActivity.txtUndo.setEnabled(false);
        EraseActivity.txtUndo.setAlpha(.5f);

        EraseActivity.txtRedo.setEnabled(false);
        EraseActivity.txtRedo.setAlpha(.5f);
        sbOffset = findViewById(R.id.sb_Offset);
        sbEraseSize = findViewById(R.id.sbEraseSize);
        sbShadeSize = findViewById(R.id.sb_Smooth);
        sbAutoErasePortion = findViewById(R.id.sb_AutoErasePortion);
        bars = findViewById(R.id.bars);
        // Arrow image that collapses or expands the slider bars and flips its icon to match.
        final ImageView seekid = findViewById(R.id.seekid);
        // Redo: highlights the tab given by eraseSelected or repairSelected and flashes the redo
        // ripple. It then steps HoverView forward and refreshes both buttons from the new history
        // position.
        txtRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eraseSelected) {
                    erase.setBackgroundResource(R.drawable.edit_stickbg);

                } else {
                    erase.setBackgroundResource(0);
                }
                if (repairSelected){
                    repair.setBackgroundResource(R.drawable.edit_stickbg);

                }else {
                    repair.setBackgroundResource(0);

                }
                    magic.setBackgroundResource(0);
                    EraseActivity.txtRedo.setBackgroundResource(R.drawable.ripple);
                    magic.setBackgroundResource(0);
                    txtReset.setBackgroundResource(0);



                zoom.setBackgroundResource(0);
                EraseActivity.txtUndo.setBackgroundResource(0);
                Log.e("TAG", "onClickRedo");
                mHoverView.redo();
                updateUndoButton();
                updateRedoButton();
            }

        });
        // Undo mirrors redo: it restores the tab highlight, steps HoverView back and refreshes
        // both buttons.
        txtUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eraseSelected) {
                    erase.setBackgroundResource(R.drawable.edit_stickbg);

                } else {
                    erase.setBackgroundResource(0);
                }
                magic.setBackgroundResource(0);
                EraseActivity.txtUndo.setBackgroundResource(R.drawable.ripple);
                if (repairSelected){
                    repair.setBackgroundResource(R.drawable.edit_stickbg);

                }else {
                    repair.setBackgroundResource(0);

                }
                txtReset.setBackgroundResource(0);
                zoom.setBackgroundResource(0);
                EraseActivity.txtRedo.setBackgroundResource(0);
                Log.e("TAG", "onClickUndo");
                // The enable block that follows gives the same result as updateUndoButton, which
                // runs right after it.
                mHoverView.undo();
                if (mHoverView.checkUndoEnable()) {
                    Log.e("TAG", "if");
                    EraseActivity.txtUndo.setEnabled(true);
                    EraseActivity.txtUndo.setAlpha(1f);
                } else {
                    Log.e("TAG", "else");
                    EraseActivity.txtUndo.setEnabled(false);
                    EraseActivity.txtUndo.setAlpha(.5f);
                }
                updateUndoButton();
                updateRedoButton();
            }
        });
        // Reset: the erase highlight and reset ripple are applied even when no photo is loaded.
        // The reset itself only happens when Const.photobitmap exists.
        txtReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                erase.setBackgroundResource(R.drawable.edit_stickbg);
                magic.setBackgroundResource(0);
                txtReset.setBackgroundResource(R.drawable.ripple);
                repair.setBackgroundResource(0);
                EraseActivity.txtRedo.setBackgroundResource(0);

                zoom.setBackgroundResource(0);
                EraseActivity.txtUndo.setBackgroundResource(0);
                Log.e("TAG", "onClickRedo");
                if (Const.photobitmap != null) {
                    eraseSelected = true;
                    repairSelected = false;
                    mHoverView.setOnTouchListener(null);
                    mHoverView.switchMode(HoverView.ERASE_MODE);
                    main1.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                    bars.setVisibility(View.VISIBLE);
                    main2.setVisibility(View.GONE);
                    // Reset runs after the switch to erase mode. Undo and redo are then forced
                    // disabled rather than read from HoverView.
                    mHoverView.reset();
                    EraseActivity.txtUndo.setVisibility(View.VISIBLE);
                    EraseActivity.txtRedo.setVisibility(View.VISIBLE);
                    EraseActivity.txtUndo.setEnabled(false);
                    EraseActivity.txtUndo.setAlpha(.5f);

                    EraseActivity.txtRedo.setEnabled(false);
                    EraseActivity.txtRedo.setAlpha(.5f);
                    // These calls fire the seek bar listeners whenever the value changes.
                    // Erase mode was switched on first, so resetting the auto-erase bar does not
                    // trigger a magic erase or restore, and the offset listener does apply
                    // setCircleSpace(0). The defaults are 30 for erase size and 0 for the rest.
                    sbAutoErasePortion.setProgress(0);
                    sbEraseSize.setProgress(30);
                    sbOffset.setProgress(0);
                    sbShadeSize.setProgress(0);

                }
            }
        });
        // Without a shared photo no HoverView is created, and every tab, reset and exit handler
        // does nothing because of its photobitmap check.
        if (Const.photobitmap != null) {
            initImageErase();
        }
        // Runs before the layout callback, which later replaces bitmap with the decoded file.
        bitmap = Const.photobitmap;
        // Back arrow: opens a dialog. button saves and finishes, button1 cancels the dialog and
        // finishes without saving, and button2 only closes the dialog.
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Const.photobitmap != null) {


                    // Const.erase tells which frame screen opened this editor, 1 for Mainframes1
                    // and 2 for Mainframes, so its erase button loses its highlight.
                    if (Const.erase == 1) {
                        Mainframes1.erase.setBackgroundResource(0);
                    } else if (Const.erase == 2) {
                        Mainframes.erase.setBackgroundResource(0);
                    }

                    final Dialog dialog = new Dialog(EraseActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.exit);
                    TextView textView = dialog.findViewById(R.id.textView);
                    textView.setText("Do you want to save these changes ?");
                    textView.setGravity(Gravity.CENTER);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setCancelable(true);
                    Button button = dialog.findViewById(R.id.button);
                    Button button1 = dialog.findViewById(R.id.button1);
                    Button button2 = dialog.findViewById(R.id.button2);
                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (Const.photobitmap != null) {


                                Bitmap saveBitmap = mHoverView.save();
                                // Copies the whole saved bitmap, so the frame screens get their
                                // own Bitmap object rather than the one returned by save.
                                Const.photobitmap = Bitmap.createBitmap(saveBitmap, 0, 0, saveBitmap.getWidth(), saveBitmap.getHeight());
                                if (Const.erase == 1) {
                                    Mainframes1.erase.setBackgroundResource(0);
                                } else if (Const.erase == 2) {
                                    Mainframes.erase.setBackgroundResource(0);
                                }
                                // Const.eraseok picks which frame screen's two image views show
                                // the result. Any other value updates neither view but still
                                // finishes.
                                if (Const.eraseok == 1) {
                                    Mainframes1.mainimg.setImageBitmap(Const.photobitmap);
                                    Mainframes1.mainimg1.setImageBitmap(Const.photobitmap);
                                } else if (Const.eraseok == 2) {
                                    Mainframes.mainimg.setImageBitmap(Const.photobitmap);
                                    Mainframes.mainimg1.setImageBitmap(Const.photobitmap);
                                }
                                finish();
                            }
                        }
                    });
                    button1.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {

                            dialog.cancel();
                            finish();


                        }
                    });
                    button2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {

                            dialog.cancel();


                        }
                    });
                    dialog.show();


                }


            }
        });
        // Done runs the same save path as the dialog's save button, without asking.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Const.photobitmap != null) {
                    Bitmap saveBitmap = mHoverView.save();
                    Const.photobitmap = Bitmap.createBitmap(saveBitmap, 0, 0, saveBitmap.getWidth(), saveBitmap.getHeight());
                    if (Const.erase == 1) {
                        Mainframes1.erase.setBackgroundResource(0);
                    } else if (Const.erase == 2) {
                        Mainframes.erase.setBackgroundResource(0);
                    }
                    if (Const.eraseok == 1) {
                        Mainframes1.mainimg.setImageBitmap(Const.photobitmap);
                        Mainframes1.mainimg1.setImageBitmap(Const.photobitmap);
                    } else if (Const.eraseok == 2) {
                        Mainframes.mainimg.setImageBitmap(Const.photobitmap);
                        Mainframes.mainimg1.setImageBitmap(Const.photobitmap);
                    }
                    finish();

                }

            }
        });
        seekid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Const.photobitmap != null) {
                    if (bars.getVisibility() == View.VISIBLE) {
                        bars.setVisibility(View.GONE);
                        seekid.setImageResource(R.drawable.down1);
                    } else {
                        seekid.setImageResource(R.drawable.up1);
                        bars.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        main1 = findViewById(R.id.main1);
        main2 = findViewById(R.id.main2);

        // Progress goes straight to setCircleSpace, for example 40 gives a circle space of 40.
        sbOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (mHoverView == null) {
                    return;
                }
                // Offset only applies in erase and unerase mode. In other modes the bar moves but
                // the view ignores it.
                if (mHoverView.getMode() == HoverView.ERASE_MODE
                        || HoverView.UNERASE_MODE == mHoverView.getMode()) {
                    mHoverView.setCircleSpace(progress);
                    Log.e("OFFSET", progress + "");
                }
            }
        });
        // Progress goes straight to setEraseOffset; the reset handler's default is 30.
        sbEraseSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (mHoverView == null) {
                    return;
                }
                mHoverView.setEraseOffset(progress);

            }
        });
        // Progress goes straight to setEraseSmooth; the default after reset is 0.
        sbShadeSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (mHoverView == null) {
                    return;
                }
                mHoverView.setEraseSmooth(progress);
            }
        });
        // Auto-erase threshold. Each change sets the threshold from the bar, re-runs magic erase
        // or magic restore if HoverView is in one of those modes, and then redraws.
        sbAutoErasePortion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (mHoverView == null) {
                    return;
                }
                mHoverView.setMagicThreshold(sbAutoErasePortion
                        .getProgress());

                if (mHoverView.getMode() == HoverView.MAGIC_MODE) {
                    mHoverView.magicEraseBitmap();
                } else if (mHoverView.getMode() == HoverView.MAGIC_MODE_RESTORE) {
                    mHoverView.magicRestoreBitmap();
                }

                mHoverView.invalidateView();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    /**
     * Both orientations recreate the activity. The new instance reloads the PNG from disk into a
     * fresh HoverView, so strokes not yet saved are not carried over.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recreate();
            Log.e("On Config Change", "LANDSCAPE");
        } else {
            recreate();
            Log.e("On Config Change", "PORTRAIT");
        }
    }

    public Intent getPickImageChooserIntentgallery() {

        getCaptureImageOutputUri();

        List<Intent> allIntents = new ArrayList();
        PackageManager packageManager = getPackageManager();


        Intent captureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        captureIntent.setType("image/*");
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            allIntents.add(intent);
        }


        // The system DocumentsActivity becomes the chooser's main target when present, and the
        // last match otherwise. It is removed from the list so it is not offered twice among the
        // initial intents.
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        allIntents.remove(mainIntent);

        Intent chooserIntent = Intent.createChooser(mainIntent, "Select Source");


        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));

        return chooserIntent;
    }

    /**
     * Same construction as the gallery chooser but for ACTION_IMAGE_CAPTURE, with each camera
     * intent pointed at the cache output file when one is available.
     */
    public Intent getPickImageChooserIntent() {


        Uri outputFileUri = getCaptureImageOutputUri();


        List<Intent> allIntents = new ArrayList();
        PackageManager packageManager = getPackageManager();


        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            if (outputFileUri != null) {
                // The camera writes into the cache file instead of returning a thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            }
            allIntents.add(intent);
        }


        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        allIntents.remove(mainIntent);


        Intent chooserIntent = Intent.createChooser(mainIntent, "Select Source");


        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));

        return chooserIntent;
    }


    /**
     * Returns a file URI inside the external cache directory, or null when that directory is
     * unavailable.
     */
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            outputFileUri = Uri.fromFile(new File(cacheDir.getPath(), " img.jpg"));
        }
        return outputFileUri;
    }

    /**
     * On RESULT_OK, resolves where the picked image came from through getPickImageResultUri.
     * Canceled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            getPickImageResultUri(data);
        }
    }


    /**
     * Examples: a null Intent or one without data yields the camera cache URI. A returned URI with
     * no action yields that URI as a gallery pick, and one whose action is ACTION_IMAGE_CAPTURE
     * yields the cache URI.
     */
    public Uri getPickImageResultUri(Intent data) {
        // Without returned data the picture came from the camera output file
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri() : data.getData();
    }


    /**
     * mainLayout has no measured height in onCreate, so the loading waits for the first global
     * layout pass. The listener removes itself so loading happens once, and this only runs on API
     * 16 and above.
     */
    private void initImageErase() {
        ViewTreeObserver vto = mainLayout.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        image_height = mainLayout.getMeasuredHeight();
                        Log.e("TAG", "relative height view tree:==>" + image_height);
                        Log.e("TAG", "isAlive baaar");
                        // The cropfile extra is a directory path holding profile.png; without it,
                        // profile.png is read from the app's private imageDir.
                        if (getIntent().hasExtra("cropfile")) {
                            try (FileInputStream fisThumb = new FileInputStream(new File(getIntent().getStringExtra("cropfile"), "profile.png"))) {
                                // A failed open only logs the stack trace. The bitmap keeps its
                                // previous value, which was Const.photobitmap.
                                bitmap = BitmapFactory.decodeStream(fisThumb);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.e("TAG", "bitmap height:===>" + bitmap.getHeight());
                            Log.e("TAG", "bitmap width:===>" + bitmap.getWidth());
                            setBitmapHeightAndWidth();
                        } else {
                            try (FileInputStream fis1 = new FileInputStream(new File(new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE), "profile.png"))) {
                                bitmap = BitmapFactory.decodeStream(fis1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            setBitmapHeightAndWidth();
                        }
                    }
                }
            });
        }
    }

    /**
     * Posted to mainLayout so the sizing runs after the layout pass that triggered it.
     */
    private void setBitmapHeightAndWidth() {
        mDensity = getResources().getDisplayMetrics().density;

        this.actionBarHeight = (int) (110 * mDensity);
        this.bottombarHeight = (int) (60 * mDensity);
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                viewWidth = getResources().getDisplayMetrics().widthPixels;
                viewHeight = image_height;
                int height = image_height;

                int width = DisplayMetricsHandler.getScreenWidth();

                // Fit the bitmap to the screen width, capped at the layout height
                int Calheight = width * bitmap.getHeight() / bitmap.getWidth();

                if (Calheight <= height) {
                    System.out.println("Height n" + Calheight);
                    Const.HEIGHT = Calheight;
                } else {
                    System.out.println("Height m" + height);
                    Const.HEIGHT = height;
                }

                // Width is derived back from the chosen height to keep the aspect ratio. In the
                // example, ceil(1500*2000/3000) = 1000, so the image becomes 1000x1500.
                final_width = (int) Math.ceil((float) Const.HEIGHT * bitmap.getWidth() / bitmap.getHeight());
                // Scaling without filtering; the scaled copy is what HoverView edits.
                bitmap = Bitmap.createScaledBitmap(bitmap, final_width, Const.HEIGHT, false);
                mHoverView = new HoverView(EraseActivity.this, bitmap, final_width, Const.HEIGHT, viewWidth, viewHeight);
                // The HoverView box spans the full display width and measured layout height and is
                // centered in mainLayout. The image is smaller or equal inside it.
                RelativeLayout.LayoutParams boxcanvas = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                boxcanvas.addRule(RelativeLayout.CENTER_IN_PARENT);
                mHoverView.setLayoutParams(boxcanvas);
                mainLayout.addView(mHoverView);
                // This starts in magic mode with offset 20. initTabLayout then switches to erase
                // mode, which is what the user sees. The offset seek bar is not moved to 20.
                mHoverView.switchMode(HoverView.MAGIC_MODE);
                mHoverView.setCircleSpace(20);
                initTabLayout();
            }
        });
    }

    /**
     * Back press clears the frame screen's erase highlight and leaves without saving or showing
     * the dialog.
     */
    @Override
    public void onBackPressed() {
        if (Const.erase == 1) {
            Mainframes1.erase.setBackgroundResource(0);
        } else if (Const.erase == 2) {
            Mainframes.erase.setBackgroundResource(0);
        }
        finish();

    }

    /**
     * Final step of setup: switches HoverView from magic to erase mode, shows the erase slider
     * panel and highlights the erase tab. eraseSelected is already true from its initializer.
     */
    private void initTabLayout() {
        mHoverView.setOnTouchListener(null);
        mHoverView.switchMode(HoverView.ERASE_MODE);
        main1.setVisibility(View.VISIBLE);
        bars.setVisibility(View.VISIBLE);
        main2.setVisibility(View.GONE);
        erase.setBackgroundResource(R.drawable.edit_stickbg);
    }

    /**
     * Decodes only the image bounds and returns 2 for a portrait image (taller than wide) and 1
     * otherwise, including square images and any decoding exception.
     */
    private int getOrientation(Uri uri) {
        int rotate = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(new File(uri.getPath()).getAbsolutePath(), options);
            if (options.outHeight > options.outWidth) {
                rotate = 2;
            }
            return rotate;
        } catch (Exception e) {
            return rotate;
        }
    }

    /**
     * Enables undo at full opacity when HoverView reports history to undo, otherwise disables it
     * at half opacity. mHoverView must already exist.
     */
    public void updateUndoButton() {
        if (mHoverView.checkUndoEnable()) {
            Log.e("TAG", "updateUndoButton if");
            EraseActivity.txtUndo.setEnabled(true);
            EraseActivity.txtUndo.setAlpha(1f);
        } else {
            Log.e("TAG", "updateUndoButton else");
            EraseActivity.txtUndo.setEnabled(false);
            EraseActivity.txtUndo.setAlpha(.5f);
        }
    }

    /**
     * Same rule as updateUndoButton but for redo, driven by checkRedoEnable.
     */
    public void updateRedoButton() {
        if (mHoverView.checkRedoEnable()) {
            Log.e("TAG", "updateRedoButton if");
            EraseActivity.txtRedo.setEnabled(true);
            EraseActivity.txtRedo.setAlpha(1f);

        } else {
            Log.e("TAG", "updateRedoButton else");
            EraseActivity.txtRedo.setEnabled(false);
            EraseActivity.txtRedo.setAlpha(.5f);
        }
    }

    /**
     * Runs pending finalizers, then requests garbage collection twice; the runtime may ignore the
     * requests.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * True only when both storage read and camera permissions are granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
    }

    /**
     * Clearing after super discards the state super saved, including view state, so a recreated
     * screen starts from its defaults.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }
}
