/*
 * Downloads reference catalogs from several web services and stores each one in CacheManager under
 * its own key. startActionFetchCatalogs queues an intent, onHandleIntent checks its action, and
 * handleActionFetchCatalogs uses a stored last-update marker to decide whether to load. Each
 * catalog is fetched in its own try block, so one failure does not stop the later blocks, but it
 * marks the whole run as failed. A local broadcast with the same action tells listeners that a
 * load finished, and the marker is stored only after a run with no failures.
 */
package com.norsavel.central.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.norsavel.central.providers.model.ProviderType;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.appointmentMedical.catalogs.CatalogCityService;
import com.norsavel.central.ws.appointmentMedical.catalogs.CatalogMedicalCenterFiltersService;
import com.norsavel.central.ws.appointmentMedical.catalogs.CatalogMedicalCenterService;
import com.norsavel.central.ws.appointmentMedical.catalogs.CatalogSpecialityService;
import com.norsavel.central.ws.appointmentMedical.response.ArrayOfCitiesAppointment;
import com.norsavel.central.ws.appointmentMedical.response.ArrayOfMedicalCenter;
import com.norsavel.central.ws.appointmentMedical.response.ArrayOfSucursal;
import com.norsavel.central.ws.appointmentMedical.response.ArrayofSpecialityAppointment;
import com.norsavel.central.ws.appointmentMedical.response.CitiesAppointment;
import com.norsavel.central.ws.appointmentMedical.response.CitiesAppointmentResponse;
import com.norsavel.central.ws.appointmentMedical.response.MedicalCenter;
import com.norsavel.central.ws.appointmentMedical.response.MedicalCenterResponse;
import com.norsavel.central.ws.appointmentMedical.response.SpecialityAppointment;
import com.norsavel.central.ws.appointmentMedical.response.SpecialityAppointmentResponse;
import com.norsavel.central.ws.appointmentMedical.response.SucursalResponse;
import com.norsavel.central.ws.catalogs.CatalogsRestService;
import com.norsavel.central.ws.catalogs.response.ArrayOfCatalog;
import com.norsavel.central.ws.notifications.NotificationsRestService;
import com.norsavel.central.ws.notifications.response.ArrayOfCatalogToMobile;
import com.norsavel.central.ws.providers.CatalogProviderService;
import com.norsavel.central.ws.providers.ProviderRestService;
import com.norsavel.central.ws.providers.response.ArrayOfBeneficioPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfCadenaPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfCiudad;
import com.norsavel.central.ws.providers.response.ArrayOfEspecialidad;
import com.norsavel.central.ws.providers.response.ArrayOfSector;
import com.norsavel.central.ws.providers.response.ArrayOfTipoPrestador;
import com.norsavel.central.ws.providers.response.ArrayOfTipoServicioPrestador;
import com.norsavel.central.ws.veris.VerisRestService;
import com.norsavel.central.ws.veris.response.ArrayOfCentroMedicoCat;
import com.norsavel.central.ws.veris.response.CentroMedicoCat;

import org.joda.time.DateTime;

/**
 * Handles each request on the single IntentService worker thread, one at a time, and reloads every
 * catalog into CacheManager once per day of the year, or on each start until a load has no failed
 * catalog.
 */
public class CatalogsIntentService extends IntentService {
    /**
     * Serves both as the action of the start intent and as the action of the local broadcast sent
     * when a load finishes, so receivers register for this same string.
     */
    public static final String ACTION_FETCH_CATALOGS = "com.norsavel.central.service.action.FETCH_SPECIALITIES";

    public CatalogsIntentService() {
        // The name passed to IntentService names its worker thread.
        super("CatalogsIntentService");
    }

