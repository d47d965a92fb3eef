// Stand-in for the cube loading animation library (not served by any registry here): a plain View.
package com.iigo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CubeLoadingView extends View {

    public CubeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
