/*
 * Declares the Retrofit endpoints that ApiRoutes calls; every method takes its target as a @Url,
 * so this one interface serves every path.
 */
package app.network;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public interface ApiService {
    /**
     * The encrypted fields travel in the part named data, while the file part carries its own
     * form-data name.
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadMultipart(
            @Part("data") RequestBody data,
            @Part MultipartBody.Part file,
            @Url String path);


    @POST
    Call<ResponseBody> postFields(
            @Body String encryptedData,
            @Url String path);

    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    @POST
    Call<ResponseBody> postWithLanguage(
            @Body String data,
            @Url String path,
            @Query("l") String languageCode);

    @POST
    Call<ResponseBody> postPagedWithLanguage(
            @Body String data,
            @Url String path,
            @Query("page") int page,
            @Query("l") String languageCode);

    /**
     * The response body is not buffered in memory.
     */
    @Streaming
    @GET
    Call<ResponseBody> streamUrl(@Url String url) ;
}
