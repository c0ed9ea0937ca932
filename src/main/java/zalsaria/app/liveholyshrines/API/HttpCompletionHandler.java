package zalsaria.app.liveholyshrines.API;

/**
 * A response comes with a null error. A failed slider, footer, live, media or write-ups fetch comes
 * with a null response and an error; the version and contacts fetches skip this callback on
 * failure.
 */
public interface HttpCompletionHandler {
    void onReceiveResponse(Object response, Error error);
}
