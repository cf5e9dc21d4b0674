/*
 * Holds one boolean flag in a ViewModel, so it outlives configuration changes of its owner.
 */
package com.bytedance.ttgame.sdk.module.account.login.viewmodel;

import android.arch.lifecycle.ViewModel;

public class LoginWithoutUIViewModel extends ViewModel {
    private boolean dealed;

    public boolean isDealed() {
        return dealed;
    }

    public void setDealed(boolean dealed) {
        this.dealed = dealed;
    }
}
