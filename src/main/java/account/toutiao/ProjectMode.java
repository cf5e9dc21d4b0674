package account.toutiao;

/** Which product build the passport layer runs in (the host may set it through TTAccountSdk.initProjectMode). */
public enum ProjectMode {
}
