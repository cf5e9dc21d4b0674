package account.toutiao;

/** The raw answer of a passport request (null when the request did not get through). */
public class RequestResult {
    public final PassportResponse response;

    public RequestResult(PassportResponse response) {
        this.response = response;
    }
}
