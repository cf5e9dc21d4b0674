/*
 * Holds the update-info interval in milliseconds, ten minutes by default, with a setter that
 * returns this for chaining.
 */
package account.toutiao;


public class ExtraConfig {

	private long updateIntervalMs = 10 * 60 * 1000L;

	public long getUpdateInfoInterval() {
		return updateIntervalMs;
	}

	public ExtraConfig setUpdateInfoInterval(long interval) {
		this.updateIntervalMs = interval;
		return this;
	}
}
