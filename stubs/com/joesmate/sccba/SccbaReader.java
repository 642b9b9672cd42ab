package com.joesmate.sccba;

import standin.StandInDevice;

/** STAND-IN for the vendor driver SDK of type code 6, which no registry serves: the device is StandInDevice. */
public class SccbaReader extends StandInDevice {

}
