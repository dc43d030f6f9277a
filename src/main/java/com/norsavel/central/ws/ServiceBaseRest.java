/*
 * Base for REST service classes. It builds an OkHttp client that stamps each request with an
 * OAuth2 token and device headers, and it runs a caller's function on a background task with
 * progress and error reporting. executeAsync shows an optional progress dialog and calls starting,
 * then runs the function off the UI thread after an online check. Afterwards it dismisses the
 * dialog, passes the result through validateResponse and hands the result and its validity to
 * completed. The interceptor reuses the cached token, fetches one when it is absent, and retries
 * once with a fresh token on a 401.
 */
package com.norsavel.central.ws;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.belnono.libcore.LibCore;
import com.belnono.libcore.logs.Log;
import com.belnono.libcore.util.NetworkUtils;
import com.norsavel.central.R;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.Constants;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.ws.oauth2.Oauth2RestService;
import com.norsavel.central.ws.oauth2.response.Oauth2Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ServiceBaseRest extends RestServiceHandler{

    protected static final String PARAM_CODE_PROVINCE = "";
    protected static final String PARAM_CI_PERSON = "";

    protected static final String PARAM_ID_COMPANY = "IDEmpresa";
    protected static final String PARAM_TYPE_CLIENT = "tipoCliente";
    protected static final String PARAM_NUMBER_PERSON_PATIENT = "numeroPersonaPaciente";
    protected static final String PARAM_NUMBER_DOCUMENT = "NumeroDocumento";
    protected static final String PARAM_CODE_CONTRACT = "codigoContrato";
    protected static final String PARAM_ID_SUCURSAL = "IDSucursal";
    protected static final String PARAM_STATE = "Estado";
    protected static final String PARAM_DATA = "Datos";
    protected static final String PARAM_MESSAGES = "Mensajes";
    protected static final String PARAM_NUMBER_PAGE = "numeroPagina";
    protected static final String PARAM_REGISTERS_BY_PAGE = "registrosPorPagina";
    protected static final String PARAM_REGISTERS_PAGE = "registrosPagina";

    /**
     * Header names added to every request by the interceptor.
     */
    private static final String PARAM_AUTHORIZATION = "Authorization";
    private static final String PARAM_CODE_APP = "CodigoAplicacion";
    private static final String PARAM_CODE_PLATFORM = "CodigoPlataforma";
    private static final String PARAM_OS = "SistemaOperativo";
    private static final String PARAM_BROWSER_DEVICE = "DispositivoNavegador";
    private static final String PARAM_IP_ADDRESS = "DireccionIP";

    /**
     * 120 * 1000 ms, that is two minutes for connecting and two minutes for each read.
     */
    private static final int CONNECT_TIMEOUT = 120*1000;
    private static final int READ_TIMEOUT = 120*1000;

    private Context context;
    /**
     * Holds the progress dialog of the most recently started task on this instance; onPostExecute
     * dismisses whatever it refers to.
     */
    private ProgressDialog pd;
    /**
     * TOAST shows errors as toasts and shows no progress dialog. DIALOG shows both the progress
     * and the errors as dialogs. A null value shows no progress dialog but still shows error
     * dialogs.
     */
    private ServiceBaseRest.DialogType dialogType;

    private OnServiceEventListener callback;

    /**
     * Crea el constructor para la clase base de la capa de intercaz de servicio,
     * heredado de la clase 'RestServiceHandler.java' {@link RestServiceHandler}
     *
     * @param baseUrl URL del web service base
     */
    public ServiceBaseRest(@NonNull String baseUrl) {
        // Leaves callback, context and dialog type null. executeAsync calls the callback
        // unconditionally, so tasks need one of the other constructors.
        super(baseUrl);
    }

    /**
     * Constructor para la clase base con parametros
     * @param baseUrl URL del servicio
     * @param callback {@link OnServiceEventListener}
     * @param context contexto donde se ejecuta el objeto
     */
    public ServiceBaseRest(String baseUrl,OnServiceEventListener callback,Context context){
        // Defaults to a progress dialog and error dialogs.
        this(baseUrl, callback, context, ServiceBaseRest.DialogType.DIALOG);
    }

    /**
     * Constructor para la clase base con parametros
     * @param baseUrl URL del servicio
     * @param callback {@link OnServiceEventListener}
     * @param context contexto donde se ejecuta el objeto
     * @param dialogType del tipo {@link DialogType}
     */
    public ServiceBaseRest(@NonNull String baseUrl,OnServiceEventListener callback,Context context,ServiceBaseRest.DialogType dialogType) {
        super(baseUrl);
        this.callback = callback;
        this.context = context;
        this.dialogType = dialogType;
    }

    /**
     * Crea el cliente http para los llamados a los servicios,
     * heredado de la clase base {@link com.norsavel.central.ws.RestServiceHandler}
     * @return Cliente HTTP listo para usar
     */
    @Override
    protected OkHttpClient getOkHttpClient() {
        // Builds a new client on each call, each with its own interceptor and lock object.
        return createOkHttpClient();
    }

    /**
     * Cliente HTTP creado con un interceptor que agrega el token de seguridad
     * y las cabeceras del dispositivo a cada llamado
     * @return Cliente OkHttp {@link OkHttpClient}
     */
    private OkHttpClient createOkHttpClient() {

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                                            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                                            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);

        // Application interceptor: it runs once per call and may proceed the chain more than once.
        okHttpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                // Reads the token stored under the preference key. If the object or its access
                // token is missing, it requests one from Oauth2RestService before building the
                // headers.
                Oauth2Response oauth2Response =
                        CacheManager.getInstance(LibCore.getApplicationContext()).
                                getPreference("preference-key-token-oauth",Oauth2Response.class);
                if (oauth2Response == null || oauth2Response.getAccessToken() == null){
                    oauth2Response = Oauth2RestService.accesToken();
                }
                String ipAddress = Common.getIpAdderss(true);
                Request request = chain.request().newBuilder()
                        .addHeader(PARAM_AUTHORIZATION, oauth2Response.getTokenType() + " " + oauth2Response.getAccessToken())
                        .addHeader(PARAM_CODE_APP, String.valueOf(Constants.CODE_APP))
                        .addHeader(PARAM_CODE_PLATFORM, String.valueOf(Constants.CODE_PLATFORM))
                        .addHeader(PARAM_OS, "Android " + Build.VERSION.RELEASE)
                        .addHeader(PARAM_BROWSER_DEVICE, "Navegador " + Build.MODEL)
                        .addHeader(PARAM_IP_ADDRESS, Common.validateIpAddress(ipAddress) ? ipAddress : "0.0.0.0")
                        .build();

                Response response = null;
                try {

                    response = chain.proceed(request);

                    if (response != null){
                        switch (response.code()){
                            // Only a 401 triggers the single retry; the second response is
                            // returned whatever its code.
                            case HttpURLConnection.HTTP_UNAUTHORIZED:
                                // Token rechazado: se pide uno nuevo y se reintenta el llamado
                                synchronized (okHttpClientBuilder){

                                    // The rejected response is closed before proceeding again so
                                    // that its connection is released.
                                    response.close();
                                    Oauth2Response oauth2ResponseDos = Oauth2RestService.accesToken();
                                    // Built from the untouched original request rather than the
                                    // stamped one, so only the new Authorization header is
                                    // present.
                                    request = chain.request().newBuilder()
                                            .addHeader(PARAM_AUTHORIZATION, oauth2ResponseDos.getTokenType() + " " + oauth2ResponseDos.getAccessToken())
                                            .addHeader(PARAM_CODE_APP, String.valueOf(Constants.CODE_APP))
                                            .addHeader(PARAM_CODE_PLATFORM, String.valueOf(Constants.CODE_PLATFORM))
                                            .addHeader(PARAM_OS, "Android " + Build.VERSION.RELEASE)
                                            .addHeader(PARAM_BROWSER_DEVICE, "Navegador " + Build.MODEL)
                                            .addHeader(PARAM_IP_ADDRESS, Common.validateIpAddress(ipAddress) ? ipAddress : "0.0.0.0")
                                            .build();
                                    response = chain.proceed(request);

                                }
                                break;
                            // A 500 is only logged; the response still goes back to the caller.
                            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                                Log.i("Error Interno");

                                break;
                        }
                    }
                } catch (SocketTimeoutException | UnknownHostException e) {
                    e.printStackTrace();
                    throw new IOException(e);
                }
                return response;
            }
        });

        return okHttpClientBuilder.build();
    }

    @SuppressLint("StaticFieldLeak")
    protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> func,final String methodName) {
        return new AsyncTask<Void, Void, OperationResult<T>>() {
            @Override
            protected void onPreExecute() {
                // Runs on the UI thread before the work. The progress dialog needs both a context
                // and the DIALOG type, and the task itself is handed to the dialog helper.
                if (context != null && dialogType != null && dialogType == DialogType.DIALOG){
                    pd = DialogUtil.showServiceProgressDialog(context, this);
                }
                callback.starting();
            }

            @Override
            protected OperationResult<T> doInBackground(Void... voids) {

                OperationResult<T> result = new OperationResult<>();

                try {

                    // Set first so that failed results still carry the method name.
                    result.methodName = methodName;

                    // An offline device becomes a ConnectException, which validateResponse maps to
                    // the no-internet message instead of the general one.
                    if(!NetworkUtils.isOnline()) throw new ConnectException();

                    result.result = func.Func();

                } catch (Exception e) {
                    e.printStackTrace();
                    result.exception = e;
                }

                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<T> result) {
                // Dismissal is guarded because the dialog's window may already be gone; a failure
                // is only printed.
                if (pd != null && pd.isShowing()){
                    try {
                        pd.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Without a context no validation runs and completed is never called.
                if (context != null){
                    //Validamos si hay errores.
                    boolean validResponse = validateResponse(context,result,dialogType == DialogType.TOAST);
                    //Enviamos el resultado y su validez al listener.
                    callback.completed(result, validResponse);
                }

            }
        }.execute();
    }

    /**
     * Checks run in order. A null OperationResult shows the general error, a non-null result
     * returns true, a ConnectException shows the no-internet error, and anything else shows the
     * general error. Every error path returns false, so a function that returns null without an
     * exception counts as a failure. Messages go to a short toast when toast is true, otherwise to
     * a dialog.
     */
    private static boolean validateResponse(Context context, OperationResult operationResult, boolean toast) {

        // With no context nothing is shown, and validity depends only on a result being present.
        if (context == null){
            if (operationResult != null && operationResult.result != null){
                return true;
            }
            return false;
        }

        if (operationResult == null){
            if (toast){
                Toast.makeText(context,R.string.error_connection_general, Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is skipped for an Activity that is already finishing; other contexts
                // always get one.
                if (context instanceof Activity){
                    if (!((Activity)context).isFinishing()){
                        DialogUtil.showDialog(context, R.string.error, R.string.error_connection_general);
                    }
                } else {
                    DialogUtil.showDialog(context, R.string.error, R.string.error_connection_general);
                }
            }
        } else if (operationResult.result != null){
            return true;
        } else if (operationResult.exception instanceof ConnectException){
            if (toast){
                Toast.makeText(context,R.string.error_no_internet, Toast.LENGTH_SHORT).show();
            } else {
                if (context instanceof Activity){
                    if (!((Activity)context).isFinishing()){
                        DialogUtil.showDialog(context, R.string.error, R.string.error_no_internet);
                    }
                } else {
                    DialogUtil.showDialog(context, R.string.error, R.string.error_no_internet);
                }
            }
        } else {
            if (toast){
                Toast.makeText(context,R.string.error_connection_general, Toast.LENGTH_SHORT).show();
            } else {
                if (context instanceof Activity){
                    if (!((Activity)context).isFinishing()){
                        DialogUtil.showDialog(context, R.string.error, R.string.error_connection_general);
                    }
                } else {
                    DialogUtil.showDialog(context, R.string.error, R.string.error_connection_general);
                }
            }
        }

        return false;
    }

    public enum DialogType {
        TOAST, DIALOG
    }
}
