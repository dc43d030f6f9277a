package com.norsavel.central.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.contracts.ContractRestService;
import com.norsavel.central.ws.contracts.response.ArrayOfPrestadorFavorito;
import com.norsavel.central.ws.contracts.response.PrestadorFavorito;
import com.norsavel.central.ws.contracts.response.ProviderFavoriteResponse;

/**
 * Clase que maneja los proveedores favoritos de un usuario específico los cuales son almacenados
 * en las SharedPreferences.
 * <br>
 * Al instanciar un objeto FavoriteManager, se cargan los proveedores favoritos guardados en las
 * preferencias para la persona indicada.
 * <br>
 * Los datos obtenidos del WS se guardan en las preferencias como un String generado a partir del
 * objeto haciendo uso de la clase GSON.
 * <br>
 * En las clases que necesitan obtener los datos de los proveedores favoritos usando an objeto
 * FavoriteManager, se llama al método getFavorites() para obtener los datos, el cual además
 * solicita la actualización al servicio.
 * <br>
 * Finalmente, al momento de agregar/eliminar un favorito, se realiza la petición al servicio y el
 * resultado se notifica al listener.
 */
public class FavoriteManager implements OnServiceEventListener {


    /**
     * Prefix of the SharedPreferences key. The person number is appended, so person 123 is stored
     * under "favorites-123" and each person keeps a separate list.
     */
    public static final String PREFERENCE_FAVORITE = "favorites-";
    private Context context;
    private OnFavoriteEventListener listener;
    private int typeClient;

    /**
     * Enum que posee los tipos de operaciones permitidas al momento de agregar/eliminar
     * proveedores favoritos.
     */
    public enum FavoriteAction {
        GET, //Permite obtener todos los proveedores favoritos.
        ADD, //Para agregar un proveedor favorito.
        DELETE //Para eliminar un proveedor favorito.
    }

    /**
     * Constructor que no establece un listener para recibir el resultado de la petición realizada
     * al WS. El resultado de la petición se almacena en las preferencias.
     *
     * @param context      - Object: Context
     * @param personNumber - int
     */
    public FavoriteManager(final Context context, final int personNumber) {
        this(context, null, personNumber);
    }

    /**
     * Constructor que permite establecer un listener para recibir el resultado de las
     * operaciones.
     *
     * @param context      - Object: Context
     * @param listener     - Object: OnFavoriteEventListener
     * @param personNumber - int
     */
    public FavoriteManager(final Context context, final OnFavoriteEventListener listener, final int personNumber) {
        this.context = context;
        this.personNumber = personNumber;
        this.listener = listener;
        // Must run after context and personNumber are set, because fromPreferences reads both to
        // build the key. The result can be null when the stored JSON cannot be parsed.
        this.favorites = fromPreferences();
        // typeClient is read once here and sent with every request this instance makes.
        typeClient=CacheManager.getInstance(context).getPreference("preference-key-type-client",Integer.class);
    }

    private int personNumber;
    private final ArrayOfPrestadorFavorito favorites;
    private AsyncTask task;
    //Obtiene el resultado de la petición para obtener todos los proveedores favoritos de una
    //persona.
    @Override
    public void completed(final OperationResult operationResult, final boolean status) {
        // Clearing the handle lets getFavorites start a new request again while the cached list is
        // null.
        task = null;
        // Without a listener the response is dropped, and neither the in-memory list nor the
        // stored copy changes.
        if (this.listener != null) {
            if (status) {
                ServiceResponse response = (ServiceResponse) operationResult.result;
                if (response.getEstado()) {
                    ProviderFavoriteResponse datos = (ProviderFavoriteResponse) response.getDatos();
                    // The listener receives the fresh list before the local copy is replaced.
                    this.listener.onComplete(FavoriteAction.GET, datos.arrayOfPrestadorFavorito);
                    if (!datos.arrayOfPrestadorFavorito.isEmpty()) {
                        this.favorites.clear();
                        this.favorites.addAll(datos.arrayOfPrestadorFavorito);
                        updateFavorites();
                    }else{
                        // An empty result clears memory and is stored directly, because
                        // updateFavorites never writes an empty list.
                        this.favorites.clear();
                        if (context != null) {
                            PreferenceManager.getDefaultSharedPreferences(context).edit()
                                    .putString(PREFERENCE_FAVORITE + this.personNumber, Serialization.getGsonInstance().toJson(favorites))
                                    .apply();
                        }
                    }
                } else {
                    this.listener.onError();
                }
            } else {
                this.listener.onError();
            }
        }
    }

    /**
     * Actualiza el String del objeto de proveedores favoritos, cuyo contenido puede ser producto
     * de eliminar o agregar los favoritos.
     */
    private void updateFavorites() {
        // Null or empty lists are never written. This is why deleting in FavoritesTask has its own
        // direct write.
        if (context != null && favorites != null && !favorites.isEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(PREFERENCE_FAVORITE + this.personNumber, Serialization.getGsonInstance().toJson(favorites))
                    .apply();
        }
    }

    /**
     * Retorna el objeto que contiene todos los proveedores favoritos de la persona indicada y
     * solicita su actualización mediante una petición web asíncrona. Si el objeto es nulo, solo
     * realiza la petición si no hay otra en curso.
     *
     * @return Objeto: ArrayOfPrestadorFavorito
     */
    public ArrayOfPrestadorFavorito getFavorites() {
        // The cached list is returned at once, and fresh data arrives later in completed(). With a
        // null cache, a request starts only if none is pending. Otherwise every call starts a new
        // request using the toast dialog type.
        if (this.favorites == null) {
            if (task == null) {
                task = new ContractRestService(this, this.context).getFavoritesProvidersAsync(personNumber, typeClient);
            }
        } else {
            task = new ContractRestService(this, this.context, ServiceBaseRest.DialogType.TOAST).getFavoritesProvidersAsync(personNumber, typeClient);
        }
        return this.favorites;
    }

