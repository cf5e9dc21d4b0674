package account.main;

/** Makes an app service. */
public interface ServiceCreator<T extends BaseService> {
}
