package com.bravebex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the picture upload service that shares to Twitter, which is not to be had. It takes
 * a multipart POST with the fields username, password, message and media (the picture), refuses
 * it (401) without both credentials, and keeps each upload in a folder: n.txt (username, then the
 * message) and n-name (the picture).
 * Start: java -cp target/classes com.bravebex.stubs.UploadServer [port] [folder]
 */
public final class UploadServer
{
	private final HttpServer server;
	private final File folder;
	private int uploads;

	public UploadServer(int port, File folder) throws IOException
	{
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/upload", this::upload);
	}

	private synchronized void upload(HttpExchange exchange) throws IOException
	{
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Map<String, byte[]> fields = new HashMap<String, byte[]>();
		Map<String, String> fileNames = new HashMap<String, String>();
		if ( type != null && type.contains("boundary=") )
			parse(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9), fields, fileNames);
		String username = text(fields, "username");
		String password = text(fields, "password");
		if ( username.isEmpty() || password.isEmpty() )
		{
			AdServer.send(exchange, 401, "Missing credentials".getBytes(StandardCharsets.UTF_8));
			return;
		}
		if ( !fields.containsKey("media") )
		{
			AdServer.send(exchange, 400, "Missing picture".getBytes(StandardCharsets.UTF_8));
			return;
		}
		folder.mkdirs();
		uploads++;
		Files.write(new File(folder, uploads + ".txt").toPath(), (username + "\n" + text(fields, "message")).getBytes(StandardCharsets.UTF_8));
		Files.write(new File(folder, uploads + "-" + new File(fileNames.get("media")).getName()).toPath(), fields.get("media"));
		AdServer.send(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
	}

	private static String text(Map<String, byte[]> fields, String name)
	{
		return fields.containsKey(name) ? new String(fields.get(name), StandardCharsets.UTF_8) : "";
	}

	/** Splits a multipart/form-data body into its fields by name. */
	private static void parse(byte[] body, String boundary, Map<String, byte[]> fields, Map<String, String> fileNames)
	{
		String raw = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary.replace("\"", "");
		int start = raw.indexOf(delimiter);
		while ( start >= 0 )
		{
			int headersStart = start + delimiter.length() + 2;
			int next = raw.indexOf("\r\n" + delimiter, headersStart);
			int headersEnd = raw.indexOf("\r\n\r\n", headersStart);
			if ( next < 0 || headersEnd < 0 || headersEnd > next )
				break;
			String headers = raw.substring(headersStart, headersEnd);
			String name = attribute(headers, "name");
			if ( name != null )
			{
				fields.put(name, Arrays.copyOfRange(body, headersEnd + 4, next));
				String fileName = attribute(headers, "filename");
				if ( fileName != null )
					fileNames.put(name, fileName);
			}
			start = next + 2;
		}
	}

	private static String attribute(String headers, String name)
	{
		String key = " " + name + "=\"";
		int i = headers.indexOf(key);
		return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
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
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		File folder = new File(args.length > 1 ? args[1] : "target/uploads");
		new UploadServer(port, folder).start();
		System.out.println("Upload server on http://localhost:" + port + "/upload keeping uploads in " + folder);
	}
}
