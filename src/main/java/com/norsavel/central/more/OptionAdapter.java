/*
 * Binds a list of MenuOption entries to element_option rows that show each option's name and icon.
 * A click on a row passes its option to the OnItemSelectedListener given in the constructor.
 */
package com.norsavel.central.more;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.central.R;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays {@link MenuOption}s and notifies the
 * {@link OnItemSelectedListener} when one is clicked.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {

    /**
     * The list is kept by reference, so later changes to it need a notify call to appear.
     */
    private final List<MenuOption> mValues;
    private OnItemSelectedListener listener;

    public OptionAdapter(List<MenuOption> items, OnItemSelectedListener listener) {
        mValues = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.element_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder's item is replaced on every bind, so when a row is recycled its click reports
        // the option it now shows.
        holder.item = mValues.get(position);
        holder.txtName.setText(mValues.get(position).getName());
        // getIcon is a drawable resource id, resolved with the context's current theme.
        holder.imgIcon.setImageDrawable(ResourcesCompat.getDrawable(holder.view.getResources(), mValues.get(position).getIcon(), holder.view.getContext().getTheme()));

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, clicks are ignored.
                if (listener != null) {
                    listener.onItemSelected(holder.item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView txtName;
        public final ImageView imgIcon;

        public MenuOption item;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txtName = (TextView) view.findViewById(R.id.opt_name);
            imgIcon = (ImageView) view.findViewById(R.id.opt_icon);
        }

    }

    public interface OnItemSelectedListener {
        void onItemSelected(MenuOption option);
    }

}
