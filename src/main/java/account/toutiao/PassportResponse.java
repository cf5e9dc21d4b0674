/*
 * Snapshot of an HTTP response with URL, status, headers and body, plus case-insensitive header
 * lookup and a settable extra-info object.
 */
package account.toutiao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PassportResponse {
	private final String url;
	private final int status;
	private final List<Header> headers;
	private final String body;

	public PassportResponse(String url, int status, List<Header> headers, String body) {
		this.url = url;
		this.status = status;
		// Copies the list into an unmodifiable view, so later changes to the caller's list do not
		// show here; a null list throws.
		this.headers = Collections.unmodifiableList(new ArrayList<Header>(headers));
		this.body = body;
	}


	public String getUrl() {
		return url;
	}
	public int getStatus() {
		return status;
	}

	public List<Header> getHeaders() {
		return this.headers;
	}

	/**
	 * Returns null, not an empty list, when the name is null or no header matches; e.g.
	 * "content-type" matches "Content-Type".
	 */
	public List<Header> getHeadersByName(String name) {
		if (name != null && this.headers != null) {
			ArrayList<Header> result = null;
			Iterator<Header> iterator = this.headers.iterator();

			while(iterator.hasNext()) {
				Header header = iterator.next();
				if (name.equalsIgnoreCase(header.getName())) {
					// The list is created only on the first match, which is why no match yields
					// null.
					if (result == null) {
						result = new ArrayList<Header>();
					}

					result.add(header);
				}
			}

			return result;
		} else {
			return null;
		}
	}

	public String getBody() {
		return this.body;
	}

	public boolean isSuccessful() {
		// Only 2xx counts: 200 and 299 pass, while 199 and 300 fail.
		return this.status >= 200 && this.status < 300;
	}

	private Object extraInfo;
	public void setExtraInfo(Object extraInfo){
		this.extraInfo = extraInfo;
	}
	public Object getExtraInfo(){
		return this.extraInfo;
	}
}
