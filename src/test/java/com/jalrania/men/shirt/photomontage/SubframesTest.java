/*
 * Runs the shared picker tests against Subframes, expecting b3 and b23 as third frames and
 * Const.frametype as the handed-on type.
 */
package com.jalrania.men.shirt.photomontage;

import android.app.Activity;

public class SubframesTest extends FramePickerTest {

    @Override
    Class<? extends Activity> picker() {
        return Subframes.class;
    }

    @Override
    int thirdFrame(int grid) {
        return grid == 1 ? R.drawable.b3 : R.drawable.b23;
    }

    @Override
    int pickedType() {
        return Const.frametype;
    }
}
