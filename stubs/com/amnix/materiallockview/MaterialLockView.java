/*
 * Stand-in for the MaterialLockView pattern library, which no registry here serves: a 3x3 grid of
 * dots that turns a touch drag into the cells that it crosses. It holds only what this app calls.
 */
package com.amnix.materiallockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialLockView extends View {

    /** A dot of the grid; its number in a simple pattern is row * 3 + column + 1. */
    public static class Cell {
        public final int row;
        public final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public static abstract class OnPatternListener {
        public void onPatternStart() {
        }

        /** Called when the finger lifts; SimplePattern is the cells' numbers in drawing order. */
        public void onPatternDetected(List<Cell> pattern, String SimplePattern) {
        }
    }

    private final List<Cell> pattern = new ArrayList<Cell>();
    private final StringBuilder simplePattern = new StringBuilder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                simplePattern.setLength(0);
                if (listener != null) {
                    listener.onPatternStart();
                }
                // The touch-down point may already be on a dot.
            case MotionEvent.ACTION_MOVE:
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null && !pattern.isEmpty()) {
                    listener.onPatternDetected(new ArrayList<Cell>(pattern), simplePattern.toString());
                }
                break;
        }
        invalidate();
        return true;
    }

    /** Adds the dot under (x, y), if the point is near one that the pattern does not hold yet. */
    private void addCellAt(float x, float y) {
        float width = getWidth() / 3f, height = getHeight() / 3f;
        int column = (int) (x / width), row = (int) (y / height);
        if (x < 0 || y < 0 || column > 2 || row > 2) {
            return;
        }
        float dx = x - (column + 0.5f) * width, dy = y - (row + 0.5f) * height;
        float reach = 0.35f * Math.min(width, height);
        String number = String.valueOf(row * 3 + column + 1);
        if (dx * dx + dy * dy <= reach * reach && simplePattern.indexOf(number) < 0) {
            pattern.add(new Cell(row, column));
            simplePattern.append(number);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 3f, height = getHeight() / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean drawn = simplePattern.indexOf(String.valueOf(row * 3 + column + 1)) >= 0;
                paint.setColor(drawn ? Color.rgb(0x19, 0x76, 0xD2) : Color.GRAY);
                canvas.drawCircle((column + 0.5f) * width, (row + 0.5f) * height, 0.15f * Math.min(width, height), paint);
            }
        }
    }
}
