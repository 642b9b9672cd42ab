package com.quavotix.touch.lib.drivers.api.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.quavotix.efs3.touch.bluetooth.BluetoothService;
import com.quavotix.efs3.touch.offline.IDriversCallback;
import com.quavotix.efs3.touch.tool.DriversImageTools;
import com.quavotix.efs3.touch.tool.ToolFile;
import com.quavotix.touch.lib.drivers.api.SccbaTouchDriversApi;
import com.quavotix.touch.lib.drivers.api.factory.DriversSampleFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/***********************************************************************************
 * @说明：驱动服务，操作小键盘etc设备驱动
 ***********************************************************************************/
public class EfsDriversService{
	
	protected final String TAG = EfsDriversService.class.getSimpleName();
	
	private Context context;
	
	private static DriversSampleFactory factory;

	private static SccbaTouchDriversApi driversApi;

	private static EfsDriversService instance;
	
	/************************
	 * 单例模式获得EfsDriversService实例
	 * @param context
	 * @return
	 ************************/
	public static EfsDriversService getInstance(Context context){
		// Only the context from the first call is kept. Later calls return the same instance and
		// ignore their argument.
		if(instance == null){
			synchronized (EfsDriversService.class) {
				if(instance == null){
					instance = new EfsDriversService(context);
					// The factory is created together with the instance, inside the lock.
					// createDrivers depends on it, so getInstance has to run before createDrivers.
					factory = new DriversSampleFactory(context);
				}
			}
		}
		return instance;
	}
	
	/**************************************
	 * 创建驱动实例对象
	 * @param deviceType  设备类型
	 **************************************/
	public void createDrivers(int deviceType) {
		// driversApi is static, so a new device type replaces the driver for every holder of this
		// class. Every driver method below dereferences it, so this must run before connectDriver
		// or any read.
		driversApi = factory.createDriversApi(deviceType);
		
	}
	
	/**
	 * This constructor does not create the factory. An object built with it can call createDrivers
	 * only after getInstance has run once.
	 */
	public EfsDriversService(Context context){
		this.context = context;
	}
	
	/**
	 * Only one listener is kept, and each set call replaces it. When it is null, every method
	 * below still calls the driver but discards the result.
	 */
	private IDriversCallback callback = null;
	public void setDriverCallback(IDriversCallback callback) {
		this.callback = callback;
	};
	/**************************************
	 * 小键盘连接接口
	 **************************************/
	public boolean connectDriver(){
		
		//通知硬件执行操作
		BluetoothDevice device = BluetoothService.getInstance().getBluetoothDevice();
		// Returns true only when the first element is exactly "0". Any other code gives false, and
		// no callback is made.
		String[] retArr = driversApi.SCCBA_Connect(device);
		if("0".equals(retArr[0])){
			return true;
		}
		return false;
	}
	
	/**************************************
	 * 小键盘断开接口
	 **************************************/
	public void disconnectDriver(){
		// No result is checked and no callback is made.
		driversApi.SCCBA_Disconnect();
		
	}
	
