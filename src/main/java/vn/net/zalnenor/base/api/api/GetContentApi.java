/*
 * Retrofit interface that posts the app and category ids as form fields to the content endpoint
 * and hands the decoded item list, or the failure, to the callback asynchronously.
 */
package vn.net.zalnenor.base.api.api;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import vn.net.zalnenor.base.api.ConfigApi;
import vn.net.zalnenor.base.api.entity.GetContentEntity;

public interface GetContentApi {
    /**
     * A compile-time constant, as the POST annotation needs, taken from ConfigApi.
     */
    public static final String url = ConfigApi.URL_GET_CONTENT;
    @FormUrlEncoded
    @POST(url)
    public void getApps(@Field("appid") int appid, @Field("cateId") int cateId, Callback<List<GetContentEntity>> callback);
}
