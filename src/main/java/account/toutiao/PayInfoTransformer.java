/*
 * Converts a Base64-encoded JSON pay payload into an I18nPayInfo, taking the goods type from the
 * RocketPayInfo. A null input, bad Base64 or bad JSON yields null. A malformed biz_content still
 * returns the object, only leaving the order id, price or product id unset.
 */
package account.toutiao;

import android.util.Base64;

import com.bytedance.ttgame.module.pay.api.I18nPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PayInfoTransformer {
    private static final String TAG = "{PayService}";

    public static I18nPayInfo transform(String rawBase64String, RocketPayInfo rocketPayInfo){
        if(rawBase64String == null){
            return null;
        }

        JSONObject payDataJson = null;
        try {
            byte[] decode = Base64.decode(rawBase64String, Base64.DEFAULT);
            // The bytes are decoded with the platform default charset.
            String payInfoString = new String(decode);
            payDataJson = new JSONObject(payInfoString);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Timber.tag(TAG).w("base64 decode string has error, error:" + e.getMessage());
        } catch (JSONException e){
            Timber.tag(TAG).w("convet string to jsonObject has error, error:" + e.getMessage());
        } catch (Exception e){
            Timber.tag(TAG).w("transform I18nPayInfo, error:" + e.getMessage());
        }

        if(payDataJson == null){
            return null;
        }

        I18nPayInfo iI18nPayInfo = new I18nPayInfo();
        iI18nPayInfo
                .setSign(payDataJson.optString("sign"))
                .setTimestamp(payDataJson.optLong("timestamp"))
                .setMerchantId(payDataJson.optString("merchant_id"))
                .setGoodType(rocketPayInfo.getGoodType());

        // biz_content is itself a JSON string, and goods_detail inside it is another one; both are
        // parsed again below.
        String bizContent = payDataJson.optString("biz_content");
        iI18nPayInfo.setBizContent(bizContent);

        try {
            JSONObject bizContentJson = new JSONObject(bizContent);
            iI18nPayInfo.setOrderId(bizContentJson.optString("order_id"));
            // Converts the amount to hundredths with rounding; for example, 4.99 gives 499. A
            // missing amount gives NaN, which Math.round turns into 0.
            iI18nPayInfo.setPrice((int) Math.round(bizContentJson.optDouble("amount_value") * 100));
            String goodsDetail = bizContentJson.optString("goods_detail");
            // The setters run in order, so a parse failure here keeps the order id and price
            // already set.
            String productId = new JSONObject(goodsDetail).optString("product_id");
            iI18nPayInfo.setProductId(productId);
        } catch (JSONException e) {
            Timber.tag(TAG).w("parse bizContentJson, error:" + e.getMessage());
        }

        return iI18nPayInfo;
    }
}
