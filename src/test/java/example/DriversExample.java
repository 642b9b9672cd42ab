/*
 * Runs every EfsDriversService job once, each just after answer(...) scripts that call's reply so
 * that none falls back to the no-response default. A device is bonded first so connecting
 * succeeds, and disconnecting comes last. The callback prints each map with sorted keys and lists
 * any value that names an existing file, with its size, which is how the saved images show up.
 */
package example;

import static org.robolectric.Shadows.shadowOf;
import static standin.StandInDevice.answer;

import android.bluetooth.BluetoothAdapter;

import com.quavotix.touch.lib.drivers.api.service.EfsDriversService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Set;
import java.util.TreeMap;

/**
 * Uses the library as a touch-screen app would, with the stand-in device of stubs/ acting as
 * the person at the device. Prints one map per job; asserts nothing.
 * Run: mvn -B test -Dtest=DriversExample
 */
@RunWith(RobolectricTestRunner.class)
public class DriversExample {

	@Test
	public void run() {
		// The phone is paired with the pin pad.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Without this bond, connectDriver finds no device and prints false, as
		// connectsOnlyToAPairedDevice asserts.
		shadowOf(adapter).setBondedDevices(Set.of(adapter.getRemoteDevice("00:11:22:33:44:55")));

		EfsDriversService service = EfsDriversService.getInstance(RuntimeEnvironment.getApplication());
		// Driver type and callback are set before any job runs, the same order the test's setUp
		// uses.
		service.createDrivers(1);
		service.setDriverCallback(map -> {
			// TreeMap sorts the keys, so every map prints in the same order whatever Map the
			// service passes.
			System.out.println("  " + new TreeMap<>(map));
			for (Object value : map.values()) {
				// Any string that names an existing regular file is treated as an output path;
				// this is how the fingerprint, ID, passport and signature images appear.
				if (value instanceof String && new File((String) value).isFile()) {
					System.out.println("  file " + value + " (" + new File((String) value).length() + " bytes)");
				}
			}
		});

		System.out.println("connectDriver: " + service.connectDriver());
		System.out.println("readPin:");
		answer("SCCBA_ReadPin", "0", "123456");
		service.readPin(0, 1, 6, "请输入密码", 1, "30");
		System.out.println("initPinPad:");
		answer("SCCBA_InitPinPad", "0");
		service.initPinPad();
		System.out.println("updateMKey (the pin pad refuses):");
		// A -3 reply makes UpdateMKey report a non-zero code; this step prints a failure map, and
		// the later steps still run.
		answer("SCCBA_UpdateMKey", "-3");
		service.updateMKey(1, 16, "0123456789ABCDEF0123456789ABCDEF", "82E13665");
		System.out.println("downLoadWKey:");
		answer("SCCBA_DownLoadWKey", "0");
		service.downLoadWKey(1, 2, 16, "FEDCBA9876543210FEDCBA9876543210", "D5D44FF7");
		System.out.println("activeWKey:");
		answer("SCCBA_ActiveWKey", "0");
		service.activeWKey(1, 2);
		System.out.println("getICCInfo:");
		answer("SCCBA_GetICCInfo", "0", "A000000333010101|6217000010001234567|张三|20301231");
		service.getICCInfo(1, "A000000333010101", "ABCDEFGHIJK", "30");
		System.out.println("getARQC:");
		answer("SCCBA_GetARQC", "0", "9F2608A1B2C3D4E5F60718", "000001");
		service.getARQC(1, "P012000000010000Q012000000000000R003156", "A000000333010101", "30");
		System.out.println("ARPCExeScript:");
		answer("SCCBA_ARPCExeScript", "0", "00", "9F2608F1E2D3C4B5A69788");
		service.ARPCExeScript(1, "P012000000010000", "910A1122334455667788", "72");
		System.out.println("getICAndARQCInfo:");
		answer("SCCBA_GetICAndARQCInfo", "0", "A000000333010101|6217000010001234567", "9F2608A1B2C3D4E5F60718", "000001");
		service.getICAndARQCInfo(1, "A000000333010101", "ABCDEFGHIJK", "P012000000010000", "30");
		System.out.println("getTrDetail:");
		answer("SCCBA_GetTrDetail", "0", "20261215|000000010000|156|01");
		service.getTrDetail(1, 1, "30");
		System.out.println("getLoadLog:");
		answer("SCCBA_GetLoadLog", "0", "20261214|000000050000|000000050000");
		service.getLoadLog(1, 1, "A000000333010101", "30");
		System.out.println("msfRead:");
		answer("SCCBA_MsfRead", "0", "6217000010001234567=30121010000|996217000010001234567", "6217000010001234567=30121010000", "996217000010001234567");
		service.msfRead("1", "30");
		System.out.println("msfWrite:");
		answer("SCCBA_MsfWrite", "0");
		service.msfWrite("6217000010001234567=30121010000", "996217000010001234567", "30");
		System.out.println("readFinger:");
		answer("SCCBA_ReadFinger", "0", "Rk1SACAyMAAAAAE=", "12", "LC01", "4");
		service.readFinger("Q20261215001", "1", "30");
		System.out.println("readIDFullInfo:");
		// Eight values after the code, in ID card field order. The ID number also names the
		// customer folder that the service test expects the images to be copied into.
		answer("SCCBA_ReadIDFullInfo", "0", "张三", "男", "汉", "19900101", "四川省成都市高新区天府大道北段100号", "510101199001011234", "成都市公安局高新分局", "20200101-20400101");
		service.readIDFullInfo("Q20261215001", "30");
		System.out.println("readAPRPInfo:");
		answer("SCCBA_ReadAPRPInfo", "0", "SMITH JOHN", "M", "E12345678", "GBR", "约翰", "20200101", "20300101", "19850101", "7", "HMPO", "P");
		service.readAPRPInfo("Q20261215001", "30");
		System.out.println("readIDAndAPRPInfo (a passport lies on the reader):");
		answer("SCCBA_ReadIDAndAPRPInfo", "I", "SMITH JOHN", "M", "E12345678", "GBR", "约翰", "20200101", "20300101", "19850101", "7", "HMPO", "P");
		service.readIDAndAPRPInfo("Q20261215001", "30");
		System.out.println("getSignature:");
		answer("SCCBA_getSignature", "0");
		service.getSignature("Q20261215001", "30");
		System.out.println("cancel:");
		answer("SCCBA_cancel", "0");
		service.cancel();
		// Disconnecting reports nothing through the callback, so only the following println marks
		// it.
		answer("SCCBA_Disconnect", "0");
		service.disconnectDriver();
		System.out.println("disconnectDriver: done");
	}

}
