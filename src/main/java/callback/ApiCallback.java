package callback;

import io.reactivex.SingleObserver;

/** An observer of one server reply. */
public interface ApiCallback<T> extends SingleObserver<T> {
}
