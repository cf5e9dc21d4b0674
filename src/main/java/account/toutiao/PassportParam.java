package account.toutiao;

/** A name/value pair the passport layer sends or receives as a header. */
public class PassportParam extends Header {
    public PassportParam(String name, String value) {
        super(name, value);
    }
}
