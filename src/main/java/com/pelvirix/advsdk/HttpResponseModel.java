package com.pelvirix.advsdk;

public class HttpResponseModel {
	String url;
	Object response;

	public HttpResponseModel(String url, Object response) {
		this.url = url;
		this.response = response;
	}

	public String getUrl() {
		return url;
	}

	public Object getResponse() {
		return response;
	}
}
