/*
 * Sends one SOAP 1.1 request with four string properties to the Info_Trans operation and returns
 * the result as text, or an empty string if anything fails.
 */
package com.Bridazo.remoOptimizere.cloudcontrol;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CallSoap {
	
	
	/**
	 * Instance field reused across calls; each call overwrites it before returning.
	 */
	String response = "";

	public final String SOAP_ACTION = "http://tempuri.org/Info_Trans";
	public final String OPERATION_NAME = "Info_Trans";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	/** Base address of the SOAP server, read by CallSoap and ChatSoap: the system property remo.soap.server, by default this machine (host.SoapServer stands in). */
	public static final String SOAP_SERVER = System.getProperty("remo.soap.server", "http://127.0.0.1:1515/");
	/**
	 * The file name is appended with no separator, so SOAP_SERVER must end with a slash.
	 */
	public final String SOAP_ADDRESS = SOAP_SERVER + "rmo_t_json.asmx";
		
	public String Call(String ciuid, String uId, String did, String Params)
	{
		try
		{
			// Properties are added in the order CIUID, UniqueIdentifier, Params, DID, which
			// differs from the order of the method's arguments.
			SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);

			PropertyInfo pi = new PropertyInfo();
			pi.setName("CIUID");
			pi.setValue(ciuid);
			pi.setType(String.class);
			request.addProperty(pi);

			PropertyInfo pi1 = new PropertyInfo();
			pi1.setName("UniqueIdentifier");
			pi1.setValue(uId);
			pi1.setType(String.class);
			request.addProperty(pi1);
			
			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("Params");
			pi2.setValue(Params);
			pi2.setType(String.class);
			request.addProperty(pi2);
			
			PropertyInfo pi3 = new PropertyInfo();
			pi3.setName("DID");
			pi3.setValue(did);
			pi3.setType(String.class);
			request.addProperty(pi3);
			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Enables ksoap2's .NET compatibility mode for how the request is serialized.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			
			HttpTransportSE ht = new HttpTransportSE(SOAP_ADDRESS);

			Log.i("Reuest to Server FCrom Callsoap", ""+request);
			// Blocking network call; it throws on network or SOAP faults, and the catch below
			// turns those into an empty result.
			ht.call(SOAP_ACTION, envelope);
			response = envelope.getResult().toString();
			
			Log.i("Result for Request From server", ""+envelope.getResult().toString());
		}
		catch(Exception e)
		{
			Log.e("saop exception", "" + e.getMessage(), e);
			// Callers therefore get the same empty string for a failure as for a service that
			// returned an empty result.
			response = "";
		}

		return response;
		
	}

	
}
