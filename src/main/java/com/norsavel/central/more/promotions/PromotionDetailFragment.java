/*
 * Shows one promotion passed in through the fragment arguments. onCreate reads it back from the
 * Bundle that newInstance filled, and onCreateView fills the title, category, city, long
 * description, image and end date from it. The city name is looked up by code in the cached city
 * catalog. The share menu item builds a text from the displayed title and city plus the promotion
 * fields, and shares it with the image only once the image view holds a bitmap.
 */
package com.norsavel.central.more.promotions;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.norsavel.central.BaseFragment;
import com.norsavel.central.R;
import com.norsavel.central.service.CatalogsIntentService;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.ImageCacheManager;
import com.norsavel.central.ws.notifications.response.Promotions;
import com.norsavel.central.ws.providers.response.ArrayOfCiudad;
import com.norsavel.central.ws.providers.response.Ciudad;

public class PromotionDetailFragment extends BaseFragment {
    private static final String ARG_PROMOTION = "promotion";

    /**
     * Holds an empty Promotions until onCreate replaces it with the one stored under
     * ARG_PROMOTION.
     */
    private Promotions promotion = new Promotions();

    private NetworkImageView networkImageView;
    private TextView txt_title_promotion;
    private TextView txt_city;

    /**
     * The promotion is parceled into the arguments Bundle rather than a field, so onCreate can
     * read it back even after the system recreates the fragment.
     */
    public static PromotionDetailFragment newInstance(Promotions promotion) {
        PromotionDetailFragment fragment = new PromotionDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PROMOTION, promotion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            promotion = getArguments().getParcelable(ARG_PROMOTION);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The item is used without a null check, so the menu shown with this screen must contain
        // menu_filter; it is hidden here because filtering does not apply to a single promotion.
        MenuItem item = menu.findItem(R.id.menu_filter);
        item.setVisible(false);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_promotion, container, false);

        txt_title_promotion = (TextView) view.findViewById(R.id.txt_title_promotion);
        txt_city = (TextView) view.findViewById(R.id.txt_city);

        txt_title_promotion.setText(getString(R.string.template_promotion_title, promotion.Title));
        ((TextView) view.findViewById(R.id.txt_title_category)).setText(promotion.CategoryName);

        // The catalog is read under the NORSAVEL business type name as key and deserialized as
        // ArrayOfCiudad; a null result means nothing has been cached.
        ArrayOfCiudad preferences = CacheManager.getInstance(getContext()).getPreference(CatalogsIntentService.BusinessType.NORSAVEL.name(), ArrayOfCiudad.class);
        // City name comes from the cached NORSAVEL city catalog, matched by code. With no cache or
        // no match, txt_city keeps its layout text, and the share text reuses that text.
        if (preferences != null)
            for (Ciudad city : preferences)
                if (city.Codigo == promotion.CityId) {
                    txt_city.setText(city.Nombre);
                    break;
                }

        ((TextView) view.findViewById(R.id.txt_long_description)).setText(promotion.LongDescription);

        networkImageView = (NetworkImageView) view.findViewById(R.id.img_promotion);
        networkImageView.setDefaultImageResId(R.drawable.ic_default_image);
        // The default image stays until the shared image loader delivers the picture;
        // onOptionsItemSelected depends on that bitmap being present before it shares.
        networkImageView.setImageUrl(promotion.ImageUrl, ImageCacheManager.getInstance().getImageLoader());

        ((TextView) view.findViewById(R.id.txt_validity_promotion)).setText(getString(R.string.promotion_valid_through_template, promotion.EndDate));

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu_share is handled here; every item, share included, is still passed on to the
        // superclass afterward.
        if (item != null)
            if (item.getItemId() == R.id.menu_share) {
                // Shares only when the image view holds a BitmapDrawable; otherwise a short toast
                // reports the image error and nothing is shared. The share text uses the displayed
                // title and city texts, so it matches what the screen shows.
                if (networkImageView.getDrawable() instanceof BitmapDrawable)
                    Common.shareImageDescription(getContext(), networkImageView, getString(R.string.text_share_promotion, txt_title_promotion.getText(), promotion.CategoryName, txt_city.getText(), promotion.LongDescription, promotion.EndDate));
                else
                    Toast.makeText(getContext(), R.string.error_load_image, Toast.LENGTH_SHORT).show();
            }

        return super.onOptionsItemSelected(item);
    }
}
