/*
 * Host stand-in: the cloud-control SOAP server that CallSoap and ChatSoap call, at the address that
 * CallSoap.SOAP_SERVER sets (this machine, by default port 1515). A small HTTP server that serves the two ASMX
 * services: rmo_t_json.asmx with Info_Trans and Blocker_Breaches.asmx with GetJlist, namespace
 * http://tempuri.org/. It keeps every call it was sent and answers each with the <Op>Result set for
 * its operation by reply() ("OK" unless set). A SOAPAction or body that the service does not know is
 * answered with a soap:Fault, as ASMX does.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapServer {

	public static final String NAMESPACE = "http://tempuri.org/";
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** One call as it arrived. */
	public static class Call {
		public final String path;
		public final String soapAction;
		public final String operation;
		/** The operation element's children, name to text (null when xsi:nil), in order. */
		public final Map<String, String> params;

		Call(String path, String soapAction, String operation, Map<String, String> params) {
			this.path = path;
			this.soapAction = soapAction;
			this.operation = operation;
			this.params = params;
		}
	}

	private final HttpServer server;
	private final List<Call> calls = new ArrayList<Call>();
	private final Map<String, String> replies = new ConcurrentHashMap<String, String>();

	/** Starts serving on this machine; port 0 picks a free port. */
	public SoapServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/rmo_t_json.asmx", exchange -> serve(exchange, "Info_Trans"));
		server.createContext("/Blocker_Breaches.asmx", exchange -> serve(exchange, "GetJlist"));
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Sets the <Op>Result text that the operation answers from now on. */
	public void reply(String operation, String result) {
		replies.put(operation, result);
	}

	/** The calls received so far, oldest first. */
	public synchronized List<Call> calls() {
		return new ArrayList<Call>(calls);
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange, String operation) throws IOException {
		String soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
		String action = soapAction == null ? "" : soapAction.replace("\"", "");
		try {
			if (!"POST".equals(exchange.getRequestMethod()) || !action.equals(NAMESPACE + operation)) {
				throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + action + ".");
			}
			Element request = operationElement(exchange.getRequestBody(), operation);
			Map<String, String> params = new LinkedHashMap<String, String>();
			for (Node child = request.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element) {
					boolean nil = "true".equals(((Element) child).getAttributeNS(XSI, "nil"));
					params.put(child.getLocalName(), nil ? null : child.getTextContent());
				}
			}
			synchronized (this) {
				calls.add(new Call(exchange.getRequestURI().getPath(), soapAction, operation, params));
			}
			String result = replies.containsKey(operation) ? replies.get(operation) : "OK";
			send(exchange, 200, "<" + operation + "Response xmlns=\"" + NAMESPACE + "\"><" + operation + "Result>"
					+ escape(result) + "</" + operation + "Result></" + operation + "Response>");
		} catch (Exception e) {
			send(exchange, 500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>");
		}
	}

	/** The Body's element for the operation, which must be the service's, in its namespace. */
	private static Element operationElement(InputStream body, String operation) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(body).getDocumentElement();
		if (!ENV.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())) {
			throw new IllegalArgumentException("The request is not a SOAP 1.1 envelope.");
		}
		Node soapBody = envelope.getElementsByTagNameNS(ENV, "Body").item(0);
		Node op = soapBody == null ? null : soapBody.getFirstChild();
		while (op != null && !(op instanceof Element)) {
			op = op.getNextSibling();
		}
		if (op == null || !NAMESPACE.equals(op.getNamespaceURI()) || !operation.equals(op.getLocalName())) {
			throw new IllegalArgumentException("The request body does not hold " + operation + ".");
		}
		return (Element) op;
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
