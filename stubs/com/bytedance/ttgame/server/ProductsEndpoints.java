// Part of the stand-in server (see StandInServer): the product list gsdk/payment/products. The example or a test
// gives the products with addProduct.
package com.bytedance.ttgame.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import account.toutiao.ProductsResult;

public class ProductsEndpoints implements StandInServer.Endpoints {
    private final List<ProductsResult.Product> products = new CopyOnWriteArrayList<>();

    public void addProduct(String productId, String iapId, String price, String currency, long priceAmountMicros) {
        ProductsResult.Product product = new ProductsResult.Product();
        product.productId = productId;
        product.iapId = iapId;
        product.price = price;
        product.currency = currency;
        product.priceAmountMicros = priceAmountMicros;
        products.add(product);
    }

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/gsdk/payment/products", request -> {
            if (request.param("app_id") == null || request.param("channel_op") == null
                    || !"android".equals(request.param("platform"))) {
                return Request.answer(1, "app_id, channel_op and platform android are required", null);
            }
            return Request.answer(0, "success", products);
        });
    }
}
