package account.toutiao;

/** The raw answer of a passport request. */
public class RequestResult {
}
