package account.toutiao;

import com.android.billingclient.api.BillingResult;

public class BillingResult2 {
    private final int resultCode;
    private final String resultMessage;

    public BillingResult2(BillingResult result) {
        this(result.getResponseCode(), result.getDebugMessage());
    }

    public BillingResult2(int resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public String toString() {
        return resultCode + ":" + resultMessage;
    }
}
