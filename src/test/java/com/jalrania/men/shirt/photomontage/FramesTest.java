/*
 * Runs the shared picker tests against Frames, expecting f3 and f23 as third frames and Const.bgs
 * as the handed-on type.
 */
package com.jalrania.men.shirt.photomontage;

import android.app.Activity;

public class FramesTest extends FramePickerTest {

    @Override
    Class<? extends Activity> picker() {
        return Frames.class;
    }

    @Override
    int thirdFrame(int grid) {
        return grid == 1 ? R.drawable.f3 : R.drawable.f23;
    }

    @Override
    int pickedType() {
        return Const.bgs;
    }
}
