/*
 * Touch-driven 3x3 pattern grid. onTouchEvent maps each touch point to a cell with hitCell and
 * passes it to addCell, which also fills in a skipped middle cell and records the cell in both the
 * ordered pattern list and the selected grid. onDraw renders from those same two structures plus
 * the last touch point. Grid geometry is worked out from the current size minus padding on every
 * call, not cached.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码盘。手指按下开始（onPatternStart），划过的点依次连线，跨过的中间点自动加入；抬起时把所画的点
 * 交给 onPatternComplete。点按 row*3+column+1 编号（与 LockIndicator 一致），patternToString 给出编号串。
 * 画好的手势一直显示，直到 clearPattern 或下一次按下；setDisplayMode(Wrong) 把它画成红色。
 */
public class LockPatternView extends View {

    public enum DisplayMode {Correct, Wrong}

    /**
     * Cells in the order they were drawn; selected mirrors them as a grid for constant-time
     * membership checks, and the two must change together as in addCell and clearPattern.
     */
    private final List<LockPatternCell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[3][3];
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * True from a down event until up or cancel; only then are cells added and the line to the
     * finger drawn.
     */
    private boolean inProgress;
    /**
     * The last touch point, used as the loose end of the line from the last cell.
     */
    private float touchX;
    private float touchY;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        normalPaint.setColor(0xFFCCCCCC);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(2 * density);
        selectedPaint.setStrokeWidth(3 * density);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        // Fresh rows reset every cell to false.
        selected[0] = new boolean[3];
        selected[1] = new boolean[3];
        selected[2] = new boolean[3];
        // Also drops the red Wrong display, so a new attempt starts in normal colors.
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    /**
     * 手势的编号串，如先左上再正中为 "15"。
     */
    public static String patternToString(List<LockPatternCell> cells) {
        StringBuilder sb = new StringBuilder();
        for (LockPatternCell cell : cells) {
            // Example: row 1, column 1 (the center) gives 1*3 + 1 + 1 = 5, and bottom-right gives
            // 9.
            sb.append(cell.getRow() * 3 + cell.getColumn() + 1);
        }
        return sb.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Forces a square; when height measures 0 the width alone is used, so w 900 and h 0 give
        // 900x900.
        int side = h == 0 ? w : Math.min(w, h);
        setMeasuredDimension(side, side);
    }

    private float cellWidth() {
        // Each cell is a third of the padded width; radius() takes 0.3 of the smaller cell side,
        // so each circle spans 60% of its cell.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    private float radius() {
        return Math.min(cellWidth(), cellHeight()) * 0.3f;
    }

    /**
     * 落在某点圆内时返回该点，否则 null。
     */
    private LockPatternCell hitCell(float x, float y) {
        // The cast truncates toward zero, so a point just left of or above the padding still gives
        // column or row 0; the explicit x and y checks below reject it.
        int column = (int) ((x - getPaddingLeft()) / cellWidth());
        int row = (int) ((y - getPaddingTop()) / cellHeight());
        if (x < getPaddingLeft() || y < getPaddingTop() || column > 2 || row > 2) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        float r = radius();
        // Only a touch inside the circle counts, not the whole cell: with 300 px cells the radius
        // is 90 px, so a touch 100 px from the center misses and a finger can pass between
        // circles.
        return dx * dx + dy * dy <= r * r ? new LockPatternCell(row, column) : null;
    }

    private void addCell(LockPatternCell cell) {
        if (!pattern.isEmpty()) {
            LockPatternCell last = pattern.get(pattern.size() - 1);
            // 跨过的中间点（如 1→3 经过 2）一并加入
            if ((last.row + cell.row) % 2 == 0 && (last.column + cell.column) % 2 == 0) {
                int midRow = (last.row + cell.row) / 2;
                int midColumn = (last.column + cell.column) / 2;
                // A middle cell already in the pattern is passed over, not added twice.
                if (!selected[midRow][midColumn]) {
                    selected[midRow][midColumn] = true;
                    pattern.add(new LockPatternCell(midRow, midColumn));
                }
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false lets a disabled view pass touches on.
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new down discards the previous pattern and its Wrong coloring before
                // starting over.
                clearPattern();
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                // fall through：按下的位置也可能就是第一个点
            case MotionEvent.ACTION_MOVE:
                LockPatternCell cell = hitCell(touchX, touchY);
                // A cell is added at most once per pattern; crossing it again does nothing.
                if (inProgress && cell != null && !selected[cell.row][cell.column]) {
                    addCell(cell);
                }
                invalidate();
                // Returning true for the down event is what makes the view receive the move and up
                // events that follow.
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    invalidate();
                    if (!pattern.isEmpty() && listener != null) {
                        // Passes a copy, so clearing the pattern later does not change the list
                        // the listener holds; a gesture that hit no cell gets onPatternStart but
                        // no completion.
                        listener.onPatternComplete(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the grid without calling the listener.
                clearPattern();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.Wrong ? 0xFFF43530 : 0xFF3889FF;
        // One paint, recolored on each draw, serves for the selected circles and all lines.
        selectedPaint.setColor(color);
        float r = radius();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = centerX(column);
                float cy = centerY(row);
                if (selected[row][column]) {
                    selectedPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(cx, cy, r, selectedPaint);
                    selectedPaint.setStyle(Paint.Style.FILL);
                    // A filled center dot a third of the ring radius.
                    canvas.drawCircle(cx, cy, r / 3, selectedPaint);
                } else {
                    canvas.drawCircle(cx, cy, r, normalPaint);
                }
            }
        }
        for (int i = 1; i < pattern.size(); i++) {
            LockPatternCell a = pattern.get(i - 1);
            LockPatternCell b = pattern.get(i);
            // drawLine ignores the paint style, so the FILL left on the paint by the loop does not
            // matter; stroke width and round caps still apply.
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), selectedPaint);
        }
        if (inProgress && !pattern.isEmpty()) {
            LockPatternCell last = pattern.get(pattern.size() - 1);
            // While dragging, a loose line follows the finger from the last cell.
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, selectedPaint);
        }
    }

    /**
     * 盘上的一个点，行列均为 0..2。
     */
    public static class LockPatternCell {
        /**
         * LockPatternView reads these fields directly; the getters serve other callers such as
         * patternToString.
         */
        private final int row;
        private final int column;

        public LockPatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<LockPatternCell> pattern);
    }
}
