/*
 * Checks which options a SearchFilter builds for each row type, search type and provider type. The
 * test seeds the app's CacheManager with a city list, a sector list and a pharmacy-brand list,
 * then builds filters and compares their option lists as strings. Rows that depend on a city are
 * checked twice: options holds only the prompt, while optionsInitial also holds the cached
 * entries. A row whose catalog was never cached must still offer its prompt.
 */
package com.norsavel.central.providers.model;

import android.content.Context;
import android.view.View;

import com.norsavel.central.AppTest;
import com.norsavel.central.R;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.ws.providers.response.ArrayOfCadenaPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfCiudad;
import com.norsavel.central.ws.providers.response.ArrayOfSector;
import com.norsavel.central.ws.providers.response.CadenaPrestador;
import com.norsavel.central.ws.providers.response.Ciudad;
import com.norsavel.central.ws.providers.response.Sector;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** SearchFilter's rules: which cached catalog each row offers, and where the prompt goes. */
public class SearchFilterTest extends AppTest {

    /**
     * Robolectric's application context, shared by the cache and by the string lookups, so prompts
     * resolve exactly as the filters resolve them.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rowsOfferTheCachedCatalogsBehindTheirPrompt() {
        ArrayOfCiudad cities = new ArrayOfCiudad();
        cities.add(new Ciudad(2, "Guayaquil"));
        // The city list is cached under the key that the pharmacy city row reads, so Guayaquil
        // should appear after the prompt.
        CacheManager.getInstance(context).savePreference("CityByTypeProvider-Farmacia", cities);
        Sector sector = new Sector();
        sector.Ciudad = "Quito";
        sector.Nombre = "Cumbayá";
        ArrayOfSector sectors = new ArrayOfSector();
        sectors.add(sector);
        // The sector names Quito as its city, but the sector row below starts without any city
        // chosen.
        CacheManager.getInstance(context).savePreference("preference-catalog-sectors", sectors);
        CadenaPrestador brand = new CadenaPrestador();
        brand.NombreCadena = "Farmacias Bienestar";
        ArrayOfCadenaPrestador brands = new ArrayOfCadenaPrestador();
        brands.add(brand);
        // Brands are cached under the pharmacy key and are read by the brand row built for
        // ProviderType.PHARMACY.
        CacheManager.getInstance(context).savePreference("Farmacia", brands);

        SearchFilter city = new SearchFilter(context, SearchFilter.FilterType.CITY, SearchType.ADVANCED, ProviderType.PHARMACY, View.VISIBLE);
        // The prompt always comes first, then each cached city in cache order, compared through
        // each option's string form.
        assertEquals(Arrays.asList(context.getString(R.string.select_city), "Guayaquil"), strings(city.options));
        // featured doctors always offer the two fixed cities
        SearchFilter featured = new SearchFilter(context, SearchFilter.FilterType.CITY, SearchType.BY_RECOMMENDED, ProviderType.DOCTOR, View.VISIBLE);
        // Quito is not in the cache, so this list does not come from the cached cities.
        assertEquals(Arrays.asList(context.getString(R.string.select_city), "Quito", "Guayaquil"), strings(featured.options));
        // sectors and brands wait for a city: their lists start with the prompt only
        SearchFilter sectorRow = new SearchFilter(context, SearchFilter.FilterType.SECTOR, SearchType.ADVANCED, View.GONE);
        assertEquals(Arrays.asList(context.getString(R.string.select_sector)), strings(sectorRow.options));
        // optionsInitial keeps the full cached list, prompt first, ready for when a city is
        // picked.
        assertEquals(Arrays.asList(context.getString(R.string.select_sector), "Cumbayá"), strings(sectorRow.optionsInitial));
        SearchFilter brandRow = new SearchFilter(context, SearchFilter.FilterType.BRAND, SearchType.ADVANCED, ProviderType.PHARMACY, View.GONE);
        // For a pharmacy, the brand row's label is the pharmacy-chain string, and its prompt is
        // the pharmacy-specific one.
        assertEquals(R.string.pharmacy_chain, brandRow.name);
        assertEquals(Arrays.asList(context.getString(R.string.select_brand_pharmacy), "Farmacias Bienestar"), strings(brandRow.optionsInitial));
        // a row whose catalog is not cached offers its prompt alone
        SearchFilter services = new SearchFilter(context, SearchFilter.FilterType.SERVICE_TYPE, SearchType.ADVANCED, View.VISIBLE);
        assertEquals(Arrays.asList(context.getString(R.string.select_service_type)), strings(services.options));
    }

    /**
     * Turns each option into its String.valueOf text, so assertions compare what a spinner would
     * display, whatever the option's type.
     */
    static java.util.List<String> strings(java.util.List<?> options) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Object option : options) {
            out.add(String.valueOf(option));
        }
        return out;
    }
}
