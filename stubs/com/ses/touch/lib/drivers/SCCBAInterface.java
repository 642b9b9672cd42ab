package com.ses.touch.lib.drivers;

import standin.StandInDevice;

/** STAND-IN for the vendor driver SDK of type code 2, which no registry serves: the device is StandInDevice. */
public class SCCBAInterface extends StandInDevice {

	private static SCCBAInterface instance;

	public static synchronized SCCBAInterface getInstance() {
		if (instance == null) {
			instance = new SCCBAInterface();
		}
		return instance;
	}

}
