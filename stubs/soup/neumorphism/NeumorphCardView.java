// Stand-in for the neumorphism library's card (not served by any registry here): a FrameLayout
// that keeps the shape, stroke and background it is given and paints them behind its children.
package soup.neumorphism;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Paints itself as a plain rectangle from the default colours only: a basin darkened, its stroke
 * drawn only on a basin; unlike the library, it casts no light or dark shadows.
 */
public class NeumorphCardView extends FrameLayout {

    public enum ShapeType { FLAT, BASIN }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ShapeType shapeType = ShapeType.FLAT;
    private ColorStateList backgroundColor = ColorStateList.valueOf(Color.rgb(236, 240, 243));
    private ColorStateList strokeColor;
    private float strokeWidth;

    public NeumorphCardView(Context context) {
        this(context, null);
    }

    public NeumorphCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setStrokeColor(ColorStateList strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setBackgroundColor(ColorStateList backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public ColorStateList getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A basin is drawn sunk in: a darker fill than the flat card.
        int fill = backgroundColor.getDefaultColor();
        if (shapeType == ShapeType.BASIN) {
            // Each channel drops to three quarters, so the default (236, 240, 243) becomes (177,
            // 180, 182).
            fill = Color.rgb(Color.red(fill) * 3 / 4, Color.green(fill) * 3 / 4, Color.blue(fill) * 3 / 4);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (shapeType == ShapeType.BASIN && strokeColor != null && strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor.getDefaultColor());
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
