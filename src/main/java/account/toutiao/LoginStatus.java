/*
 * Three possible login outcomes: success, failure or cancellation.
 */
package account.toutiao;

public enum LoginStatus {
    SUCCESS,FAILED,CANCEL
}
