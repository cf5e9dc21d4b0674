/*
 * Supplies a list-item binder that shows each String item as a row holding a single add-account
 * button and reports button clicks, with the row's adapter position, to an ItemClickListener.
 * onCreateViewHolder inflates the row and passes the listener to the view holder, which registers
 * itself as the button's click handler. Binding does nothing, since the String item carries no
 * data that the row displays.
 */
package account.toutiao;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.ttgame.channel.R;

import me.drakeet.multitype.ItemViewBinder;

public class AddAccountBinder extends ItemViewBinder<String, AddAccountBinder.AddAccountViewHolder> {

    private ItemClickListener itemClickListener;
    private Activity mActivity;

    public AddAccountBinder(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AddAccountBinder(ItemClickListener itemClickListener, Activity mActivity) {
        this.itemClickListener = itemClickListener;
        this.mActivity = mActivity;
    }

    @NonNull
    @Override
    protected AddAccountViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve.
        View root = inflater.inflate(R.layout.item_add_new_account, parent, false);
        return new AddAccountViewHolder(root, itemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull AddAccountViewHolder holder, @NonNull String item) {
    }

    static class AddAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Button addButton;
        ItemClickListener itemClickListener;

        AddAccountViewHolder(@NonNull View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            addButton = itemView.findViewById(R.id.btn_add_new);
            this.itemClickListener = itemClickListener;
            addButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Either constructor can be given a null listener, in which case clicks do nothing.
            if (itemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the click lands
                // while the item is being removed or the adapter is updating, and that value is
                // passed on unchanged.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
