package com.jalrania.men.shirt.photomontage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The erase screen's canvas. It shows the photo centred in the view and edits a copy of it: a
 * stroke erases, or repairs from the original, the circle under it; a magic tap clears, or
 * restores, every pixel near the colour tapped. Each finished edit can be undone and redone.
 */
public class HoverView extends View {

    public static final int ERASE_MODE = 0;
    public static final int UNERASE_MODE = 1;
    public static final int MAGIC_MODE = 2;
    public static final int MAGIC_MODE_RESTORE = 3;
    /** Touches are left to the view's touch listener, which pans and zooms it. */
    public static final int MOVING_MODE = 4;

    /** The mode that the zoom tab last chose. */
    public static int screencapt1;

    private final Bitmap original;
    private Bitmap current;
    private final float left;
    private final float top;
    /** States before each edit, the newest first; none of them is drawn on again. */
    private final Deque<Bitmap> undoStates = new ArrayDeque<>();
    private final Deque<Bitmap> redoStates = new ArrayDeque<>();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode = ERASE_MODE;
    private int eraseSize = 30;
    private int circleSpace;
    private int eraseSmooth;
    private int magicThreshold;

    /** The state before the stroke under way, null between strokes. */
    private Bitmap strokeStart;
    private float lastX;
    private float lastY;

    /** The state before the last magic tap and the colour tapped; null once another edit follows. */
    private Bitmap magicStart;
    private int magicColor;

    public HoverView(Context context, Bitmap bitmap, int width, int height, int viewWidth, int viewHeight) {
        super(context);
        original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        current = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        left = (viewWidth - width) / 2f;
        top = (viewHeight - height) / 2f;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.RED);
    }

    public void switchMode(int mode) {
        this.mode = mode;
        magicStart = null;
    }

    public int getMode() {
        return mode;
    }

    /** The radius in pixels of the circle that a stroke erases or repairs. */
    public void setEraseOffset(int size) {
        eraseSize = size;
    }

    /** How many pixels above the finger the circle is drawn, so that the finger does not hide it. */
    public void setCircleSpace(int space) {
        circleSpace = space;
    }

    /** How many pixels the circle's edge is softened by. */
    public void setEraseSmooth(int smooth) {
        eraseSmooth = smooth;
    }

    /** How far, on each channel, a colour may be from the colour tapped and still be taken. */
    public void setMagicThreshold(int threshold) {
        magicThreshold = threshold;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MOVING_MODE) {
            return false;
        }
        int action = event.getActionMasked();
        if (mode == MAGIC_MODE || mode == MAGIC_MODE_RESTORE) {
            if (action == MotionEvent.ACTION_DOWN) {
                magicTap((int) (event.getX() - left), (int) (event.getY() - top));
            }
            return true;
        }
        float x = event.getX() - left;
        float y = event.getY() - circleSpace - top;
        if (action == MotionEvent.ACTION_DOWN) {
            strokeStart = current.copy(Bitmap.Config.ARGB_8888, false);
            lastX = x;
            lastY = y;
        }
        if (strokeStart == null) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            Path path = new Path();
            path.moveTo(lastX, lastY);
            path.lineTo(x, y);
            new Canvas(current).drawPath(path, strokePaint());
            lastX = x;
            lastY = y;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            finishEdit(strokeStart);
            strokeStart = null;
        }
        invalidate();
        return true;
    }

    /** Erase clears what it covers; repair paints the original's own pixels back there. */
    private Paint strokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(2 * eraseSize);
        if (eraseSmooth > 0) {
            paint.setMaskFilter(new BlurMaskFilter(eraseSmooth, BlurMaskFilter.Blur.NORMAL));
        }
        if (mode == UNERASE_MODE) {
            paint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    /** Takes the colour under the tap, from the photo to erase and from the original to restore. */
    private void magicTap(int x, int y) {
        if (x < 0 || y < 0 || x >= current.getWidth() || y >= current.getHeight()) {
            return;
        }
        boolean restore = mode == MAGIC_MODE_RESTORE;
        Bitmap before = current.copy(Bitmap.Config.ARGB_8888, false);
        magicColor = (restore ? original : current).getPixel(x, y);
        finishEdit(before);
        magicStart = before;
        applyMagic(restore);
    }

    /** Reruns the last magic tap from the state before it, with the current threshold. */
    public void magicEraseBitmap() {
        applyMagic(false);
    }

    /** Reruns the last magic restore from the state before it, with the current threshold. */
    public void magicRestoreBitmap() {
        applyMagic(true);
    }

    private void applyMagic(boolean restore) {
        if (magicStart == null) {
            return;
        }
        int width = current.getWidth();
        int height = current.getHeight();
        int[] pixels = new int[width * height];
        magicStart.getPixels(pixels, 0, width, 0, 0, width, height);
        // only a restore needs the original's pixels
        int[] originals = null;
        if (restore) {
            originals = new int[width * height];
            original.getPixels(originals, 0, width, 0, 0, width, height);
        }
        for (int i = 0; i < pixels.length; i++) {
            if (restore && isNear(originals[i])) {
                pixels[i] = originals[i];
            } else if (!restore && isNear(pixels[i])) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        current.setPixels(pixels, 0, width, 0, 0, width, height);
        invalidate();
    }

    private boolean isNear(int color) {
        return Math.abs(Color.alpha(color) - Color.alpha(magicColor)) <= magicThreshold
                && Math.abs(Color.red(color) - Color.red(magicColor)) <= magicThreshold
                && Math.abs(Color.green(color) - Color.green(magicColor)) <= magicThreshold
                && Math.abs(Color.blue(color) - Color.blue(magicColor)) <= magicThreshold;
    }

    /** Keeps the state before an edit for undo, drops the redo history and updates both buttons. */
    private void finishEdit(Bitmap before) {
        undoStates.push(before);
        redoStates.clear();
        updateButtons();
    }

    private void updateButtons() {
        EraseActivity activity = (EraseActivity) getContext();
        activity.updateUndoButton();
        activity.updateRedoButton();
    }

    public void undo() {
        step(undoStates, redoStates);
    }

    public void redo() {
        step(redoStates, undoStates);
    }

    /** Goes back to the newest state of from, keeping the state left in to. */
    private void step(Deque<Bitmap> from, Deque<Bitmap> to) {
        if (from.isEmpty()) {
            return;
        }
        to.push(current);
        current = from.pop().copy(Bitmap.Config.ARGB_8888, true);
        magicStart = null;
        invalidate();
    }

    public boolean checkUndoEnable() {
        return !undoStates.isEmpty();
    }

    public boolean checkRedoEnable() {
        return !redoStates.isEmpty();
    }

    /** Brings the original back and forgets the history. */
    public void reset() {
        current = original.copy(Bitmap.Config.ARGB_8888, true);
        undoStates.clear();
        redoStates.clear();
        magicStart = null;
        invalidate();
    }

    /** The edited photo, erased pixels transparent. */
    public Bitmap save() {
        return current.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void invalidateView() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(current, left, top, null);
        if (strokeStart != null) {
            canvas.drawCircle(lastX + left, lastY + top, eraseSize, circlePaint);
        }
    }
}
