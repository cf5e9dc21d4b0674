package account.main;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

public class LiveDataUtils {
    /** A LiveData holding null. */
    public static <T> LiveData<T> absent() {
        MutableLiveData<T> data = new MutableLiveData<>();
        data.setValue(null);
        return data;
    }

    /** A LiveData that never emits. */
    public static <T> LiveData<T> emptyLiveData() {
        return new MutableLiveData<>();
    }
}
