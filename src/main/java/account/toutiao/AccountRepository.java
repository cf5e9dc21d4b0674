/*
 * Declares the account operations that the switch-account view model takes as a dependency:
 * loading saved accounts, deleting one, switching by user id, and re-entering the game with a
 * chosen account. Each result comes back as LiveData wrapping a Resource, so callers observe it
 * rather than block.
 */
package account.toutiao;

import android.arch.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.List;

public interface AccountRepository {
    /**
     * 查询历史账号
     */
    LiveData<Resource<List<UserInfoData>>> loadHistoryAccounts();

    /**
     * 删除账号
     */
    LiveData<Resource<UserInfoData>> deleteUserAccount(UserInfoData userInfoData);

    /**
     * 切换账号
     */
    LiveData<Resource<TTSwitchAccountResponse>> switchAccount(long userId);

    /*二次打开选区服*/
    LiveData<Resource<UserInfoResponse>> secondEnterGame(UserInfoData userdata);

}
