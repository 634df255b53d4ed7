package com.pelvirix.advsdk;

public interface IConstant {
	HttpConnectPool httpConnectPool = new HttpConnectPool();
}
