package account.toutiao;

public interface ItemDeleteListener {
    void onItemDelete(int position);
}
