/*
 * Keeps one lazily created, synchronized singleton that picks the Bluetooth device to connect to.
 * It reads the device fresh from the default adapter on every call and never caches it.
 */
package com.quavotix.efs3.touch.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Set;

/***********************************************************************************
 * @说明：蓝牙服务，提供已配对的小键盘设备
 ***********************************************************************************/
public class BluetoothService {

	private static BluetoothService instance;
	
	public static synchronized BluetoothService getInstance(){
		if(instance == null){
			instance = new BluetoothService();
		}
		return instance;
	}
	
	/**
	 * 已配对的设备：默认蓝牙适配器的第一个已配对设备，没有适配器或没有配对设备时为null
	 */
	public BluetoothDevice getBluetoothDevice(){
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if(adapter == null){
			return null;
		}
		Set<BluetoothDevice> devices = adapter.getBondedDevices();
		if(devices == null || devices.isEmpty()){
			return null;
		}
		// A bonded Set promises no order, so when several devices are paired the one returned is
		// not fixed.
		return devices.iterator().next();
	}
	
}
