package account.toutiao;

import account.main.PlatformAuthCall;

/** A Kakao session sign-in in progress. */
public interface SessionResultHandle extends PlatformAuthCall {
}
