package com.norsavel.central.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.Checkable;

/**
 * Checkable choice of a {@link PresetRadioGroup}. It shows its text (the preset's name) and, on a
 * second line, the unit: the value the preset stands for, e.g. a date. A click checks it in its
 * group; click listeners still run.
 */
public class PresetValueButton extends AppCompatTextView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private final CharSequence value;
    private String unit;
    private boolean checked;

    public PresetValueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        value = getText();
        setClickable(true);
        setGravity(Gravity.CENTER);
        // android:checked in the layout gives the initial state
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked});
        setChecked(a.getBoolean(0, false));
        a.recycle();
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        setText(TextUtils.isEmpty(value) ? unit : value + "\n" + unit);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * An unchecked button is drawn faded. The checked state also reaches the background's
     * drawable state.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setAlpha(checked ? 1f : 0.5f);
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof PresetRadioGroup)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((PresetRadioGroup) parent).check(this);
        } else {
            toggle();
        }
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
