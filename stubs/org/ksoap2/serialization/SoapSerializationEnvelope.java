/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (see org.ksoap2.SoapEnvelope): writes the SoapObject
 * set by setOutputSoapObject as the request body, and reads the reply body into a SoapObject (the
 * <Op>Response element), whose first child, the <Op>Result value, getResponse and getResult return.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/**
	 * As an ASMX (.NET) service reads it: the children take the operation's namespace, with no xsi:type.
	 * Otherwise they are unqualified and typed (rpc style).
	 */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The reply's first value; null when it holds none or is a fault. */
	public Object getResult() {
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).properties.isEmpty()) {
			return null;
		}
		return ((SoapObject) bodyIn).properties.get(0).value;
	}

	/** The reply's first value, as getResult; a fault is thrown. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		return getResult();
	}

	@Override
	protected void writeBody(StringBuilder xml) {
		SoapObject request = (SoapObject) bodyOut;
		if (dotNet) {
			xml.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
		} else {
			xml.append("<n0:").append(request.name).append(" xmlns:n0=\"").append(escape(request.namespace)).append("\">");
		}
		for (PropertyInfo property : request.properties) {
			xml.append('<').append(property.name);
			if (property.value == null) {
				xml.append(" xsi:nil=\"true\"/>");
				continue;
			}
			if (!dotNet && property.type == String.class) {
				xml.append(" xsi:type=\"xsd:string\"");
			}
			xml.append('>').append(escape(String.valueOf(property.value))).append("</").append(property.name).append('>');
		}
		xml.append(dotNet ? "</" : "</n0:").append(request.name).append('>');
	}

	@Override
	protected Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject empty = new SoapObject(parser.getNamespace(), parser.getName());
		Object body = readValue(parser);
		return body instanceof SoapObject ? body : empty;
	}

	/**
	 * Reads the element the parser stands on, up to its end tag: a SoapObject when it holds elements, a
	 * SoapPrimitive of its text when it holds none, null when it is xsi:nil.
	 */
	private static Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		if ("true".equals(parser.getAttributeValue(XSI, "nil"))) {
			skip(parser);
			return null;
		}
		SoapObject structure = null;
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (structure == null) {
					structure = new SoapObject(namespace, name);
				}
				PropertyInfo child = new PropertyInfo();
				child.name = parser.getName();
				child.value = readValue(parser);
				structure.addProperty(child);
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
		return structure != null ? structure : new SoapPrimitive(namespace, name, text.toString());
	}
}
