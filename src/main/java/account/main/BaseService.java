package account.main;

/** An app service kept in ServiceLocator. */
public interface BaseService extends PlatformService {
}
