/*
 * Keeps app data in the default SharedPreferences as Gson JSON strings under fixed keys. Each key
 * can have a companion key, the key plus LAST_UPDATE_SUFFIX, that holds the epoch-millis time of
 * its last write. One shared instance comes from getInstance. savePreference writes a value and
 * getPreference reads it back into a requested class, returning -1 for missing numeric values.
 * getCurrentContract combines the stored contract list with the stored selected contract number.
 * The badge methods keep a counter under one key, and logout removes the session keys, unregisters
 * notifications and resets the launcher badge.
 */
package com.norsavel.central.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belnono.libcore.LibCore;
import com.norsavel.central.service.NotificationsRegisterService;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;
import com.norsavel.central.ws.contracts.response.Contrato;

import java.util.Date;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.joda.time.DateTime;

public class CacheManager {
    /**
     * Appended to a data key to form the key of its last-update timestamp, a long in epoch
     * milliseconds; getPreferenceLastUpdate and logout both build keys this way.
     */
    public static final String LAST_UPDATE_SUFFIX = "-last-update";
    /**
     * These key strings are what is stored on the device, so changing any value leaves data saved
     * under the old string unreachable.
     */
    public static final String PREFERENCE_CONTRACT = "preference-contract";
    public static final String PREFERENCE_CONTRACT_LOGIN = "preference-contract-login";
    public static final String PREFERENCE_COVERAGES = "preference-coverages";
    public static final String PREFERENCE_PROVIDER_BENEFITS = "preference-provider-benefits";
    public static final String PREFERENCE_SELECTED_CONTRACT = "preference-selected-contract";
    public static final String PREFERENCE_FILTER_RANGE_DATE = "preference-filter-range-date";
    public static final String PREFERENCE_BADGE_NUMBER = "preference-badge-number";
    public static final String PREFERENCE_KEY_TOKEN = "preference-key-token";
    public static final String PREFERENCE_KEY_TOKEN_OAUTH = "preference-key-token-oauth";
    public static final String PREFERENCE_KEY_DEVICE = "preference-key-device";
    public static final String PREFERENCE_REQUEST_LOGIN = "preference-request-login";
    public static final String PREFERENCE_STATE_APP = "preferecne-state-app";
    public static final String PREFERENCE_KEY_TYPE_CLIENT = "preference-key-type-client";
    public static final String PREFERENCE_CATALOG = "preference-catalog";
    public static final String PREFERENCE_CATALOG_CITIES = "preference-catalog-cities";
    public static final String PREFERENCE_CATALOG_SECTORS = "preference-catalog-sectors";
    public static final String PREFERENCE_CATALOG_MEDICAL_CENTERS = "preference-catalog-medical_centers";
    public static final String PREFERENCE_CATALOG_SUB_SPECIALITY = "preference-catalog-sub-speciality";
    public static final String PREFERENCE_CATALOG_SPECIALITIES = "preference-catalog-specialities";
    public static final String PREFERENCE_CATALOG_PROVIDER_TYPE = "preference-catalog-provider-type";
    public static final String PREFERENCE_SPECIAL_PROVIDER_SERVICE_TYPES = "preference-special-provider-service-types";
    public static final String PREFERENCE_NOTIFICATIONS = "preference-notifications";
    public static final String PREFERENCE_PROMOTIONS = "preference-promotions";
    public static final String PREFERENCE_TERMS_CONDITIONS = "preference-terms-conditions";
    public static final String PREFERENCE_CATALOG_SPECIALITY_APPOINTMENT = "preference-catalog-speciality-appointment";
    public static final String PREFERENCE_CATALOG_MEDICAL_CENTER_APPOINTMENT = "preference-catalog-medical-center-appointment";
    public static final String PREFERENCE_CATALOG_CITIES_APPOINTMENT = "preference-catalog-cities-appointment";
    /**
     * Default preferences of the application package, so every context passed to getInstance leads
     * to the same file.
     */
    private SharedPreferences preferences;
    private static CacheManager instance;

