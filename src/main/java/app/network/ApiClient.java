/*
 * Builds Retrofit services that share one OkHttp client. The client's interceptor passes every
 * outgoing URL through resolve, so one system property can redirect all traffic. create adds the
 * trailing slash Retrofit needs, delivers callbacks on the main looper and decodes JSON with Gson.
 * getApi, getService and getApiService are other names for create. Each call builds a fresh
 * Retrofit instance and service, while the client and its interceptor are shared.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.LoginResponse;
import tv.vivo.player.models.MovieInfoResponse;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.models.VideoModel;

/**
 * The one Retrofit factory for the backend, the panel (player_api.php) and the movie-info API.
 * When the system property "api.base.url" is set (e.g. "http://127.0.0.1:8089"), every request
 * goes to its scheme, host and port instead of the ones in the URL it was given; unset, the URLs
 * stand as written.
 */
public final class ApiClient {

    public static final String BASE_URL_PROPERTY = "api.base.url";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(resolve(chain.request().url().toString())).build()))
            .build();

    /**
     * Calls of the backend (device, purchase, PIN, playlists), of the panel and of the movie-info
     * API. Panel calls take the account's username and password; movie-info calls take a path
     * relative to the base URL.
     */
    public interface Service {

        @POST("device_info")
        Call<AppInfoModel> postDeviceInfo(@Body RequestBody body);

        @POST("purchase")
        Call<ResponseBody> sendPurchase(@Body RequestBody body);

        @POST("update_pin")
        Call<ResponseBody> updatePin(@Body RequestBody body);

        @POST("save_playlist")
        Call<Object> savePlaylist(@Body RequestBody body);

        @POST("delete_playlist")
        Call<ResponseBody> deletePlaylist(@Body RequestBody body);

        @GET("player_api.php")
        Call<LoginResponse> login(@Query("username") String username, @Query("password") String password);

        @GET("player_api.php?action=get_live_categories")
        Call<List<CategoryModel>> getLiveCategories(@Query("username") String username, @Query("password") String password);

        @GET("player_api.php?action=get_vod_categories")
        Call<List<CategoryModel>> getVodCategories(@Query("username") String username, @Query("password") String password);

        @GET("player_api.php?action=get_series_categories")
        Call<List<CategoryModel>> getSeriesCategories(@Query("username") String username, @Query("password") String password);

        @GET("player_api.php?action=get_live_streams")
        Call<List<EPGChannel>> getLiveStreams(@Query("username") String username, @Query("password") String password);

        @GET("player_api.php?action=get_vod_streams")
        Call<List<MovieModel>> getVodStreams(@Query("username") String username, @Query("password") String password);

        @GET("player_api.php?action=get_series")
        Call<List<SeriesModel>> getSeries(@Query("username") String username, @Query("password") String password);

        @GET("player_api.php?action=get_vod_info")
        Call<MovieInfoResponse> getVodInfo(@Query("username") String username, @Query("password") String password, @Query("vod_id") String vodId);

        /**
         * Sends the same request as getVodInfo, and both decode the same answer type.
         */
        @GET("player_api.php?action=get_vod_info")
        Call<MovieInfoResponse> getMovieInfo(@Query("username") String username, @Query("password") String password, @Query("vod_id") String vodId);

        @GET("player_api.php?action=get_series_info")
        Call<JsonObject> getSeriesInfo(@Query("username") String username, @Query("password") String password, @Query("series_id") String seriesId);

        @GET("player_api.php?action=get_simple_data_table")
        Call<JsonObject> getCatchUpEpg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

        @GET("player_api.php?action=get_short_epg")
        Call<JsonObject> getEpg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

        @Streaming
        @GET
        Call<ResponseBody> getPlaylist(@Url String url);

        @GET
        Call<JsonObject> getCastMovies(@Url String url);

        @GET
        Call<JsonObject> getMovieCredits(@Url String url);

        @GET
        Call<VideoModel> getByUrl(@Url String url);
    }

    /**
     * Gives url with the scheme, host and port of the "api.base.url" property when it is set, else
     * url unchanged.
     */
    public static String resolve(String url) {
        // Read on every request, so setting or clearing the property takes effect on the next call
        // without rebuilding the client.
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException for a base or url that is not a well-formed
        // http or https URL, and that exception leaves resolve.
        HttpUrl target = HttpUrl.get(base);
        // Only scheme, host and port are replaced; path, query and fragment stay as given. A base
        // without a port reports its scheme's default, so an http base with no port sends
        // everything to port 80.
        return HttpUrl.get(url).newBuilder().scheme(target.scheme()).host(target.host()).port(target.port())
                .build().toString();
    }

    /**
     * baseUrl must be non-null and a well-formed http or https URL, or Retrofit's builder throws.
     */
    public static Service create(String baseUrl) {
        // Retrofit needs a base URL that ends in "/", and a server URL is stored without one.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        // Answers reach their callbacks on the main thread, as Retrofit does on a device.
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create()).build().create(Service.class);
    }

    /**
     * Same as create: a new service over the shared client.
     */
    public static Service getApi(String baseUrl) {
        return create(baseUrl);
    }

    public static Service getService(String baseUrl) {
        return create(baseUrl);
    }

    public static Service getApiService(String baseUrl) {
        return create(baseUrl);
    }
}
