package RetroFit;

/**
 * Answers of one BaseRequest call. Every method runs on the main thread, after the loader is hidden.
 */
public interface RequestReceiver {

    void onSuccess(int requestCode, String response, Object data);

    void onFailure(int requestCode, String message, String errorMessage);

    void onNetworkFailure(int requestCode, String message);
}
