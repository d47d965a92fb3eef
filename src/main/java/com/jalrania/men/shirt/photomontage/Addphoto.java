package com.jalrania.men.shirt.photomontage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrania.men.shirt.photomontage.activities.CameraActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the chosen frame and takes the photo for it, from the camera or the gallery, then opens
 * the editor for the frame's type: Mainframes1 for type 1, Mainframes for type 2.
 */
public class Addphoto extends AppCompatActivity {

    private static final int PICK_CAMERA = 1;
    private static final int PICK_GALLERY = 2;
    /** CameraActivity's result code for a confirmed photo, left in Const.CAMERA_BITMAP. */
    private static final int REQUEST_CAMERA = 1111;

    private int frameType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addphoto);

        // Frames sets Const.bgs and Subframes Const.frametype just before opening this screen:
        // the one that is set is the frame's type. Both are cleared for the next pick.
        frameType = Const.bgs != 0 ? Const.bgs : Const.frametype;
        Const.bgs = 0;
        Const.frametype = 0;

        ((ImageView) findViewById(R.id.addframe)).setImageBitmap(Const.frame);
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Addphoto.this, CameraActivity.class), PICK_CAMERA);
            }
        });
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_GALLERY);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = null;
        if (requestCode == PICK_CAMERA && resultCode == REQUEST_CAMERA) {
            photo = Const.CAMERA_BITMAP;
        } else if (requestCode == PICK_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            photo = decode(data.getData());
        }
        // A cancelled or unreadable pick stays here.
        if (photo == null) {
            return;
        }
        Const.photobitmap = photo;
        startActivity(new Intent(this, frameType == 1 ? Mainframes1.class : Mainframes.class));
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("Addphoto", "cannot read " + uri, e);
            return null;
        }
    }
}
