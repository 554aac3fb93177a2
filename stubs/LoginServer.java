// Stand-in for the game's server, which is not part of this project: it answers only the login
// that LoginForm asks for (login.jsp?user=…&pwd=…) from the accounts in stubs/accounts.properties.
// Run from the project's root: java stubs/LoginServer.java [port]   (port 8080 by default)

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Properties;

public class LoginServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Properties accounts = new Properties();
        try (InputStream in = new FileInputStream("stubs/accounts.properties")) {
            accounts.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/jsp/SeiyaSeaServer/src/login.jsp", exchange -> {
            String user = "", pwd = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (name.equals("user")) user = value;
                if (name.equals("pwd")) pwd = value;
            }
            boolean ok = pwd.equals(accounts.getProperty(user));
            byte[] body = ("<key>" + (ok ? 1 : 0) + "</key><END/>").getBytes("US-ASCII");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("LoginServer on 127.0.0.1:" + port);
    }
}
