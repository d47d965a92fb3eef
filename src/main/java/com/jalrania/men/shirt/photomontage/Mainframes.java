package com.jalrania.men.shirt.photomontage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The editor for frames of type 2: the photo, which one finger drags and two fingers scale and
 * turn, over a faded copy of itself, with the frame on top. The erase button opens the erase
 * screen, which shows its result through the statics below.
 */
public class Mainframes extends AppCompatActivity {

    public static View erase;
    public static ImageView mainimg;
    public static ImageView mainimg1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainframes);

        View eraseButton = findViewById(R.id.erase);
        ImageView photo = findViewById(R.id.mainimg);
        ImageView background = findViewById(R.id.mainimg1);
        photo.setImageBitmap(Const.photobitmap);
        background.setImageBitmap(Const.photobitmap);
        ((ImageView) findViewById(R.id.mainframe)).setImageBitmap(Const.frame);
        photo.setOnTouchListener(new MultiTouchListener());
        setViews(eraseButton, photo, background);

        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setBackgroundResource(R.drawable.edit_stickbg);
                Const.erase = screenNumber();
                Const.eraseok = screenNumber();
                startActivity(new Intent(Mainframes.this, EraseActivity.class));
            }
        });
    }

    /** The number that EraseActivity knows this editor by, in Const.erase and Const.eraseok. */
    protected int screenNumber() {
        return 2;
    }

    /** Hands this editor's views to EraseActivity through the statics that it reads. */
    protected void setViews(View eraseButton, ImageView photo, ImageView background) {
        erase = eraseButton;
        mainimg = photo;
        mainimg1 = background;
    }
}
