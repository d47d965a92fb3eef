/*
 * Lets one finger drag a view, and two fingers scale, rotate and move it, with each feature
 * switchable by the public flags. onTouch passes every event to the ScaleGestureDetector first,
 * then drags by the active pointer's movement unless a scale gesture is in progress. Two-finger
 * changes go through ScaleGestureListener into a TransformInfo and then to move. move re-pivots,
 * translates, clamps scale to the minimumScale to maximumScale range and wraps the angle. A finger
 * down also takes the edit state off the static views held by Mainbgs.
 */
package com.jalrania.men.shirt.photomontage;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    public boolean isRotateEnabled = true;
    public boolean isTranslateEnabled = true;
    public boolean isScaleEnabled = true;
    /**
     * Bounds used by move: a scale of 3.5 times a factor of 1.2 gives 4.2, which is stored as 4.0.
     */
    public float minimumScale = 0.3f;
    public float maximumScale = 4.0f;
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Id of the pointer that drives dragging; while it is INVALID_POINTER_ID, findPointerIndex
     * returns -1, so moves are ignored.
     */
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Drag anchor in view-local coordinates, set on a finger down or when the active pointer
     * changes, never on a move.
     */
    private float mPrevX;
    private float mPrevY;
    private ScaleGestureDetector mScaleGestureDetector;

    public MultiTouchListener() {
        mScaleGestureDetector = new ScaleGestureDetector(new ScaleGestureListener());
    }

    private static void move(View view, TransformInfo info) {
        // Re-pivots first so the scale and rotation below turn around the gesture focus without
        // making the view jump.
        computeRenderOffset(view, info.pivotX, info.pivotY);
        adjustTranslation(view, info.deltaX, info.deltaY);

        // ADJUST SCALE
        float scale = view.getScaleX() * info.deltaScale;
        scale = Math.max(info.minimumScale, Math.min(info.maximumScale, scale));
        view.setScaleX(scale);
        view.setScaleY(scale);

        // ADJUST ROTATION
        float rotation = adjustAngle(view.getRotation() + info.deltaAngle);
        view.setRotation(rotation);
    }

    /**
     * Maps a drag measured in the view's own coordinates through its scale and rotation into
     * parent space: on a view scaled to 2, a 10-pixel local move becomes 20 pixels of translation.
     * mapVectors leaves out the matrix's translation part.
     */
    private static void adjustTranslation(View view, float deltaX, float deltaY) {
        float[] deltaVector = {deltaX, deltaY};
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }

    /**
     * Moves the pivot to the given point while keeping the view visually in place. It records
     * where the local origin is drawn, changes the pivot, measures how far the origin moved and
     * takes that back out of the translation. It returns at once when the pivot already matches.
     */
    private static void computeRenderOffset(View view, float pivotX, float pivotY) {
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
            return;
        }

        float[] prevPoint = {0.0f, 0.0f};
        view.getMatrix().mapPoints(prevPoint);

        view.setPivotX(pivotX);
        view.setPivotY(pivotY);

        float[] currPoint = {0.0f, 0.0f};
        view.getMatrix().mapPoints(currPoint);

        float offsetX = currPoint[0] - prevPoint[0];
        float offsetY = currPoint[1] - prevPoint[1];

        view.setTranslationX(view.getTranslationX() - offsetX);
        view.setTranslationY(view.getTranslationY() - offsetY);
    }

    // ONTOUCH METHOD
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event first, even when translation is off, so scaling and
        // rotation keep working.
        mScaleGestureDetector.onTouchEvent(view, event);

        // Returning true still consumes the event, but pointer tracking and dragging are skipped.
        if (!isTranslateEnabled) {
            return true;
        }


        int action = event.getAction();


        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch takes the static current sticker and text views out of edit mode and
                // hides the text view's controls.
                if (Mainbgs.mCurrentView != null) {
                    Mainbgs.mCurrentView.setInEdit(false);
                }
                if (Mainbgs.tCurrentTextView != null) {
                    Mainbgs.tCurrentTextView.setInEdit(false);
                    Mainbgs.tCurrentTextView.setControlsVisibility(false);
                }

                System.out.println("touch value" + event.getX());

                if (Mainbgs.mCurrentView != null) {
                    Mainbgs.mCurrentView.setInEdit(false);
                }


                mPrevX = event.getX();
                mPrevY = event.getY();
                mActivePointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_MOVE:

                int pointerIndexMove = event.findPointerIndex(mActivePointerId);
                // The index is -1 when the active pointer is not in this event, for example after
                // ACTION_UP has reset it; the move is then ignored.
                if (pointerIndexMove != -1) {
                    float currX = event.getX(pointerIndexMove);
                    float currY = event.getY(pointerIndexMove);
                    // No drag while two fingers are scaling, since onScale already moves the view
                    // then.
                    if (!mScaleGestureDetector.isInProgress()) {
                        // mPrevX and mPrevY stay fixed: the view shifts by the full offset under
                        // the finger, so the next event is measured against the same local point
                        // again.
                        adjustTranslation(view, currX - mPrevX, currY - mPrevY);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                mActivePointerId = INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_POINTER_UP:

                // Reads the index of the lifted finger from the action bits.
                int pointerIndexPointerUp = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndexPointerUp);
                if (pointerId == mActivePointerId) {
                    // When the driving finger lifts, dragging passes to the other of the first two
                    // pointers, and the anchor is reset to it so the view does not jump.
                    int newPointerIndex = pointerIndexPointerUp == 0 ? 1 : 0;
                    mPrevX = event.getX(newPointerIndex);
                    mPrevY = event.getY(newPointerIndex);
                    mActivePointerId = event.getPointerId(newPointerIndex);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER_ID;

                break;
        }
        return true;
    }

    // Accepts angles up to 360
    private static float adjustAngle(float angle) {
        // 200 becomes -160 and -190 becomes 170; results stay within -180 to 180 for inputs
        // between -540 and 540.
        if (angle > 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }

    /**
     * Turns two-finger gestures into TransformInfo steps; the pivot and span recorded in
     * onScaleBegin are the reference for each later onScale.
     */
    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float mPivotX;
        private float mPivotY;
        private Vector2D mPrevSpanVector = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            // The focus at gesture start becomes the pivot for the whole gesture and the origin
            // for its translation.
            mPivotX = detector.getFocusX();
            mPivotY = detector.getFocusY();
            mPrevSpanVector.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            TransformInfo info = new TransformInfo();
            // A disabled feature gets its neutral value, factor 1 or delta 0, so move leaves it
            // unchanged.
            info.deltaScale = isScaleEnabled ? detector.getScaleFactor() : 1.0f;
            // Rotation from the span vector at gesture start to the current one, as computed by
            // Vector2D.getAngle.
            info.deltaAngle = isRotateEnabled ? Vector2D.getAngle(mPrevSpanVector, detector.getCurrentSpanVector()) : 0.0f;
            info.deltaX = isTranslateEnabled ? detector.getFocusX() - mPivotX : 0.0f;
            info.deltaY = isTranslateEnabled ? detector.getFocusY() - mPivotY : 0.0f;
            info.pivotX = mPivotX;
            info.pivotY = mPivotY;
            info.minimumScale = minimumScale;
            info.maximumScale = maximumScale;
            move(view, info);
            return false;
        }
    }

    /**
     * Carries one step of change, plus the scale limits, from onScale to move.
     */
    private class TransformInfo {
        public float deltaX;
        public float deltaY;
        public float deltaScale;
        public float deltaAngle;
        public float pivotX;
        public float pivotY;
        public float minimumScale;
        public float maximumScale;
    }
}
