package org.telegram.VidofilmPackages.Proxy;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Calls an absolute URL (a server popup's button) outside the app's own API.
 */
public interface ProxyApi {

    @GET
    Call<ResponseBody> get(@Url String url);

    @POST
    Call<ResponseBody> post(@Url String url);
}