    /**
     * Obtiene los datos de las preferencias e inicializa el objeto ArrayOfPrestadorFavorito con
     * esta información.
     *
     * @return Objeto: ArrayOfPrestadorFavorito
     */
    private ArrayOfPrestadorFavorito fromPreferences() {
        ArrayOfPrestadorFavorito arrayOfPrestadorFavorito = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key gives an empty list, but a key holding unparsable JSON gives null.
        if (prefs.contains(PREFERENCE_FAVORITE + this.personNumber)) {
            try {
                arrayOfPrestadorFavorito = Serialization.getGsonInstance()
                        .fromJson(prefs.getString(PREFERENCE_FAVORITE + this.personNumber, null), ArrayOfPrestadorFavorito.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            arrayOfPrestadorFavorito = new ArrayOfPrestadorFavorito();
        }
        return arrayOfPrestadorFavorito;
    }

    /**
     * Agrega un favorito en la lista de proveedores (mediante una petición web) y posteriormente
     * notifica al listener el resultado de la petición (si se encuentra establecido).
     *
     * @param favorite - Objeto: PrestadorFavorito
     */
    public void addFavorite(final PrestadorFavorito favorite) {
        try {
            // Any exception while starting the task is swallowed, and the listener is not called.
            new FavoritesTask(favorite, FavoriteAction.ADD).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
        }
    }

    /**
     * Elimina un favorito de la lista de proveedores (mediante una petición web) y posteriormente
     * notifica al listener el resultado de la petición (si se encuentra establecido).
     *
     * @param favorite - Objeto: PrestadorFavorito
     */
    public void deleteFavorite(final PrestadorFavorito favorite) {
        try {
            // As in addFavorite, a failure to start the task is silent.
            new FavoritesTask(favorite, FavoriteAction.DELETE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
        }
    }

    @Override
    public void starting() {

    }

    /**
     * Tarea asíncrona que ejecuta en el servicio la operación indicada sobre un proveedor favorito.
     */
    @SuppressLint("StaticFieldLeak")

    private class FavoritesTask extends AsyncTask<Void, Void, Object> {
        private PrestadorFavorito favorite;
        private FavoriteAction action;

        FavoritesTask(final PrestadorFavorito favorite, final FavoriteAction action) {
            super();
            this.favorite = favorite;
            this.action = action;
        }

        @Override
        protected Object doInBackground(Void... voids) {
            // A null favorite or action, or any exception during the call, returns null.
            // onPostExecute then does nothing, so the listener hears nothing.
            if (favorite != null && action != null) {
                try {
                    switch (action) {
                        case GET:
                            return new ContractRestService()
                                    .getFavoritesProviders(favorite.NumeroPersonaTitular, typeClient);
                        case ADD:
                            return new ContractRestService()
                                    .putFavoriteProvider(favorite.NumeroConvenio, favorite.NumeroPersonaTitular,typeClient);
                        case DELETE:
                            return new ContractRestService()
                                    .deleteFavoriteProvider(favorite.NumeroConvenio, favorite.NumeroPersonaTitular, typeClient);
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Object response) {
            if (response != null) {
                if (listener != null) {
                    // The listener receives the raw response for every action, including ones
                    // whose estado is false.
                    listener.onComplete(action, response);
                }
                ServiceResponse serviceResponse = (ServiceResponse) response;
                switch (action) {
                    case GET:
                        if (serviceResponse.getEstado()) {
                            favorites.clear();
                            favorites.addAll(((ProviderFavoriteResponse) response).arrayOfPrestadorFavorito);
                            updateFavorites();
                        }
                        break;
                    case ADD:
                        if (serviceResponse.getEstado()) {
                            // The new favorite is appended locally without fetching the list again
                            // from the service.
                            favorites.add(this.favorite);
                            updateFavorites();
                        } else {
                            // The service messages are shown to the user, and the local list is
                            // left unchanged.
                            Toast.makeText(context, Common.showMessages(serviceResponse.getMensajes(),false), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case DELETE:
                        if (serviceResponse.getEstado()) {
                            // Stored entries are other instances, so the deleted one is matched
                            // by its provider number.
                            for (int i = favorites.size() - 1; i >= 0; i--)
                                if (this.favorite.NumeroConvenio.equals(favorites.get(i).NumeroConvenio))
                                    favorites.remove(i);
                            updateFavorites();

                            if (context != null && favorites != null) {
                                if(favorites.isEmpty()){
                                    favorites.clear();
                                    // This write bypasses updateFavorites, which skips empty
                                    // lists.
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREFERENCE_FAVORITE + personNumber, Serialization.getGsonInstance().toJson(favorites)).apply();
                                }
                            }
                        } else {
                            Toast.makeText(context,Common.showMessages(serviceResponse.getMensajes(),false), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Listener que debe implementar una clase para poder ser usado como listener de un objeto
     * FavoriteManager.
     */
    public interface OnFavoriteEventListener {
        /**
         * Recibe el resultado de la operación que se encuentra asociado a la respectiva operación.
         *
         * @param type   - Objeto: FavoriteAction
         * @param result - Object
         */
        void onComplete(FavoriteAction type, Object result);

        /**
         * Este método se llama si ocurre un inconveniente al momento de realizar una operación.
         */
        void onError();
    }
}
