/*
 * switchMap variant that returns a single-delivery event: each outer value selects a LiveData
 * through func, and the result forwards values only from the most recent selection.
 */
package account.toutiao;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;


public class Transformations {
	@MainThread
	public static <X, Y> MediatorSingleLiveEvent<Y> switchMap(
			@NonNull LiveData<X> source,
			@NonNull final Function<X, LiveData<Y>> func) {
		final MediatorSingleLiveEvent<Y> result = new MediatorSingleLiveEvent<Y>();
		result.addSource(source, new Observer<X>() {
			LiveData<Y> mSource;

			@Override
			public void onChanged(@Nullable X x) {
				LiveData<Y> newLiveData = func.apply(x);
				// When func returns the same LiveData, the existing subscription is kept instead
				// of being added again.
				if (mSource == newLiveData) {
					return;
				}
				// Removes the previous inner source so its later values no longer reach the
				// result.
				if (mSource != null) {
					result.removeSource(mSource);
				}
				mSource = newLiveData;
				// func may return null, which leaves the result with no inner source until the
				// next outer value.
				if (mSource != null) {
					result.addSource(mSource, new Observer<Y>() {
						@Override
						public void onChanged(@Nullable Y y) {
							result.setValue(y);
						}
					});
				}
			}
		});
		return result;
	}
}
