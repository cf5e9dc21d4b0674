package account.main;

/** A sign-in service of one platform. */
public interface PlatformService {
}
