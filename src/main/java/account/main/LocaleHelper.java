package account.main;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class LocaleHelper {
    private static final LocaleHelper INSTANCE = new LocaleHelper();

    public static LocaleHelper getInstance() {
        return INSTANCE;
    }

    public boolean isRtlLanguage(String language) {
        return TextUtils.getLayoutDirectionFromLocale(new Locale(language)) == View.LAYOUT_DIRECTION_RTL;
    }
}