	/**************************************
	 * 读取PIN接口
	 * @param iEncryType 加密类型
	 * @param iTimes 读取次数
	 * @param iLength 密码最大长度
	 * @param strVoice 语音提示
	 * @param EndType 结束类型
	 * @param strTimeout 超时时间
	 **************************************/
	public void readPin(int iEncryType, int iTimes, int iLength, String strVoice, int EndType, String strTimeout){
		
		//执行读密码函数
		String[] retArr = driversApi.SCCBA_ReadPin(iEncryType, iTimes, iLength, strVoice, EndType, strTimeout);		
		// Array contract for the String[] driver calls: [0] is the code, with "0" meaning success.
		// On success the later elements carry data. On failure [1] carries the message.
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  密码  DRIVERS_KEYBOARD_PWD
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				// On success retArr[1] is the PIN, under DRIVERS_KEYBOARD_PWD.
				map.put("DRIVERS_KEYBOARD_PWD", retArr[1]) ;
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	/**************************************
	 * 密钥初始化接口
	 **************************************/
	public void initPinPad(){
		//返回码  执行密钥初始化
		int ret = driversApi.SCCBA_InitPinPad();
		
		// Driver calls that return an int use 0 for success. The message is fixed text, so only
		// the code tells failures apart.
		if(ret == 0){
			if(callback!=null){
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", "0") ;
				map.put("DRIVERS_RET_MSG", "成功") ;
				callback.execute(map);
			}
		}else if(callback!=null){
			Map<String, Object> map = new HashMap<String, Object>() ;
			// The code is turned into a string so the map holds the same value type as the
			// String[] calls. For example, ret -3 becomes "-3".
			map.put("DRIVERS_RET_CODE", String.valueOf(ret)) ;
			map.put("DRIVERS_RET_MSG", "失败") ;
			callback.execute(map);
		}
		
	}
	
	/**************************************
	 * 主密钥更新接口
	 * @param ZmkIndex 主密钥索引
	 * @param ZmkLength 主密钥密文长度
	 * @param Zmk 主密钥
	 * @param CheckValue 主密钥校验值
	 **************************************/
	public void updateMKey(int ZmkIndex, int ZmkLength, String Zmk, String CheckValue){
		// Same result handling as initPinPad: 0 means success, and any other value is reported as
		// its decimal string.
		int ret = driversApi.SCCBA_UpdateMKey(ZmkIndex,ZmkLength,Zmk,CheckValue);
		if(ret == 0){
			if(callback!=null){
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", "0") ;
				map.put("DRIVERS_RET_MSG", "成功") ;
				callback.execute(map);
			}
		}else if(callback!=null){
			Map<String, Object> map = new HashMap<String, Object>() ;
			map.put("DRIVERS_RET_CODE", String.valueOf(ret)) ;
			map.put("DRIVERS_RET_MSG", "失败") ;
			callback.execute(map);
		}
	}
	
	/**************************************
	 * 工作密钥下载接口
	 * @param MKeyIndex 主密钥索引
	 * @param WKeyIndex 工作密钥索引
	 * @param WKeyLength 工作密钥密文长度
	 * @param Key 工作密钥密文
	 * @param CheckValue 工作密钥校验值
	 **************************************/
	public void downLoadWKey(int MKeyIndex, int WKeyIndex, int WKeyLength, String Key, String CheckValue){
		// Same result handling as initPinPad: 0 means success, and any other value is reported as
		// its decimal string.
		int ret = driversApi.SCCBA_DownLoadWKey(MKeyIndex, WKeyIndex, WKeyLength, Key, CheckValue);
		if(ret == 0){
			if(callback!=null){
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", "0") ;
				map.put("DRIVERS_RET_MSG", "成功") ;
				callback.execute(map);
			}
		}else if(callback!=null){
			Map<String, Object> map = new HashMap<String, Object>() ;
			map.put("DRIVERS_RET_CODE", String.valueOf(ret)) ;
			map.put("DRIVERS_RET_MSG", "失败") ;
			callback.execute(map);
		}
	}
	
	/**************************************
	 * 激活工作密钥接口
	 * @param MKeyIndex 主密钥索引
	 * @param WKeyIndex 工作密钥索引
	 **************************************/
	public void activeWKey(int MKeyIndex, int WKeyIndex){
		// Same result handling as initPinPad: 0 means success, and any other value is reported as
		// its decimal string.
		int ret = driversApi.SCCBA_ActiveWKey(MKeyIndex, WKeyIndex);
		if(ret == 0){
			if(callback!=null){
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", "0") ;
				map.put("DRIVERS_RET_MSG", "成功") ;
				callback.execute(map);
			}
		}else if(callback!=null){
			Map<String, Object> map = new HashMap<String, Object>() ;
			map.put("DRIVERS_RET_CODE", String.valueOf(ret)) ;
			map.put("DRIVERS_RET_MSG", "失败") ;
			callback.execute(map);
		}
	}
	
	/**************************************
	 * 读IC基本信息接口
	 * @param ICType IC卡座类型
	 * @param AIDList AID列表
	 * @param TagList TAG列表
	 * @param strTimeout 超时时间
	 **************************************/
	public void getICCInfo(int ICType, String AIDList, String TagList, String strTimeout){
		String[] retArr = driversApi.SCCBA_GetICCInfo(ICType,AIDList,TagList,strTimeout);
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  磁卡信息  DRIVERS_ICCARD_CARDINFO
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_ICCARD_CARDINFO", retArr[1]) ;
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
		
	}
	
	/**************************************
	 * 读取ARQC接口
	 * @param ICType IC卡座类型
	 * @param TxData 交易信息串
	 * @param AIDList AID列表
	 * @param strTimeout 超时时间
	 **************************************/
	public void getARQC(int ICType, String TxData, String AIDList, String strTimeout){
		String[] retArr = driversApi.SCCBA_GetARQC(ICType,TxData,AIDList,strTimeout);
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  SOCPE55 DRIVERS_ICCARD_SOCPE55 SOCPE60 DRIVERS_ICCARD_SOCPE60
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				// Success reads three elements: the code, then the field 55 data, then the field
				// 60 data.
				map.put("DRIVERS_ICCARD_SOCPE55", retArr[1]) ;
				map.put("DRIVERS_ICCARD_SOCPE60", retArr[2]) ;
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	/**************************************
	 * 执行脚本接口
	 * @param ICType IC卡座类型
	 * @param Txdata 此次交易信息串
	 * @param ARPC 后台回传的ARPC55域数据
	 * @param CDol2 后台回传的CDOL2数据
	 **************************************/
	public void ARPCExeScript(int ICType, String Txdata, String ARPC, String CDol2){
		String[] retArr = driversApi.SCCBA_ARPCExeScript(ICType,Txdata,ARPC,CDol2);
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  执行结果 DRIVERS_ICCARD_EXERET GAC2结果 DRIVERS_ICCARD_GAC2
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				// Success reads three elements: the code, the script execution result, and the
				// second GAC result.
				map.put("DRIVERS_ICCARD_EXERET", retArr[1]) ;
				map.put("DRIVERS_ICCARD_GAC2", retArr[2]) ;
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	/**************************************
	 * 获取交易记录接口
	 * @param ICType IC卡座类型
	 * @param NOLog 交易明细编号
	 * @param strTimeout 超时时间
	 **************************************/
	public void getTrDetail(int ICType, int NOLog, String strTimeout){
		String[] retArr = driversApi.SCCBA_GetTrDetail(ICType,NOLog,strTimeout);
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  交易列表 DRIVERS_ICCARD_TXLOG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_ICCARD_TXLOG", retArr[1]) ;
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	/**************************************
	 * 读取圈存日志接口
	 * @param ICType IC卡座类型
	 * @param NOLog 圈存明细编号
	 * @param AIDList AID列表
	 * @param strTimeout 超时时间
	 **************************************/
	public void getLoadLog(int ICType, int NOLog, String AIDList, String strTimeout){
		String[] retArr = driversApi.SCCBA_GetLoadLog(ICType,NOLog,AIDList,strTimeout);
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  交易列表 DRIVERS_ICCARD_LOADLOG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_ICCARD_LOADLOG", retArr[1]) ;
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	/**************************************
	 * 磁卡写磁道接口
	 * @param sTrack2 二磁道内容
	 * @param sTrack3 三磁道内容
	 * @param strTimeout 超时时间
	 **************************************/
	public void msfWrite(String sTrack2, String sTrack3, String strTimeout){
		String[] retArr = driversApi.SCCBA_MsfWrite(sTrack2, sTrack3, strTimeout);
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				// On success only the code is reported. retArr[1] is read only on failure.
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	/**************************************
	 * 磁卡读卡接口
	 * @param readModel 读卡模式
	 * @param strTimeout 超时时间
	 **************************************/
	public void msfRead(String readModel, String strTimeout){
		String[] retArr = driversApi.SCCBA_MsfRead(readModel, strTimeout);
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  所有磁道三磁道信息 DRIVERS_CARD_TRACK23     2磁道  DRIVERS_CARD_TRACK2   3磁道 DRIVERS_CARD_TRACK3
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				// Success reads four elements: the combined track 2 and 3 data at [1], track 2 at
				// [2], and track 3 at [3].
				map.put("DRIVERS_CARD_TRACK23", retArr[1]) ;
				map.put("DRIVERS_CARD_TRACK2", retArr[2]) ;
				map.put("DRIVERS_CARD_TRACK3", retArr[3]) ;
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	/*****************************************************************************
	 * 指纹读取
	 *****************************************************************************/
	
	/***************************************
	 * 指纹读取接口
	 * @param pageQid 流水数据
	 * @param fingerType 指纹类型
	 * @param strTimeout 超时时间
	 ***************************************/
	public void readFinger(String pageQid, String fingerType, String strTimeout){
		// The image path is built here and handed to the driver to write into. The callback
		// reports this path, not one taken from retArr.
		String fingerPath = getTradePath(pageQid) + "/finger.png";
		String[] retArr = driversApi.SCCBA_ReadFinger(fingerPath, fingerType, strTimeout);
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  FINGER_PICDATE DRIVERS_FINGER_PICDATA LIFECODE DRIVERS_FINGER_LIFECODE  picFilePath  DRIVERS_FINGER_FILEPATH
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				// Success reads five elements: picture data, picture size, the code named
				// LIFECODE, and that code's size.
				map.put("DRIVERS_FINGER_PICDATA", retArr[1]) ;
				map.put("DRIVERS_FINGER_PICSIZE", retArr[2]) ;
				map.put("DRIVERS_FINGER_LIFECODE", retArr[3]) ;
				map.put("DRIVERS_FINGER_LIFECODE_SIZE", retArr[4]) ;
				map.put("DRIVERS_FINGER_FILEPATH", fingerPath) ;
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	/*****************************************************************************
	 * 二代证读取
	 *****************************************************************************/
	
	/************************************
	 * 二代证基础信息读取接口
	 * @param pageQid 流水数据
	 * @param strTimeout 超时时间
	 ************************************/
	public void readIDFullInfo(String pageQid, String strTimeout){
		
		//驱动内部接口返回的是照片路径，再由此类重命名并复制图片
		String strPhotoPath = getTradePath(pageQid)+"/head.png";
		String[] retArr = driversApi.SCCBA_ReadIDFullInfo(strPhotoPath, strTimeout);
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  name DRIVERS_IDCARD_NAME sex DRIVERS_IDCARD_SEX nation DRIVERS_IDCARD_NATION Birth DRIVERS_IDCARD_BORTHDATE address DRIVERS_IDCARD_ADDRESS
				//IDnumber DRIVERS_IDCARD_ID policeCode DRIVERS_IDCARD_POLICE validPeriod DRIVERS_IDCARD_ENDDATE headAddress DRIVERS_IDCARD_IMGFILEPATH
				Map<String, Object> map = new HashMap<String, Object>() ;
				
				map.put("DRIVERS_RET_CODE", retArr[0]);
				// ID-card array order is name, sex, nation, birth date, address, ID number,
				// issuing authority, end date. The "C" branch of readIDAndAPRPInfo uses the same
				// indexes.
				map.put("DRIVERS_IDCARD_NAME", retArr[1]);
				map.put("DRIVERS_IDCARD_SEX", retArr[2]);
				map.put("DRIVERS_IDCARD_NATION", retArr[3]);
				map.put("DRIVERS_IDCARD_BORTHDATE", retArr[4]);
				map.put("DRIVERS_IDCARD_ADDRESS", retArr[5]);
				map.put("DRIVERS_IDCARD_ID", retArr[6]);
				map.put("DRIVERS_IDCARD_POLICE", retArr[7]);
				map.put("DRIVERS_IDCARD_ENDDATE", retArr[8]);
				map.put("DRIVERS_IDCARD_IMGFILEPATH", strPhotoPath);
				
				/* ****************************************************
				 * -将图片另行保存（重命名为固定字段）至客户文件夹（目录下现有：头像周、身份证正面、反面）
				 * ****************************************************
				 */
				//建立客户文件夹
				String custmoerDir = getCustomerPath(retArr[6]); // 客户身份证ID
				//组建身份证正面图片
				String idFrontImgPath = DriversImageTools.buildIDCardFront(this.context, pageQid, map);      // DRIVERS_IDCARD_FRONTIMGFILEPATH
				
				//组建身份证反面图片
				String idBackImgPath = DriversImageTools.buildIDCardBack(this.context, pageQid, map);          // DRIVERS_IDCARD_BACKIMGFILEPATH
				
				
				//客户信息文件夹中的图片，重新命名
				//头像照片
                String customerHeadPath = custmoerDir+"/head.png";
                //身份证正面
                String customerIdF = custmoerDir+"/idF.png";
                
                //身份证反面
                String customerIdB = custmoerDir+"/idB.png";
				
				// ToolFile.copyTo takes the customer-folder path first and the trade-folder file
				// second. Keep that order if calls are added.
				ToolFile.copyTo(customerHeadPath, strPhotoPath);    // DRIVERS_IDCARD_IMGFILEPATH
				ToolFile.copyTo(customerIdF, idFrontImgPath);
				ToolFile.copyTo(customerIdB, idBackImgPath);
				
				// This replaces the trade-folder head path stored above. The two image builders
				// above run before the replacement, so the map they receive still holds the
				// trade-folder path. The callback only ever sees the customer-folder copies.
				map.put("DRIVERS_IDCARD_IMGFILEPATH", customerHeadPath);
				map.put("DRIVERS_IDCARD_FRONTIMGFILEPATH", customerIdF);
				map.put("DRIVERS_IDCARD_BACKIMGFILEPATH", customerIdB);
				
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	/**********************************************
	 * 国外护照读取
	 ***********************************************/
	
	/**********************************************
	 * 国外护照读取接口
	 * @param pageQid 流水数据
	 * @param strTimeout 超时时间
	 **********************************************/
	public void readAPRPInfo(String pageQid, String strTimeout){
		String strPhotoPath = getTradePath(pageQid)+"/fhead.png";
		String[] retArr = driversApi.SCCBA_ReadAPRPInfo(strPhotoPath, strTimeout);
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  EngName DRIVERS_APRPCARD_ENNAME    country DRIVERS_APRPCARD_NATION     Sex DRIVERS_APRPCARD_SEX     IDNo DRIVERS_APRPCARD_NO    ChName DRIVERS_APRPCARD_CHNAME
				//Signing Date DRIVERS_APRPCARD_ISSUEDATE    Valid Date DRIVERS_APRPCARD_TERDATE   Birthdate DRIVERS_APRPCARD_BIRTHDATE 
				//Check DRIVERS_APRPCARD_VERCODE     Auth Body DRIVERS_APRPCARD_ORGNO       Passport Type DRIVERS_APRPCARD_TYPE      strPhotoPath DRIVERS_APRPCARD_IMGPATH
				Map<String, Object> map = new HashMap<String, Object>() ;
				
				// The passport array order is name, sex, number, nation, Chinese name, issue date,
				// expiry, birth date, check code, authority, type. This differs from the order in
				// the note above. The "I" branch of readIDAndAPRPInfo uses the same indexes.
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_APRPCARD_ENNAME", retArr[1]) ;
				map.put("DRIVERS_APRPCARD_SEX", retArr[2]) ;
				map.put("DRIVERS_APRPCARD_NO", retArr[3]) ;
				map.put("DRIVERS_APRPCARD_NATION", retArr[4]) ;
				map.put("DRIVERS_APRPCARD_CHNAME", retArr[5]) ;
				map.put("DRIVERS_APRPCARD_ISSUEDATE", retArr[6]) ;
				map.put("DRIVERS_APRPCARD_TERDATE", retArr[7]) ;
				map.put("DRIVERS_APRPCARD_BIRTHDATE", retArr[8]) ;
				map.put("DRIVERS_APRPCARD_VERCODE", retArr[9]) ;
				map.put("DRIVERS_APRPCARD_ORGNO", retArr[10]) ;
				map.put("DRIVERS_APRPCARD_TYPE", retArr[11]) ;
				map.put("DRIVERS_APRPCARD_IMGPATH", strPhotoPath) ;
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	/**********************************************
	 * 签名读取
	 ***********************************************/
	
	/**********************************************
	 * 签名读取接口
	 * @param pageQid 流水数据
	 * @param strTimeout 超时时间
	 **********************************************/
	public void getSignature(String pageQid, String strTimeout){
		String strSignPath = getTradePath(pageQid)+"/signature.jpg";
		String[] retArr = driversApi.SCCBA_getSignature(strSignPath, strTimeout);
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  签名图片路径 DRIVERS_SIGNATURE_IMGPAHTR
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				// The path reported is the one passed to the driver. A success result only needs
				// retArr[0].
				map.put("DRIVERS_SIGNATURE_IMGPAHTR", strSignPath);
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	/**********************************************
	 * 组合功能
	 ***********************************************/
	
	/**********************************************
	 * 读国内二代证或外籍护照，切换读不同的片
	 * @param pageQid 流水数据
	 * @param strTimeout 超时时间
	 **********************************************/
	public void readIDAndAPRPInfo(String pageQid, String strTimeout){
		String strPhotoPath = getTradePath(pageQid)+"/head.png";
		String[] retArr = driversApi.SCCBA_ReadIDAndAPRPInfo(strPhotoPath, strTimeout);
		// Success here is "C" for a second-generation ID card or "I" for a passport, not "0". That
		// letter is passed on as DRIVERS_RET_CODE, so callers of this method must not test that
		// code for "0". Any other value goes to the failure branch, with retArr[1] as the message.
		if("C".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码 卡信息 DRIVERS_IDCARD_NAME     性别 DRIVERS_IDCARD_SEX    民族 DRIVERS_IDCARD_NATION    Birth DRIVERS_IDCARD_BORTHDATE
				//address DRIVERS_IDCARD_ADDRESS     IDnumber DRIVERS_IDCARD_ID
				//policeCode DRIVERS_IDCARD_POLICE    validPeriod DRIVERS_IDCARD_ENDDATE    头像路径 DRIVERS_IDCARD_IMGFILEPATH
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_IDCARD_NAME", retArr[1]);
				map.put("DRIVERS_IDCARD_SEX", retArr[2]);
				map.put("DRIVERS_IDCARD_NATION", retArr[3]);
				map.put("DRIVERS_IDCARD_BORTHDATE", retArr[4]);
				map.put("DRIVERS_IDCARD_ADDRESS", retArr[5]);
				map.put("DRIVERS_IDCARD_ID", retArr[6]);
				map.put("DRIVERS_IDCARD_POLICE", retArr[7]);
				map.put("DRIVERS_IDCARD_ENDDATE", retArr[8]);
				// Unlike readIDFullInfo, this combined read does not copy anything into a customer
				// folder. All three image paths stay under the trade folder for pageQid.
				map.put("DRIVERS_IDCARD_IMGFILEPATH", strPhotoPath);
				//TODO 重新组建二代证正反面，并保存至本地 DRIVERS_IDCARD_FRONTIMGFILEPATH   DRIVERS_IDCARD_BACKIMGFILEPATH
				String idFrontImgPath = DriversImageTools.buildIDCardFront(this.context, pageQid, map);      // DRIVERS_IDCARD_FRONTIMGFILEPATH
				String idBackImgPath = DriversImageTools.buildIDCardBack(this.context, pageQid, map);          // DRIVERS_IDCARD_BACKIMGFILEPATH
				
				// Only the card-image keys are added here. For the passport branch below, the only
				// image reported is the photo path.
				map.put("DRIVERS_IDCARD_FRONTIMGFILEPATH", idFrontImgPath);
				map.put("DRIVERS_IDCARD_BACKIMGFILEPATH", idBackImgPath);
				callback.execute(map);
			}
		}else if("I".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  EngName DRIVERS_APRPCARD_ENNAME    country DRIVERS_APRPCARD_NATION     Sex DRIVERS_APRPCARD_SEX     IDNo DRIVERS_APRPCARD_NO    ChName DRIVERS_APRPCARD_CHNAME
				//Signing Date DRIVERS_APRPCARD_ISSUEDATE    Valid Date DRIVERS_APRPCARD_TERDATE   Birthdate DRIVERS_APRPCARD_BIRTHDATE 
				//Check DRIVERS_APRPCARD_VERCODE     Auth Body DRIVERS_APRPCARD_ORGNO       Passport Type DRIVERS_APRPCARD_TYPE      strPhotoPath DRIVERS_APRPCARD_IMGPATH
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_APRPCARD_ENNAME", retArr[1]) ;
				map.put("DRIVERS_APRPCARD_SEX", retArr[2]) ;
				map.put("DRIVERS_APRPCARD_NO", retArr[3]) ;
				map.put("DRIVERS_APRPCARD_NATION", retArr[4]) ;
				map.put("DRIVERS_APRPCARD_CHNAME", retArr[5]) ;
				map.put("DRIVERS_APRPCARD_ISSUEDATE", retArr[6]) ;
				map.put("DRIVERS_APRPCARD_TERDATE", retArr[7]) ;
				map.put("DRIVERS_APRPCARD_BIRTHDATE", retArr[8]) ;
				map.put("DRIVERS_APRPCARD_VERCODE", retArr[9]) ;
				map.put("DRIVERS_APRPCARD_ORGNO", retArr[10]) ;
				map.put("DRIVERS_APRPCARD_TYPE", retArr[11]) ;
				map.put("DRIVERS_APRPCARD_IMGPATH", strPhotoPath) ;
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	/**********************************************
	 * 读IC和获取ARQC接口
	 * @param ICType IC卡座类型
	 * @param AIDList AID列表
	 * @param TagList TAG列表
	 * @param TxData 交易信息串
	 * @param strTimeout 超时时间
	 **********************************************/
	public void getICAndARQCInfo(int ICType, String AIDList, String TagList, String TxData, String strTimeout){
		String[] retArr = driversApi.SCCBA_GetICAndARQCInfo(ICType,AIDList,TagList,TxData,strTimeout);
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码  磁卡信息  DRIVERS_ICCARD_CARDINFO
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_ICCARD_CARDINFO", retArr[1]) ;
				// This merges the keys of getICCInfo and getARQC. Card info is at [1], and the
				// field 55 and field 60 data are at [2] and [3].
				map.put("DRIVERS_ICCARD_SOCPE55", retArr[2]) ;
				map.put("DRIVERS_ICCARD_SOCPE60", retArr[3]) ;
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	/**********************************************
	 * 取消接口
	 **********************************************/
	public void cancel(){
		String[] retArr = driversApi.SCCBA_cancel();
		if("0".equals(retArr[0])){
			if(callback!=null){
				//TODO 返回码
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				// On success only the code is reported.
				callback.execute(map);
			}
		}else{
			if(callback!=null){
				//TODO 返回码   返回码  DRIVERS_RET_MSG
				Map<String, Object> map = new HashMap<String, Object>() ;
				map.put("DRIVERS_RET_CODE", retArr[0]) ;
				map.put("DRIVERS_RET_MSG", retArr[1]) ;
				callback.execute(map);
			}
		}
	}
	
	
	/***********************************************************
	 * 获取交易临时文件夹
	 * @return
	 ***********************************************************/
	private  String getTradePath(String pageQid){
		//交易临时文件夹+流水单号 //getDir(String name,int mode) "/data/data/"+getPackageName()+"/app_"+自定义路径
		File f = new File(this.context.getApplicationContext().getDir("Trade", context.MODE_PRIVATE).getAbsolutePath()+"/"+pageQid+"/");
	    // Creates the folder for pageQid under the app's private "Trade" directory. For example,
	    // "Q1" gives <that dir>/Q1. A null pageQid is joined as the text "null". The result of
	    // mkdirs is not checked.
	    if (!f.exists()){
	      f.mkdirs();
	    }
	    // getAbsolutePath drops the trailing slash, so callers append "/name" themselves.
	    return f.getAbsolutePath();
	}
	
	/***********************************************************
	 * 获取客户文件夹
	 * @return
	 ***********************************************************/
	private String getCustomerPath(String cardId){
		//客户信息文件夹+证件号 //getDir(String name,int mode) "/data/data/"+getPackageName()+"/app_"+自定义路径
		File f = new File(this.context.getApplicationContext().getDir("Customer", context.MODE_PRIVATE).getAbsolutePath()+"/"+cardId+"/");
		// Same layout as getTradePath, under the private "Customer" directory, keyed by the card
		// ID number.
		if (!f.exists()){
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	
	/**
	 * 将内容写入文件，必要时创建上级目录
	 * @param filePath
	 * @param content
	 */
	public static void write(String filePath, byte[] content) throws IOException{
		
		FileOutputStream fos = null;
		
		try{
			File file = new File(filePath);
			// filePath must contain a directory part. The missing parent folders are created
			// before the stream opens. An existing file at filePath is overwritten from the start.
			if( !file.getParentFile().exists() ){
				file.getParentFile().mkdirs();
			}
			
			fos = new FileOutputStream(file);
			fos.write(content);
			fos.flush();
			
		}
		finally{
			
			// The stream is closed even when the write throws. It stays null if opening the file
			// failed.
			if( fos != null ){
				fos.close();
			}
			
		}
		
    }
	
}
