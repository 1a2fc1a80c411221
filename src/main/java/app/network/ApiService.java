package app.network;

import Aa.GET;
import Aa.Multipart;
import Aa.POST;
import Aa.Part;
import Aa.Query;
import Aa.Streaming;
import Aa.Url;
import Aa.a_2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import ya.d_2;

public interface ApiService {
    @Multipart
    @POST
    d_2<ResponseBody> uploadMultipart(
            @Part("data") RequestBody data,
            @Part MultipartBody.Part file,
            @Url String path);


    @POST
    d_2<ResponseBody> postFields(
            @a_2 String encryptedData,
            @Url String path);

    @GET
    d_2<ResponseBody> fetchUrl(@Url String url);

    @POST
    d_2<ResponseBody> postWithLanguage(
            @a_2 String data,
            @Url String path,
            @Query("l") String languageCode);

    @POST
    d_2<ResponseBody> postPagedWithLanguage(
            @a_2 String data,
            @Url String path,
            @Query("page") int page,
            @Query("l") String languageCode);

    @Streaming
    @GET
    d_2<ResponseBody> streamUrl(@Url String url) ;
}
