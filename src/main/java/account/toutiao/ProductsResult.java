package account.toutiao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The server's product list for the channel (ProductsFetcher). */
public class ProductsResult {
    public int code;
    public String message;
    public List<Product> data;

    public boolean isSuccess() {
        return code == 0;
    }

    public static class Product {
        @SerializedName("product_id")
        public String productId;
        @SerializedName("iap_id")
        public String iapId;
        public String price;
        public String currency;
        @SerializedName("price_amount_micros")
        public long priceAmountMicros;
    }
}
