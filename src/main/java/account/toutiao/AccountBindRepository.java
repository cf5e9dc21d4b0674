/*
 * Declares repository calls to bind, change or remove an account binding, each taking an options
 * map and returning observable user-info results.
 */
package account.toutiao;

import android.arch.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

public interface AccountBindRepository {
    LiveData<Resource<UserInfoResponse>> bindOrChangeBind(HashMap<String, Object> options);
    LiveData<Resource<UserInfoResponse>> unBind(HashMap<String, Object> options);
}