    private CacheManager(Context context){
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static CacheManager getInstance(Context context){
        // The context is used only when the instance is built; later calls ignore their argument
        // and return the existing instance.
        if(instance == null || instance.preferences == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public Contrato getCurrentContract() {
        // A missing selection reads as -1 through getPreference's numeric fallback, which the
        // positive check below treats as no selection.
        int currentContract = this.getPreference(PREFERENCE_SELECTED_CONTRACT,Integer.class);
        ArrayOfContrato contracts =  this.getPreference(PREFERENCE_CONTRACT,ArrayOfContrato.class);
        if(currentContract > 0 && contracts != null && !contracts.isEmpty()){
            // Linear search that returns the first contract whose Numero equals the selected
            // number; with no match the method returns null.
            for(Contrato contrato : contracts){
                if(currentContract == contrato.Numero.intValue()){
                    return contrato;
                }
            }
        }
        return null;
    }

    public boolean hasData(String key){
        return this.preferences.contains(key);
    }

    public DateTime getPreferenceLastUpdate(String key){
        // The timestamp lives under key + LAST_UPDATE_SUFFIX, not under the data key itself.
        if(this.hasData(key+ LAST_UPDATE_SUFFIX)){
            try{
                return new DateTime(this.preferences.getLong(key+ LAST_UPDATE_SUFFIX,0));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    public void savePreferenceLastUpdate(String key){
        // Stamps the current time without touching the data value; Common.refreshCache calls this
        // to reset a key's age.
        this.preferences.edit().putLong(key + LAST_UPDATE_SUFFIX, new Date().getTime()).apply();
    }

    public void savePreference(String key, Object object,boolean isTimeStamp){
        if(isTimeStamp) {
            // The timestamp is written first, in its own apply, so it is set even when object is
            // null and the value write below is skipped.
            this.preferences.edit().putLong(key + LAST_UPDATE_SUFFIX, new DateTime().getMillis()).apply();
        }
        this.savePreference(key,object);
    }

    public void savePreference(String key, Object object){
        // A null object writes nothing, so the previous value stays in place; this cannot be used
        // to clear a key.
        if(object != null){
            // Every value, numbers included, is stored as a JSON string. A raw int or long under
            // these keys would make getPreference's getString call throw, which it catches and
            // treats as missing.
            this.preferences.edit().putString(key,Serialization.getGsonInstance().toJson(object)).apply();
        }
    }

    // Numeric types fall back to -1 when nothing is stored or parsing fails
    public <T> T getPreference(String key, Class<T> classOfT) {
        Object object = null;
        if(this.hasData(key)){
            try {
                // Parse failures, and values under the key that are not strings, are caught and
                // logged, leaving object null.
                object = Serialization.getGsonInstance().fromJson(this.preferences.getString(key, null),classOfT);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(object == null && Number.class.isAssignableFrom(classOfT)){
            try{
                // -1 boxes to an Integer, so this cast succeeds only when classOfT is Integer or
                // Number; for Long or Double it throws, is caught, and the method falls through to
                // return null.
                return classOfT.cast(-1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return classOfT.cast(object);
    }

    public void logout(Context context){
        // Only session data is removed: tokens, device key, client type and catalogs stay stored,
        // and the coverages entry loses its timestamp but keeps its value.
        if(hasData(PREFERENCE_CONTRACT)){
            this.preferences.edit().remove(PREFERENCE_CONTRACT).apply();
        }
        if(hasData(PREFERENCE_REQUEST_LOGIN)){
            this.preferences.edit().remove(PREFERENCE_REQUEST_LOGIN).apply();
        }
        if(hasData(PREFERENCE_CONTRACT + LAST_UPDATE_SUFFIX)){
            this.preferences.edit().remove(PREFERENCE_CONTRACT + LAST_UPDATE_SUFFIX).apply();
        }
        // Without this timestamp, Common.refreshCache reports the coverages entry as due on its
        // next check.
        if(hasData(PREFERENCE_COVERAGES + LAST_UPDATE_SUFFIX)){
            this.preferences.edit().remove(PREFERENCE_COVERAGES + LAST_UPDATE_SUFFIX).apply();
        }
        if(hasData(PREFERENCE_SELECTED_CONTRACT)){
            this.preferences.edit().remove(PREFERENCE_SELECTED_CONTRACT).apply();
        }

        // With a null context the stored session is still cleared, but notifications stay
        // registered and the badge is not reset.
        if(context != null) {
            NotificationsRegisterService.unregisterNotifications(context);
            CacheManager cacheManager = CacheManager.getInstance(context);
            // clearBadgeNumber stores 0 and returns it, so the stored count and the launcher icon
            // count are reset together through LibCore's application context.
            ShortcutBadger.applyCount(LibCore.getApplicationContext(), cacheManager.clearBadgeNumber());
        }
    }

    public void clearTypeClient() {
        if(hasData(PREFERENCE_KEY_TYPE_CLIENT)){
            this.preferences.edit().remove(PREFERENCE_KEY_TYPE_CLIENT).apply();
        }
    }

    /**
     * With no stored count the read gives -1. An increase counts from 0, so the first increase
     * stores and returns 1, and a plain read returns -1.
     */
    public int getBadgeNumber(boolean increase) {
        int number = this.getPreference(PREFERENCE_BADGE_NUMBER,Integer.class);
        if(increase) {
            if(number < 0) {
                number = 0;
            }
            // Pre-increment makes the stored and returned values the same, e.g. a stored 4 becomes
            // 5 in both.
            savePreference(PREFERENCE_BADGE_NUMBER, ++number);
        }
        return number;
    }

    public int clearBadgeNumber() {
        // Returning 0 lets the call be passed straight to ShortcutBadger.applyCount, as logout
        // does.
        savePreference(PREFERENCE_BADGE_NUMBER, 0);
        return 0;
    }
}
