/*
 * Shows a list of ProviderVO entries in a RecyclerView, one row per entry with a name and an
 * optionally tinted icon. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder,
 * which also stores the bound entry in the holder. A tap on the row then hands that entry to the
 * listener given at construction, and afterwards hands it the row's name view.
 */
package com.norsavel.central.providers;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.central.R;
import com.norsavel.central.providers.model.ProviderVO;

import java.util.List;

public class ProviderTypeAdapter extends RecyclerView.Adapter<ProviderTypeAdapter.ViewHolder> {

    /**
     * Holds the caller's own list reference, so the row count follows whatever that list contains
     * when the RecyclerView asks.
     */
    private final List<ProviderVO> mValues;
    private OnItemSelectedListener listener;

    public ProviderTypeAdapter(List<ProviderVO> items, OnItemSelectedListener listener) {
        mValues = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.element_provider_type, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.item = mValues.get(position);
        holder.txtName.setText(mValues.get(position).getNameId());
        Drawable drawable = DrawableCompat.wrap(ResourcesCompat.getDrawable
                (holder.img.getResources(), mValues.get(position).getIconId(), holder.img.getContext().getTheme()));
        // A color id of 0 means no tint, leaving the icon as drawn. mutate() keeps the tint on
        // this drawable instead of on state shared with other uses of the same resource.
        if(mValues.get(position).getColorId() != 0) DrawableCompat.setTint(drawable.mutate(),
                ResourcesCompat.getColor(holder.img.getResources(), mValues.get(position).getColorId(), holder.img.getContext().getTheme()));
        holder.img.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView txtName;
        public final ImageView img;
        /**
         * Replaced on every bind, so a recycled row reports the entry it currently shows, not the
         * one it was created for.
         */
        public ProviderVO item;

        public ViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.type_name);
            img = (ImageView) view.findViewById(R.id.type_img);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                listener.onItemSelected(item);
                listener.callUrl(txtName);
            }
        }

    }

    public interface OnItemSelectedListener {
        void callUrl(TextView name);
        void onItemSelected(ProviderVO item);
    }

}
