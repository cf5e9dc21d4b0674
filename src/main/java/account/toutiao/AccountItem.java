package account.toutiao;

public class AccountItem {
    public LoginType loginType;
    public boolean isBind;

    public AccountItem(LoginType loginType, boolean isBind) {
        this.loginType = loginType;
        this.isBind = isBind;
    }
}