    /**
     * Starts this service to fetch the catalogs. If the service is already performing
     * a task this action will be queued.
     */
    public static void startActionFetchCatalogs(Context context) {
        Intent intent = new Intent(context, CatalogsIntentService.class);
        intent.setAction(ACTION_FETCH_CATALOGS);
        // Each queued intent reruns the date check, so repeated calls reload only while the marker
        // is missing, outdated, or unsaved after a failed run.
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents that are null or carry another action are ignored.
            if (ACTION_FETCH_CATALOGS.equals(action)) {
                handleActionFetchCatalogs();
            }
        }
    }

    /**
     * Fetches all catalogs in the background thread and stores them in the cache.
     */
    private void handleActionFetchCatalogs() {
        try {
            // Set by any one of three tests: no marker, a marker from an earlier year, or a later
            // day of the year than the marker's.
            Boolean needToLoad = false;
            // Shared by all the catalog blocks below; once true it stays true for the rest of the
            // run.
            boolean failed = false;

            // A null marker means no successful load has been recorded under this key.
            DateTime lastUpdate = CacheManager.getInstance(this).getPreferenceLastUpdate("preference-catalog");
            // Day-of-year alone fails across a year change: last load on day 364, today day 2, and
            // 2 > 364 is false, so a marker from an earlier year always loads; refreshCache then
            // rewrites the marker.
            if (lastUpdate != null && lastUpdate.getYear() < new DateTime().getYear()) {
                //Si estamos a fin de año y en siguiente año este es diferente, restaurar
                needToLoad = true;
            }
            if (lastUpdate == null) {
                //Nuncan se ha cargado
                needToLoad = true;
            } else {
                DateTime today = new DateTime();
                // Example: marker on day 40 and today day 41 gives 41 > 40, so it loads; a second
                // start on day 41 compares 41 > 41 and skips.
                if (today.getDayOfYear() > lastUpdate.getDayOfYear()) {
                    //El dia actual es mayor al ultimo dia de carga
                    needToLoad = true;
                }
            }
            if (needToLoad) {
                // When Common.refreshCache returns false the run ends here, before any fetch,
                // broadcast or marker write.
                if (!Common.refreshCache(this, "preference-catalog"))
                    return;

                // Every fetch below sends this client type. If getPreference returned null,
                // unboxing into int would throw, and the outer catch would end the run with no
                // broadcast.
                int typeClient = CacheManager.getInstance(this).getPreference("preference-key-type-client", Integer.class);
                //Tipo de cliente inválido, se usa 1 por defecto
                if (typeClient < 0) {
                    // Example: a stored -1 becomes 1, while 0 and above pass through unchanged.
                    typeClient = 1;
                }

                //Catalog Salud ---------------------------------------------------
                try {
                    // Each code's name is both the request code and the cache key. The try wraps
                    // the whole loop, so a throw on one code skips every code after it.
                    for (CatalogCodeSalud catalogCode : CatalogCodeSalud.values()) {
                        ArrayOfCatalog data = (ArrayOfCatalog) new CatalogsRestService().getCatalogByCode(catalogCode.name()).getDatos();
                        CacheManager.getInstance(this).savePreference(catalogCode.name(), data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }

                //Catalog Cities --------------------------------------------------
                try {
                    ArrayOfCiudad data = (ArrayOfCiudad) new ProviderRestService().getCities(typeClient).getDatos();
                    // Cities for the client type alone, kept apart from the per-company and
                    // per-provider-type city lists cached further down.
                    CacheManager.getInstance(this).savePreference("preference-catalog-cities", data);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }

                //Catalog Specialities
                try {
                    ArrayOfEspecialidad data = (ArrayOfEspecialidad) new ProviderRestService().getSpecialities(typeClient, false).getDatos();
                    CacheManager.getInstance(this).savePreference("preference-catalog-specialities", data);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }

                //Catalog Sector
                try {
                    ArrayOfSector data = (ArrayOfSector) new CatalogProviderService().getSectors(typeClient).getDatos();
                    CacheManager.getInstance(this).savePreference("preference-catalog-sectors", data);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }

                //Catalog Sub specialities
                try {
                    // Same call as the specialities fetch above, with the flag set to true, stored
                    // under a separate key.
                    ArrayOfEspecialidad data = (ArrayOfEspecialidad) new ProviderRestService().getSpecialities(typeClient, true).getDatos();
                    CacheManager.getInstance(this).savePreference("preference-catalog-sub-speciality", data);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }

                //Catalog Provider type
                try {
                    ArrayOfTipoPrestador data = (ArrayOfTipoPrestador) new ProviderRestService().getTypeProviders(typeClient).getDatos();
                    CacheManager.getInstance(this).savePreference("preference-catalog-provider-type", data);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }

                //Catalog Medical Centers
                try {
                    ArrayOfCentroMedicoCat dataList = (ArrayOfCentroMedicoCat) new VerisRestService().getCatalogMedicalCenter(typeClient).getDatos();
                    ArrayOfCentroMedicoCat data = new ArrayOfCentroMedicoCat();
                    // Each item's center name is rewritten in place by
                    // Common.deleteCentralMedical, and the item is added to a new list, which is
                    // what gets cached. A null dataList would throw here and mark the run failed.
                    for (CentroMedicoCat item : dataList) {
                        item.nombreCentroMedico = Common.deleteCentralMedical(item.nombreCentroMedico);
                        data.add(item);
                    }

                    CacheManager.getInstance(this).savePreference("preference-catalog-medical_centers", data);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }

                //Cities by company ---------------------------------------------------
                try {
                    // Keys are the bare names VERIS and NORSAVEL, sharing one key space with the
                    // other enum-named catalogs, so names must stay distinct across these enums.
                    for (BusinessType businessType : BusinessType.values()) {
                        // One request per business type; a throw stops the remaining types.
                        ArrayOfCiudad data = (ArrayOfCiudad) new CatalogProviderService().getCitiesByCompany(typeClient, businessType.name()).getDatos();
                        CacheManager.getInstance(this).savePreference(businessType.name(), data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }

                //Catalog Commercial promotion
                try {
                    for (CatalogCode catalogCode : CatalogCode.values()) {
                        ArrayOfCatalogToMobile data = (ArrayOfCatalogToMobile) new NotificationsRestService().getCatalogPromotion(typeClient, catalogCode.name()).getDatos();
                        CacheManager.getInstance(this).savePreference(catalogCode.name(), data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }

                //Catalog Recommended providers by type provider
                try {
                    //No se carga la campaña
                    for (ProviderType pType : ProviderType.values()) {
                        // Only the four listed provider types get brand lists. All other types
                        // fall through the switch with nothing fetched.
                        switch (pType) {
                            case MEDICAL_CENTER:
                            case PHARMACY:
                            case LABORATORY_IMAGE:
                            case LABORATORY_CLINICAL:
                                ArrayOfCadenaPrestador data = (ArrayOfCadenaPrestador) new ProviderRestService().getBrands(typeClient, pType.getValue(), 0).getDatos();
                                // These keys are the bare getValue strings, while the city lists
                                // below prefix the same values with CityByTypeProvider-, so the
                                // two sets of keys do not collide.
                                CacheManager.getInstance(this).savePreference(pType.getValue(), data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }

                //Catalog Benefits
                try {
                    ArrayOfBeneficioPrestador data = (ArrayOfBeneficioPrestador) new ProviderRestService().getBenefits(typeClient).getDatos();
                    CacheManager.getInstance(this).savePreference("preference-provider-benefits", data);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }

                //Catalog service types
                try {
                    ArrayOfTipoServicioPrestador data = (ArrayOfTipoServicioPrestador) new ProviderRestService().getTypeService(typeClient).getDatos();
                    CacheManager.getInstance(this).savePreference("preference-special-provider-service-types", data);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }

                //Catalog cities by type provider
                try {
                    for (ProviderType pType : ProviderType.values()) {
                        // The opposite filter to the brand loop: every provider type except
                        // LABORATORIES and PROMOTION gets a city list.
                        switch (pType) {
                            case LABORATORIES:
                            case PROMOTION:
                                break;
                            default:
                                ArrayOfCiudad data = (ArrayOfCiudad) new CatalogProviderService().getCitiesByTypeProvider(typeClient, pType.getValue()).getDatos();
                                CacheManager.getInstance(this).savePreference("CityByTypeProvider-" + pType.getValue(), data);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
                //Catalogo Appointment ----------------------------//
                //******** Catalog Cities Appointment *************//
                //*** 1 ***//
                try {
                    // Step 4 reads these cities back from the cache, so this block must stay ahead
                    // of it.
                    ArrayOfCitiesAppointment data = ((CitiesAppointmentResponse) new CatalogCityService().getCitiesAppointment().getDatos()).appointmentArrayList;
                    CacheManager.getInstance(this).savePreference("preference-catalog-cities-appointment", data);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
                //**** Catalog Medical Center ****//
                //*** 2 ***//
                try {
                    // The centers saved here drive the branch loop and the per-center speciality
                    // loop of step 4.
                    ArrayOfMedicalCenter data = ((MedicalCenterResponse) new CatalogMedicalCenterService().getCatalogMedicalCenter().getDatos()).medicalCenters;
                    CacheManager.getInstance(this).savePreference("preference-catalog-medical-center-appointment", data);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
                //*** Catalog Speciality ***
                //*** 3 ***//
                try {
                    // The specialities saved here drive the per-speciality loop of step 4.
                    ArrayofSpecialityAppointment data = ((SpecialityAppointmentResponse) new CatalogSpecialityService().getSpecialitiesAppointment().getDatos()).specialityAppointments;
                    CacheManager.getInstance(this).savePreference("preference-catalog-speciality-appointment", data);
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
                //Catalog Speciality By City Appointment *//
                //*** 4 ***//
                try {
                    // Reads back what steps 1 and 3 just stored; if either step failed, this works
                    // from whatever the cache already held under that key.
                    ArrayOfCitiesAppointment data = CacheManager.getInstance(this).getPreference("preference-catalog-cities-appointment", ArrayOfCitiesAppointment.class);
                    for (CitiesAppointment item : data) {
                        // Each city gets its own request, keyed as SpecialityBycity- followed by
                        // the city id.
                        ServiceResponse response = new CatalogSpecialityService().getSpecialitiesAppointmentByCity(item.idCiudad);
                        // Responses whose getEstado is false are skipped without marking the run
                        // failed, so the marker can still be saved while some keys stay unwritten.
                        if (response.getEstado()) {
                            ArrayofSpecialityAppointment resp = ((SpecialityAppointmentResponse) response.getDatos()).specialityAppointments;
                            CacheManager.getInstance(this).savePreference("SpecialityBycity-" + item.idCiudad, resp);
                        }
                    }
                    //Catalog Medical Center By City and Speciallity //
                    ArrayofSpecialityAppointment arrayofSpecialityAppointment = CacheManager.getInstance(this).getPreference("preference-catalog-speciality-appointment", ArrayofSpecialityAppointment.class);
                    ArrayOfMedicalCenter arrayOfMedicalCenter = CacheManager.getInstance(this).getPreference("preference-catalog-medical-center-appointment", ArrayOfMedicalCenter.class);
                    // Cost grows with the product of the lists: for each city, one call per
                    // speciality plus two calls per medical center. Example: 3 cities, 10
                    // specialities and 4 centers give 3 × (10 + 8) = 54 calls, after the 3 by-city
                    // calls above.
                    for (CitiesAppointment item : data) {
                        //Obtener el catalogo de centros médicos por ciudad y especialidad
                        for (SpecialityAppointment pType : arrayofSpecialityAppointment) {
                            ServiceResponse response = new CatalogMedicalCenterFiltersService().getMedicalCenterByCitySpeciality(item.idCiudad, pType.codigoEspecialidad);
                            if (response.getEstado()) {
                                ArrayOfMedicalCenter resp = ((MedicalCenterResponse) response.getDatos()).medicalCenters;
                                // Example: city id 5 and speciality code 12 give the key
                                // MedicalCenterByCitySpeciality-5-12.
                                CacheManager.getInstance(this).savePreference(
                                        "MedicalCenterByCitySpeciality-" + item.idCiudad + "-" + pType.codigoEspecialidad, resp);
                            }
                        }
                        // Obtener el catalogo de Sucursales de acuerdo a las ciudades
                        for (MedicalCenter pType : arrayOfMedicalCenter) {
                            // This call takes the center id before the city id, while both keys
                            // below put the city first, as in SucursalByCityMedicalCenter-5-7 for
                            // city 5 and center 7.
                            ServiceResponse response = new CatalogMedicalCenterFiltersService().getSucursalByCityMedicalCenter(pType.idCentroMedico, item.idCiudad);
                            if (response.getEstado()) {
                                ArrayOfSucursal arrayofSusucursal = ((SucursalResponse) response.getDatos()).arrayOfSucursal;
                                CacheManager.getInstance(this).savePreference(
                                        "SucursalByCityMedicalCenter-" + item.idCiudad + "-" + pType.idCentroMedico, arrayofSusucursal);
                            }
                            // Each center also gets its speciality list for the city, through a
                            // separate call that is checked on its own getEstado.
                            ServiceResponse responses = new CatalogSpecialityService().getSpecialitiesAppointmentByCityMedicalCenter(item.idCiudad, pType.idCentroMedico);
                            if (responses.getEstado()) {
                                ArrayofSpecialityAppointment resps = ((SpecialityAppointmentResponse) responses.getDatos()).specialityAppointments;
                                CacheManager.getInstance(this).savePreference(
                                        "SpecialityByCityMedicalCenter-" + item.idCiudad + "-" + pType.idCentroMedico, resps);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any throw in step 4 abandons every remaining city, speciality and center
                    // combination of this run.
                    e.printStackTrace();
                    failed = true;
                }
                // Sent even when single catalogs failed, since their catches swallow errors. The
                // marker is saved only when none failed, so the next start loads them again.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_FETCH_CATALOGS));
                if (!failed)
                    CacheManager.getInstance(this).savePreferenceLastUpdate("preference-catalog");
            }
        } catch (Exception e) {
            // Exceptions outside the per-catalog blocks, such as from the marker read,
            // refreshCache or the client type, end the run with no broadcast and no marker write.
            e.printStackTrace();
        }
    }

    /**
     * Each name is sent to getCatalogByCode and reused as the cache key for the returned catalog.
     */
    public enum CatalogCodeSalud {
        APLICA,
        PLATAF,
        JORDIA
    }

    /* *Calatog Codes*/
    public enum CatalogCode {
        /**
         * Sent as the promotion catalog code and used as its cache key.
         */
        CAT_PROM
    }

    //Para buscar en los servicios
    public enum BusinessType {
        /**
         * Each name is sent to getCitiesByCompany and keys the cities it returns.
         */
        VERIS,
        NORSAVEL
    }

}
