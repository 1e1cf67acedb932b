/*
 * Turns touches into a digit string. onTouchEvent adds each dot the finger reaches to cells,
 * onDraw paints lines between consecutive cells and then the nine dots, and lifting the finger
 * passes cells to the listener. Both lock screens call clear from their listener, and a new
 * touch-down also empties cells.
 */
package com.lordalio.hotvideolocker.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A square 3x3 grid of dots, numbered 0 to 8 by rows. A drag joins each dot it passes once, with
 * lines between them; lifting the finger hands the joined dots in order to the listener, as "0367".
 */
public class PatternView extends View {

    public interface OnPatternListener {
        void onPattern(String pattern);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each joined dot as one digit character, in the order reached; single digits let indexOf test
     * whether a dot is already joined.
     */
    private final StringBuilder cells = new StringBuilder();
    private OnPatternListener listener;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(12);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clear() {
        cells.setLength(0);
        invalidate();
    }

    /** The centre of row or column index, on a side of the given size. */
    private static float centre(int index, int size) {
        // For size 600, index 0 gives 100, 1 gives 300 and 2 gives 500, the middle of each third.
        return size * (2 * index + 1) / 6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the width for both sides and ignores the height spec, so the grid is always square.
        int side = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(side, side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cells.setLength(0);
        }
        // Tests the event's current position against all nine centres. With width 600 a dot is hit
        // within 75 pixels, and a dot already in cells is not added again.
        for (int cell = 0; cell < 9; cell++) {
            float dx = event.getX() - centre(cell % 3, getWidth());
            float dy = event.getY() - centre(cell / 3, getHeight());
            if (Math.hypot(dx, dy) < getWidth() / 8f && cells.indexOf(String.valueOf(cell)) < 0) {
                cells.append(cell);
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onPattern(cells.toString());
        }
        invalidate();
        // Returning true claims the gesture, so the view keeps receiving move and up events after
        // the down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        // Lines are drawn first so the dots paint over their ends; subtracting '0' turns a digit
        // character back into its cell number.
        for (int i = 1; i < cells.length(); i++) {
            int from = cells.charAt(i - 1) - '0', to = cells.charAt(i) - '0';
            canvas.drawLine(centre(from % 3, getWidth()), centre(from / 3, getHeight()),
                    centre(to % 3, getWidth()), centre(to / 3, getHeight()), paint);
        }
        for (int cell = 0; cell < 9; cell++) {
            paint.setColor(cells.indexOf(String.valueOf(cell)) < 0 ? Color.LTGRAY : Color.WHITE);
            canvas.drawCircle(centre(cell % 3, getWidth()), centre(cell / 3, getHeight()), getWidth() / 20f, paint);
        }
    }
}
