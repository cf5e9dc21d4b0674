package g.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a deep link of the app (snssdk<appId>://...) in the app's own activity that handles it. */
public class SchemeRouter {

    private final Context context;
    private final String url;

    private SchemeRouter(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static SchemeRouter route(Context context, String url) {
        return new SchemeRouter(context, url);
    }

    public boolean open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ComponentName target = intent.resolveActivity(context.getPackageManager());
        // the activity that got the link does not open it again
        if (target == null || (context instanceof Activity && target.equals(((Activity) context).getComponentName()))) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
