package account.toutiao;

/** The answer data of MembershipUpgradeBillingTask. */
public class MembershipUpgradeData {
}
