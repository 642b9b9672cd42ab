package com.centerm.touch.lib.drivers.t5;

import standin.StandInDevice;

/** STAND-IN for the vendor driver SDK of type code 1, which no registry serves: the device is StandInDevice. */
public class DriversApi extends StandInDevice {

}
