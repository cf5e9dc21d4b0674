package account.toutiao;

public class AppliesItem {
    public String tvTitle;
    public String tvDetail;

    public AppliesItem(String tvTitle, String tvDetail) {
        this.tvTitle = tvTitle;
        this.tvDetail = tvDetail;
    }
}
