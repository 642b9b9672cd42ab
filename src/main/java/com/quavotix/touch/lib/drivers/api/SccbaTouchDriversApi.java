/*
 * Declares the calls a touch-terminal driver offers for a Bluetooth device: connecting and
 * disconnecting, PIN entry, key loading and activation, card, ID, fingerprint, signature and log
 * reads, and cancelling. Most calls return a String array, while the key setup calls return an
 * int.
 */
package com.quavotix.touch.lib.drivers.api;

import android.bluetooth.BluetoothDevice;

/**
 * The layout of the returned arrays and codes is left to each implementation.
 */
public interface SccbaTouchDriversApi {

	//连接
	String[] SCCBA_Connect(BluetoothDevice bluetoothDevice);
	
	//断开
	String[] SCCBA_Disconnect();
	
	String[] SCCBA_ReadPin(int nMinInp, int  nMaxInp, int nY,String terId,int nMode , String sendData);
	
	//初始化
	int SCCBA_InitPinPad();
	
	int SCCBA_UpdateMKey(int iKeyId, int iMKeyIndex, String sMKeyA, String sMKeyB);
	
	int SCCBA_DownLoadWKey(int iKeyId, int iMKeyIndex, int iWKeyIndex,String sWKeyA, String sWKeyB);
	
	/**
	 * Takes the same iKeyId as DownLoadWKey plus a working key index, with no master key index.
	 */
	int SCCBA_ActiveWKey(int iKeyId, int iWKeyIndex);
	
	String[] SCCBA_GetICCInfo(int cardType, String terminaltime, String sendData, String AmountType);
	
	String[] SCCBA_GetARQC(int uMode, String extraDATA, String AmountA, String AmountB);
	
	String[] SCCBA_GetICAndARQCInfo(int cardType, String arqcAmount, String cashbackAmount, String pinPadA, String pinPadB);
	
	String[] SCCBA_ARPCExeScript(int ckType, String eArpc, String eScript, String interval);
	
	String[] SCCBA_GetTrDetail( int TcCont,int LogID, String ASPID);

	String[] SCCBA_GetLoadLog(int LogNum, int LogID, String TxSeq, String ErrMsg);
	
	String[] SCCBA_MsfRead(String info, String ASPID);
	
	String[] SCCBA_MsfWrite(String info, String ASPID, String isCho);
	
	String[] SCCBA_ReadFinger(String info, String info2, String info3);
	
	String[] SCCBA_ReadIDFullInfo(String type, String ASPID);
	
	String[] SCCBA_ReadIDAndAPRPInfo(String type, String ASPID);
	
	String[] SCCBA_ReadAPRPInfo(String apid, String xpid);
	
	String[] SCCBA_getSignature(String ASPID, String Signature);
	
	/**
	 * Takes no arguments and returns a String array.
	 */
	String[] SCCBA_cancel();
	
	
}
