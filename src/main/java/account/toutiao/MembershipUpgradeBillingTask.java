/*
 * Abstract task fixing BaseBillingTask's type arguments to MembershipUpgradeData and its
 * ErrorEvent.
 */
package account.toutiao;

public abstract class MembershipUpgradeBillingTask extends BaseBillingTask<ErrorEvent<MembershipUpgradeData>, MembershipUpgradeData> {

}
