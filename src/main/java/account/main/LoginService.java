package account.main;

/** A sign-in app service (VK registers its provider under this type). */
public interface LoginService extends BaseService {
}
