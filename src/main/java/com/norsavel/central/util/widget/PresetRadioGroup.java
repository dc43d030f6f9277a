package com.norsavel.central.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Layout of {@link PresetValueButton}s of which one at a time is checked. Not a RadioGroup, so its
 * listener has its own type.
 */
public class PresetRadioGroup extends LinearLayout {

    private PresetValueButton checkedButton;
    private OnCheckedChangeListener onCheckedChangeListener;

    public PresetRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A button checked in the layout becomes the checked one of the group.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof PresetValueButton && ((PresetValueButton) child).isChecked()) {
            check((PresetValueButton) child);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /**
     * Checks the button and unchecks the one checked before. Clicking the checked button again
     * changes nothing and is not reported.
     */
    void check(PresetValueButton button) {
        if (button == checkedButton) {
            return;
        }
        PresetValueButton oldButton = checkedButton;
        if (oldButton != null) {
            oldButton.setChecked(false);
        }
        button.setChecked(true);
        checkedButton = button;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(oldButton, button, true, button.getId());
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View oldFocus, View newFocus, boolean checked, int viewId);
    }
}
