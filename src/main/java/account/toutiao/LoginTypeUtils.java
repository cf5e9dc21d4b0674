/*
 * Converts between the platform enum, the integer user-type constants and each type's icon and
 * display name. It also builds the list of login options to show from server platform names,
 * filtered by which platforms have configured IDs. The methods share no state; each one maps a
 * single input through its own switch.
 */
package account.toutiao;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bytedance.ttgame.channel.R;

import java.util.ArrayList;
import java.util.List;

public class LoginTypeUtils {
    /**
     * A null type throws NullPointerException, because switching on a null enum does.
     * SuccessionCode and any other enum value without a case return VISITOR.
     */
    public static int getUserType(PlatformType type) {
        int result = LoginConstants.VISITOR;
        switch (type) {
            case Google:
                result = LoginConstants.GOOGLE;
                break;
            case Facebook:
                result = LoginConstants.FACEBOOK;
                break;
            case Twitter:
                result = LoginConstants.TWITTER;
                break;
            case Line:
                result = LoginConstants.LINE;
                break;
            case Kakao:
                result = LoginConstants.KAKAO;
                break;
            case Vk:
                result = LoginConstants.VK;
                break;
        }

        return result;
    }

    /**
     * The name says icon ID, but the method returns the loaded Drawable itself.
     */
    public static Drawable getIconIdByUserType(Context context, int userType) {
        Drawable result = null;
        switch (userType) {
            case LoginConstants.GOOGLE:
                result =  context.getResources().getDrawable(R.drawable.icon_google);
                break;
            case LoginConstants.FACEBOOK:
                result = context.getResources().getDrawable(R.drawable.icon_facebook);
                break;
            case LoginConstants.TWITTER:
                result =  context.getResources().getDrawable(R.drawable.icon_twitter);
                break;
            case LoginConstants.LINE:
                result =  context.getResources().getDrawable(R.drawable.icon_line);
                break;
            case LoginConstants.VK:
                result =  context.getResources().getDrawable(R.drawable.icon_vk);
                break;
            case LoginConstants.KAKAO:
                result =  context.getResources().getDrawable(R.drawable.icon_kakao);
                break;
            // VISITOR shares the default branch, so SUCCESSIONCODE and any unknown value also get
            // the visitor icon.
            case LoginConstants.VISITOR:
            default:
                result =  context.getResources().getDrawable(R.drawable.icon_visitor);
                break;
        }

        return result;
    }

    /**
     * The reverse of getUserType, but not a full inverse. VISITOR and unknown values return null,
     * so callers must check for it. SUCCESSIONCODE maps to PlatformType.SuccessionCode, yet
     * getUserType sends SuccessionCode back to VISITOR.
     */
    public static PlatformType getPlatformByUserType(int userType) {
        PlatformType platformType = null;
        switch (userType) {
            case LoginConstants.FACEBOOK:
                platformType = PlatformType.Facebook;
                break;
            case LoginConstants.GOOGLE:
                platformType = PlatformType.Google;
                break;
            case LoginConstants.TWITTER:
                platformType = PlatformType.Twitter;
                break;
            case LoginConstants.LINE:
                platformType = PlatformType.Line;
                break;
            case LoginConstants.VK:
                platformType = PlatformType.Vk;
                break;
            case LoginConstants.KAKAO:
                platformType = PlatformType.Kakao;
                break;
            case LoginConstants.SUCCESSIONCODE:
                platformType = PlatformType.SuccessionCode;
                break;
        }

        return platformType;
    }

    /**
     * Never returns null: VISITOR gives "guest", listed platforms give their enum name, and
     * anything else gives "Succession".
     */
    public static String getPlatformNameByUserType(int userType) {
        String result = null;
        switch (userType) {
            case LoginConstants.VISITOR:
                result = "guest";
                break;
            case LoginConstants.FACEBOOK:
                result = PlatformType.Facebook.getPlatformName();
                break;
            case LoginConstants.GOOGLE:
                result = PlatformType.Google.getPlatformName();
                break;
            case LoginConstants.TWITTER:
                result = PlatformType.Twitter.getPlatformName();
                break;
            case LoginConstants.LINE:
                result = PlatformType.Line.getPlatformName();
                break;
            case LoginConstants.KAKAO:
                result = PlatformType.Kakao.getPlatformName();
                break;
            case LoginConstants.VK:
                result = PlatformType.Vk.getPlatformName();
                break;
            case LoginConstants.SUCCESSIONCODE:
                result = PlatformType.SuccessionCode.getPlatformName();
                break;
            default:
                result = "Succession";
                break;
        }

        return result;
    }

    /**
     * Builds the list of login buttons in the same order as the input. Each entry must match
     * exactly and case-sensitively, and its platform ID in SocialConfig must be non-empty. Unknown
     * names and platforms without an ID are skipped. Duplicate names give duplicate entries. A
     * non-empty input can therefore return an empty list.
     */
    public static ArrayList<LoginType> getLoginTypes(List<String> list) {
        ArrayList<LoginType> types = new ArrayList<>();
        // With no server list at all, a fixed default of Facebook, Gmail and Line is returned
        // without checking the configured IDs.
        if (list == null || list.size() == 0) {
            types.add(LoginType.Facebook);
            types.add(LoginType.Gmail);
            types.add(LoginType.Line);
            return types;
        }
        // Example: ["google", "vk", "google"] with an empty vkPlatFormId gives [Gmail, Gmail].
        for (int i = 0; i < list.size(); i++) {
            String pf = list.get(i);
            // The server name "google" maps to LoginType.Gmail, and "kakaotalk" maps to Kakao
            // below, so these names differ from the enum names.
            if ("google".equals(pf) && !TextUtils.isEmpty(LoginConstants.SocialConfig.googlePlatFormId)) {
                types.add(LoginType.Gmail);
            } else if ("line".equals(pf) && !TextUtils.isEmpty(LoginConstants.SocialConfig.linePlatFormId)) {
                types.add(LoginType.Line);
            } else if ("facebook".equals(pf) && !TextUtils.isEmpty(LoginConstants.SocialConfig.facebookPlatFormId)) {
                types.add(LoginType.Facebook);
            } else if ("twitter".equals(pf) && !TextUtils.isEmpty(LoginConstants.SocialConfig.twitterPlatFormId)) {
                types.add(LoginType.Twitter);
            } else if ("kakaotalk".equals(pf) && !TextUtils.isEmpty(LoginConstants.SocialConfig.kakaoTalkPlatFormId)) {
                types.add(LoginType.Kakao);
            } else if ("vk".equals(pf) && !TextUtils.isEmpty(LoginConstants.SocialConfig.vkPlatFormId)) {
                types.add(LoginType.VK);
            }
        }

        return types;
    }
}
