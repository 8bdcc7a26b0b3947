package com.Bridazo.utility;

import com.Bridazo.optimize.privacycleaner.CleanFreespace;

/**
 * Used/free pie of the primary external storage, drawn like SdCardChart.
 */
public class ExternalChart extends SdCardChart {

	public ExternalChart() {
		super((int) CleanFreespace.ExternalDeviceMemory.getExternalUsedSpace(),
				(int) CleanFreespace.ExternalDeviceMemory.getExternalFreeSpace());
	}
}
