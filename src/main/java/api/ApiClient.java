/*
 * Builds one Retrofit-backed ApiService on the first getInstance() call, parsing JSON bodies with
 * Gson; every later call returns the same client.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds retrofit once. The song server's base URL is the system property brateza.api.url, by
 * default a server on this machine; callbacks are delivered on the main looper.
 */
public final class ApiClient {
    private static ApiClient instance;
    private final ApiService service;

    private ApiClient() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // brateza.api.url is read only here, when the single instance is built, so a later change
        // to the property does not reach it. Callbacks are posted to the main looper's Handler, so
        // they run only when that looper runs.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("brateza.api.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        service = retrofit.create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }
}
