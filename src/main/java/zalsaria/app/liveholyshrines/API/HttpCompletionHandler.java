package zalsaria.app.liveholyshrines.API;

/**
 * Every shown caller passes null for the error, and failures skip this callback.
 */
public interface HttpCompletionHandler {
    void onReceiveResponse(Object response, Error error);
}
