package com.bytedance.android.pipopay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import account.toutiao.DefaultPipoHttpClient;
import account.toutiao.DefaultPipoMonitor;
import account.toutiao.PipoEventListener;
import account.toutiao.PipoLogger;
import account.toutiao.PipoHttpClient;
import account.toutiao.PipoMonitor;
import account.toutiao.PipoObserver;
import account.toutiao.PipoRequest;
import account.toutiao.PipoLogManager;
import account.toutiao.PipoPayManager;

import java.util.List;

/**
 * 控制pipopay，并提供方法给外部
 */
public final class PipoPay {

  private String mIapKey;
  private PipoPayManager mPayManger;
  private Context mContext;

  private PipoObserver mPipoObserver;
  private PipoMonitor mPipoMonitor;
  private PipoLogger mPipoLogger;
  private PipoEventListener mEventListener;
  private PipoHttpClient mPipoHttpClient;

  private PipoPay(PipoPayBuilder builder) {
    mContext = builder.context;
    mIapKey = builder.iapKey;
    mPipoObserver = builder.mPipoObserver;
    mPipoMonitor = builder.pipoMonitor;
    mEventListener = builder.eventListener;

    mPipoLogger = builder.pipoLogger;
    mPipoHttpClient = builder.pipoHttpClient;

    mPayManger = new PipoPayManager(this);
  }

  public Context getContext() { return mContext; }

  public String getIapKey() { return mIapKey; }

  public PipoObserver getPipoObserver() {
    return mPipoObserver;
  }

  public PipoMonitor getPipoMonitor() {
    return mPipoMonitor;
  }

  public PipoLogger getPipoLogger() {
    return mPipoLogger;
  }

  public PipoEventListener getEventListener() {
    return mEventListener;
  }

  public PipoHttpClient getPipoHttpClient() {
    return mPipoHttpClient;
  }

  public void newPay(Activity activity, PipoRequest request) {
    if (mPayManger != null) mPayManger.executeNewPay(activity, request);
  }

  public void queryProductDetails(List<String> skuList) {
    if (mPayManger != null) mPayManger.queryProductDetails(skuList);
  }

  public void querySubscriptionDetails(List<String> skuList) {
    if (mPayManger != null) mPayManger.querySubscriptionDetails(skuList);
  }

  public static PipoPayBuilder newBuilder(Context context) {
    return new PipoPayBuilder(context);
  }

  public void release() {
    mContext = null;
    mPipoObserver = null;
    mPipoMonitor = null;
    mEventListener = null;

    PipoLogManager.getInstance().removeLogListener();
    mPipoLogger = null;

    if (mPayManger != null) {
      mPayManger.release();
      mPayManger = null;
    }
  }

  public static class PipoPayBuilder {
    private Context context;
    private String iapKey;
    private PipoObserver mPipoObserver;
    private PipoMonitor pipoMonitor;
    private PipoLogger pipoLogger;
    private PipoEventListener eventListener;
    private PipoHttpClient pipoHttpClient;

    private String payHash;

    private PipoPayBuilder(Context context) {
      this.context = context;
      this.pipoMonitor = DefaultPipoMonitor.INSTANCE;
      this.pipoHttpClient = new DefaultPipoHttpClient();
    }

    public PipoPayBuilder iapKey(String iapKey) {
      this.iapKey = iapKey;
      return this;
    }

    public PipoPayBuilder pipoObserver(PipoObserver pipoObserver) {
      this.mPipoObserver = pipoObserver;
      return this;
    }

    public PipoPayBuilder eventListener(PipoEventListener eventListener) {
      this.eventListener = eventListener;
      return this;
    }

    public PipoPayBuilder pipoMonitor(PipoMonitor pipoMonitor) {
      this.pipoMonitor = pipoMonitor;
      return this;
    }

    public PipoPayBuilder pipoLog(PipoLogger pipoLogger) {
      this.pipoLogger = pipoLogger;
      return this;
    }

    public PipoPayBuilder pipoHttpClient(PipoHttpClient client) {
      this.pipoHttpClient = client;
      return this;
    }

    public PipoPay build() {
      if (TextUtils.isEmpty(iapKey)) {
        throw new IllegalArgumentException(
            "iapKey is empty, you must set unempty value.");
      }
      return new PipoPay(this);
    }
  }
}
