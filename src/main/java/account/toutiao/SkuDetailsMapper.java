package account.toutiao;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsMapper {

    public static List<ProductDetails> transform(List<SkuDetailsRecord> records) {
        List<ProductDetails> list = new ArrayList<>();
        if (records != null) {
            for (SkuDetailsRecord record : records) {
                list.add(new ProductDetails()
                        .setProductId(record.getSku())
                        .setType(record.getType())
                        .setPrice(record.getPrice())
                        .setPriceAmountMicros(record.getPriceAmountMicros())
                        .setPriceCurrencyCode(record.getPriceCurrencyCode())
                        .setTitle(record.getTitle())
                        .setDescription(record.getDescription()));
            }
        }
        return list;
    }

    public static List<SubscriptionDetails> transformSubscription(List<SkuDetailsRecord> records) {
        List<SubscriptionDetails> list = new ArrayList<>();
        if (records != null) {
            for (SkuDetailsRecord record : records) {
                list.add(new SubscriptionDetails()
                        .setSku(record.getSku())
                        .setPrice(record.getPrice())
                        .setPriceAmountMicros(record.getPriceAmountMicros())
                        .setPriceCurrencyCode(record.getPriceCurrencyCode()));
            }
        }
        return list;
    }
}
