package com.lorvono;

import com.lorvono.server.WebService;

/**
 * Starts the web service replacement on a free port and points the JVM's HTTP proxy at it, so the
 * app's own host names reach it unchanged.
 */
public final class TestService {

	private TestService() {
	}

	public static WebService start() throws Exception {
		WebService service = WebService.start();
		// These are JVM-wide properties. Every later HTTP connection goes to the newest service,
		// so a restart must come through here to pick up its new port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.port()));
		return service;
	}
}
