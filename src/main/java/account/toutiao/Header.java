package account.toutiao;

import account.main.NameValuePair;

/** One HTTP header of a passport answer: a NameValuePair. */
public class Header extends NameValuePair {

    public Header(String name, String value) {
        super(name, value);
    }
}
