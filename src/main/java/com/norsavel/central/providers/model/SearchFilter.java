/*
 * Describes one search filter: its label as a string resource id, its FilterType, the chosen
 * value, a visibility flag, and the choice lists. The constructor selects a branch by FilterType
 * and, for some types, by SearchType and ProviderType, then fills options or optionsInitial from
 * catalogs cached through CacheManager preferences and places a prompt string at index 0. The
 * shorter constructors all delegate to the seven-argument one with nulls for what they leave out.
 * Parceling keeps only name, type, value and visible; a filter rebuilt from a Parcel has no lists,
 * view or adapter.
 */
package com.norsavel.central.providers.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.norsavel.central.R;
import com.norsavel.central.providers.FilterArrayAdapter;
import com.norsavel.central.service.CatalogsIntentService;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.ws.appointmentMedical.response.ArrayOfCitiesAppointment;
import com.norsavel.central.ws.appointmentMedical.response.ArrayOfMedicalCenter;
import com.norsavel.central.ws.appointmentMedical.response.ArrayofSpecialityAppointment;
import com.norsavel.central.ws.notifications.response.ArrayOfCatalogToMobile;
import com.norsavel.central.ws.providers.response.ArrayOfBeneficioPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfCadenaPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfCiudad;
import com.norsavel.central.ws.providers.response.ArrayOfEspecialidad;
import com.norsavel.central.ws.providers.response.ArrayOfSector;
import com.norsavel.central.ws.providers.response.ArrayOfTipoServicioPrestador;
import com.norsavel.central.ws.providers.response.PrestadorEspecial;
import com.norsavel.central.ws.veris.response.ArrayOfCentroMedicoCat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchFilter implements Parcelable {
    /**
     * String resource id of the filter label, set by the constructor; it stays 0 for types with no
     * case there.
     */
    public int name;
    /**
     * Not set here; the view and adapter are attached by whoever builds the filter's UI, and
     * neither survives parceling.
     */
    public View view;
    public FilterType type;
    public Object value;
    /**
     * Stored as given and parceled; nothing in this class reads it.
     */
    public int visible;
    public FilterArrayAdapter adapter;
    /**
     * Raw lists of mixed content: catalog entries from the cache, enum constants and prompt
     * strings can sit in the same list. Both are final, so the Parcel constructor has to assign
     * them, and it sets them to null.
     */
    public final List optionsInitial, options;

    /**
     * Builds a filter with no ProviderType, so it cannot be used for CITY or BRAND, which read
     * providerType.
     */
    public SearchFilter(Context context, FilterType type, SearchType search, int visible) {
        this(context, type, search, null, visible);
    }

    /**
     * Delegates with no value and no extra.
     */
    public SearchFilter(Context context, FilterType type, SearchType searchType, ProviderType providerType, int visible) {
        this(context, type, searchType, providerType, null, visible, null);
    }

    /**
     * Delegates with no ProviderType and no extra, for filters that start with a value.
     */
    public SearchFilter(Context context, FilterType type, SearchType search, Object value, int visible) {
        this(context, type, search, null, value, visible, null);
    }

    /**
     * extra is read only by SPECIALITY with BY_MEDICAL_CENTER, where it has to be a
     * PrestadorEspecial.
     */
    public SearchFilter(Context context, FilterType type, SearchType searchType, ProviderType providerType, Object value, int visible, Object extra) {
        this.type = type;
        this.visible = visible;
        // Leaving value unset on null gives the same result as assigning it, since the field
        // already starts as null.
        if (value != null) {
            this.value = value;
        }
        this.optionsInitial = new ArrayList();
        this.options = new ArrayList();
        ArrayOfCiudad citys;
        switch (type) {
            case CITY:
                this.name = R.string.city;
                // The cache key joins a prefix with the provider type value; this lookup is used
                // as is only by the outer default branch, since the DOCTOR and PROMOTION branches
                // read other keys. A null providerType fails here.
                citys = CacheManager.getInstance(context).getPreference("CityByTypeProvider-" + providerType.getValue(), ArrayOfCiudad.class);
                switch (providerType) {
                    case DOCTOR:
                        switch (searchType) {
                            case APPOINTMENT_BY_RECOMMENDED:
                            case BY_RECOMMENDED:
                                // Recommended doctor searches take their cities from
                                // Common.loadCities instead of the cache.
                                options.addAll(Common.loadCities());
                                break;
                            case BY_MEDICAL_CENTER:
                                ArrayOfCitiesAppointment citiesAppointment = CacheManager.getInstance(context).getPreference("preference-catalog-cities-appointment", ArrayOfCitiesAppointment.class);
                                if (citiesAppointment != null) {
                                    options.addAll(citiesAppointment);
                                }
                                break;
                            default:
                                // Doctor searches that are neither recommended nor by medical
                                // center use the city catalog stored under the NORSAVEL business
                                // type name, the same key as PROMOTION below.
                                citys = CacheManager.getInstance(context).getPreference(CatalogsIntentService.BusinessType.NORSAVEL.name(), ArrayOfCiudad.class);
                                if (citys != null) {
                                    options.addAll(citys);
                                }
                                break;
                        }
                        break;
                    case PROMOTION:
                        citys = CacheManager.getInstance(context).getPreference(CatalogsIntentService.BusinessType.NORSAVEL.name(), ArrayOfCiudad.class);
                        if (citys != null) {
                            options.addAll(citys);
                        }
                        break;
                    default:
                        if (citys != null) {
                            options.addAll(citys);
                        }
                        break;
                }
                // For CITY, optionsInitial gets only the prompt while options gets the prompt
                // ahead of the cities.
                optionsInitial.add(0, context.getString(R.string.select_city));
                options.add(0, context.getString(R.string.select_city));
                break;
            case SPECIALITY:
                this.name = R.string.speciality;
                switch (searchType) {
                    case BY_MEDICAL_CENTER:
                        if (extra != null) {
                            PrestadorEspecial special = ((PrestadorEspecial) extra);
                            // The key joins the city code and the chain code from extra; a city
                            // code "1" and a chain code "2" give
                            // "SpecialityByCityMedicalCenter-1-2". Without extra or a cached
                            // entry, options holds only the prompt.
                            ArrayofSpecialityAppointment specialByCity = CacheManager.getInstance(context).getPreference("SpecialityByCityMedicalCenter-" + special.CodigoCiudad + "-" + special.CodigoCadenaCentroMedico, ArrayofSpecialityAppointment.class);
                            if (specialByCity != null) {
                                this.options.clear();
                                options.addAll(specialByCity);
                            }
                        }
                        break;
                    default:
                        ArrayOfEspecialidad specialities = CacheManager.getInstance(context).getPreference("preference-catalog-specialities", ArrayOfEspecialidad.class);
                        if (specialities != null) {
                            options.addAll(specialities);
                        }
                        break;
                }
                // Inserted at index 0 after the specialities were added, so the prompt comes
                // first.
                options.add(0, context.getString(R.string.select_speciality));
                break;
            case SECTOR:
                this.name = R.string.sector;
                ArrayOfSector sectors = CacheManager.getInstance(context).getPreference("preference-catalog-sectors", ArrayOfSector.class);
                if (sectors != null) {
                    // Sectors go only into optionsInitial; options gets just the prompt, so
                    // callers must fill it.
                    optionsInitial.addAll(sectors);
                }
                optionsInitial.add(0, context.getString(R.string.select_sector));
                options.add(0, context.getString(R.string.select_sector));
                break;
            case LEVEL:
                this.name = R.string.level;
                break;
            case COST:
                this.name = R.string.cost;
                break;
            // In both branches optionsInitial and options finish with the prompt at index 0.
            case MEDICAL_CENTER:
                this.name = R.string.medical_center_title;
                switch (searchType) {
                    case BY_MEDICAL_CENTER:
                        ArrayOfMedicalCenter medicalCenter = CacheManager.getInstance(context).getPreference("preference-catalog-medical-center-appointment", ArrayOfMedicalCenter.class);
                        if (medicalCenter != null) {
                            this.optionsInitial.addAll(medicalCenter);
                            this.options.addAll(medicalCenter);
                            this.options.clear();
                            this.optionsInitial.clear();
                        }
                        break;
                    default:
                        ArrayOfCentroMedicoCat centers = CacheManager.getInstance(context).getPreference("preference-catalog-medical_centers", ArrayOfCentroMedicoCat.class);
                        if (centers != null) {
                            this.optionsInitial.addAll(centers);
                        }
                        break;
                }
                optionsInitial.add(0, context.getString(R.string.select_medical_center));
                options.add(0, context.getString(R.string.select_medical_center));
                break;
            case SERVICE_TYPE:
                this.name = R.string.service_type;
                ArrayOfTipoServicioPrestador servicePrestador = CacheManager.getInstance(context).getPreference("preference-special-provider-service-types", ArrayOfTipoServicioPrestador.class);
                if (servicePrestador != null) {
                    options.addAll(servicePrestador);
                }
                options.add(0, context.getString(R.string.select_service_type));
                break;
            case BRAND:
                // The cached chain list is stored under the provider type value itself. A provider
                // type other than the three below leaves name at 0 and adds no prompt.
                ArrayOfCadenaPrestador prestador = CacheManager.getInstance(context).getPreference(providerType.getValue(), ArrayOfCadenaPrestador.class);
                if (prestador != null) {
                    optionsInitial.addAll(prestador);
                }
                switch (providerType) {
                    case PHARMACY:
                        this.name = R.string.pharmacy_chain;
                        optionsInitial.add(0, context.getString(R.string.select_brand_pharmacy));
                        options.add(0, context.getString(R.string.select_brand_pharmacy));
                        break;
                    case LABORATORIES:
                        this.name = R.string.laboratory_chain;
                        optionsInitial.add(0, context.getString(R.string.select_brand_laboratory));
                        options.add(0, context.getString(R.string.select_brand_laboratory));
                        break;
                    case MEDICAL_CENTER:
                        this.name = R.string.medical_center_chain;
                        optionsInitial.add(0, context.getString(R.string.select_brand_medical_center));
                        options.add(0, context.getString(R.string.select_brand_medical_center));
                        break;
                }
                break;
            case BENEFITS:
                this.name = R.string.benefits;
                ArrayOfBeneficioPrestador beneficioPrestador = CacheManager.getInstance(context).getPreference("preference-provider-benefits", ArrayOfBeneficioPrestador.class);
                if (beneficioPrestador != null) {
                    options.addAll(beneficioPrestador);
                }
                options.add(0, context.getString(R.string.select_benefit));
                break;
            case LAB_TYPE:
                this.name = R.string.laboratory_type;
                // This list holds ProviderType constants and, after the next line, a prompt string
                // at index 0, not cached catalog entries.
                options.addAll(Arrays.asList(ProviderType.LABORATORY_CLINICAL, ProviderType.LABORATORY_IMAGE, ProviderType.LABORATORY_OTHER));
                options.add(0, context.getString(R.string.select_laboratory_type));
                break;
            case CATEGORY_PROMOTIONS:
                this.name = R.string.category;
                // The prompt is added before the categories, so it stays at index 0 as in the
                // other cases.
                options.add(0, context.getString(R.string.select_category));
                ArrayOfCatalogToMobile categoryPromotions = CacheManager.getInstance(context).getPreference(CatalogsIntentService.CatalogCode.CAT_PROM.name(), ArrayOfCatalogToMobile.class);
                if (categoryPromotions != null) {
                    options.addAll(categoryPromotions);
                }
                break;
            // MEDICAL_RECOMMENDED and CALENDAR get only a label and no lists.
            case MEDICAL_RECOMMENDED:
                this.name = R.string.only_medical_recommended;
                break;
            case CALENDAR:
                this.name = R.string.date;
                break;
            // SUCURSAL and DOCTOR start with just a prompt; their options have to be added later
            // by callers.
            case SUCURSAL:
                this.name = R.string.sucursal;
                options.add(0, context.getString(R.string.select_sucursal));
                break;
            case DOCTOR:
                this.name = R.string.search_name_and_last_name;
                options.add(0, context.getString(R.string.select_doctor));
                break;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field goes through writeValue, which tags it with its type, and the Parcel
        // constructor reads them back in this same order.
        dest.writeValue(name);
        dest.writeValue(type);
        dest.writeValue(value);
        dest.writeValue(visible);
    }

    public static final Creator<SearchFilter> CREATOR = new Creator<SearchFilter>() {
        @Override
        public SearchFilter createFromParcel(Parcel source) {
            return new SearchFilter(source);
        }

        @Override
        public SearchFilter[] newArray(int size) {
            return new SearchFilter[size];
        }
    };

    /**
     * Used by CREATOR; it restores only the four written fields, so the rebuilt filter has null
     * lists, view and adapter, and code that adds to options would fail on it.
     */
    protected SearchFilter(Parcel in) {
        // readValue returns an Integer that the cast unboxes, as it does for visible below.
        this.name = (int) in.readValue(null);
        this.type = (FilterType) in.readValue(null);
        // The class loader of this class is passed so a value that is itself a Parcelable or
        // Serializable can be rebuilt.
        this.value = in.readValue(getClass().getClassLoader());
        this.visible = (int) in.readValue(null);
        this.options = null;
        this.optionsInitial = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The text covers name, type and value only; visible and the lists are left out.
        return "SearchFilter{" +
                "name=" + name +
                ", type=" + type +
                ", value=" + value +
                '}';
    }

    /**
     * NAME, RANGE_DATE, CUSTOM, RANKING and OPEN_NOW have no case in the constructor, so their name
     * stays 0 and their lists stay empty.
     */
    public enum FilterType {
        CITY, SPECIALITY, LEVEL, NAME, SECTOR, COST, MEDICAL_CENTER,
        BRAND, SERVICE_TYPE, BENEFITS, LAB_TYPE, CATEGORY_PROMOTIONS,
        MEDICAL_RECOMMENDED, CALENDAR, SUCURSAL, RANGE_DATE, DOCTOR, CUSTOM, RANKING, OPEN_NOW
    }
}
