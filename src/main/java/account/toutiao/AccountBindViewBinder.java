/*
 * Renders AccountItem rows for a RecyclerView through the MultiType ItemViewBinder. Each row shows
 * the login type's icon and name, a bind-status label and a direction-aware arrow. The label
 * depends on two things: the binder's bindPosition, which is compared with the noBind sentinel,
 * and the item's isBind flag. Each holder is an inner class, so it reads the binder's current
 * bindPosition when it binds. Clicks on a row report the clicked view and its adapter position to
 * the ItemClickListener given to the binder.
 */
package account.toutiao;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import account.main.LocaleHelper;

import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

public class AccountBindViewBinder extends ItemViewBinder<AccountItem, AccountBindViewBinder.AccountBindViewHolder> {

    /**
     * A value of -1 means no account is bound. When bindPosition equals it, every row shows the
     * go-to-bind text whatever its isBind flag.
     */
    public int noBind = -1;
    /**
     * Only ever compared with noBind in AccountBindViewHolder.bind, so any value other than -1
     * switches rows to the per-item bound/unbound label.
     */
    private int bindPosition;
    private ItemClickListener itemClickListener;
    public AccountBindViewBinder(ItemClickListener itemClickListener,int bind) {
        this.itemClickListener = itemClickListener;
        this.bindPosition = bind;
    }
    /**
     * Rows already on screen keep their label until the adapter binds them again.
     */
    public void setBindPosition(int bindPosition){
        this.bindPosition = bindPosition;
    }

    @NonNull
    @Override
    protected AccountBindViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.item_bind_account_management, parent, false);
        return new AccountBindViewHolder(view,itemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull AccountBindViewHolder holder, @NonNull AccountItem item) {
        // Delegates to the holder, which reads the outer binder's bindPosition at this moment.
        holder.bind(item,holder.getAdapterPosition());
    }

    /**
     * Loads the drawable through the SDK's app context rather than the view's context. It does
     * nothing if the context, its resources, the drawable or the view is null.
     */
    private void setDrawableIfAvailable(ImageView imageView, int imageId) {
        if (SdkCoreData.getInstance().getAppContext() != null
                && SdkCoreData.getInstance().getAppContext().getResources() != null) {
            Drawable drawable = SdkCoreData.getInstance().getAppContext().getResources().getDrawable(imageId);
            if (drawable != null && imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Non-static so that bind can read bindPosition and noBind and the constructor can call
     * setDrawableIfAvailable.
     */
    public class AccountBindViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;

        public ImageView imgIcon;
        public TextView authName;
        public TextView tvBindStatus;
        public ImageView img_go;

        ItemClickListener clickListener;
        public AccountBindViewHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);
            context = itemView.getContext();
            imgIcon = itemView.findViewById(R.id.img_auth_icon);
            authName = itemView.findViewById(R.id.tv_auth_name);
            tvBindStatus = itemView.findViewById(R.id.tv_bind_state);
            img_go = itemView.findViewById(R.id.img_go);
            // The arrow direction is chosen once, when the holder is created, from the default
            // locale. Holders that already exist keep their arrow if the locale changes later.
            String systemLanguage = Locale.getDefault().getLanguage();
            if (LocaleHelper.getInstance().isRtlLanguage(systemLanguage)) {
                setDrawableIfAvailable(img_go, R.drawable.icon_back_right_rtl);
            } else {
                setDrawableIfAvailable(img_go, R.drawable.icon_back_right);
            }
            clickListener = listener;
            // The whole row is the click target, not just the arrow.
            itemView.setOnClickListener(this);
        }

        public void bind(AccountItem accountItem,int position){
            LoginType loginType = accountItem.loginType;
            imgIcon.setImageResource(loginType.getIcon());
            authName.setText(loginType.getName());
            // Example: a binder built with bind = -1 labels every row go-to-bind. With bind = 0, a
            // row whose isBind is true shows the has-bind text in the agree color, and other rows
            // show the change-bind text.
            if (bindPosition==noBind){
                tvBindStatus.setText(context.getResources().getString(com.bytedance.ttgame.channel.R.string.gsdk_account_go_to_bind));
            }else{
                if(accountItem.isBind){//表示已经绑定
                    tvBindStatus.setText(context.getResources().getString(com.bytedance.ttgame.channel.R.string.gsdk_account_has_bind));
                    tvBindStatus.setTextColor(context.getResources().getColor(com.bytedance.ttgame.channel.R.color.gsdk_account_color_agree));
                }else{
                    tvBindStatus.setText(context.getResources().getString(com.bytedance.ttgame.channel.R.string.gsdk_account_change_bind));
                    tvBindStatus.setTextColor(context.getResources().getColor(com.bytedance.ttgame.channel.R.color.gsdk_account_color_222));
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
                // removed or laid out, and that value is passed to the listener unchanged.
                clickListener.onItemClick(v,getAdapterPosition());
            }
        }
    }
}
