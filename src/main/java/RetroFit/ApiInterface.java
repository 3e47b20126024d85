/*
 * Declares the Retrofit calls. Each method takes its target as an @Url argument, which overrides
 * or is resolved against the client's base URL. Methods returning JsonElement or sending a
 * JsonObject rely on a Gson converter, which only the Context-built client from ApiClient has.
 * Some methods also send a "session_key" header. That is a different header name from the
 * interceptor's "session-key", so requests through the session client carry both.
 */
package RetroFit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Returns the raw ResponseBody, leaving parsing to the caller.
     */
    @Headers("Content-Type: application/json")
    @POST
    Call<ResponseBody> postData(@Url String url, @Body JsonObject param);

    @Headers("Content-Type: application/json")
    @POST
    Call<JsonElement> postData(@Url String url, @Body JsonObject param, @Header("session_key") String sessionKey,
                               @Header("is_free") String is_free);

    @Headers("Content-Type: application/json")
    @PATCH
    Call<ResponseBody> patchData(@Url String url, @Body JsonObject param);

    @Headers("Content-Type: application/json")
    @PUT
    Call<ResponseBody> putData(@Url String url, @Body JsonObject param);

    /**
     * Each map entry becomes a query parameter, and Retrofit throws on a null key or value.
     */
    @GET
    Call<JsonElement> getData(@Url String url, @QueryMap Map<String, String> params);

    @GET
    @Streaming
    Call<ResponseBody> getDataFile(@Url String url, @QueryMap Map<String, String> params);


    @HTTP(method = "DELETE", hasBody = true)
    @Headers("Content-Type: application/json")
    Call<ResponseBody> deleteData(@Url String url, @Body JsonObject param);

    /**
     * The quotes in the part name are written into Content-Disposition. The part therefore goes
     * out as field "file" with filename school.png, whatever the content is.
     */
    @Multipart
    @POST
    Call<JsonElement> uploadImage(@Url String url, @Part("file\"; filename=\"school.png\" ") RequestBody file,
                                  @Part("type") RequestBody type, @Part("message") RequestBody message,
                                  @Part("title") RequestBody title, @Part("students") RequestBody students,
                                  @Part("teacher_id") RequestBody teacher_guid, @Header("session_key") String session_key);

    /**
     * An unnamed List<MultipartBody.Part> adds each part with its own headers, so parts should
     * come from MultipartBody.Part.createFormData.
     */
    @Multipart
    @POST
    Call<JsonElement> uploadMultipleImage(@Url String url, @Part("title") RequestBody title,
                                          @Part("message") RequestBody message,
                                          @Part("type") RequestBody type,
                                          @Part List<MultipartBody.Part> img_arr,
                                          @Part("teachers") RequestBody selected_teacher_arr, @Part("admin_id") RequestBody admin_id);

    /**
     * The unnamed image part must already carry its own Content-Disposition.
     */
    @Multipart
    @POST
    Call<ResponseBody> postFormData(@Url String url, @Part("gtid") RequestBody gtid,
                                    @Part("text") RequestBody text,
                                    @Part("scholarno") RequestBody scholarno, @Part MultipartBody.Part image);


    @Multipart
    @POST
    Call<JsonElement> uploadImageMultiple(@Url String url, @Part List<MultipartBody.Part> file,
                                          @Part("type") RequestBody type, @Part("message") RequestBody message,
                                          @Part("title") RequestBody title, @Part("students") RequestBody students,
                                          @Part("teacher_id") RequestBody teacher_id, @Header("session_key") String session_key);

    /**
     * This overload differs from the one above only by parameter types, so its single file part
     * must carry its own name and filename.
     */
    @Multipart
    @POST
    Call<JsonElement> uploadImage(@Url String url, @Part MultipartBody.Part file,
                                  @Part("requestBody") ProgressRequestBody requestBody,
                                  @Header("session_key") String session_key);

}
