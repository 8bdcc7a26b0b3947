/*
 * Builds the same request shape as CallSoap, four string properties sent as SOAP 1.1, but calls
 * the GetJlist operation on Blocker_Breaches.asmx. The result comes back as text, or as an empty
 * string on any failure.
 */
package com.Bridazo.remoOptimizere.cloudcontrol;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ChatSoap {
	String response = "";

	public final String SOAP_ACTION = "http://tempuri.org/GetJlist";
	public final String OPERATION_NAME = "GetJlist";
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	/**
	 * Uses CallSoap's base address, so changing remo.soap.server moves both clients together.
	 */
	public final String SOAP_ADDRESS = CallSoap.SOAP_SERVER + "Blocker_Breaches.asmx";

	public String Call(String ciuid, String uId, String did, String Params)
	{
		try
		{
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
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);


			HttpTransportSE ht = new HttpTransportSE(SOAP_ADDRESS);

			Log.i("Reuest to Server FCrom chatsoap", ""+request);

			Log.e("1", "");

			// Blocks the calling thread until the server answers or the call throws.
			ht.call(SOAP_ACTION, envelope);
			Log.e("2", "");

			// Any exception from reading the reply here also lands in the catch below and yields
			// an empty string.
			Log.e("envelop", ""+envelope.getResponse());

			response = envelope.getResult().toString();

			Log.i("chat saop", ""+envelope.getResult().toString());
		}
		catch(Exception e)
		{
			Log.e("chat saop", "GetJlist call failed", e);
			// A failure and an empty reply both return the same empty string.
			response = "";
		}

		return response;

	}


}
