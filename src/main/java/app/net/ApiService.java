/*
 * Retrofit endpoints whose target URL the caller passes via @Url, resolved against the client's
 * base URL; each returns an unexecuted Call of raw ResponseBody, to be executed or enqueued, then
 * read and closed.
 */
package app.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    @POST
    Call<ResponseBody> postWithLanguage(
            @Body() String data,
            @Url() String version,
            @Query("l") String l
    );

    @POST
    Call<ResponseBody> postPayload(
            @Body() String data,
            @Url() String version
    );

    @POST
    Call<ResponseBody> postPaged(
            @Body() String data,
            @Url() String version,
            @Query("page") int page,
            @Query("l") String l
    );

    /**
     * Streaming leaves the body unbuffered, so the caller reads it from the open connection and
     * must close it.
     */
    @GET
    @Streaming
    Call<ResponseBody> getByUrl(@Url() String path);
}
