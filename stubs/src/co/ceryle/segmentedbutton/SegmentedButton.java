/*
 * Stand-in for the ceryle SegmentedButton library (not on Maven Central): one segment of a
 * SegmentedButtonGroup, declared in XML with plain android:text. The selected segment (setSelected
 * by the group) shows a dark blue background with white text, the others light grey with dark text.
 */
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

public class SegmentedButton extends Button {

    private static final int[] SELECTED = {android.R.attr.state_selected};

    public SegmentedButton(Context context) {
        this(context, null);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable background = new StateListDrawable();
        background.addState(SELECTED, new ColorDrawable(0xFF1565C0));
        background.addState(new int[0], new ColorDrawable(0xFFE0E0E0));
        setBackground(background);
        setTextColor(new ColorStateList(new int[][] {SELECTED, new int[0]}, new int[] {0xFFFFFFFF, 0xFF212121}));
        setGravity(Gravity.CENTER);
    }
}
