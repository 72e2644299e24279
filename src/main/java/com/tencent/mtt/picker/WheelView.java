package com.tencent.mtt.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows the selected item with offset items above and below; dragging moves the
 * selection one item per item height, wrapping around when loop is enabled.
 */
public class WheelView extends View {

    private final List<String> items = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private int offset = 1;
    private int selectedIndex;
    private boolean loopEnabled;
    private int textColor = Color.BLACK;
    private float lastY;
    private float dragY;
    private OnWheelListener listener;

    public WheelView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        invalidate();
    }

    public void setDirection(int direction) {
        setLayoutDirection(direction);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            invalidate();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * (offset * 2 + 1), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = items.size();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = -offset; i <= offset; i++) {
            int index = selectedIndex + i;
            if (loopEnabled) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + dragY;
            paint.setColor(textColor);
            paint.setAlpha(i == 0 ? 255 : Math.max(60, 255 - Math.abs(i) * 255 / (offset + 1)));
            canvas.drawText(items.get(index), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragY += event.getY() - lastY;
                lastY = event.getY();
                int steps = (int) (dragY / itemHeight);
                if (steps != 0) {
                    moveBy(-steps);
                    dragY -= steps * itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dragY) > itemHeight / 2f) {
                    moveBy(dragY > 0 ? -1 : 1);
                }
                dragY = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(int steps) {
        int count = items.size();
        if (count == 0) {
            return;
        }
        int index = selectedIndex + steps;
        if (loopEnabled) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null) {
                listener.onSelected(index);
            }
        }
    }

    public interface OnWheelListener {
        void onSelected(int index);
    }
}
