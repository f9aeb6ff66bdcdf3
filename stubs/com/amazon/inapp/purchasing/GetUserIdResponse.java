// Stand-in for the Amazon store's user-id answer (a billing service, not rebuilt).
package com.amazon.inapp.purchasing;

public class GetUserIdResponse {
	public enum GetUserIdRequestStatus { SUCCESSFUL, FAILED }

	private final String requestId, userId;

	GetUserIdResponse(String requestId, String userId) {
		this.requestId = requestId;
		this.userId = userId;
	}

	public String getRequestId() {
		return requestId;
	}

	public GetUserIdRequestStatus getUserIdRequestStatus() {
		return userId != null ? GetUserIdRequestStatus.SUCCESSFUL : GetUserIdRequestStatus.FAILED;
	}

	public String getUserId() {
		return userId;
	}
}
