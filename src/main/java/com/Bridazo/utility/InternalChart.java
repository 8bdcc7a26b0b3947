package com.Bridazo.utility;

import com.Bridazo.optimize.privacycleaner.CleanFreespace;

/**
 * Used/free pie of the internal (data) storage, drawn like SdCardChart.
 */
public class InternalChart extends SdCardChart {

	public InternalChart() {
		super((int) CleanFreespace.InternalDeviceMemory.getInternalUsedSpace(),
				(int) CleanFreespace.InternalDeviceMemory.getInternalFreeSpace());
	}
}
