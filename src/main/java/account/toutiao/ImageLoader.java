/*
 * Loads a remote image into an ImageView with Glide, using a single resource for both placeholder
 * and error.
 */
package account.toutiao;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void setNetworkImage(Context context, ImageView imageView, String url, int placeResource) {
        // Caching all versions on disk lets repeat loads skip the network.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeResource)
                .error(placeResource);
        Glide.with(context).load(url).apply(options).into(imageView);

    }
}
