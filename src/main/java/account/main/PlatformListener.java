package account.main;

/** A listener that takes a platform sign-in's answer. */
public interface PlatformListener extends PlatformAuthCallback {
}
