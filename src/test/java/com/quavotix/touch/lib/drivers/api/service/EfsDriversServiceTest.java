/*
 * Robolectric tests for EfsDriversService in which each device call's reply is scripted with
 * answer(call, values...). That reply is consumed by one call, and an unscripted call gets code
 * -1. setUp takes the service from getInstance, selects driver type 1 and collects every callback
 * map into maps. Each test then scripts replies, runs jobs and checks the maps in arrival order,
 * reading maps as soon as the calls return, so the callback must already have run by then. Answers
 * sit in a static map that setUp never clears, so each test consumes every answer it sets.
 * File-producing jobs are also checked for a non-empty file at the expected path.
 */
package com.quavotix.touch.lib.drivers.api.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInDevice.answer;

import android.bluetooth.BluetoothAdapter;

import com.quavotix.touch.lib.drivers.api.factory.DriversSampleFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EfsDriversServiceTest {

	/**
	 * Holds the maps in arrival order; JUnit builds a new test instance per method, so every test
	 * starts with an empty list.
	 */
	private final List<Map<String, Object>> maps = new ArrayList<>();

	private EfsDriversService service;

	@Before
	public void setUp() {
		service = EfsDriversService.getInstance(RuntimeEnvironment.getApplication());
		// Type code 1 is the same code that factoryPicksOneDriverPerTypeCode maps to its first
		// class name.
		service.createDrivers(1);
		service.setDriverCallback(maps::add);
	}

	/**
	 * Fails unless exactly one map arrived, then returns it; used for jobs that must report once.
	 */
	private Map<String, Object> only() {
		assertEquals(1, maps.size());
		return maps.get(0);
	}

	/**
	 * Checks the path by suffix only, because the prefix is the app's private directory under
	 * Robolectric. A length above zero also proves the file exists, since File.length is 0 for a
	 * missing file.
	 */
	private static void assertFile(Object path, String ending) {
		assertTrue(path + " ends with " + ending, ((String) path).endsWith(ending));
		assertTrue(path + " exists", new File((String) path).length() > 0);
	}

	@Test
	public void factoryPicksOneDriverPerTypeCode() {
		DriversSampleFactory factory = new DriversSampleFactory(RuntimeEnvironment.getApplication());
		String[] names = {"com.centerm.touch.lib.drivers.t5.DriversApi", "com.ses.touch.lib.drivers.SCCBAInterface",
				"com.sunyard.device.Sccba", "com.h003.sccba.SccbaH003Api", "com.siecom.cmlinterface.CmlInterface",
				"com.joesmate.sccba.SccbaReader"};
		// Codes 1 to 6 must each give an instance of the class at index code-1 of names.
		for (int code = 1; code <= 6; code++) {
			assertEquals(names[code - 1], factory.createDriversApi(code).getClass().getName());
		}
		// Code 2 is required to return one shared object, while code 1 returns a new object on
		// each call; 0 and 7, outside 1 to 6, give null.
		assertSame(factory.createDriversApi(2), factory.createDriversApi(2));
		assertNotSame(factory.createDriversApi(1), factory.createDriversApi(1));
		assertNull(factory.createDriversApi(0));
		assertNull(factory.createDriversApi(7));
	}

	@Test
	public void connectsOnlyToAPairedDevice() {
		// Robolectric's adapter starts with nothing bonded, so the device lookup finds none and
		// connectDriver must report false.
		assertFalse(service.connectDriver());
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setBondedDevices(Set.of(adapter.getRemoteDevice("00:11:22:33:44:55")));
		assertTrue(service.connectDriver());
		// Disconnect is scripted so its answer is consumed. The test then requires that neither
		// connecting nor disconnecting sends anything to the callback.
		answer("SCCBA_Disconnect", "0");
		service.disconnectDriver();
		assertTrue(maps.isEmpty());
	}

	@Test
	public void readPinReportsThePinOrTheDevicesFailure() {
		// Two replies in turn: the second value of a 0 reply becomes DRIVERS_KEYBOARD_PWD, and the
		// second value of a non-zero reply becomes DRIVERS_RET_MSG.
		answer("SCCBA_ReadPin", "0", "123456");
		service.readPin(0, 1, 6, "", 1, "30");
		answer("SCCBA_ReadPin", "-5", "超时");
		service.readPin(0, 1, 6, "", 1, "30");
		assertEquals(Map.of("DRIVERS_RET_CODE", "0", "DRIVERS_KEYBOARD_PWD", "123456"), maps.get(0));
		assertEquals(Map.of("DRIVERS_RET_CODE", "-5", "DRIVERS_RET_MSG", "超时"), maps.get(1));
	}

	@Test
	public void keyCallsReportSuccessOrTheirCode() {
		answer("SCCBA_InitPinPad", "0");
		service.initPinPad();
		answer("SCCBA_UpdateMKey", "-3");
		service.updateMKey(1, 16, "0123456789ABCDEF", "82E1");
		answer("SCCBA_DownLoadWKey", "0");
		service.downLoadWKey(1, 2, 16, "FEDCBA9876543210", "D5D4");
		answer("SCCBA_ActiveWKey", "-7");
		service.activeWKey(1, 2);
		// The int-returning key calls must report a code plus 成功 for 0 and 失败 for any other code;
		// for example, -3 gives 失败.
		Map<String, Object> ok = Map.of("DRIVERS_RET_CODE", "0", "DRIVERS_RET_MSG", "成功");
		assertEquals(List.of(ok, Map.of("DRIVERS_RET_CODE", "-3", "DRIVERS_RET_MSG", "失败"), ok,
				Map.of("DRIVERS_RET_CODE", "-7", "DRIVERS_RET_MSG", "失败")), maps);
	}

	@Test
	public void icCardCallsReportTheirFields() {
		// Values after the code map one-to-one, in order, to result keys; for example, GetARQC's
		// f55 and f60 become DRIVERS_ICCARD_SOCPE55 and DRIVERS_ICCARD_SOCPE60.
		answer("SCCBA_GetICCInfo", "0", "card");
		service.getICCInfo(1, "A0000003330101", "ABC", "30");
		answer("SCCBA_GetARQC", "0", "f55", "f60");
		service.getARQC(1, "P012", "A0000003330101", "30");
		answer("SCCBA_ARPCExeScript", "0", "00", "gac2");
		service.ARPCExeScript(1, "P012", "910A", "72");
		answer("SCCBA_GetICAndARQCInfo", "0", "card", "f55", "f60");
		service.getICAndARQCInfo(1, "A0000003330101", "ABC", "P012", "30");
		assertEquals(List.of(Map.of("DRIVERS_RET_CODE", "0", "DRIVERS_ICCARD_CARDINFO", "card"),
				Map.of("DRIVERS_RET_CODE", "0", "DRIVERS_ICCARD_SOCPE55", "f55", "DRIVERS_ICCARD_SOCPE60", "f60"),
				Map.of("DRIVERS_RET_CODE", "0", "DRIVERS_ICCARD_EXERET", "00", "DRIVERS_ICCARD_GAC2", "gac2"),
				Map.of("DRIVERS_RET_CODE", "0", "DRIVERS_ICCARD_CARDINFO", "card", "DRIVERS_ICCARD_SOCPE55", "f55",
						"DRIVERS_ICCARD_SOCPE60", "f60")), maps);
	}

	@Test
	public void icCardLogsReportTheirList() {
		answer("SCCBA_GetTrDetail", "0", "txlog");
		service.getTrDetail(1, 1, "30");
		answer("SCCBA_GetLoadLog", "0", "loadlog");
		service.getLoadLog(1, 1, "A0000003330101", "30");
		assertEquals(List.of(Map.of("DRIVERS_RET_CODE", "0", "DRIVERS_ICCARD_TXLOG", "txlog"),
				Map.of("DRIVERS_RET_CODE", "0", "DRIVERS_ICCARD_LOADLOG", "loadlog")), maps);
	}

	@Test
	public void magneticStripeReadsTracksAndWrites() {
		answer("SCCBA_MsfRead", "0", "t23", "t2", "t3");
		service.msfRead("1", "30");
		answer("SCCBA_MsfWrite", "0");
		service.msfWrite("t2", "t3", "30");
		// msfWrite's reply has only a code, so its map holds only DRIVERS_RET_CODE, with no
		// message key.
		assertEquals(List.of(Map.of("DRIVERS_RET_CODE", "0", "DRIVERS_CARD_TRACK23", "t23", "DRIVERS_CARD_TRACK2", "t2",
				"DRIVERS_CARD_TRACK3", "t3"), Map.of("DRIVERS_RET_CODE", "0")), maps);
	}

	@Test
	public void readFingerReportsTheImageInTheTradeFolder() {
		// The four values map in order to picture data, size, life code and life code size. The
		// image path is not in the reply, so the service must build it under app_Trade/<pageQid>.
		answer("SCCBA_ReadFinger", "0", "pic", "3", "life", "4");
		service.readFinger("Q1", "1", "30");
		Map<String, Object> map = only();
		assertEquals("pic", map.get("DRIVERS_FINGER_PICDATA"));
		assertEquals("3", map.get("DRIVERS_FINGER_PICSIZE"));
		assertEquals("life", map.get("DRIVERS_FINGER_LIFECODE"));
		assertEquals("4", map.get("DRIVERS_FINGER_LIFECODE_SIZE"));
		assertFile(map.get("DRIVERS_FINGER_FILEPATH"), "/app_Trade/Q1/finger.png");
	}

	/**
	 * Same order as ID_KEYS and as the values of the card-read reply, so index i of one matches
	 * index i of the other.
	 */
	private static final String[] ID_CARD = {"张三", "男", "汉", "19900101", "四川省成都市天府大道100号",
			"510101199001011234", "成都市公安局", "20200101-20400101"};

	private static final String[] ID_KEYS = {"DRIVERS_IDCARD_NAME", "DRIVERS_IDCARD_SEX", "DRIVERS_IDCARD_NATION",
			"DRIVERS_IDCARD_BORTHDATE", "DRIVERS_IDCARD_ADDRESS", "DRIVERS_IDCARD_ID", "DRIVERS_IDCARD_POLICE",
			"DRIVERS_IDCARD_ENDDATE"};

	private static final String[] PASSPORT = {"SMITH JOHN", "M", "E12345678", "GBR", "约翰", "20200101", "20300101",
			"19850101", "7", "HMPO", "P"};

	private static final String[] PASSPORT_KEYS = {"DRIVERS_APRPCARD_ENNAME", "DRIVERS_APRPCARD_SEX",
			"DRIVERS_APRPCARD_NO", "DRIVERS_APRPCARD_NATION", "DRIVERS_APRPCARD_CHNAME", "DRIVERS_APRPCARD_ISSUEDATE",
			"DRIVERS_APRPCARD_TERDATE", "DRIVERS_APRPCARD_BIRTHDATE", "DRIVERS_APRPCARD_VERCODE",
			"DRIVERS_APRPCARD_ORGNO", "DRIVERS_APRPCARD_TYPE"};

	private static String[] values(Map<String, Object> map, String[] keys) {
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			values[i] = (String) map.get(keys[i]);
		}
		return values;
	}

	/**
	 * Prepends the code: answerWith("0", ID_CARD) gives nine values, "0" followed by the eight
	 * card fields.
	 */
	private static String[] answerWith(String code, String[] fields) {
		String[] values = new String[fields.length + 1];
		values[0] = code;
		System.arraycopy(fields, 0, values, 1, fields.length);
		return values;
	}

	@Test
	public void readIDFullInfoCopiesHeadAndBothSidesToTheCustomerFolder() {
		// With code 0, all three images must end up under app_Customer/<ID number>, keyed by the
		// DRIVERS_IDCARD_ID value and not by the pageQid passed in.
		answer("SCCBA_ReadIDFullInfo", answerWith("0", ID_CARD));
		service.readIDFullInfo("Q1", "30");
		Map<String, Object> map = only();
		assertEquals("0", map.get("DRIVERS_RET_CODE"));
		assertArrayEquals(ID_CARD, values(map, ID_KEYS));
		String customer = "/app_Customer/510101199001011234/";
		assertFile(map.get("DRIVERS_IDCARD_IMGFILEPATH"), customer + "head.png");
		assertFile(map.get("DRIVERS_IDCARD_FRONTIMGFILEPATH"), customer + "idF.png");
		assertFile(map.get("DRIVERS_IDCARD_BACKIMGFILEPATH"), customer + "idB.png");
	}

	@Test
	public void readAPRPInfoReportsThePassport() {
		answer("SCCBA_ReadAPRPInfo", answerWith("0", PASSPORT));
		service.readAPRPInfo("Q1", "30");
		Map<String, Object> map = only();
		assertArrayEquals(PASSPORT, values(map, PASSPORT_KEYS));
		// This single-document read must store the photo as fhead.png, while the combined read
		// below must name it head.png.
		assertFile(map.get("DRIVERS_APRPCARD_IMGPATH"), "/app_Trade/Q1/fhead.png");
	}

	@Test
	public void readIDAndAPRPInfoFollowsTheDocumentOnTheReader() {
		answer("SCCBA_ReadIDAndAPRPInfo", answerWith("C", ID_CARD));
		service.readIDAndAPRPInfo("Q1", "30");
		answer("SCCBA_ReadIDAndAPRPInfo", answerWith("I", PASSPORT));
		service.readIDAndAPRPInfo("Q2", "30");
		answer("SCCBA_ReadIDAndAPRPInfo", "0", "无卡");
		service.readIDAndAPRPInfo("Q3", "30");

		Map<String, Object> card = maps.get(0);
		assertEquals("C", card.get("DRIVERS_RET_CODE"));
		assertArrayEquals(ID_CARD, values(card, ID_KEYS));
		// Unlike readIDFullInfo, the ID card images here must stay in the trade folder of the
		// given pageQid.
		assertFile(card.get("DRIVERS_IDCARD_IMGFILEPATH"), "/app_Trade/Q1/head.png");
		assertFile(card.get("DRIVERS_IDCARD_FRONTIMGFILEPATH"), "/app_Trade/Q1/idF.png");
		assertFile(card.get("DRIVERS_IDCARD_BACKIMGFILEPATH"), "/app_Trade/Q1/idB.png");

		Map<String, Object> passport = maps.get(1);
		assertEquals("I", passport.get("DRIVERS_RET_CODE"));
		assertArrayEquals(PASSPORT, values(passport, PASSPORT_KEYS));
		assertFile(passport.get("DRIVERS_APRPCARD_IMGPATH"), "/app_Trade/Q2/head.png");

		assertEquals(Map.of("DRIVERS_RET_CODE", "0", "DRIVERS_RET_MSG", "无卡"), maps.get(2));
	}

	@Test
	public void getSignatureReportsTheImagePath() {
		answer("SCCBA_getSignature", "0");
		service.getSignature("Q1", "30");
		// Only a code is scripted, so the service itself must supply the signature.jpg path under
		// the trade folder.
		assertFile(only().get("DRIVERS_SIGNATURE_IMGPAHTR"), "/app_Trade/Q1/signature.jpg");
	}

	@Test
	public void cancelReportsOnlyTheCode() {
		answer("SCCBA_cancel", "0");
		service.cancel();
		assertEquals(Map.of("DRIVERS_RET_CODE", "0"), only());
	}

	@Test
	public void jobsRunWithoutACallback() {
		// A null callback must be accepted: the jobs still run and consume their answers, and
		// nothing reaches maps.
		service.setDriverCallback(null);
		answer("SCCBA_ReadPin", "0", "123456");
		service.readPin(0, 1, 6, "", 1, "30");
		answer("SCCBA_UpdateMKey", "-3");
		service.updateMKey(1, 16, "0123456789ABCDEF", "82E1");
		answer("SCCBA_ReadIDFullInfo", answerWith("0", ID_CARD));
		service.readIDFullInfo("Q1", "30");
		assertTrue(maps.isEmpty());
	}

	@Test
	public void writeCreatesFoldersAndOverwritesFromTheStart() throws Exception {
		// Writing longer then shorter content checks that write truncates. Overwriting in place
		// would leave "shortr content", and the a/b folders do not exist beforehand.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a/b/data.bin");
		EfsDriversService.write(file.getPath(), "longer content".getBytes());
		EfsDriversService.write(file.getPath(), "short".getBytes());
		assertArrayEquals("short".getBytes(), Files.readAllBytes(file.toPath()));
	}

}
