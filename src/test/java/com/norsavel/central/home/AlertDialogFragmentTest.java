/*
 * Shows AlertDialogFragment straight over a signed-in MainActivity and checks that its dialog is a
 * BottomSheetDialog that closes on a touch outside it.
 */
package com.norsavel.central.home;

import android.app.Dialog;
import android.support.design.widget.BottomSheetDialog;

import com.norsavel.central.MainActivity;
import com.norsavel.central.SignedIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Nothing opens AlertDialogFragment; shown, it is a bottom sheet that a tap outside closes. */
public class AlertDialogFragmentTest extends SignedIn {

    @Test
    public void alertShownIsABottomSheet() throws Exception {
        MainActivity main = ana(0);
        AlertDialogFragment.newInstance(300).show(main.getSupportFragmentManager(), null);
        // Idling runs the pending fragment transaction so that the dialog exists before dialog()
        // looks for it.
        ShadowLooper.idleMainLooper();
        Dialog sheet = dialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        // An ACTION_OUTSIDE event is how the dialog sees a tap outside its window.
        sheet.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
    }
}
