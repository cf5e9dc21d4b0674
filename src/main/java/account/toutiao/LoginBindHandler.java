/*
 * Base for handlers that run either a login or a bind with tokens from a Bundle. Each constructor
 * sets one owner and leaves the other null. A factory builds the login or the bind variant.
 */
package account.toutiao;

import android.os.Bundle;

/**
 * 登录与绑定通用的处理操作
 */
abstract class LoginBindHandler {
    PassportLoginListener loginOwner;
    BindSession bindOwner;

    LoginBindHandler(BindSession bindOwner) {
        this.bindOwner = bindOwner;
        this.loginOwner = null;
    }

    LoginBindHandler(PassportLoginListener loginOwner) {
        this.loginOwner = loginOwner;
        this.bindOwner = null;
    }

    abstract void login(Bundle tokens);

    abstract void bind(Bundle tokens);

    abstract void cancelLogin();

    abstract void cancelBind();

    interface LoginBindFactory {
        LoginBindHandler createLogin(PassportLoginListener loginOwner);

        LoginBindHandler createBind(BindSession bindOwner);
    }
}
