/*
 * Stand-in for ksoap2 (org.ksoap2), which no package registry serves: written from what CallSoap and
 * ChatSoap call. A SOAP 1.1 envelope: it writes the request's Envelope/Body around the body that its
 * subclass writes, and reads a reply's Body into bodyIn (the subclass's object, or a SoapFault).
 */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {

	/** SOAP 1.1, the only version written. */
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** The reply's body element: what readBody made of it, or a SoapFault. */
	public Object bodyIn;
	/** The request's body element. */
	public Object bodyOut;

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** Writes the element(s) of the request body. */
	protected abstract void writeBody(StringBuilder xml);

	/** Reads the reply body's element, the parser standing on its start tag, and leaves it on its end tag. */
	protected abstract Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException;

	/** The whole request document. */
	public String write() {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\" xmlns:xsi=\"").append(XSI)
				.append("\" xmlns:xsd=\"").append(XSD).append("\"><soap:Body>");
		writeBody(xml);
		xml.append("</soap:Body></soap:Envelope>");
		return xml.toString();
	}

	/** Reads a reply document; bodyIn becomes its first body element, or null when the body is empty. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, null);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		bodyIn = null;
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			if (!ENV.equals(parser.getNamespace()) || !"Body".equals(parser.getName())) {
				skip(parser);
				continue;
			}
			if (parser.nextTag() == XmlPullParser.START_TAG) {
				bodyIn = ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName()) ? readFault(parser)
						: readBody(parser);
			}
			return;
		}
	}

	private static SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
		String code = null, string = null;
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			if ("faultcode".equals(name)) {
				code = parser.nextText();
			} else if ("faultstring".equals(name)) {
				string = parser.nextText();
			} else {
				skip(parser);
			}
		}
		return new SoapFault(code, string);
	}

	/** Skips the element the parser stands on, with all it holds. */
	protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
	}

	/** The text escaped for an XML element or attribute value. */
	public static String escape(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '&':
				out.append("&amp;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\r':
				out.append("&#13;");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}
}
