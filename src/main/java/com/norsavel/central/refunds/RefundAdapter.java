/*
 * Shows a list of Refund objects in a RecyclerView. Each row inflates the platform's one-line list
 * item, and binding stores the refund on its holder and shows it as text.
 */
package com.norsavel.central.refunds;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays {@link Refund}s, one text row each.
 */
public class RefundAdapter extends RecyclerView.Adapter<RefundAdapter.ViewHolder> {

    /**
     * The caller's list is kept as given, not copied, so later changes to it show only after the
     * adapter is notified.
     */
    private final List<Refund> mValues;

    public RefundAdapter(List<Refund> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.item = mValues.get(position);
        // String.valueOf writes "null" for a null entry instead of throwing; otherwise it uses the
        // refund's toString.
        holder.txtName.setText(String.valueOf(holder.item));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView txtName;

        public Refund item;

        public ViewHolder(View view) {
            super(view);
            // text1 is the TextView inside simple_list_item_1, the layout inflated in
            // onCreateViewHolder.
            txtName = (TextView) view.findViewById(android.R.id.text1);
        }
    }
}
