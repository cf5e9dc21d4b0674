/*
 * Binds each stored UserInfoData to a row of the historical-account list. onCreateViewHolder
 * inflates the row layout and gives both listeners to a new holder, and onBindViewHolder fills in
 * the icon, the last-login time, the display name and the "recent" marker. The holder is its own
 * click listener: a tap on the delete icon goes to the delete listener and a tap anywhere else on
 * the row goes to the item-click listener, each with the adapter position. The icon view is looked
 * up and set only in i18n-flavor builds.
 */
package account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

public class HistoricalAccountBinder extends ItemViewBinder<UserInfoData, HistoricalAccountBinder.AccountViewHolder> {
    private ItemDeleteListener deleteListener;
    private ItemClickListener itemClickListener;
    private Activity mActivity;

    public HistoricalAccountBinder(ItemClickListener itemClickListener, ItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        this.itemClickListener = itemClickListener;
    }

    public HistoricalAccountBinder(ItemClickListener itemClickListener, ItemDeleteListener deleteListener, Activity activity) {
        this.deleteListener = deleteListener;
        this.itemClickListener = itemClickListener;
        // Only this constructor stores the activity; the two-argument one leaves mActivity null.
        mActivity = activity;
    }

    @NonNull
    @Override
    protected AccountViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        final View v = inflater.inflate(R.layout.item_historical_account, viewGroup, false);
        // Each holder gets the listeners, so every row can report its own position when tapped.
        return new AccountViewHolder(v, itemClickListener, deleteListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull AccountViewHolder holder, @NonNull UserInfoData item) {
        final Context context = holder.itemView.getContext();
        // The icon is set only in i18n builds and only when a drawable is found for the user type.
        // The flavor check also guards imgIcon, which is left null in other builds.
        Drawable drawable = LoginTypeUtils.getIconIdByUserType(context, item.userType);
        if (FlavorUtilKt.isI18nFlavor() && drawable != null) {
            holder.imgIcon.setImageDrawable(drawable);
        }
        /*设置上次登录时间*/
        holder.loginTimeView.setText(String.format(context.getString(R.string.gsdk_account_last_login_time),
                DateFormatter.getYMDByLocale(item.loginTime, Locale.ENGLISH)));
        /*设置用户名字*/
        if (item.userType == LoginConstants.MOBILE) {
            //手机登录，有mobile则展示mobile，否则展示nickname
            if(TextUtils.isEmpty(item.mobile)){
                // TextUtils.isEmpty treats both null and "" as missing, so either one falls back
                // to the nickname.
                holder.nicknameView.setText(item.nickname);
            }else {
                holder.nicknameView.setText(item.mobile);
            }
        } else {
            holder.nicknameView.setText(item.nickname);
        }
        /*根据位置来显示最近登录*/
        if (holder.getAdapterPosition() == 0) {
            // The first row is treated as the most recent login, so the list must be ordered
            // newest first. Every other row uses GONE, so a recycled view does not keep the marker
            // or its space.
            holder.recentlyView.setVisibility(View.VISIBLE);
        } else {
            holder.recentlyView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the row's child views once, when it is created, so binding only has to set values.
     */
    static class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgIcon;
        TextView nicknameView;
        TextView loginTimeView;
        ImageView deleteView;
        TextView recentlyView;

        ItemDeleteListener deleteListener;
        ItemClickListener itemClickListener;

        AccountViewHolder(@NonNull View itemView, ItemClickListener itemClickListener, ItemDeleteListener deleteListener) {
            super(itemView);
            if (FlavorUtilKt.isI18nFlavor()) {
                // imgIcon stays null outside i18n builds; onBindViewHolder checks the same flavor
                // before it touches the field.
                imgIcon = itemView.findViewById(R.id.img_icon);
            }
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            loginTimeView = itemView.findViewById(R.id.tv_last_login_time);
            deleteView = itemView.findViewById(R.id.img_delete_account);
            recentlyView = itemView.findViewById(R.id.tv_recently);

            this.deleteListener = deleteListener;
            this.itemClickListener = itemClickListener;

            deleteView.setOnClickListener(this);
            // The holder listens on both the delete icon and the whole row, so onClick has to tell
            // them apart by view id.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap on the row itself arrives with the row view, whose id differs from the delete
            // icon's. A null delete listener is skipped, but the click listener is called without
            // a check, so it must be supplied.
            if (v.getId() == R.id.img_delete_account) {
                if (deleteListener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // reflects any moves made since.
                    deleteListener.onItemDelete(getAdapterPosition());
                }
            } else {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
