package com.siecom.cmlinterface;

import standin.StandInDevice;

/** STAND-IN for the vendor driver SDK of type code 5, which no registry serves: the device is StandInDevice. */
public class CmlInterface extends StandInDevice {

}
