/*
 * Shows the home layout and starts a picker on each tap: the frames button opens Frames and the
 * subframes button opens Subframes, each stacked on top of this screen, which is not finished and
 * so stays under them for the back button.
 */
package com.jalrania.men.shirt.photomontage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen that Splash opens: one button for each frame picker.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.frames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Frames.class));
            }
        });
        findViewById(R.id.subframes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Subframes.class));
            }
        });
    }
}
