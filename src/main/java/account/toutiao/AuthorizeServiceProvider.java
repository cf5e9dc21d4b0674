/*
 * Lazily creates one AuthorizeServiceImpl and returns that same instance to every caller.
 */
package account.toutiao;

public class AuthorizeServiceProvider {

    private static AuthorizeService authorizeService;

    public static AuthorizeService provideAuthorizeService(){
        // The first call creates the instance; later calls reuse it.
        if (authorizeService == null){
            authorizeService = new AuthorizeServiceImpl();
        }

        return authorizeService;
    }
}
