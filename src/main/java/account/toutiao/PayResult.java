package account.toutiao;

public class PayResult {
    private final int code;
    private final String message;

    public PayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PayResult{code=" + code + ", message='" + message + "'}";
    }
}
