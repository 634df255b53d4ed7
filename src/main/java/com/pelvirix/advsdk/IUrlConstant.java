package com.pelvirix.advsdk;

public interface IUrlConstant {
}
