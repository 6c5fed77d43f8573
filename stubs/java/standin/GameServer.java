package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in game server for local runs and tests of the client: not the game's server and not a
 * rebuild of one. It keeps accounts, characters (with where they stand) and per-character records
 * in memory, puts selected characters on its small maps (Maps) and computes every answer from what
 * the client sends. It also serves the server list over HTTP at
 * /serverlist.txt. Message layouts: stubs/protocol.md.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.GameServer
 * -Dexec.args="--port 19000 --http 19080". Tests: GameServer.start(0, 0), then port/httpPort,
 * disconnectAll(), stop().
 */
public class GameServer {

	public final Accounts store = new Accounts();
	final Fight fight = new Fight(this);
	final Clans clans = new Clans(this);
	final Duels duels = new Duels(this);
	/** The bound ports (the real ones when started with 0). */
	public int port, httpPort;
	public String host;

	private ServerSocket serverSocket;
	private HttpServer http;
	private final List<Session> sessions = new ArrayList<Session>();
	private int sessionCount;

	/** Starts a server on 127.0.0.1; 0 for a port picks a free one. */
	public static GameServer start(int port, int httpPort) throws IOException {
		return start("127.0.0.1", port, httpPort);
	}

	public static GameServer start(String host, int port, int httpPort) throws IOException {
		GameServer s = new GameServer();
		s.host = host;
		InetAddress addr = InetAddress.getByName(host);
		s.serverSocket = new ServerSocket(port, 50, addr);
		s.port = s.serverSocket.getLocalPort();
		s.http = HttpServer.create(new InetSocketAddress(addr, httpPort), 0);
		s.httpPort = s.http.getAddress().getPort();
		s.http.createContext("/serverlist.txt", s.new ListHandler());
		s.http.start();
		Thread t = new Thread(s.new Acceptor(), "standin-accept");
		t.start();
		System.out.println("[standin] game port " + s.port + ", server list http://" + host + ":" + s.httpPort
				+ "/serverlist.txt");
		return s;
	}

	/** Adds an account as if registered (for tests); false when the name is taken or invalid. */
	public boolean addAccount(String user, String pass) {
		return store.register(user, pass) == null;
	}

	/** The server-list text: one line `name|host|port|lang`, this server itself. */
	public String serverList() {
		return "Stand-in|" + host + "|" + port + "|pt\n";
	}

	/** Closes every client connection (the client then sees a lost connection). */
	public void disconnectAll() {
		for (Session s : sessions()) {
			s.close();
		}
	}

	/** Stops listening, closes all connections and the HTTP server. */
	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		disconnectAll();
		http.stop(0);
		System.out.println("[standin] stopped");
	}

	/** Closes the other sessions logged in to the same account. */
	void kickOthers(Accounts.Account a, Session keep) {
		for (Session s : sessions()) {
			if (s != keep && s.account() == a) {
				s.close();
			}
		}
	}

	synchronized void remove(Session s) {
		sessions.remove(s);
	}

	synchronized List<Session> sessions() {
		return new ArrayList<Session>(sessions);
	}

	private class Acceptor implements Runnable {
		public void run() {
			while (!serverSocket.isClosed()) {
				try {
					Socket sock = serverSocket.accept();
					sock.setTcpNoDelay(true);
					Session s;
					synchronized (GameServer.this) {
						s = new Session(GameServer.this, sock, ++sessionCount);
						sessions.add(s);
					}
					System.out.println("[standin #" + sessionCount + "] connected " + sock.getRemoteSocketAddress());
					Thread t = new Thread(s, "standin-session");
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					// socket closed by stop()
				}
			}
		}
	}

	private class ListHandler implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			byte[] b = serverList().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			ex.sendResponseHeaders(200, b.length);
			OutputStream o = ex.getResponseBody();
			o.write(b);
			o.close();
			System.out.println("[standin] http " + ex.getRequestURI());
		}
	}

	public static void main(String[] args) throws IOException {
		int port = 19000, httpPort = 19080;
		String host = "127.0.0.1";
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--port")) {
				port = Integer.parseInt(args[i + 1]);
			} else if (args[i].equals("--http")) {
				httpPort = Integer.parseInt(args[i + 1]);
			} else if (args[i].equals("--host")) {
				host = args[i + 1];
			} else {
				System.err.println("usage: GameServer [--port N] [--http N] [--host H]");
				return;
			}
		}
		start(host, port, httpPort);
	}
}
