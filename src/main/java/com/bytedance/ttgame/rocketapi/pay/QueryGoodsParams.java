package com.bytedance.ttgame.rocketapi.pay;

/** The query of the goods on sale: the channel's whole catalogue, so no parameters yet. */
public class QueryGoodsParams {
}
