/*
 * Declares the Retrofit endpoints the app calls, each returning an unstarted Call that the caller
 * executes or enqueues. The api/ endpoints for comments, messages, settings, categories and
 * favorites carry the CACHE and AGENT headers. The catalogue endpoints for movies, tvseries,
 * search and video carry A1 and A2 instead. Writes are form-encoded POSTs that answer with a
 * Value. Their @Field strings are the parameter names the server receives, so renaming a Java
 * parameter is harmless but changing a @Field string changes the request.
 */
package com.application.zonacinematime.api;

import com.application.zonacinematime.callback.AppsPlusCall;
import com.application.zonacinematime.callback.CatList;
import com.application.zonacinematime.callback.Comments;
import com.application.zonacinematime.callback.Messages;
import com.application.zonacinematime.callback.SettingsCall;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.model.Seasons;
import com.application.zonacinematime.model.Serial;
import com.application.zonacinematime.model.Settings;
import com.application.zonacinematime.model.Value;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Api {

    String CACHE = "Cache-Control: max-age=0";
    String AGENT = "Data-Agent: Android News App";
    String A1 = "X-Requested-With: XMLHttpRequest";
    String A2 = "Accept: application/json, text/javascript";

    /**
     * Comments for a title are looked up by its numeric id, while getComment further down takes a
     * comment_id string.
     */
    @GET("api/get_comments")
    @Headers({CACHE, AGENT})
    Call<Comments> getComments(@Query("id") int id);

    @FormUrlEncoded
    @POST("api/post_comment")
    Call<Value> sendComment(
            @Field("nid") int nid,
            @Field("user_id") String user_id,
            @Field("content") String content,
            @Field("date_time") String date_time,
            @Field("name_rus") String name_rus

    );

    /**
     * Messages are fetched per user_id, the same key that sendMessage posts under.
     */
    @GET("api/get_messages_new")
    @Headers({CACHE, AGENT})
    Call<Messages> getMessages(@Query("user_id") String user_id);



    @FormUrlEncoded
    @POST("api/delete_message_new")
    Call<Value> deleteMessage(@Field("message_id") String message_id);

    @FormUrlEncoded
    @POST("api/update_message_new")
    Call<Value> updateMessage(
            @Field("message_id") String message_id,
            @Field("date_time") String date_time,
            @Field("message") String message
    );
    @FormUrlEncoded
    @POST("api/post_message_new")
    Call<Value> sendMessage(
            @Field("user_id") String user_id,
            @Field("message") String message,
            @Field("date_time") String date_time
    );




    @GET("api/get_comment")
    @Headers({CACHE, AGENT})
    Call<Comments> getComment(@Query("comment_id") String comment_id);

    @FormUrlEncoded
    @POST("api/delete_comment")
    Call<Value> deleteComment(@Field("comment_id") String comment_id);

    @FormUrlEncoded
    @POST("api/update_comment")
    Call<Value> updateComment(@Field("comment_id") String comment_id, @Field("date_time") String date_time, @Field("content") String content);



    /**
     * The query string is written into the relative path, so it is sent unchanged on every call.
     */
    @GET("api/get_settings_app?api_key=YOUR_API_KEY")
    @Headers({CACHE, AGENT})
    Call<SettingsCall> getSettingsApp();

    @GET("api/get_privacy_policy")
    @Headers({CACHE, AGENT})
    Call<Settings> getPrivacyPolicy();



    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * the base URL carries, unlike the relative paths elsewhere.
     */
    @GET("/json/apps_zona_new.json")
    @Headers({CACHE, AGENT})
    Call<AppsPlusCall> getOtherApps();

    @GET("api/get_category_index/?api_key=YOUR_API_KEY")
    @Headers({CACHE, AGENT})
    Call<CatList> getAllCategories();

    /**
     * Retrofit leaves a null v out of the URL entirely, while page is an int and is always sent.
     */
    @GET("movies")
    @Headers({A1, A2})
    Call<VideoList> getLoadFilms(@Query("page") int page, @Query("v") String v);

    @GET("movies/filter/{genre}")
    @Headers({A1, A2})
    Call<VideoList> getCategoryListFilms(@Path("genre") String genre,@Query("page") int page);

    @GET("movies/filter/{genre}/{year}/{geo}/{rating}/{sort}")
    @Headers({A1, A2})
    Call<VideoList> getLoadSearchFilms(@Path("genre")String genre, @Path("year")String year, @Path("geo")String geo, @Path("rating")String rating, @Path("sort")String sort, @Query("page") int page);

    @GET("tvseries/filter/{genre}/{year}/{geo}/{rating}/{sort}")
    @Headers({A1, A2})
    Call<VideoList> getLoadSearchSerials(@Path("genre")String genre, @Path("year")String year, @Path("geo")String geo, @Path("rating")String rating, @Path("sort")String sort, @Query("page") int page);

    /**
     * Overloads the tvseries filter above, and Java picks it by its (String, int) parameter list;
     * it requests the general search path, not tvseries.
     */
    @GET("search/{searchword}")
    @Headers({A1, A2})
    Call<VideoList> getLoadSearchSerials(@Path("searchword")String searchword, @Query("page") int page);

    @GET("movies/{nameid}")
    @Headers({A1, A2})
    Call<Serial> getLoadFilmInfo(@Path("nameid") String nameid);

    @GET("video/{mobilinkid}")
    @Headers({A1, A2})
    Call<Serial> getLinkMp4(@Path("mobilinkid") String mobilinkid);

    @GET("tvseries")
    @Headers({A1, A2})
    Call<VideoList> getLoadSerial(@Query("page") int page, @Query("v") String v);

    @GET("tvseries/filter/{genre}")
    @Headers({A1, A2})
    Call<VideoList> getCategoryListSerial(@Path("genre") String genre,@Query("page") int page);

    @GET("tvseries/{nameid}")
    @Headers({A1, A2})
    Call<Serial> getLoadSerialInfo(@Path("nameid") String nameid);

    /**
     * The season number fills the path directly, e.g. nameid "x" and season 2 request
     * tvseries/x/season/2.
     */
    @GET("tvseries/{nameid}/season/{seasonnumber}")
    @Headers({A1, A2})
    Call<Seasons> getLoadSeasonInfo(@Path("nameid") String nameid, @Path("seasonnumber") int seasonnumber);



    @GET("api/get_favorites_films/")
    @Headers({CACHE, AGENT})
    Call<VideoList> getFavorites(@Query("user_id") String user_id);

    /**
     * add, del and check favorite are all keyed by user_id plus the numeric id; only add also
     * sends the display fields.
     */
    @FormUrlEncoded
    @POST("api/add_favorite")
    Call<Value> addFavorite(
            @Field("user_id") String user_id,
            @Field("name_id") String name_id,
            @Field("cover") String cover,
            @Field("year") String year,
            @Field("name_rus") String name_rus,
            @Field("id") int id,
            @Field("mobi_link_id") String mobi_link_id);

    @FormUrlEncoded
    @POST("api/del_favorite")
    Call<Value> delFavorite(
            @Field("user_id") String user_id,
            @Field("id") int id);
    @FormUrlEncoded
    @POST("api/check_favorite")
    Call<Value> checkFavorite(
            @Field("user_id") String user_id,
            @Field("id") int id);











}
