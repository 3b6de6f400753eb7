/*
 * Integration tests that run the example web app in an embedded Jetty. They send DWR plain-call
 * POSTs and interface-script GETs and check the JavaScript in the replies. The server is started
 * once before all tests and stopped after them, and its base URL is shared through static fields.
 * Other tests call TapestryFluentConfigurator, TapestryServiceCreator and RegistryLocator
 * directly, without going through HTTP.
 */
package com.googlecode.braranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.directwebremoting.fluent.FluentConfigurator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the example web app in Jetty and calls it as DWR's engine does.
 */
public class TapestryDwrTest {

	private static Server server;
	private static String dwr;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 makes Jetty choose a free port, and the chosen port is read back once the server
		// has started.
		server = new Server(0);
		WebAppContext app = new WebAppContext("src/example/webapp", "/");
		// With parent-first class loading, the web app uses the classes on the test classpath.
		app.setParentLoaderPriority(true);
		server.setHandler(app);
		server.start();
		dwr = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/dwr/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static String read(InputStream in) {
		// The "\A" delimiter makes the whole stream one token. An empty reply throws
		// NoSuchElementException.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	private static String call(String script, String method) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(dwr + "call/plaincall/" + script + "." + method + ".dwr").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/plain");
		// The body follows DWR's plain-call format for a single call with id 0. Every method gets
		// the same URL-encoded string parameter, "Ada Lovelace". So words receives two words and
		// fail receives it as its message.
		String body = "callCount=1\nc0-scriptName=" + script + "\nc0-methodName=" + method + "\nc0-id=0\n"
				+ "c0-param0=string:Ada%20Lovelace\nbatchId=0\ninstanceId=0\npage=/\nscriptSessionId=\n";
		// setDoOutput makes this a POST. The body must be written before getInputStream sends the
		// request.
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		return read(c.getInputStream());
	}

	@Test
	public void registerServiceUsesSimpleName() throws IOException {
		// The generated interface script must declare every Greeter method.
		assertTrue(read(new URL(dwr + "interface/Greeter.js").openStream()).contains("p.words = function"));
		// The reply names batch "0" and call "0", matching batchId and c0-id in the request.
		assertTrue(call("Greeter", "hello").contains("handleCallback(\"0\",\"0\",\"Hello, Ada Lovelace!\")"));
	}

	@Test
	public void registerServiceUsesScriptNameAsServiceId() throws IOException {
		assertTrue(call("Hello", "hello").contains("handleCallback(\"0\",\"0\",\"Hello, Ada Lovelace!\")"));
	}

	@Test
	public void defaultConvertersSendCollectionsAndStackTraces() throws IOException {
		assertTrue(call("Greeter", "words").contains("handleCallback(\"0\",\"0\",[\"Ada\",\"Lovelace\"])"));
		String reply = call("Greeter", "fail");
		// The exception converter sends the stack trace, so the class that threw appears in the
		// reply.
		assertTrue(reply, reply.contains("handleException(\"0\",\"0\",{") && reply.contains("className:\"example.services.GreeterImpl\""));
	}

	public interface Nested {
	}

	@Test
	public void registerServiceNamesNestedInterface() {
		final Map<String, String> params = new HashMap<String, String>();
		// The overrides record what registerService passes as creator parameters, so no DWR
		// container is needed. The map is cleared at each new creator, so it holds only the latest
		// registration.
		TapestryFluentConfigurator tfc = new TapestryFluentConfigurator() {
			@Override
			public FluentConfigurator withCreator(String typeName, String scriptName) {
				params.clear();
				return this;
			}

			@Override
			public FluentConfigurator addParam(String name, String value) {
				params.put(name, value);
				return this;
			}
		};
		TapestryServiceCreator creator = new TapestryServiceCreator();
		tfc.registerService(Nested.class);
		// The recorded parameters must load back as the nested interface, both with the default
		// script name and with an explicit one.
		creator.setProperties(params);
		assertEquals(Nested.class, creator.getType());
		tfc.registerService("Other", Nested.class);
		creator.setProperties(params);
		assertEquals(Nested.class, creator.getType());
	}

	@Test(expected = IllegalStateException.class)
	public void registryLocatorRefusesContextWithoutRegistry() {
		// A new servlet context holds no Tapestry registry, so the lookup must throw.
		RegistryLocator.get(new ServletContextHandler().getServletContext());
	}

	@Test
	public void unknownServiceInterfaceFails() {
		try {
			// An interface name that cannot be loaded must surface as a RuntimeException whose
			// cause is ClassNotFoundException.
			new TapestryServiceCreator().setProperties(Collections.singletonMap(TapestryServiceCreator.SERVICE_INTERFACE, "no.Such"));
			fail();
		} catch (RuntimeException e) {
			assertEquals(ClassNotFoundException.class, e.getCause().getClass());
		}
	}

}
