/*
 * Hook through which the host supplies the parser used to build user info objects.
 */
package account.toutiao;

public interface UserInfoDepend {

	UserInfoParser getUserInfoFactory();

}
