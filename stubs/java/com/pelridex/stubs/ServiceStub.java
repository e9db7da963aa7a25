/*
 * STAND-IN of the web service that the app calls (Api.BASE_URL plus the paths of Api.Path). It is
 * not the real service: a small in-memory server on the JDK's com.sun.net.httpserver, for the tests
 * and for running the app on this machine. Users live in memory only; every answer is computed from
 * the request (form bodies, query strings and headers, as the client sends them) with plain rules.
 * Start it alone: main(port), which prints the -Dapi.base.url=... to give the app.
 */
package com.pelridex.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServiceStub {

    static final List<String> LANGS = Arrays.asList("en", "es", "pt", "gl");
    // Every user gets this plan; anonymous callers get the /anonym limits.
    static final String PLAN_NAME = "Basic";
    static final int PLAN_QUERIES = 10;
    static final int PLAN_CHARS = 2000;
    static final int ANONYM_QUERIES = 5;
    static final int ANONYM_CHARS = 500;

    static final List<String> POSITIVE = Arrays.asList("good", "great", "happy", "love", "excellent", "nice",
            "bueno", "buena", "feliz", "bom", "boa", "bo");
    static final List<String> NEGATIVE = Arrays.asList("bad", "sad", "hate", "terrible", "awful", "poor",
            "malo", "mala", "triste", "mau", "ruim");
    static final List<String> PLACE_WORDS = Arrays.asList("in", "at", "from", "en", "em", "no", "na", "desde");

    static final Pattern WORD = Pattern.compile("\\p{L}+");
    static final Pattern TOKEN = Pattern.compile("\\p{L}+|\\p{N}+|\\S");
    static final Pattern CAPITALISED_RUN = Pattern.compile("\\p{Lu}\\p{L}*(?: \\p{Lu}\\p{L}*)*");

    static class User {
        String name, lastName, lang, email, pwd, authToken;
        String newsletter = "false";
        int queriesLeft = PLAN_QUERIES;
    }

    /** An error answer: status and {"code": code}. */
    static class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code) {
            this.status = status;
            this.code = code;
        }
    }

    private final HttpServer server;
    private final ObjectMapper json = new ObjectMapper();
    // By email. The server's one dispatcher thread handles all requests, so no locking is needed.
    private final Map<String, User> users = new HashMap<>();

    private ServiceStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ServiceStub start(int port) throws IOException {
        return new ServiceStub(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        ServiceStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("-Dapi.base.url=" + stub.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? body : body + "&" + query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        int status = 200;
        Object answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), form, exchange.getRequestHeaders());
        } catch (Fail f) {
            status = f.status;
            answer = map("code", f.code);
        }
        boolean xml = answer instanceof String;
        byte[] bytes = xml ? ((String) answer).getBytes(StandardCharsets.UTF_8) : json.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", (xml ? "text/xml" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Map<String, String> form, Headers headers) {
        switch (path) {
            case "/status/ping":
                return map("status", "ok");
            case "/user_management/anonym":
                return map("query_character_limit", ANONYM_CHARS, "queries_limit", ANONYM_QUERIES,
                        "queries_left", ANONYM_QUERIES);
            case "/user_management/signup":
                return signup(form);
            case "/user_management/login":
                return login(headers.getFirst("access_token"));
            case "/user_management/user":
                return modifyUser(signedIn(headers), form);
            case "/user_management/user/password":
                return modifyPwd(signedIn(headers), headers);
        }
        if (path.startsWith("/module/"))
            return module(path.substring("/module/".length()), form, session(headers));
        throw new Fail(404, "N404-0");
    }

    // ---- user management ----

    private Object signup(Map<String, String> form) {
        require(form, "name", "last_name", "lang", "email", "password");
        if (users.containsKey(form.get("email")))
            throw new Fail(409, "S409-0");
        User user = new User();
        user.name = form.get("name");
        user.lastName = form.get("last_name");
        user.lang = form.get("lang");
        user.email = form.get("email");
        user.pwd = form.get("password");
        users.put(user.email, user);
        return map("email", user.email);
    }

    /** accessToken is "<pwd>::<email>"; each login gives a fresh auth token, ending the old session. */
    private Object login(String accessToken) {
        int sep = accessToken == null ? -1 : accessToken.indexOf("::");
        User user = sep < 0 ? null : users.get(accessToken.substring(sep + 2));
        if (user == null || !user.pwd.equals(accessToken.substring(0, sep)))
            throw new Fail(404, "L404-0");
        user.authToken = UUID.randomUUID().toString();
        return user(user);
    }

    private Object modifyUser(User user, Map<String, String> form) {
        require(form, "name", "last_name", "lang", "email", "newsletter");
        users.remove(user.email);
        user.name = form.get("name");
        user.lastName = form.get("last_name");
        user.lang = form.get("lang");
        user.email = form.get("email");
        user.newsletter = form.get("newsletter");
        users.put(user.email, user);
        return user(user);
    }

    /** access_token carries the new "<pwd>::<email>", old_access_token the current one. */
    private Object modifyPwd(User user, Headers headers) {
        String newToken = headers.getFirst("access_token");
        if (!(user.pwd + "::" + user.email).equals(headers.getFirst("old_access_token"))
                || newToken == null || !newToken.contains("::"))
            throw new Fail(400, "R400-0");
        user.pwd = newToken.substring(0, newToken.indexOf("::"));
        user.authToken = UUID.randomUUID().toString();
        return user(user);
    }

    /** The user as LKUser reads it; numbers as Strings. */
    private static Map<String, Object> user(User user) {
        return map("name", user.name, "lastName", user.lastName,
                "account", map("authToken", user.authToken),
                "preferences", map("wantToReceiveLKNewsLetter", user.newsletter),
                "subscription", map(
                        "plan", map("name", PLAN_NAME, "queriesLimit", String.valueOf(PLAN_QUERIES),
                                "queriesCharacterLimit", String.valueOf(PLAN_CHARS)),
                        "queriesLeft", String.valueOf(user.queriesLeft)));
    }

    /** The user of the auth_token header; null without one, 409 R409-2 for an unknown one. */
    private User session(Headers headers) {
        String token = headers.getFirst("auth_token");
        if (token == null)
            return null;
        for (User user : users.values())
            if (token.equals(user.authToken))
                return user;
        throw new Fail(409, "R409-2");
    }

    private User signedIn(Headers headers) {
        User user = session(headers);
        if (user == null)
            throw new Fail(409, "R409-2");
        return user;
    }

    private static void require(Map<String, String> form, String... keys) {
        for (String key : keys)
            if (form.get(key) == null || form.get(key).isEmpty())
                throw new Fail(400, "R400-0");
    }

    // ---- text modules ----

    private Object module(String module, Map<String, String> form, User user) {
        String lang = form.get("input_lang");
        String text = form.get("text");
        if (!LANGS.contains(lang))
            throw new Fail(400, "R400-3");
        if (text == null || text.trim().isEmpty())
            throw new Fail(400, "R400-0");
        if (text.length() > (user == null ? ANONYM_CHARS : PLAN_CHARS))
            throw new Fail(409, "R409-1");
        if (user != null && user.queriesLeft <= 0)
            throw new Fail(409, "R409-0");
        Object result = result(module, text, lang, form);
        if (user != null)
            user.queriesLeft--;
        return result;
    }

    private Object result(String module, String text, String lang, Map<String, String> form) {
        Map<String, Object> out = map("lang", lang);
        List<String> sentences = Arrays.asList(text.trim().split("(?<=[.!?])\\s+"));
        switch (module) {
            case "summarizer":
                int keep = Math.max(1, sentences.size() * Integer.parseInt(form.get("output")) / 100);
                out.put("summary", String.join(" ", sentences.subList(0, keep)));
                return out;
            case "keyword_extractor":
                out.put("keywords", top(count(matches(WORD, text.toLowerCase())), form.get("number_keys")));
                return out;
            case "multiword_extractor":
                List<String> pairs = new ArrayList<>();
                for (String sentence : sentences) {
                    List<String> words = matches(WORD, sentence.toLowerCase());
                    for (int i = 0; i + 1 < words.size(); i++)
                        pairs.add(words.get(i) + " " + words.get(i + 1));
                }
                out.put("multiwords", top(count(pairs), form.get("number_keys")));
                return out;
            case "word_frequency":
                out.put("frequencies", count(matches(WORD, text.toLowerCase())));
                return out;
            case "sentiment_analyzer":
                int score = 0;
                for (String word : matches(WORD, text.toLowerCase()))
                    score += (POSITIVE.contains(word) ? 1 : 0) - (NEGATIVE.contains(word) ? 1 : 0);
                out.put("polarity", score > 0 ? "positive" : score < 0 ? "negative" : "neutral");
                return out;
            case "pos_tagger":
                List<Object> analyzed = new ArrayList<>();
                for (String token : matches(TOKEN, text))
                    analyzed.add(map("word", token, "lemma", token.toLowerCase(), "tag", tag(token)));
                out.put("analyzedWords", analyzed);
                return out;
            case "syntactic_analyzer":
                List<Object> tables = new ArrayList<>();
                for (String sentence : sentences) {
                    List<String> words = new ArrayList<>();
                    for (String token : matches(TOKEN, sentence))
                        if (!tag(token).equals("PUNCT"))
                            words.add(token);
                    List<Object> rows = new ArrayList<>();
                    for (int i = 0; i + 1 < words.size(); i++)
                        rows.add(map("dependent", words.get(i + 1), "dependentCategory", tag(words.get(i + 1)),
                                "dependentPosition", i + 2, "head", words.get(i), "headCategory", tag(words.get(i)),
                                "headPosition", i + 1, "type", "adjacent"));
                    tables.add(map("analyzedSentence", sentence, "analysis", rows));
                }
                out.put("depTables", tables);
                return out;
            case "named_entity_recognizer":
                return ner(text, out);
            case "conjugator":
                out.put("conjugation", Arrays.asList(conjugate(text.trim().toLowerCase(), lang, form.get("variety"))));
                return out;
            case "translate":
                out.put("out_lang", form.get("out_lang"));
                out.put("text", text);
                return out;
            case "revisor":
                StringBuilder xml = new StringBuilder("<revision lang=\"" + lang + "\">");
                Matcher m = WORD.matcher(text);
                String previous = null;
                while (m.find()) {
                    if (m.group().equalsIgnoreCase(previous))
                        xml.append("<error type=\"repeated\" word=\"").append(m.group())
                                .append("\" offset=\"").append(m.start()).append("\"/>");
                    previous = m.group();
                }
                return xml.append("</revision>").toString();
        }
        throw new Fail(404, "N404-0");
    }

    /**
     * Entities are runs of capitalised words that don't open a sentence (a run that opens one loses
     * its first word). Tag: LOCATION after a place word ("in", "en", ...), PERSON for two words or
     * more, else MISC. The extractor's text marks each entity as <b>entity</b>.
     */
    private Object ner(String text, Map<String, Object> out) {
        Map<String, Integer> frequency = new LinkedHashMap<>();
        Map<String, String> tags = new HashMap<>();
        StringBuilder marked = new StringBuilder();
        int done = 0;
        Matcher m = CAPITALISED_RUN.matcher(text);
        while (m.find()) {
            int start = m.start();
            String before = text.substring(0, start).trim();
            if (before.isEmpty() || ".!?".indexOf(before.charAt(before.length() - 1)) >= 0) {
                int space = m.group().indexOf(' ');
                if (space < 0)
                    continue;
                start += space + 1;
                before = text.substring(0, start).trim();
            }
            String entity = text.substring(start, m.end());
            List<String> previous = matches(WORD, before.toLowerCase());
            boolean place = !previous.isEmpty() && PLACE_WORDS.contains(previous.get(previous.size() - 1));
            tags.putIfAbsent(entity, place ? "LOCATION" : entity.contains(" ") ? "PERSON" : "MISC");
            frequency.merge(entity, 1, Integer::sum);
            marked.append(text, done, start).append("<b>").append(entity).append("</b>");
            done = m.end();
        }
        marked.append(text.substring(done));
        List<Object> entities = new ArrayList<>();
        for (Map.Entry<String, Integer> e : frequency.entrySet())
            entities.add(map("entity", e.getKey(), "tag", tags.get(e.getKey()), "frequency", e.getValue()));
        out.put("entityextractor", map("text", marked.toString(), "entities", entities));
        return out;
    }

    /**
     * Present tense of a regular -ar/-er/-ir verb, Spanish or Portuguese. Varieties: Spanish other
     * than "ES" says "ustedes" (with the ellos form) for vosotros; Portuguese "BR" says "você" and
     * "vocês" (with the third-person forms).
     */
    private static Map<String, Object> conjugate(String verb, String lang, String variety) {
        boolean es = lang.equals("es");
        if (!es && !lang.equals("pt"))
            throw new Fail(400, "R400-3");
        int kind = verb.endsWith("r") && verb.length() > 2 ? "aei".indexOf(verb.charAt(verb.length() - 2)) : -1;
        if (kind < 0)
            throw new Fail(400, "R400-1");
        String[] pronouns = es ? new String[]{"yo", "tú", "él", "nosotros", "vosotros", "ellos"}
                : new String[]{"eu", "tu", "ele", "nós", "vós", "eles"};
        String[][] endings = es
                ? new String[][]{{"o", "as", "a", "amos", "áis", "an"}, {"o", "es", "e", "emos", "éis", "en"}, {"o", "es", "e", "imos", "ís", "en"}}
                : new String[][]{{"o", "as", "a", "amos", "ais", "am"}, {"o", "es", "e", "emos", "eis", "em"}, {"o", "es", "e", "imos", "is", "em"}};
        int[] formOf = {0, 1, 2, 3, 4, 5};
        if (es && !"ES".equals(variety)) {
            pronouns[4] = "ustedes";
            formOf[4] = 5;
        }
        if (!es && "BR".equals(variety)) {
            pronouns[1] = "você";
            formOf[1] = 2;
            pronouns[4] = "vocês";
            formOf[4] = 5;
        }
        String stem = verb.substring(0, verb.length() - 2);
        List<Object> forms = new ArrayList<>();
        for (int i = 0; i < 6; i++)
            forms.add(map("pronoun", pronouns[i], "form", stem + endings[kind][formOf[i]]));
        return map("codeTense", "IP", "tense", "presente", "verbalForm", forms);
    }

    // ---- small helpers ----

    private static String tag(String token) {
        char c = token.charAt(0);
        return Character.isDigit(c) ? "NUM" : !Character.isLetter(c) ? "PUNCT"
                : Character.isUpperCase(c) ? "PROPN" : "OTHER";
    }

    private static List<String> matches(Pattern pattern, String text) {
        List<String> found = new ArrayList<>();
        Matcher m = pattern.matcher(text);
        while (m.find())
            found.add(m.group());
        return found;
    }

    /** Each item with its count, in order of first appearance. */
    private static Map<String, Integer> count(List<String> items) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String item : items)
            counts.merge(item, 1, Integer::sum);
        return counts;
    }

    /** The n most frequent, most frequent first; ties keep their order of first appearance. */
    private static Map<String, Integer> top(Map<String, Integer> counts, String n) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        Map<String, Integer> top = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(Integer.parseInt(n), entries.size())))
            top.put(e.getKey(), e.getValue());
        return top;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
