package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.module.pay.api.ProductInfo;

import java.util.List;

/** The goods on sale. */
public class RocketGoods {
    public int code;
    public String message;
    public List<ProductInfo> goods;
}
