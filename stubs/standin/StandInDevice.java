package standin;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.quavotix.touch.lib.drivers.api.SccbaTouchDriversApi;
import com.quavotix.touch.lib.drivers.api.service.EfsDriversService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN, not a real driver: the device (pin pad, card, ID, fingerprint and signature readers)
 * behind the six vendor driver SDKs, which no registry serves. It connects to any Bluetooth
 * device, and answers each other call with what the person at the device did, set beforehand by
 * answer(call, values...) and used once. With nothing set it answers as a device that did not
 * respond. Where it is handed an image path and succeeds, it writes a small placeholder image
 * there, as the device writes what it captured.
 */
public class StandInDevice implements SccbaTouchDriversApi {

	private static final Map<String, String[]> answers = new HashMap<>();

	/** What the person at the device does for the next call of that name, e.g. answer("SCCBA_ReadPin", "0", "123456"). */
	public static synchronized void answer(String call, String... values) {
		answers.put(call, values);
	}

	private static synchronized String[] next(String call) {
		String[] values = answers.remove(call);
		return values != null ? values : new String[] {"-1", "设备无响应"};
	}

	private static int code(String call) {
		return Integer.parseInt(next(call)[0]);
	}

	private static String[] capture(String call, String imagePath, String... success) {
		String[] values = next(call);
		if (Arrays.asList(success).contains(values[0])) {
			Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
			image.eraseColor(Color.GRAY);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			boolean jpeg = imagePath.endsWith(".jpg") || imagePath.endsWith(".jpeg");
			image.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
			try {
				EfsDriversService.write(imagePath, out.toByteArray());
			} catch (IOException e) {
				return new String[] {"-2", "图片保存失败"};
			}
		}
		return values;
	}

	public String[] SCCBA_Connect(BluetoothDevice bluetoothDevice) {
		return bluetoothDevice != null ? new String[] {"0"} : new String[] {"-1", "未找到已配对的设备"};
	}

	public String[] SCCBA_Disconnect() { return next("SCCBA_Disconnect"); }

	public String[] SCCBA_ReadPin(int nMinInp, int nMaxInp, int nY, String terId, int nMode, String sendData) { return next("SCCBA_ReadPin"); }

	public int SCCBA_InitPinPad() { return code("SCCBA_InitPinPad"); }

	public int SCCBA_UpdateMKey(int iKeyId, int iMKeyIndex, String sMKeyA, String sMKeyB) { return code("SCCBA_UpdateMKey"); }

	public int SCCBA_DownLoadWKey(int iKeyId, int iMKeyIndex, int iWKeyIndex, String sWKeyA, String sWKeyB) { return code("SCCBA_DownLoadWKey"); }

	public int SCCBA_ActiveWKey(int iKeyId, int iWKeyIndex) { return code("SCCBA_ActiveWKey"); }

	public String[] SCCBA_GetICCInfo(int cardType, String terminaltime, String sendData, String AmountType) { return next("SCCBA_GetICCInfo"); }

	public String[] SCCBA_GetARQC(int uMode, String extraDATA, String AmountA, String AmountB) { return next("SCCBA_GetARQC"); }

	public String[] SCCBA_GetICAndARQCInfo(int cardType, String arqcAmount, String cashbackAmount, String pinPadA, String pinPadB) { return next("SCCBA_GetICAndARQCInfo"); }

	public String[] SCCBA_ARPCExeScript(int ckType, String eArpc, String eScript, String interval) { return next("SCCBA_ARPCExeScript"); }

	public String[] SCCBA_GetTrDetail(int TcCont, int LogID, String ASPID) { return next("SCCBA_GetTrDetail"); }

	public String[] SCCBA_GetLoadLog(int LogNum, int LogID, String TxSeq, String ErrMsg) { return next("SCCBA_GetLoadLog"); }

	public String[] SCCBA_MsfRead(String info, String ASPID) { return next("SCCBA_MsfRead"); }

	public String[] SCCBA_MsfWrite(String info, String ASPID, String isCho) { return next("SCCBA_MsfWrite"); }

	public String[] SCCBA_ReadFinger(String imagePath, String info2, String info3) { return capture("SCCBA_ReadFinger", imagePath, "0"); }

	public String[] SCCBA_ReadIDFullInfo(String imagePath, String ASPID) { return capture("SCCBA_ReadIDFullInfo", imagePath, "0"); }

	public String[] SCCBA_ReadIDAndAPRPInfo(String imagePath, String ASPID) { return capture("SCCBA_ReadIDAndAPRPInfo", imagePath, "C", "I"); }

	public String[] SCCBA_ReadAPRPInfo(String imagePath, String xpid) { return capture("SCCBA_ReadAPRPInfo", imagePath, "0"); }

	public String[] SCCBA_getSignature(String imagePath, String Signature) { return capture("SCCBA_getSignature", imagePath, "0"); }

	public String[] SCCBA_cancel() { return next("SCCBA_cancel"); }

}
