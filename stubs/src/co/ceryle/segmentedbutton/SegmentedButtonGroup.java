/*
 * Stand-in for the ceryle SegmentedButton library (not on Maven Central): a LinearLayout holding
 * SegmentedButton children declared in XML. A child's position is its index among the
 * SegmentedButton children, whatever its visibility; the initial position is 0. A user click on
 * another segment selects it and calls OnClickedButtonListener; setPosition selects silently. A
 * disabled group ignores clicks and is drawn at half alpha.
 */
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnClickedButtonListener {
        void onClickedButton(int position);
    }

    private int position;
    private OnClickedButtonListener onClickedButtonListener;

    public SegmentedButtonGroup(Context context) {
        super(context);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof SegmentedButton) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = indexOf(v);
                    if (!isEnabled() || clicked == position)
                        return;
                    setPosition(clicked, true);
                    if (onClickedButtonListener != null)
                        onClickedButtonListener.onClickedButton(clicked);
                }
            });
        }
        setPosition(position, false);
    }

    private int indexOf(View button) {
        int i = 0;
        for (int c = 0; c < getChildCount(); c++) {
            View child = getChildAt(c);
            if (child == button)
                return i;
            if (child instanceof SegmentedButton)
                i++;
        }
        return -1;
    }

    public void setOnClickedButtonListener(OnClickedButtonListener onClickedButtonListener) {
        this.onClickedButtonListener = onClickedButtonListener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position, boolean animate) {
        this.position = position;
        int i = 0;
        for (int c = 0; c < getChildCount(); c++) {
            View child = getChildAt(c);
            if (child instanceof SegmentedButton) {
                boolean selected = i++ == position;
                child.setSelected(selected);
                child.setActivated(selected);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
