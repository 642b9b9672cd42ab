/*
 * Builds a driver object for one of six hardware types, each implementing SccbaTouchDriversApi,
 * chosen by an integer code.
 */
package com.quavotix.touch.lib.drivers.api.factory;

import android.content.Context;

import com.centerm.touch.lib.drivers.t5.DriversApi;
import com.h003.sccba.SccbaH003Api;
import com.joesmate.sccba.SccbaReader;
import com.ses.touch.lib.drivers.SCCBAInterface;
import com.siecom.cmlinterface.CmlInterface;
import com.quavotix.touch.lib.drivers.api.SccbaTouchDriversApi;
import com.sunyard.device.Sccba;

public class DriversSampleFactory {

	private Context context;
	
	public DriversSampleFactory(Context context) {
		this.context = context;
	}
	
	public SccbaTouchDriversApi createDriversApi(int driversType){
		switch (driversType) {
		 	case 1:
		 		return new DriversApi();
		 		
		 	case 2:
		 		// Case 2 gets its object through getInstance, while the other cases construct a
		 		// new one on each call.
		 		return SCCBAInterface.getInstance();
		 		
		 	case 3:
		 		return new Sccba();
		 		
		 	case 4:
		 		return new SccbaH003Api(); //H003
		 		
		 	case 5:
		 		return new CmlInterface(); //CML
		 		
		 	case 6:
		 		return new SccbaReader();
		 		

			// Any other code, such as 0 or 7, gives null, so callers must check the result.
			default:
				return null;
		}
		
	}
	
}
