package account.toutiao;

/** A binding that BindListener reports. */
public class BindInfo {
}
