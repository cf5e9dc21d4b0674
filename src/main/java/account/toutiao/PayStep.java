package account.toutiao;

/** The steps of a pay that PayCoordinator hands on to; Done ends the pay. */
public enum PayStep {
    CreateOrder, PerformPay, UploadToken, QueryOrder, ExtraUploadToken, ExtraQueryOrder, Done
}
