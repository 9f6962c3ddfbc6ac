package com.sx.support.rbac;

import com.sx.support.rbac.conf.TypeConf;
import com.sx.support.rbac.servlet.TreeServlet;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The server as its users start it: src/main/webapp at /rbac in Jetty 9.4 on a free port, on the
 * database of the shipped app config, which the tests fill with src/test/resources/data.sql.
 */
public class TestServer {
	public static String url;
	private static Server server;

	/** Starts the server once for the whole run, on fresh data. */
	public static synchronized void start() throws Exception {
		// Later calls keep the running server and only restore the data.
		if (server != null) {
			reset();
			return;
		}
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		url = "http://localhost:" + port + "/rbac";
		// Writes a temporary copy of the app config with this server's URL, and sx.app.config
		// points at it.
		String config = new String(Files.readAllBytes(Paths.get("src/main/resources/sxAppConfig.xml")),
				StandardCharsets.UTF_8).replace("http://localhost:8080/rbac", url);
		File file = File.createTempFile("sxAppConfig", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
		System.setProperty("sx.app.config", file.getPath());
		loadData();
		server = new Server(port);
		WebAppContext context = new WebAppContext("src/main/webapp", "/rbac");
		// Webapp classes come from the test classpath. Tests and servlets therefore share
		// TreeServlet's static caches, which reset clears directly.
		context.setParentLoaderPriority(true);
		server.setHandler(context);
		server.start();
		new TypeConf().initSxConfig();
	}

	/** Puts the data back as data.sql has it, and the server's caches and trees with it. */
	public static void reset() throws Exception {
		loadData();
		// Cleared first so entries for rows a test deleted do not outlive the reload.
		// loadDeptTrees alone never removes a tree.
		Map[] caches = { TreeServlet.G_AllUsers, TreeServlet.G_AllDepts, TreeServlet.G_AllRole,
				TreeServlet.G_AllOperation, TreeServlet.G_AllObject, TreeServlet.G_DT, TreeServlet.G_ODT };
		for (int i = 0; i < caches.length; i++) {
			caches[i].clear();
		}
		TreeServlet.G_UserConversation.clear();
		new DataLoader().loadData();
		TreeServlet.loadDeptTrees();
	}

	private static void loadData() throws Exception {
		try (Connection con = connect(); Statement st = con.createStatement()) {
			// Dropping the whole schema also removes rows and tables that tests added. Each script
			// runs in one execute.
			st.execute("drop schema public cascade; create schema public");
			st.execute(read("src/main/resources/schema.sql"));
			st.execute(read("src/test/resources/data.sql"));
		}
	}

	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	public static Connection connect() throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://localhost:5432/rbac", "postgres", "postgres");
	}

	/** The first column of the first row, null when there is none. */
	public static String value(String sql) throws Exception {
		try (Connection con = connect(); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public static void exec(String sql) throws Exception {
		try (Connection con = connect(); Statement st = con.createStatement()) {
			st.execute(sql);
		}
	}
}
