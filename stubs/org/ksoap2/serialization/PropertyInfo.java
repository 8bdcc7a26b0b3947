/*
 * Stand-in for ksoap2's PropertyInfo (see org.ksoap2.SoapEnvelope): one named child of a SoapObject,
 * with its value and type.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

	String name;
	Object value;
	Object type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** The value's class; String.class is written as xsd:string. */
	public void setType(Object type) {
		this.type = type;
	}
}
