// Stand-in for the Baidu location SDK (a device): the options of a LocationClient. The stand-in
// keeps them but its fix does not depend on them.
package com.baidu.location;

public class LocationClientOption {

	public static final int GpsFirst = 1;
	public static final int NetWorkFirst = 2;

	String coorType;
	int priority;
	int scanSpan;
	boolean disableCache;
	String addrType;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean disableCache) {
		this.disableCache = disableCache;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
