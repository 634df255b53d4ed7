package com.pelvirix.advsdk;

public interface HttpHandler {
	public void httpSuccess(HttpResponseModel message) throws Exception;

	public void httpErr() throws Exception;
}
