/*
 * Stand-in for ksoap2's SoapObject (see org.ksoap2.SoapEnvelope): an element with a namespace, a name
 * and named children in order. A request is built as one; a reply's body element is read into one,
 * whose children are SoapPrimitive, or SoapObject for children that hold elements.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo propertyInfo) {
		properties.add(propertyInfo);
		return this;
	}

	/** For the log, e.g. "Info_Trans{CIUID=7; DID=abc; }". */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (PropertyInfo property : properties) {
			text.append(property.name).append('=').append(property.value).append("; ");
		}
		return text.append('}').toString();
	}
}
