/*
 * Holds one shared, publicly reassignable Gson instance for the package.
 */
package account.toutiao;

import com.google.gson.Gson;

public class GsonHolder {
    public static Gson gson = new Gson();
}
