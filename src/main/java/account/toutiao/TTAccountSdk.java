/*
 * Static holder for the account module. init stores the host config and registers settings built
 * from its application context with the service locator, and the other setters store optional
 * collaborators. getConfig throws until init has run with a non-null config, while the other
 * getters return null until their setters are called.
 */
package account.toutiao;

import account.main.SdkSettings;
import account.main.ServiceLocator;

public class TTAccountSdk {
    /**
     * volatile makes a value set on one thread visible to readers on other threads.
     */
    private volatile static PassportHostConfig config;
    private volatile static ExtraConfig extraConfig;
    private volatile static ProjectMode projectMode;
    private volatile static UserInfoDepend userInfoDepend;

    public static void init(PassportHostConfig hostConfig){
        // A null config is ignored, so any earlier config stays in place.
        if (hostConfig == null){
            return;
        }

        config = hostConfig;

        // config is assigned before this, so getConfig already succeeds while settings are built.
        SdkSettings settings = AccountApiFactory.getSettingsInstance(config.getApplicationContext());

        ServiceLocator.register(SdkSettings.class, settings);
    }

    public static PassportHostConfig getConfig(){
        if (config == null){
            throw new IllegalStateException("not init TTAccount config");
        }

        return config;
    }

    public static ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public static void setExtraConfig(ExtraConfig extraConfig) {
        TTAccountSdk.extraConfig = extraConfig;
    }

    public static void initUserInfoDepend(UserInfoDepend userInfoDepend) {
        TTAccountSdk.userInfoDepend = userInfoDepend;
    }

    public static UserInfoDepend getUserInfoDepend() {
        return userInfoDepend;
    }


    public static void initProjectMode(ProjectMode projectMode){
        TTAccountSdk.projectMode = projectMode;
    }

    public static ProjectMode getProjectMode(){
        return projectMode;
    }


}
