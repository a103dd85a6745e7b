package com.baidu.k12edu.standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * One request to the API stand-in (see ApiStandIn): host, path, the query and form parameters,
 * the body, and the signed-in user it comes from.
 */
public class Request {
    public final String method;
    public final String host;
    public final String path;
    public final Headers headers;
    public final byte[] body;
    public final Map<String, String> params = new LinkedHashMap<String, String>();

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        headers = exchange.getRequestHeaders();
        URI uri = exchange.getRequestURI();
        String online = headers.getFirst("X-Online-Host");
        host = online != null ? online : uri.getHost() != null ? uri.getHost() : String.valueOf(headers.getFirst("Host"));
        path = uri.getPath();
        body = readAll(exchange.getRequestBody());
        parse(uri.getRawQuery());
        String type = headers.getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The session token: the BDUSS cookie, else the "bduss" parameter; null when signed out. */
    public String bduss() {
        String cookies = headers.getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("BDUSS") && pair[1].length() > 0) {
                    return pair[1];
                }
            }
        }
        String bduss = param("bduss");
        return bduss == null || bduss.length() == 0 ? null : bduss;
    }

    /** The uid of the signed-in user (the sign-in stand-in's tokens start with "uid-"), or null. */
    public String uid() {
        String bduss = bduss();
        int dash = bduss == null ? -1 : bduss.indexOf('-');
        return dash > 0 ? bduss.substring(0, dash) : null;
    }

    /** The url_tk parameter decrypted with the private half of the app's rsa_public_key.pem. */
    public String token() throws Exception {
        String tk = param("url_tk");
        if (tk == null) {
            return null;
        }
        String pem = new String(Files.readAllBytes(ApiStandIn.SEED_DIR.toPath().resolve("rsa_private_key.pem")), StandardCharsets.UTF_8);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der)));
        byte[] sealed = Base64.getMimeDecoder().decode(tk);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        int block = sealed.length % 256 == 0 ? 256 : sealed.length;
        for (int i = 0; i < sealed.length; i += block) {
            plain.write(cipher.doFinal(sealed, i, block));
        }
        return plain.toString("UTF-8");
    }

    private void parse(String query) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
