package com.bytedance.android.pipopay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import account.toutiao.NoopHttpClient;
import account.toutiao.DefaultPipoMonitor;
import account.toutiao.PipoEventListener;
import account.toutiao.LogListener;
import account.toutiao.HttpClient;
import account.toutiao.EventMonitor;
import account.toutiao.PayListener;
import account.toutiao.PipoRequest;
import account.toutiao.LogDispatcher;
import account.toutiao.PayCoordinator;

import java.util.List;

/**
 * 控制pipopay，并提供方法给外部
 */
public final class PipoPay {

  private String mIapKey;
  private PayCoordinator mPayManger;
  private Context mContext;

  private PayListener mPipoObserver;
  private EventMonitor mPipoMonitor;
  private LogListener mPipoLogger;
  private PipoEventListener mEventListener;
  private HttpClient mPipoHttpClient;

  private PipoPay(PipoPayBuilder builder) {
    mContext = builder.context;
    mIapKey = builder.iapKey;
    mPipoObserver = builder.mPipoObserver;
    mPipoMonitor = builder.pipoMonitor;
    mEventListener = builder.eventListener;

    mPipoLogger = builder.pipoLogger;
    mPipoHttpClient = builder.pipoHttpClient;

    mPayManger = new PayCoordinator(this);
  }

  public Context getContext() { return mContext; }

  public String getIapKey() { return mIapKey; }

  public PayListener getPipoObserver() {
    return mPipoObserver;
  }

  public EventMonitor getPipoMonitor() {
    return mPipoMonitor;
  }

  public LogListener getPipoLogger() {
    return mPipoLogger;
  }

  public PipoEventListener getEventListener() {
    return mEventListener;
  }

  public HttpClient getPipoHttpClient() {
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

    LogDispatcher.getInstance().removeLogListener();
    mPipoLogger = null;

    if (mPayManger != null) {
      mPayManger.release();
      mPayManger = null;
    }
  }

  public static class PipoPayBuilder {
    private Context context;
    private String iapKey;
    private PayListener mPipoObserver;
    private EventMonitor pipoMonitor;
    private LogListener pipoLogger;
    private PipoEventListener eventListener;
    private HttpClient pipoHttpClient;

    private String payHash;

    private PipoPayBuilder(Context context) {
      this.context = context;
      this.pipoMonitor = DefaultPipoMonitor.INSTANCE;
      this.pipoHttpClient = new NoopHttpClient();
    }

    public PipoPayBuilder iapKey(String iapKey) {
      this.iapKey = iapKey;
      return this;
    }

    public PipoPayBuilder pipoObserver(PayListener pipoObserver) {
      this.mPipoObserver = pipoObserver;
      return this;
    }

    public PipoPayBuilder eventListener(PipoEventListener eventListener) {
      this.eventListener = eventListener;
      return this;
    }

    public PipoPayBuilder pipoMonitor(EventMonitor pipoMonitor) {
      this.pipoMonitor = pipoMonitor;
      return this;
    }

    public PipoPayBuilder pipoLog(LogListener pipoLogger) {
      this.pipoLogger = pipoLogger;
      return this;
    }

    public PipoPayBuilder pipoHttpClient(HttpClient client) {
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
