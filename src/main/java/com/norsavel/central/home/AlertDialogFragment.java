/*
 * Shows a bottom-sheet dialog built from the alert layout, with a minimum height given at
 * creation. The factory stores the height in the argument bundle, onCreate reads it back into
 * minHeight, and onCreateDialog applies it to the inflated sheet.
 */
package com.norsavel.central.home;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import com.norsavel.central.R;

public class AlertDialogFragment extends BottomSheetDialogFragment {

    private static final String EXTRA_MIN_HEIGHT = "min-height";

    private int minHeight;

    /**
     * Fragment arguments are restored when the system recreates the fragment, so the height
     * survives that recreation.
     */
    public static AlertDialogFragment newInstance(int height) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_MIN_HEIGHT, height);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, minHeight stays 0 and the sheet gets no minimum height.
        if (getArguments() != null) {
            minHeight = getArguments().getInt(EXTRA_MIN_HEIGHT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new BottomSheetDialog(getContext(), R.style.AppBottomSheetTheme);

        View sheet = View.inflate(getContext(), R.layout.fragment_alert, null);
        sheet.setMinimumHeight(minHeight);

        dialog.setContentView(sheet);

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

}
