// Stand-in for the Baidu map SDK (a renderer): receives the network and key-permission state of
// a BMapManager.
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
