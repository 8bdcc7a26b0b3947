/*
 * Stand-in for ksoap2's SoapFault (see SoapEnvelope): a soap:Fault that the server answered, thrown by
 * HttpTransportSE.call and SoapSerializationEnvelope.getResponse. Its message is the faultstring.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	private static final long serialVersionUID = 1L;

	public final String faultcode;
	public final String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}
}
