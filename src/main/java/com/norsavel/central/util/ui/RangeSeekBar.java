package com.norsavel.central.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.norsavel.central.R;

/**
 * Bar with two thumbs that select a range of whole values between a minimum and a maximum, in
 * steps. With a single thumb only the upper one is shown and the lower value stays at the minimum.
 * The listener hears every change made by touch.
 */
public class RangeSeekBar<T extends Number> extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final int accentColor;

    private int absoluteMin = 0;
    private int absoluteMax = 100;
    private int step = 1;
    private int selectedMin = 0;
    private int selectedMax = 100;
    private boolean singleThumb;
    /**
     * Thumb being dragged: true for the lower one.
     */
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        TypedValue accent = new TypedValue();
        accentColor = context.getTheme().resolveAttribute(R.attr.colorAccent, accent, true) ? accent.data : Color.BLUE;
    }

    /**
     * Sets the limits and the step, and selects the whole range.
     */
    public void setRangeValues(T minValue, T maxValue, T stepValue) {
        absoluteMin = minValue.intValue();
        absoluteMax = maxValue.intValue();
        step = Math.max(1, stepValue.intValue());
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        invalidate();
    }

    public void setSingleThumb(boolean singleThumb) {
        this.singleThumb = singleThumb;
        if (singleThumb) {
            selectedMin = absoluteMin;
        }
        invalidate();
    }

    /**
     * Values are kept inside the limits and never pass the other thumb.
     */
    public void setSelectedMinValue(T value) {
        selectedMin = singleThumb ? absoluteMin : Math.max(absoluteMin, Math.min(value.intValue(), selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = Math.min(absoluteMax, Math.max(value.intValue(), selectedMin));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(valueToX(absoluteMin), y, valueToX(absoluteMax), y, paint);
        paint.setColor(accentColor);
        canvas.drawLine(valueToX(selectedMin), y, valueToX(selectedMax), y, paint);
        if (!singleThumb) {
            canvas.drawCircle(valueToX(selectedMin), y, thumbRadius, paint);
        }
        canvas.drawCircle(valueToX(selectedMax), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearest thumb follows the finger. Inside a list the parent must not take
                // the drag as a scroll.
                // When the thumbs coincide at the upper end the lower one is taken, so it can move down.
                draggingMin = !singleThumb && (selectedMin == selectedMax ? selectedMax == absoluteMax
                        : Math.abs(event.getX() - valueToX(selectedMin)) < Math.abs(event.getX() - valueToX(selectedMax)));
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                int value = xToValue(event.getX());
                if (draggingMin && value != selectedMin && value <= selectedMax) {
                    selectedMin = value;
                    notifyChange();
                } else if (!draggingMin && value != selectedMax && value >= selectedMin) {
                    selectedMax = value;
                    notifyChange();
                }
                return true;
            default:
                return true;
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyChange() {
        invalidate();
        // Values are whole numbers, so T is Integer for every caller.
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, (T) Integer.valueOf(selectedMin), (T) Integer.valueOf(selectedMax));
        }
    }

    private float valueToX(int value) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        float ratio = absoluteMax == absoluteMin ? 0 : (float) (value - absoluteMin) / (absoluteMax - absoluteMin);
        return getPaddingLeft() + thumbRadius + ratio * width;
    }

    private int xToValue(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        float ratio = width <= 0 ? 0 : (x - getPaddingLeft() - thumbRadius) / width;
        int value = absoluteMin + Math.round(ratio * (absoluteMax - absoluteMin) / step) * step;
        return Math.max(absoluteMin, Math.min(absoluteMax, value));
    }

    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<T> bar, T minValue, T maxValue);
    }
}
