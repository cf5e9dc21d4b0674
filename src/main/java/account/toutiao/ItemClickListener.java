package account.toutiao;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
