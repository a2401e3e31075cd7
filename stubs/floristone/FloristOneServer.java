// Stand-in for the FloristOne REST API (www.floristone.com/api/rest/): a local HTTP server with a catalogue from stubs/data; placing an order is billing and is answered unpaid.
package floristone;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers the endpoints of services/API.java on 127.0.0.1 under /api/rest/: floristone/welcome/,
 * flowershop/getproducts, checkdeliverydate, gettotal, getauthorizenetkey and placeorder. Every call
 * needs an Authorization header holding base64("key:password") of an account in the data file, with
 * or without the "Basic " prefix. Product images are drawn by the server under /images/.
 * <p>
 * placeorder checks the order like the real service (known products, deliverable dates, complete
 * customer and recipient, the right total) and then answers that the payment was not accepted. Only
 * a test subclass may override {@link #paymentAccepted()}.
 */
public class FloristOneServer {

    private static final String DATA_RESOURCE = "/stubs/floristone_products.json";
    private static final String API_PATH = "/api/rest/";
    private static final int DEFAULT_COUNT = 12;
    private static final Pattern US_ZIP = Pattern.compile("^\\d{5}(-\\d{4})?$");
    private static final Pattern CA_ZIP = Pattern.compile("^[A-Za-z]\\d[A-Za-z][ -]?\\d[A-Za-z]\\d$");

    private final ObjectMapper mapper = new ObjectMapper();
    private final List<Map<String, Object>> products;
    private final Set<String> accounts = new HashSet<>();
    private final BigDecimal deliveryCharge;
    private final Map<String, Object> taxRates;
    private final Map<String, Object> authorizeNet;
    private final int deliveryDays;
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private int nextOrderNumber = 100001;

    private HttpServer server;
    private ExecutorService executor;
    private String origin;

    public FloristOneServer() {
        try (InputStream in = FloristOneServer.class.getResourceAsStream(DATA_RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException("missing resource " + DATA_RESOURCE);
            }
            Map<String, Object> data = mapper.readValue(in, new TypeReference<Map<String, Object>>() {});
            products = (List<Map<String, Object>>) data.get("PRODUCTS");
            for (Map<String, Object> account : (List<Map<String, Object>>) data.get("ACCOUNTS")) {
                accounts.add(account.get("KEY") + ":" + account.get("PASSWORD"));
            }
            deliveryCharge = money(data.get("DELIVERYCHARGE"));
            taxRates = (Map<String, Object>) data.get("TAXRATES");
            authorizeNet = data.containsKey("AUTHORIZENET")
                    ? (Map<String, Object>) data.get("AUTHORIZENET") : new LinkedHashMap<>();
            deliveryDays = ((Number) data.get("DELIVERYDAYS")).intValue();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_RESOURCE, e);
        }
    }

    /**
     * Starts on a free port of 127.0.0.1 and returns the base URL to use in place of API.BASE_URL,
     * e.g. http://127.0.0.1:40123/api/rest/ (with the trailing slash Retrofit needs).
     */
    public synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext(API_PATH, this::handleApi);
            server.createContext("/images/", this::handleImage);
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "floristone-stand-in");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(executor);
            server.start();
            origin = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return origin + API_PATH;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** Billing: every valid order is refused as unpaid. Only a test subclass may answer otherwise. */
    protected boolean paymentAccepted() {
        return false;
    }


    /**
     * The orders accepted so far, each as placed plus its ORDERNO and totals.
     */
    public synchronized List<Map<String, Object>> getOrders() {
        return new ArrayList<>(orders);
    }

    // ---------------------------------------------------------------- dispatch

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(API_PATH.length());
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String method = exchange.getRequestMethod();
            if (!isAuthorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                sendErrors(exchange, 401, "Invalid API credentials");
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            switch (method + " " + path) {
                case "GET floristone/welcome":
                    Map<String, Object> welcome = new LinkedHashMap<>();
                    welcome.put("MESSAGE", "Welcome to the Florist One API");
                    send(exchange, 200, welcome);
                    break;
                case "GET flowershop/getproducts":
                    getProducts(exchange, query);
                    break;
                case "GET flowershop/checkdeliverydate":
                    checkDeliveryDate(exchange, query);
                    break;
                case "GET flowershop/gettotal":
                    getTotal(exchange, query);
                    break;
                case "GET flowershop/getauthorizenetkey":
                    send(exchange, 200, authorizeNet);
                    break;
                case "POST flowershop/placeorder":
                    placeOrder(exchange);
                    break;
                default:
                    sendErrors(exchange, 404, "Unknown endpoint " + method + " " + path);
            }
        } catch (RuntimeException e) {
            sendErrors(exchange, 500, "Server error: " + e);
        }
    }

    private boolean isAuthorized(String header) {
        if (header == null) {
            return false;
        }
        String value = header.trim();
        if (value.regionMatches(true, 0, "Basic ", 0, 6)) {
            value = value.substring(6).trim();
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
            return accounts.contains(decoded);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- getproducts

    private void getProducts(HttpExchange exchange, Map<String, String> query) throws IOException {
        String category = query.getOrDefault("category", "all");
        List<Map<String, Object>> matches = new ArrayList<>();
        for (Map<String, Object> product : products) {
            if (inCategory(product, category)) {
                matches.add(product);
            }
        }
        if (matches.isEmpty() && !isKnownCategory(category)) {
            sendErrors(exchange, 400, "Invalid category: " + category);
            return;
        }

        String sort = query.get("sorttype");
        if (sort != null && !sort.isEmpty()) {
            Comparator<Map<String, Object>> byPrice = Comparator.comparing(p -> money(p.get("PRICE")));
            Comparator<Map<String, Object>> byName = Comparator.comparing(p -> String.valueOf(p.get("NAME")));
            switch (sort) {
                case "pa": matches.sort(byPrice); break;
                case "pd": matches.sort(byPrice.reversed()); break;
                case "az": matches.sort(byName); break;
                case "za": matches.sort(byName.reversed()); break;
                default:
                    sendErrors(exchange, 400, "Invalid sorttype: " + sort);
                    return;
            }
        }

        int start;
        int count;
        try {
            start = Integer.parseInt(query.getOrDefault("start", "1"));
            count = Integer.parseInt(query.getOrDefault("count", String.valueOf(DEFAULT_COUNT)));
        } catch (NumberFormatException e) {
            sendErrors(exchange, 400, "start and count must be numbers");
            return;
        }
        if (start < 1 || count < 1) {
            sendErrors(exchange, 400, "start and count must be at least 1");
            return;
        }

        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = start - 1; i < matches.size() && page.size() < count; i++) {
            page.add(publicProduct(matches.get(i)));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("TOTAL", matches.size());
        body.put("PRODUCTS", page);
        send(exchange, 200, body);
    }

    private boolean inCategory(Map<String, Object> product, String category) {
        double price = money(product.get("PRICE")).doubleValue();
        boolean funeral = categories(product).contains("sy");
        switch (category) {
            case "all": return true;
            case "u60": return !funeral && price < 60;
            case "60t80": return !funeral && price >= 60 && price <= 80;
            case "80t100": return !funeral && price > 80 && price <= 100;
            case "a100": return !funeral && price > 100;
            case "fu60": return funeral && price < 60;
            case "f60t80": return funeral && price >= 60 && price <= 80;
            case "f80t100": return funeral && price > 80 && price <= 100;
            case "fa100": return funeral && price > 100;
            default: return categories(product).contains(category);
        }
    }

    private boolean isKnownCategory(String category) {
        List<String> known = List.of("all", "bs", "cm", "ea", "vd", "ao", "u60", "60t80", "80t100", "a100",
                "fu60", "bd", "an", "lr", "gw", "nb", "ty", "c", "o", "v", "r", "x", "p", "b", "md", "sy", "fbs",
                "fa", "fb", "fs", "fp", "fl", "fw", "fh", "fx", "fc", "fu", "f60t80", "f80t100", "fa100");
        return known.contains(category);
    }

    private List<String> categories(Map<String, Object> product) {
        Object list = product.get("CATEGORIES");
        return list instanceof List ? (List<String>) list : Collections.emptyList();
    }

    /**
     * The product as the API shows it: the upper-case fields, with image URLs on this server.
     */
    private Map<String, Object> publicProduct(Map<String, Object> product) {
        String code = String.valueOf(product.get("CODE"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("CODE", code);
        out.put("NAME", product.get("NAME"));
        out.put("DESCRIPTION", product.get("DESCRIPTION"));
        out.put("PRICE", money(product.get("PRICE")));
        out.put("DIMENSION", product.get("DIMENSION"));
        out.put("SMALL", origin + "/images/" + code + "-small.png");
        out.put("LARGE", origin + "/images/" + code + "-large.png");
        return out;
    }

    private Map<String, Object> findProduct(String code) {
        for (Map<String, Object> product : products) {
            if (String.valueOf(product.get("CODE")).equalsIgnoreCase(code)) {
                return product;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- delivery dates

    private void checkDeliveryDate(HttpExchange exchange, Map<String, String> query) throws IOException {
        String zip = query.get("zipcode");
        if (countryOfZip(zip) == null) {
            sendErrors(exchange, 400, "Invalid zipcode: " + zip);
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("DATES", deliveryDates());
        send(exchange, 200, body);
    }

    /**
     * The next deliveryDays days from tomorrow, Sundays left out, as yyyy-MM-dd.
     */
    private List<String> deliveryDates() {
        List<String> dates = new ArrayList<>();
        LocalDate day = LocalDate.now();
        while (dates.size() < deliveryDays) {
            day = day.plusDays(1);
            if (day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                dates.add(day.toString());
            }
        }
        return dates;
    }

    /**
     * "US" for a 5-digit zip (ZIP+4 allowed), "CA" for a Canadian postal code, otherwise null.
     */
    private String countryOfZip(String zip) {
        if (zip == null) {
            return null;
        }
        String z = zip.trim();
        if (US_ZIP.matcher(z).matches()) {
            return "US";
        }
        if (CA_ZIP.matcher(z).matches()) {
            return "CA";
        }
        return null;
    }

    // ---------------------------------------------------------------- totals

    private void getTotal(HttpExchange exchange, Map<String, String> query) throws IOException {
        String json = query.get("products");
        if (json == null || json.isEmpty()) {
            sendErrors(exchange, 400, "products is required");
            return;
        }
        List<Map<String, Object>> items;
        try {
            items = mapper.readValue(json, new TypeReference<List<Map<String, Object>>>() {});
        } catch (IOException e) {
            sendErrors(exchange, 400, "products must be a JSON array");
            return;
        }
        List<String> errors = new ArrayList<>();
        Map<String, Object> totals = computeTotals(items, errors);
        if (!errors.isEmpty()) {
            sendErrors(exchange, 400, errors.toArray(new String[0]));
            return;
        }
        send(exchange, 200, totals);
    }

    /**
     * Subtotal from catalogue prices; one delivery charge per distinct recipient zipcode; tax at the
     * rate of the recipient's country on subtotal plus delivery. Problems go into errors.
     */
    private Map<String, Object> computeTotals(List<Map<String, Object>> items, List<String> errors) {
        if (items == null || items.isEmpty()) {
            errors.add("At least one product is required");
            return null;
        }
        BigDecimal subtotal = BigDecimal.ZERO;
        BigDecimal tax = BigDecimal.ZERO;
        Set<String> zips = new LinkedHashSet<>();
        for (Map<String, Object> item : items) {
            String code = str(item, "code");
            Map<String, Object> product = findProduct(code);
            if (product == null) {
                errors.add("Invalid product code: " + code);
                continue;
            }
            Map<String, Object> recipient = map(item, "recipient");
            String zip = recipient == null ? null : str(recipient, "zipcode");
            String country = countryOfZip(zip);
            if (country == null) {
                errors.add("Invalid recipient zipcode for " + code + ": " + zip);
                continue;
            }
            BigDecimal price = money(product.get("PRICE"));
            subtotal = subtotal.add(price);
            BigDecimal delivery = zips.add(zip.trim().toUpperCase(Locale.ROOT)) ? deliveryCharge : BigDecimal.ZERO;
            BigDecimal rate = new BigDecimal(String.valueOf(taxRates.getOrDefault(country, 0)));
            tax = tax.add(price.add(delivery).multiply(rate));
        }
        if (!errors.isEmpty()) {
            return null;
        }
        BigDecimal deliveryTotal = deliveryCharge.multiply(BigDecimal.valueOf(zips.size()));
        tax = tax.setScale(2, RoundingMode.HALF_UP);
        Map<String, Object> totals = new LinkedHashMap<>();
        totals.put("SUBTOTAL", scale(subtotal));
        totals.put("FLORISTONEDELIVERYCHARGE", scale(deliveryCharge));
        totals.put("DELIVERYCHARGETOTAL", scale(deliveryTotal));
        totals.put("FLORISTONETAX", tax);
        totals.put("TAXTOTAL", tax);
        totals.put("ORDERTOTAL", scale(subtotal.add(deliveryTotal).add(tax)));
        return totals;
    }

    // ---------------------------------------------------------------- placeorder

    private void placeOrder(HttpExchange exchange) throws IOException {
        Map<String, Object> order;
        try (InputStream in = exchange.getRequestBody()) {
            order = mapper.readValue(in, new TypeReference<Map<String, Object>>() {});
        } catch (IOException e) {
            sendErrors(exchange, 400, "The order must be a JSON object");
            return;
        }
        List<String> errors = new ArrayList<>();

        Map<String, Object> customer = map(order, "customer");
        if (customer == null) {
            errors.add("customer is required");
        } else {
            requireFields(customer, "customer", errors,
                    "name", "email", "address1", "city", "state", "country", "zipcode", "phone");
        }

        List<Map<String, Object>> items = list(order, "products");
        if (items == null || items.isEmpty()) {
            errors.add("products is required");
        } else {
            List<String> dates = deliveryDates();
            for (Map<String, Object> item : items) {
                String code = str(item, "code");
                Map<String, Object> recipient = map(item, "recipient");
                if (recipient == null) {
                    errors.add("recipient is required for product " + code);
                } else {
                    requireFields(recipient, "recipient", errors,
                            "name", "address1", "city", "state", "country", "zipcode", "phone");
                }
                String date = str(item, "deliverydate");
                if (date == null || !dates.contains(date)) {
                    errors.add("Delivery date " + date + " is not available for product " + code);
                }
            }
        }

        if (map(order, "ccinfo") == null) {
            errors.add("ccinfo is required");
        }

        Map<String, Object> totals = null;
        if (errors.isEmpty()) {
            totals = computeTotals(items, errors);
        }
        if (errors.isEmpty()) {
            BigDecimal expected = money(totals.get("ORDERTOTAL"));
            Object given = order.get("ordertotal");
            if (given == null || money(given).compareTo(expected) != 0) {
                errors.add("ordertotal " + given + " does not match the order total " + expected);
            }
        }
        if (!errors.isEmpty()) {
            sendErrors(exchange, 400, errors.toArray(new String[0]));
            return;
        }

        synchronized (this) {
            if (!paymentAccepted()) {
                sendErrors(exchange, 402, "The payment for this order was not accepted.");
                return;
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("ORDERNO", String.valueOf(nextOrderNumber++));
            body.putAll(totals);
            body.put("DISCOUNT", scale(BigDecimal.ZERO));
            Map<String, Object> stored = new LinkedHashMap<>(order);
            stored.putAll(body);
            orders.add(stored);
            send(exchange, 200, body);
        }
    }

    private void requireFields(Map<String, Object> object, String name, List<String> errors, String... fields) {
        for (String field : fields) {
            String value = str(object, field);
            if (value == null || value.trim().isEmpty()) {
                errors.add(name + " " + field + " is required");
            }
        }
    }

    // ---------------------------------------------------------------- images

    /**
     * /images/CODE-small.png (200 px) and /images/CODE-large.png (500 px): a plain placeholder, one
     * solid circle in the product's colour.
     */
    private void handleImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        int size = name.endsWith("-large.png") ? 500 : name.endsWith("-small.png") ? 200 : 0;
        Map<String, Object> product = size == 0 ? null : findProduct(name.substring(0, name.lastIndexOf('-')));
        if (product == null) {
            sendErrors(exchange, 404, "No image " + name);
            return;
        }
        Color color = Color.decode(String.valueOf(product.getOrDefault("COLOR", "#E91E63")));
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(color);
        g.fillOval(size / 8, size / 8, size * 3 / 4, size * 3 / 4);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        sendBytes(exchange, 200, "image/png", png.toByteArray());
    }

    // ---------------------------------------------------------------- helpers

    private static BigDecimal money(Object value) {
        return scale(new BigDecimal(String.valueOf(value).trim()));
    }

    private static BigDecimal scale(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Reads a key as given, lower case or upper case (FloristOne samples use both).
     */
    private static Object get(Map<String, Object> object, String key) {
        if (object.containsKey(key)) {
            return object.get(key);
        }
        if (object.containsKey(key.toLowerCase(Locale.ROOT))) {
            return object.get(key.toLowerCase(Locale.ROOT));
        }
        return object.get(key.toUpperCase(Locale.ROOT));
    }

    private static String str(Map<String, Object> object, String key) {
        Object value = get(object, key);
        return value == null ? null : String.valueOf(value);
    }

    private static Map<String, Object> map(Map<String, Object> object, String key) {
        Object value = get(object, key);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    private static List<Map<String, Object>> list(Map<String, Object> object, String key) {
        Object value = get(object, key);
        if (!(value instanceof List)) {
            return null;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object element : (List<?>) value) {
            if (element instanceof Map) {
                out.add((Map<String, Object>) element);
            }
        }
        return out;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private void sendErrors(HttpExchange exchange, int status, String... errors) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errors", List.of(errors));
        send(exchange, status, body);
    }

    private void send(HttpExchange exchange, int status, Object body) throws IOException {
        sendBytes(exchange, status, "application/json; charset=utf-8", mapper.writeValueAsBytes(body));
    }

    private static void sendBytes(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
