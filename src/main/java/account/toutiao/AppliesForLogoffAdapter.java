/*
 * Shows a list of title and detail text pairs in a RecyclerView. Each row inflates
 * item_applies_for_logoff, and the view holder looks up its two TextViews once so that binding
 * only has to set text.
 */
package account.toutiao;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.ttgame.channel.R;

import java.util.ArrayList;

public class AppliesForLogoffAdapter extends RecyclerView.Adapter<AppliesForLogoffAdapter.AppliesViewHolder> {
    /**
     * The list passed in is kept by reference, so later edits to it appear only after the adapter
     * is notified.
     */
    private ArrayList<AppliesItem> items;

    public AppliesForLogoffAdapter(ArrayList<AppliesItem> items) {
        this.items = items;
    }


    @NonNull
    @Override
    public AppliesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_applies_for_logoff, parent, false);

        return new AppliesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AppliesViewHolder holder, int position) {

        AppliesItem item = items.get(position);
        // A null entry is skipped, so a recycled row keeps the text it showed before.
        if (item != null) {
            holder.titleView.setText(item.tvTitle);
            holder.detailView.setText(item.tvDetail);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        if (items != null)
            return items.size();
        return 0;
    }

    static class AppliesViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView detailView;

        AppliesViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            detailView = itemView.findViewById(R.id.tv_detailed);
        }

    }

}
