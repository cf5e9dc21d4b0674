package account.toutiao;

/** What a login with a profile key starts from (LoginViewModel's event carries it). */
public class ProfileKeyInfo {
}
