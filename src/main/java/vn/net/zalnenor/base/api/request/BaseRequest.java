/*
 * Base for remote requests. execute builds a Retrofit adapter aimed at the feed host, with a Gson
 * converter using upper camel case names and an OkHttp client. A subclass calls super.execute()
 * and then uses restAdapter, which stays null until then.
 */
package vn.net.zalnenor.base.api.request;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.squareup.okhttp.OkHttpClient;

import java.sql.Date;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import vn.net.zalnenor.base.api.ConfigApi;

public abstract class BaseRequest {
    /**
     * One client per request object, shared by every adapter this instance builds.
     */
    protected OkHttpClient httpClient = new OkHttpClient();
    /**
     * Rebuilt on each execute call.
     */
    protected RestAdapter restAdapter;
    
    public void execute() {
        Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
        restAdapter = new RestAdapter.Builder()
            .setEndpoint(ConfigApi.URL_HOST)
            .setConverter(new GsonConverter(gson))
            .setClient(new OkClient(httpClient))
            .build();
        
        // Only the connect timeout is set, in seconds from ConfigApi; read and write timeouts keep
        // OkHttp defaults.
        httpClient.setConnectTimeout(ConfigApi.CONNECTION_TIME_OUT, TimeUnit.SECONDS);
    }
}
