/*
 * Stand-in for ksoap2's SoapPrimitive (see org.ksoap2.SoapEnvelope): a reply element that holds only
 * text; toString() gives that text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

	final String namespace;
	final String name;
	final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
