package account.toutiao;

public enum OrderState {
    Processing, Success, Failed, Closed, Expired;

    /** The order state that the pay server names; anything else is still in progress. */
    public static OrderState from(String status) {
        for (OrderState state : values()) {
            if (state.name().equalsIgnoreCase(status)) {
                return state;
            }
        }
        return Processing;
    }
}
