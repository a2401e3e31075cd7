// Stand-in for the stepview StatusView: numbered step circles joined by lines, with labels; steps up to the current one filled.
package params.com.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws {@code stepCount} circles numbered from 1, {@code lineLength} pixels apart, with the
 * status labels under them. Steps 1..currentCount are drawn as done (filled), the rest as open.
 */
public class StatusView extends View {
    private final List<String> statusList = new ArrayList<>();
    private int stepCount = 0;
    private int currentCount = 0;
    private float lineLength;
    private final float radius;
    private final Paint done = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint open = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint number = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 12 * density;
        lineLength = 60 * density;
        done.setColor(Color.rgb(0xFF, 0x98, 0x00));
        open.setColor(Color.LTGRAY);
        open.setStrokeWidth(2 * density);
        done.setStrokeWidth(2 * density);
        number.setColor(Color.WHITE);
        number.setTextAlign(Paint.Align.CENTER);
        number.setTextSize(12 * density);
        label.setColor(Color.DKGRAY);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(11 * density);
    }

    public void setStatusList(List<String> statuses) {
        statusList.clear();
        if (statuses != null) statusList.addAll(statuses);
        if (stepCount == 0) stepCount = statusList.size();
        requestLayout();
        invalidate();
    }

    public List<String> getStatusList() {
        return new ArrayList<>(statusList);
    }

    public void setStepCount(int stepCount) {
        this.stepCount = Math.max(0, stepCount);
        requestLayout();
        invalidate();
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
        invalidate();
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setLineLength(float lineLength) {
        this.lineLength = lineLength;
        requestLayout();
        invalidate();
    }

    public float getLineLength() {
        return lineLength;
    }

    private float cellWidth() {
        return Math.max(lineLength, 2 * radius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (getPaddingLeft() + getPaddingRight() + Math.max(1, stepCount) * cellWidth());
        int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + label.getTextSize() * 2);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + radius;
        float cell = cellWidth();
        for (int i = 0; i < stepCount; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            boolean isDone = i < currentCount;
            if (i > 0) {
                float prev = cx - cell;
                canvas.drawLine(prev + radius, cy, cx - radius, cy, isDone ? done : open);
            }
            canvas.drawCircle(cx, cy, radius, isDone ? done : open);
            canvas.drawText(String.valueOf(i + 1), cx, cy - (number.descent() + number.ascent()) / 2f, number);
            if (i < statusList.size()) {
                canvas.drawText(statusList.get(i), cx, cy + radius + label.getTextSize() * 1.3f, label);
            }
        }
    }
}
