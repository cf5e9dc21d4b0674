package account.main;

/** A PlatformConfig whose init registers the platform's service of type T in ServiceLocator. */
public interface ServiceInitializer<T> extends PlatformConfig {
}
