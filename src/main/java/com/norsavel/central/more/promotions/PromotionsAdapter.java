/*
 * Binds a list of promotions to RecyclerView rows, inflating one element_promotion layout per
 * item. The list is the caller's own object, so changes the owner makes to it appear once the
 * owner notifies the adapter. Each row shows the title, category, short description, city name and
 * image. Its view-more button hands that row's promotion to the listener.
 */
package com.norsavel.central.more.promotions;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norsavel.central.R;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.ImageCacheManager;
import com.norsavel.central.ws.notifications.response.ArrayOfPromotions;
import com.norsavel.central.ws.notifications.response.Promotions;
import com.norsavel.central.ws.providers.response.ArrayOfCiudad;
import com.norsavel.central.ws.providers.response.Ciudad;

public class PromotionsAdapter extends RecyclerView.Adapter<PromotionsAdapter.PromotionHolder> {

    private OnPromotionSelectedListener listener;
    /**
     * Kept by reference, not copied; PromotionsFragment clears and refills this same list and then
     * calls notifyDataSetChanged.
     */
    private ArrayOfPromotions promotions;

    public PromotionsAdapter(OnPromotionSelectedListener listener, ArrayOfPromotions promotions) {
        this.listener = listener;
        this.promotions = promotions;
    }

    @Override
    public PromotionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.element_promotion, parent, false);
        return new PromotionHolder(view);
    }

    @Override
    public void onBindViewHolder(final PromotionHolder holder, int position) {
        // Stored in the holder because holders are reused for other positions; the click listener
        // reads this field when clicked, so it reports whichever promotion is bound at that
        // moment.
        holder.promotion = promotions.get(position);
        holder.txt_title_promotion.setText(holder.view.getContext().getString(R.string.template_promotion_title, promotions.get(position).Title));
        holder.txt_title_category.setText(promotions.get(position).CategoryName);
        holder.txt_short_description.setText(promotions.get(position).ShortDescription);

        // The city catalog is loaded again on every bind. txt_city is cleared first and written
        // only on a code match; otherwise it stays empty.
        holder.txt_city.setText("");
        ArrayOfCiudad cities = Common.loadCities();
        if (cities != null)
            for (Ciudad city : cities)
                if (city.Codigo == holder.promotion.CityId) {
                    holder.txt_city.setText(city.Nombre);
                    break;
                }

        holder.img_promotion.setDefaultImageResId(R.drawable.ic_default_image);
        holder.img_promotion.setImageUrl(promotions.get(position).ImageUrl, ImageCacheManager.getInstance().getImageLoader());
        // A new listener replaces the previous one on every bind. It reads holder.promotion at
        // click time instead of capturing the position.
        holder.btn_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the button does nothing.
                if (listener != null)
                    listener.onPromotionSelected(holder.promotion);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size, so promotions must not be null.
        return promotions.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    public class PromotionHolder extends RecyclerView.ViewHolder {

        public final View view;
        final TextView txt_title_promotion;
        final TextView txt_short_description;
        final TextView txt_title_category;
        final TextView txt_city;
        final Button btn_view_more;
        final NetworkImageView img_promotion;
        /**
         * The only non-final field, overwritten on each bind.
         */
        Promotions promotion;

        public PromotionHolder(View view) {
            super(view);

            this.view = view;
            txt_title_promotion = (TextView) view.findViewById(R.id.txt_title_promotion);
            txt_short_description = (TextView) view.findViewById(R.id.txt_short_description);
            txt_title_category = (TextView) view.findViewById(R.id.txt_title_category);
            txt_city = (TextView) view.findViewById(R.id.txt_city);
            btn_view_more = (Button) view.findViewById(R.id.btn_view_more);
            img_promotion = (NetworkImageView) view.findViewById(R.id.img_promotion);
        }
    }

    /**
     * Implemented by PromotionsFragment, which opens the detail screen for the chosen promotion.
     */
    public interface OnPromotionSelectedListener {
        void onPromotionSelected(Promotions promotion);
    }
}
