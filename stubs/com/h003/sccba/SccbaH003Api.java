package com.h003.sccba;

import standin.StandInDevice;

/** STAND-IN for the vendor driver SDK of type code 4, which no registry serves: the device is StandInDevice. */
public class SccbaH003Api extends StandInDevice {

}
