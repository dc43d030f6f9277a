/*
 * Lists photo slots for an order; the row count comes from the given list, and each row's photo
 * and erase button report clicks to an optional listener. The list's Integer values are never read
 * here, only its size.
 */
package com.norsavel.central.oda;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsavel.central.R;

import java.util.ArrayList;

/**
 * {@link RecyclerView.Adapter} that shows a photo element per item and forwards photo clicks to the
 * specified {@link OnOdaPharmacyLabListener}.
 *
 */
public class OdaPharmacyAdapter extends RecyclerView.Adapter<OdaPharmacyAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy, so after changing it the caller must call the
     * adapter's notify methods.
     */
    private final ArrayList<Integer> mValues;
    private OnOdaPharmacyLabListener listener;

    public OdaPharmacyAdapter(ArrayList<Integer> items, OnOdaPharmacyLabListener listener) {
        mValues = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.element_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Listeners are set on every bind, replacing those left from the row's previous use.
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener)
                    listener.onClickPhoto();
            }
        });

        holder.btn_erase_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener)
                    listener.onClickErasePhoto(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final AppCompatImageView photo;
        public final AppCompatImageView btn_erase_photo;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            photo = (AppCompatImageView) this.view.findViewById(R.id.photo);
            btn_erase_photo = (AppCompatImageView) this.view.findViewById(R.id.btn_erase_photo);
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnOdaPharmacyLabListener {
        void onClickPhoto();

        void onClickErasePhoto(int position);
    }
}
