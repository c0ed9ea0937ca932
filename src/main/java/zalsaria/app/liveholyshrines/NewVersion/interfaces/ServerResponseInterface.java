package zalsaria.app.liveholyshrines.NewVersion.interfaces;

/**
 * Result of one ServerCallService call: the parsed JSON object, or a failure.
 */
public interface ServerResponseInterface {
    void onSuccess(Object response);
    void onFailure();
}
