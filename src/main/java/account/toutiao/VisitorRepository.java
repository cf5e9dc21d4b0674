package account.toutiao;

import android.arch.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

/** Binds the device's guest account to the third party signed in with the passport (the BindVisitorRepository). */
public class VisitorRepository {

    public LiveData<Resource<UserInfoResponse>> bindVisitor(int userType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_type", userType);
        return new AccountBindRepositoryImpl().bindOrChangeBind(params);
    }
}
