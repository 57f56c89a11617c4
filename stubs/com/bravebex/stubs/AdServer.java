package com.bravebex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the maker's ad server, which is not to be had: serves the files of one folder on
 * this machine, the ad description (ads.json) and its images. A missing file answers 404.
 * Start: java -cp target/classes com.bravebex.stubs.AdServer [port] [folder]
 */
public final class AdServer
{
	private final HttpServer server;

	public AdServer(int port, final File folder) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> serve(exchange, new File(folder, new File(exchange.getRequestURI().getPath()).getName())));
	}

	private static void serve(HttpExchange exchange, File file) throws IOException
	{
		if ( file.isFile() )
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		else
			send(exchange, 404, "Not found".getBytes());
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException
	{
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public void start()
	{
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File folder = new File(args.length > 1 ? args[1] : "stubs/ads");
		new AdServer(port, folder).start();
		System.out.println("Ad server on http://localhost:" + port + "/ serving " + folder);
	}
}
