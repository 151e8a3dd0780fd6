// Stand-in for the Baidu map SDK (a renderer): the location settings of a BMapManager. The
// stand-in map has no location layer, so the intervals are only kept.
package com.baidu.mapapi;

public class MKLocationManager {

	int minInterval;
	int maxInterval;

	public void setNoitifyInternal(int maxSeconds, int minSeconds) {
		this.maxInterval = maxSeconds;
		this.minInterval = minSeconds;
	}
}
