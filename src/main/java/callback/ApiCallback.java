package callback;

import io.reactivex.SingleObserver;

/**
 * Observer of a server command's reply (ApiClient.sendCommand).
 */
public interface ApiCallback<T> extends SingleObserver<T> {
}
