/*
 * Builds Retrofit instances aimed at Config.BASE_URL. The Context overload lazily creates one
 * shared instance with a Gson converter and an OkHttp client whose interceptor adds session
 * headers taken from a SessionParam. That SessionParam is read only when the instance is first
 * built. clearClient empties the cache, so the next getClient(Context) builds a new SessionParam
 * and client. The no-argument overload builds a fresh instance on every call, with neither a
 * converter nor session headers.
 */
package RetroFit;

import android.content.Context;

import com.mivivan.session.SessionParam;
import com.mivivan.utility.Config;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Holds the session values captured at build time; they stay in use until clearClient is
     * called.
     */
    private static Retrofit sessionRetrofit = null;

    /**
     * With no converter factory, only Retrofit's built-in types work here, so ApiInterface methods
     * returning JsonElement or taking a JsonObject body need the Context overload.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder().
                baseUrl(Config.BASE_URL)
                .build();
    }

    public static Retrofit getClient(Context context) {
        if (sessionRetrofit == null) {
            SessionParam sessionParam = new SessionParam(context);
            sessionRetrofit = new Retrofit.Builder().baseUrl(Config.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient(sessionParam.session_key,
                            sessionParam.userType,
                            sessionParam.user_guid))
                    .build();
        }
        return sessionRetrofit;
    }
    public static void clearClient() {
        sessionRetrofit = null;
    }
    /**
     * Both the read and connect limits are 150 seconds.
     */
    public static OkHttpClient getHttpClient(final String sessionKey, final String userType,
                                             final String userId) {
        return new OkHttpClient.Builder()
                .addInterceptor(new ServerAuthInterceptor(sessionKey, userType, userId))
                .readTimeout(150, TimeUnit.SECONDS)
                .connectTimeout(150, TimeUnit.SECONDS).build();
    }
    public static class ServerAuthInterceptor implements Interceptor {
        private String sessionKey;
        private String userType;
        private String userId;

        public ServerAuthInterceptor(String sessionKey, String userType, String userId) {
            this.sessionKey = sessionKey;
            this.userType = userType;
            this.userId = userId;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // OkHttp's addHeader appends rather than replaces and throws on a null value, so each
            // session field must be non-null when a request is made.
            Request request = chain.request().newBuilder()
                    .addHeader("session-key", sessionKey)
                    .addHeader("user-type", userType)
                    .addHeader("userid", userId)
                    .build();
            return chain.proceed(request);
        }
    }

}
