/*
 * Base for request handlers; each subclass picks its request types in sendRequest and ignores all
 * others.
 */
package zalsaria.app.liveholyshrines.API;

import android.content.Context;

public abstract class BaseRequestHandler {
    public Context activityContext;
    public abstract void sendRequest(RequestType requestType, Object info, HttpCompletionHandler httpCompletionHandler);
}
