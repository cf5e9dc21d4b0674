package account.main;

import com.bytedance.retrofit2.Call;

/** Outcome of Call.enqueue, delivered on the main looper (MinorsLimits.kt names it Callback2). */
public interface Callback<T> {

    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
