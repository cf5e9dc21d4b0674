/*
 * Log tag constant for the payment module.
 */
package account.toutiao;

public class PipoPayConstants {

    public static final String TAG = "{PipoPay}";
}
