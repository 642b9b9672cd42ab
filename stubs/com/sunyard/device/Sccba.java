package com.sunyard.device;

import standin.StandInDevice;

/** STAND-IN for the vendor driver SDK of type code 3, which no registry serves: the device is StandInDevice. */
public class Sccba extends StandInDevice {

}
