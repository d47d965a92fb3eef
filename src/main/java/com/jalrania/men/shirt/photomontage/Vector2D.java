package com.jalrania.men.shirt.photomontage;

import android.graphics.PointF;

/**
 * A 2D vector, such as the span between two fingers.
 */
public class Vector2D extends PointF {

    /** The signed angle in degrees, -180..180, that turns vector1 onto vector2; clockwise on screen is positive. */
    public static float getAngle(Vector2D vector1, Vector2D vector2) {
        float cross = vector1.x * vector2.y - vector1.y * vector2.x;
        float dot = vector1.x * vector2.x + vector1.y * vector2.y;
        return (float) Math.toDegrees(Math.atan2(cross, dot));
    }
}
