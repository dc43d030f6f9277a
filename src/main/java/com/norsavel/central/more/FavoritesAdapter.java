/*
 * Binds a list of favorite providers to RecyclerView rows, showing each one's name and speciality,
 * and reports a tapped row's item to an OnFavoriteSelectedListener. The list object is held by
 * reference, so the owner changes it and calls notifyDataSetChanged to refresh the rows.
 */
package com.norsavel.central.more;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.central.R;
import com.norsavel.central.ws.contracts.response.ArrayOfPrestadorFavorito;
import com.norsavel.central.ws.contracts.response.PrestadorFavorito;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteHolder> {

    private OnFavoriteSelectedListener listener;
    private ArrayOfPrestadorFavorito favorites;

    public FavoritesAdapter(ArrayOfPrestadorFavorito favorites, OnFavoriteSelectedListener listener) {
        this.favorites = favorites;
        this.listener = listener;
    }

    @Override
    public FavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.element_favorite, parent, false);
        return new FavoriteHolder(view);
    }

    @Override
    public void onBindViewHolder(final FavoriteHolder holder, int position) {
        // The bound item is stored on the holder, and the click listener reads holder.item at tap
        // time, so a recycled row reports the item it currently shows.
        holder.item = favorites.get(position);
        holder.txtName.setText(favorites.get(position).NombrePrestador);
        holder.txtSpeciality.setText(favorites.get(position).EspecialidadPrestador);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, rows only display their item.
                if (listener != null) {
                    listener.onFavoriteSelected(holder.item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    public interface OnFavoriteSelectedListener {
        void onFavoriteSelected(PrestadorFavorito item);
    }

    class FavoriteHolder extends RecyclerView.ViewHolder {
        final View view;
        final TextView txtName, txtSpeciality;
        /**
         * Set on every bind; null until the holder's first bind.
         */
        PrestadorFavorito item;

        public FavoriteHolder(View view) {
            super(view);
            this.view = view;
            txtName = (TextView) view.findViewById(R.id.txt_favorite_name);
            txtSpeciality = (TextView) view.findViewById(R.id.txt_favorite_speciality);
        }
    }
}
