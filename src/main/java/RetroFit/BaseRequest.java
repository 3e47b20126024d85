/*
 * Every server call goes through here. Each public call method builds a Call from ApiInterface and
 * hands it to enqueue with one of four kinds, and the kind decides how the reply is read. enqueue
 * shows the loader. A successful file reply is saved to the cache on a worker thread; every other
 * reply is read as text in handle. Every outcome reaches mReceiver through deliver, which posts to
 * the main looper and hides the loader first. The public status and message fields are set just
 * before each receiver callback, so a receiver reads them inside that callback; no path checks
 * mReceiver for null.
 */
package RetroFit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mivivan.session.SessionParam;
import com.mivivan.utility.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The one way the screens call the school API (see the contract in the project's API notes).
 * Envelope calls answer {"status","message","data"}; REST calls answer plain JSON. Every callback
 * is posted to the main thread and runs after the loader is hidden.
 */
public class BaseRequest<T> {
    /**
     * The kind decides what handle passes on. ENVELOPE needs a JSON object and passes its data
     * member; GET passes the raw text; REST passes only the body's message; FILE saves the body to
     * a file.
     */
    private static final int ENVELOPE = 0, GET = 1, REST = 2, FILE = 3;

    private final Context mContext;
    /**
     * Bound to the main looper, so callbacks reach the UI thread even when saveFile runs on its
     * own thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressBar mLoader;
    /**
     * When true, the loader is neither shown nor hidden.
     */
    private boolean mRunInBackground;
    private RequestReceiver mReceiver;
    /**
     * File name under the cache folder; when null, Config.LOCAL_FILE_NAME is used.
     */
    private String mLocalFileName;

    /**
     * status and message are written on the main thread just before each receiver callback, so
     * they describe the latest answer.
     */
    public boolean status;
    public String message;

    public BaseRequest(Context context) {
        mContext = context;
    }

    public void setLoaderView(ProgressBar loader) {
        mLoader = loader;
    }

    public void setRunInBackground(boolean runInBackground) {
        mRunInBackground = runInBackground;
    }

    public void setBaseRequestListner(RequestReceiver receiver) {
        mReceiver = receiver;
    }

    public void setLocalFileName(String fileName) {
        mLocalFileName = fileName;
    }

    /**
     * Gson list of the given model; a null array gives an empty list.
     */
    public <E> ArrayList<E> getDataList(JSONArray array, Class<E> type) {
        if (array == null)
            return new ArrayList<>();
        // getParameterized builds the ArrayList<E> type at run time, so Gson fills instances of
        // the model class rather than generic maps.
        return new Gson().fromJson(array.toString(), TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /**
     * Copies the stream into the cache folder under the local file name and returns the copy's path.
     */
    public String copyInputStreamToFile(InputStream in) throws IOException {
        File dir = new File(mContext.getCacheDir(), Config.LOCAL_FOLDER);
        // mkdirs creates the folder and any missing parents; an existing folder is left as it is.
        dir.mkdirs();
        File file = new File(dir, mLocalFileName != null ? mLocalFileName : Config.LOCAL_FILE_NAME);
        // Only the output is closed here; the input stays open, and saveFile closes it by closing
        // the response body.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, and only the bytes actually read are written, so a
            // short last chunk is copied exactly.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // FileOutputStream truncates, so a file from an earlier download under the same name is
        // overwritten.
        return file.getAbsolutePath();
    }

    // Envelope calls

    public void callAPIPost(int requestCode, JsonObject param, String path) {
        enqueue(requestCode, ENVELOPE, api().postData(path, param));
    }

    public void callAPIPostImageMultiple(int requestCode, List<MultipartBody.Part> files, String path,
                                         RequestBody type, RequestBody message, RequestBody title,
                                         RequestBody students, RequestBody teacherId) {
        // The session key from SessionParam goes along as an extra part.
        enqueue(requestCode, ENVELOPE, api().uploadImageMultiple(path, files, type, message, title, students,
                teacherId, SessionParam.getSessionKey(mContext)));
    }

    public void callAPIPostMultipleImage(int requestCode, String path, RequestBody title, RequestBody message,
                                         RequestBody type, List<MultipartBody.Part> files,
                                         RequestBody teachers, RequestBody adminId) {
        enqueue(requestCode, ENVELOPE, api().uploadMultipleImage(path, title, message, type, files, teachers, adminId));
    }

    // REST calls

    public void callAPIGET(int requestCode, Map<String, String> params, String path) {
        enqueue(requestCode, GET, api().getData(path, params));
    }

    public void callAPIGETFile(int requestCode, Map<String, String> params, String path) {
        enqueue(requestCode, FILE, api().getDataFile(path, params));
    }

    public void callAPIPostData(int requestCode, JsonObject param, String path) {
        // Same endpoint as callAPIPost; only the reading differs: onSuccess gets the body's
        // message as its response, with null data.
        enqueue(requestCode, REST, api().postData(path, param));
    }

    public void callAPIPut(int requestCode, JsonObject param, String path) {
        enqueue(requestCode, REST, api().putData(path, param));
    }

    public void callAPIPatchData(int requestCode, JsonObject param, String path) {
        enqueue(requestCode, REST, api().patchData(path, param));
    }

    public void callAPIDelete(int requestCode, JsonObject param, String path) {
        enqueue(requestCode, REST, api().deleteData(path, param));
    }

    /**
     * The grievance form (multipart gtid, text, scholarno and an optional image part).
     */
    public void callAPIPostFormData(int requestCode, String path, RequestBody gtid, RequestBody text,
                                    RequestBody scholarno, MultipartBody.Part image) {
        enqueue(requestCode, REST, api().postFormData(path, gtid, text, scholarno, image));
    }

    private ApiInterface api() {
        // A new service proxy is created on every call.
        return ApiClient.getClient(mContext).create(ApiInterface.class);
    }

    private <R> void enqueue(final int requestCode, final int kind, Call<R> call) {
        // Shown only when a loader is set and the call is not in the background; deliver hides it
        // under the same condition.
        if (mLoader != null && !mRunInBackground)
            mLoader.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, final Response<R> response) {
                // Only a successful FILE reply is saved. A failed one goes to handle, where any
                // non-successful reply ends in onFailure.
                if (kind == FILE && response.isSuccessful()) {
                    // The streamed body is read off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveFile(requestCode, response);
                        }
                    }).start();
                } else {
                    handle(requestCode, kind, response);
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                // Any transport failure, such as no connection or a timeout, reaches
                // onNetworkFailure with the default error text.
                deliverNetworkFailure(requestCode);
            }
        });
    }

    private void saveFile(final int requestCode, Response<?> response) {
        final String path;
        // The cast expects the FILE call's body to be a ResponseBody; closing it in the try also
        // closes the byte stream.
        try (ResponseBody body = (ResponseBody) response.body()) {
            path = copyInputStreamToFile(body.byteStream());
        } catch (IOException e) {
            // A read or write error part way through is reported as a network failure, and no path
            // is delivered.
            deliverNetworkFailure(requestCode);
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                status = true;
                // The saved file's path comes as the response, with null data.
                mReceiver.onSuccess(requestCode, path, null);
            }
        });
    }

    private void handle(final int requestCode, int kind, final Response<?> response) {
        final String text;
        try {
            // A successful reply's body is read once as a string when it is a ResponseBody, and
            // otherwise turned into text with toString; an error reply's text comes from
            // errorBody.
            if (response.isSuccessful())
                text = response.body() instanceof ResponseBody ? ((ResponseBody) response.body()).string()
                        : response.body() == null ? null : response.body().toString();
            else
                text = response.errorBody() == null ? null : response.errorBody().string();
        } catch (IOException e) {
            deliverNetworkFailure(requestCode);
            return;
        }
        // Empty text or text that is not a JSON object gives null; for example "[1]" gives null.
        final JSONObject json = toJSONObject(text);
        // isNull is true for a missing key and for a JSON null, so "message": null stays null
        // rather than becoming the text "null" through optString.
        final String bodyMessage = json == null || json.isNull("message") ? null : json.optString("message");

        // An HTTP error always fails. An envelope call also fails when its body is not a JSON
        // object, while GET and REST accept any text.
        if (!response.isSuccessful() || (kind == ENVELOPE && json == null)) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    status = false;
                    // Falls back to the default error text when the body has no message, for
                    // example a 500 reply with an HTML body.
                    message = bodyMessage != null ? bodyMessage : Config.DEFAULT_SERVICE_ERROR;
                    mReceiver.onFailure(requestCode, message, message);
                }
            });
            return;
        }
        if (kind == ENVELOPE) {
            // When there is no "data" object, the whole envelope is passed; for example
            // {"status":"success","message":"ok"} is passed as itself.
            final JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
            deliver(new Runnable() {
                @Override
                public void run() {
                    // True only for the exact text "success". An HTTP 200 with "status":"error"
                    // still calls onSuccess, but with status false, so receivers check status.
                    status = "success".equals(json.optString("status"));
                    message = bodyMessage;
                    mReceiver.onSuccess(requestCode, text, data);
                }
            });
        } else if (kind == GET) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    status = true;
                    // An empty body, for example a 204 reply, passes the HTTP reason phrase as
                    // data, with a null response.
                    if (TextUtils.isEmpty(text)) {
                        message = response.message();
                        mReceiver.onSuccess(requestCode, null, message);
                    } else {
                        mReceiver.onSuccess(requestCode, text, null);
                    }
                }
            });
        } else {
            deliver(new Runnable() {
                @Override
                public void run() {
                    status = true;
                    message = bodyMessage;
                    // The message may be null when the body is not an object or has no message.
                    mReceiver.onSuccess(requestCode, message, null);
                }
            });
        }
    }

    private void deliverNetworkFailure(final int requestCode) {
        deliver(new Runnable() {
            @Override
            public void run() {
                status = false;
                message = Config.DEFAULT_SERVICE_ERROR;
                mReceiver.onNetworkFailure(requestCode, message);
            }
        });
    }

    /**
     * Runs the callback on the main thread after hiding the loader.
     */
    private void deliver(final Runnable callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Hidden before the callback runs, under the same condition under which enqueue
                // showed it.
                if (mLoader != null && !mRunInBackground)
                    mLoader.setVisibility(View.GONE);
                callback.run();
            }
        });
    }

    private static JSONObject toJSONObject(String text) {
        // Null or empty text gives null without trying to parse it.
        if (TextUtils.isEmpty(text))
            return null;
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
