/*
 * ShopServer: a stand-in for the jewellery shop's web service (the /webservice/*.aspx calls of the
 * com.DalteNo app), for local runs and tests. The real service is not available; this one answers
 * every call the app makes, in the form each caller reads, computed from a small catalogue
 * (stubs/server/shopstub/catalog.txt) and from per-user carts, wish lists and messages kept in
 * memory. Nothing is saved and no money moves.
 *
 * Run from the project root:  java stubs/server/shopstub/ShopServer.java [port]   (default 8080)
 * From tests:                 ShopServer s = ShopServer.start(0); ... s.baseUrl() ... s.stop();
 * System properties: shop.version  version that updateversion reports (default "1.0");
 *                    shop.catalog  catalogue path (default stubs/server/shopstub/catalog.txt).
 *
 * Transport: only 127.0.0.1. Paths match without case, "//" counts as "/" (but the JDK server
 * itself refuses a path that starts with "//") and a trailing "?" is allowed. Parameters come from the form body (application/x-www-form-urlencoded, UTF-8) or from
 * the query string (GET). Parameter names are matched without case. Every reply is 200 with
 * Cache-Control: no-store: JSON as application/json; charset=utf-8, static pages as text/html,
 * and any *.jpg, *.jpeg, *.png or *.gif path as a generated solid-colour PNG. Ids, prices and
 * counts are strings ("" for none); the only number is productlist's TotalRecords.
 * Currency ids "1".."4" are rupees, usd, euro and pound.
 */
package shopstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class ShopServer {

    private static final String DEFAULT_CATALOG = "stubs/server/shopstub/catalog.txt";
    /** The app's currency names, as sent in `currency`; the index plus one is the currency id. */
    private static final String[] CURRENCIES = {"rupees", "usd", "euro", "pound"};
    /** viewwishlist's `Currency` values, which WishList.java compares ignoring case. */
    private static final String[] WISH_CURRENCIES = {"RUPEES", "USD", "EURO", "POUND"};
    /** The app shows prices to guests in US dollars. */
    private static final int GUEST_CURRENCY = 1;
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    private final Catalog cat;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<String> feedback = new ArrayList<>();
    private final List<String> customRequests = new ArrayList<>();
    private long trackingNo = 700000001L;
    private volatile boolean log;

    // ---------------------------------------------------------------- API for runs and tests

    /** Starts a server on 127.0.0.1 with a fresh copy of the catalogue; port 0 takes a free port. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port, Catalog.load(System.getProperty("shop.catalog", DEFAULT_CATALOG)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.log = true;
        System.out.println("Shop stand-in listening on " + server.baseUrl());
    }

    private ShopServer(int port, Catalog cat) throws IOException {
        this.cat = cat;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The user's cart as barcodes, one entry per unit: a line of quantity 2 appears twice. */
    public synchronized List<String> cart(String loginid) {
        List<String> out = new ArrayList<>();
        User u = cat.users.get(loginid);
        if (u != null) {
            u.cart.forEach((barcode, qty) -> out.addAll(Collections.nCopies(qty, barcode)));
        }
        return Collections.unmodifiableList(out);
    }

    /** The user's wish list as barcodes, in the order they were added. */
    public synchronized List<String> wishList(String loginid) {
        User u = cat.users.get(loginid);
        return Collections.unmodifiableList(u == null ? new ArrayList<>() : new ArrayList<>(u.wish));
    }

    /** Feedback received, each as "name | msg". */
    public synchronized List<String> feedback() {
        return Collections.unmodifiableList(new ArrayList<>(feedback));
    }

    /** Custom jewellery requests received, each as "loginid | name | contact | description". */
    public synchronized List<String> customRequests() {
        return Collections.unmodifiableList(new ArrayList<>(customRequests));
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Req {
        final String path;
        final Map<String, String> params;
        final String base;

        Req(String path, Map<String, String> params, String base) {
            this.path = path;
            this.params = params;
            this.base = base;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    private static final class Reply {
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        Reply(String type, String body) {
            this(type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceAll("[?/]+$", "");
            Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            form(ex.getRequestURI().getRawQuery(), params);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String host = ex.getRequestHeaders().getFirst("Host");
            Req req = new Req(path, params, "http://" + (host == null ? "127.0.0.1:" + port() : host));
            if (log) {
                Map<String, String> shown = new TreeMap<>(params);
                shown.computeIfPresent("password", (k, v) -> "***");
                System.out.println(ex.getRequestMethod() + " " + path + " " + shown);
            }
            Reply reply;
            try {
                synchronized (this) {
                    reply = route(req);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = json(obj("Response", "0", "Message", "Stub error: " + e));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(200, head ? -1 : reply.body.length);
            if (!head) {
                ex.getResponseBody().write(reply.body);
            }
        } catch (IOException e) {
            System.err.println("shop stub: " + e);
        } finally {
            ex.close();
        }
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private Reply route(Req req) {
        String key = req.path.toLowerCase(Locale.ROOT);
        if (key.matches(".*\\.(jpe?g|png|gif)")) {
            return image(key);
        }
        if (key.startsWith("/webservice/") && key.endsWith(".aspx")) {
            String name = key.substring("/webservice/".length(), key.length() - ".aspx".length());
            switch (name) {
                case "latestorderno": return latestOrderNo(req);
                case "home": return home(req);
                case "menu": return menu(req);
                case "productlist": return productList(req);
                case "productdetail": return productDetail(req);
                case "productdetailbybarcode": return productsByBarcode(req);
                case "addtocart": return addToCart(req);
                case "addtowishlist": return addToWishList(req);
                case "cartcount": return cartCount(req);
                case "viewwishlist": return viewWishList(req);
                case "updatewishlist": return updateWishList(req);
                case "searchitem": return searchItem(req);
                case "feedback": return feedback(req);
                case "updateversion": return json(obj("version", System.getProperty("shop.version", "1.0")));
                case "login": return login(req);
                case "customrequest": return customRequest(req);
                case "viewcart": return viewCart(req);
                case "payment": return payment(req);
                default:
                    Map<String, String> page = cat.pages.get(name);
                    if (page != null) {
                        return page(name, page);
                    }
            }
        }
        return json(obj("Response", "0", "Message", "Unknown call " + req.path));
    }

    // ---------------------------------------------------------------- orders, menu, home

    /** [{"orderid","currencyid"}] for the user; guests get order "0" and the guest currency. */
    private Reply latestOrderNo(Req req) {
        if (req.p("userId").isEmpty()) {
            return json(list(obj("orderid", "0", "currencyid", currencyId(GUEST_CURRENCY))));
        }
        User u = cat.users.get(req.p("userId"));
        return json(u == null ? list() : list(obj("orderid", u.order, "currencyid", currencyId(u.currency))));
    }

    private Reply home(Req req) {
        Map<String, List<Object>> slots = new LinkedHashMap<>();
        for (String slot : new String[]{"HomeBanner", "CatBanner", "FixBanner", "CustomBanner", "HomeText"}) {
            slots.put(slot, new ArrayList<>());
        }
        for (Map<String, String> b : cat.list("banner")) {
            List<Object> into = slots.get(b.get("slot"));
            if (into == null || b.get("slot").equals("CatBanner")) {
                continue;
            }
            String img = req.base + "/images/banners/" + slug(b.get("slot")) + "-" + (into.size() + 1) + ".png";
            if (b.get("slot").equals("CustomBanner")) {
                into.add(obj("ImageUrl", img));
            } else if (b.get("slot").equals("HomeText")) {
                into.add(obj("fiximageurl", img));
            } else {
                into.add(banner(img, b));
            }
        }
        for (Map<String, String> t : cat.list("type")) {
            Map<String, Object> tile = banner(req.base + "/images/categories/" + slug(t.get("name")) + ".png",
                    Collections.singletonMap("JewelleryId", t.get("id")));
            tile.put("Id", t.get("id"));
            tile.put("BannerType", "1");
            slots.get("CatBanner").add(tile);
        }
        return json(slots);
    }

    /** A banner's image and its link ids; the app follows the first id that is set. */
    private static Map<String, Object> banner(String img, Map<String, String> ids) {
        Map<String, Object> out = obj("ImageUrl", img);
        for (String k : new String[]{"GroupId", "JewelleryId", "CollectionId", "SKU", "CustomRequest"}) {
            out.put(k, ids.getOrDefault(k, ""));
        }
        return out;
    }

    private Reply menu(Req req) {
        List<Object> top = new ArrayList<>();
        for (Map<String, String> t : cat.list("type")) {
            // The app treats the first child as "all of this type" and ignores its id.
            List<Object> children = list(obj("Id", "0", "Name", "All " + t.get("name")));
            for (Map<String, String> s : cat.list("subgroup")) {
                if (cat.products.values().stream().anyMatch(p -> p.is("type", t.get("id")) && p.is("subgroup", s.get("id")))) {
                    children.add(obj("Id", s.get("id"), "Name", s.get("name")));
                }
            }
            String icon = req.base + "/images/icons/" + slug(t.get("name"));
            top.add(obj("Id", t.get("id"), "Name", t.get("name"), "IconImage92", icon + "-92.png",
                    "IconImage48", icon + "-48.png", "submenu", children));
        }
        List<Object> middle = list(
                obj("Name", "Shop By Group", "submenu", idNames(cat.list("group"))),
                obj("Name", "Shop By Collection", "submenu", idNames(cat.list("collection"))),
                obj("Name", "Shop By Gemstone", "submenu", idNames(cat.list("gemstone"))));
        List<Object> footer = new ArrayList<>();
        for (Map<String, String> f : cat.list("footer")) {
            for (String name : f.get("names").split(",")) {
                footer.add(obj("Name", name.trim()));
            }
        }
        return json(obj("TopMenu", top, "MiddleMenu", middle, "FooterFixMenu", footer));
    }

    private static List<Object> idNames(List<Map<String, String>> records) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : records) {
            out.add(obj("Id", r.get("id"), "Name", r.get("name")));
        }
        return out;
    }

    // ---------------------------------------------------------------- products

    /**
     * Browse, filter, sort and page. The ids of requestfor's choice (itemid, subgroupid, groupid,
     * collectionid, Stoneid; "0" = any) and searchtext pick the base set, which gives the filter
     * lists and price range; the ticked itemids/subids/metalids, MinPrice/MaxPrice (0 or "" = no
     * bound) and instock=true narrow it; FilterBy nto/otn/lth/htl sorts; Pageno/PageSize page.
     */
    private Reply productList(Req req) {
        int c = currency(req.p("currency"), cat.users.get(req.p("login")));
        List<Product> base = new ArrayList<>();
        for (Product p : cat.products.values()) {
            if (p.is("type", req.p("itemid")) && p.is("subgroup", req.p("subgroupid")) && p.is("group", req.p("groupid"))
                    && p.is("collection", req.p("collectionid")) && p.is("gemstone", req.p("Stoneid"))
                    && p.matches(req.p("searchtext"))) {
                base.add(p);
            }
        }
        List<String> types = split(req.p("itemids")), subgroups = split(req.p("subids")), metals = split(req.p("metalids"));
        double min = number(req.p("MinPrice")), max = number(req.p("MaxPrice"));
        boolean inStockOnly = req.p("instock").equalsIgnoreCase("true");
        List<Product> hits = new ArrayList<>();
        for (Product p : base) {
            double price = p.unit(c);
            if ((types.isEmpty() || types.contains(p.get("type"))) && (subgroups.isEmpty() || subgroups.contains(p.get("subgroup")))
                    && (metals.isEmpty() || metals.contains(p.get("metal"))) && price >= min && (max <= 0 || price <= max)
                    && (!inStockOnly || p.stock() > 0)) {
                hits.add(p);
            }
        }
        Comparator<Product> byPrice = Comparator.comparingDouble(p -> p.unit(c));
        Comparator<Product> byDate = Comparator.comparing(p -> p.get("added"));
        switch (req.p("FilterBy").toLowerCase(Locale.ROOT)) {
            case "lth": hits.sort(byPrice.thenComparing(p -> p.get("barcode"))); break;
            case "htl": hits.sort(byPrice.reversed().thenComparing(p -> p.get("barcode"))); break;
            case "otn": hits.sort(byDate.thenComparing(p -> p.get("barcode"))); break;
            default: hits.sort(byDate.reversed().thenComparing(p -> p.get("barcode"))); // nto, new to old
        }
        long size = Math.max(1, whole(req.p("PageSize"), 60));
        long from = Math.min(hits.size(), (Math.max(1, whole(req.p("Pageno"), 1)) - 1) * size);
        List<Object> rows = new ArrayList<>();
        for (Product p : hits.subList((int) from, (int) Math.min(hits.size(), from + size))) {
            rows.add(row(p, c));
        }
        double low = base.stream().mapToDouble(p -> p.unit(c)).min().orElse(0);
        double high = base.stream().mapToDouble(p -> p.unit(c)).max().orElse(0);
        // Whole numbers: the app's filter box cuts the last two characters of a price with a dot.
        return json(obj("ProductList", list(obj("TotalRecords", hits.size(),
                "MinPrice", String.valueOf((long) Math.floor(low)), "MaxPrice", String.valueOf((long) Math.ceil(high)),
                "allprogallery", rows,
                "TypeList", present(cat.list("type"), base, "type"),
                "GroupList", present(cat.list("subgroup"), base, "subgroup"),
                "MetalList", present(cat.list("metal"), base, "metal")))));
    }

    /** {Id, Name} of the records that some product of the set refers to through its field. */
    private static List<Object> present(List<Map<String, String>> records, List<Product> products, String field) {
        return idNames(records.stream().filter(r -> products.stream().anyMatch(p -> p.is(field, r.get("id"))))
                .collect(Collectors.toList()));
    }

    /** A product row as productlist's allprogallery and Productdetail's variationdtl give it. */
    private Map<String, Object> row(Product p, int c) {
        String code = p.get("code");
        return obj("small", "Product/Small/" + code + ".jpg", "otherimage", "Product/Other/" + code + "_2.jpg",
                "productdes", p.get("name"), "offerprice", money(p.offer[c]), "productPrice", money(p.price[c]),
                "MetalName", cat.name("metal", p.get("metal")), "barcode", p.get("barcode"),
                "large", "Product/Large/" + code + ".jpg", "variationcode", p.get("variations"));
    }

    /** The product page; CartCount is the count of the user named by userId or, failing that, orderid. */
    private Reply productDetail(Req req) {
        Product p = cat.products.get(req.p("barcode"));
        if (p == null) {
            return json(obj("ProDetail", list()));
        }
        User u = cat.user(req.p("userId"), req.p("orderid"));
        int c = currency(req.p("currency"), u);
        List<Object> stones = new ArrayList<>();
        double caratWeight = 0;
        for (String[] s : p.stones) {
            stones.add(obj("Stone", s[0], "StoneSize", s[1], "Shape", s[2], "StoneWt", s[3]));
            caratWeight += number(s[3]);
        }
        List<Object> variations = new ArrayList<>();
        for (String barcode : split(p.get("variations"))) {
            if (cat.products.containsKey(barcode)) {
                variations.add(row(cat.products.get(barcode), c));
            }
        }
        List<Object> tiers = new ArrayList<>();
        for (double[] t : p.tiers) {
            tiers.add(obj("MinQty", String.valueOf((int) t[0]), "MaxQty", String.valueOf((int) t[1]),
                    "Discount", money(t[2]), "Price", money(p.unit(c, (int) t[0]))));
        }
        // RetailPrice is the list price the app strikes through; ProductPrice is what is paid.
        Map<String, Object> detail = obj("ItemCode", p.get("code"), "ProductDesc", p.get("name"),
                "Category", cat.name("group", p.get("group")), "Item", cat.find("type", p.get("type")).get("item"),
                "Metal", cat.name("metal", p.get("metal")), "Subgroup", cat.name("subgroup", p.get("subgroup")),
                "Purity", p.get("purity"), "Color", p.get("color"), "Gwt", p.get("gwt"), "Nwt", p.get("nwt"),
                "Cswt", money(caratWeight), "Size", p.get("size"), "Height", p.get("height"), "Width", p.get("width"),
                "AvlPcs", String.valueOf(p.stock()), "RetailPrice", money(p.price[c]), "ProductPrice", money(p.unit(c)),
                "QtyPrice", money(p.unit(c, 1)), "CartCount", String.valueOf(u == null ? 0 : u.cart.size()),
                "stonedtl", stones,
                "Otherimg", list(obj("OtherImgPath", req.base + "/Product/Other/" + p.get("code") + "_2.jpg")),
                "metaldtl", list(obj("Metal", cat.name("metal", p.get("metal")), "Purity", p.get("purity"), "Weight", p.get("nwt"))),
                "variationdtl", variations, "QtPrice", tiers);
        return json(obj("ProDetail", list(detail)));
    }

    /** Recently viewed: one row per known barcode of the comma list, priced in the user's currency. */
    private Reply productsByBarcode(Req req) {
        User u = cat.users.get(req.p("loginid"));
        int c = u == null ? GUEST_CURRENCY : u.currency;
        List<Object> rows = new ArrayList<>();
        for (String barcode : new LinkedHashSet<>(split(req.p("barcode")))) {
            Product p = cat.products.get(barcode);
            if (p != null) {
                rows.add(obj("ProductId", String.valueOf(p.id), "ProductDesc", p.get("name"), "ItemCode", p.get("code"),
                        "Barcode", barcode, "ProductImg", image(req, p), "ProductPrice", money(p.unit(c))));
            }
        }
        return json(obj("ProDetail", rows));
    }

    /** Suggestions: the names of the products that the typed text matches (at most 10). */
    private Reply searchItem(Req req) {
        List<Object> out = new ArrayList<>();
        String text = req.p("search");
        for (Product p : cat.products.values()) {
            if (!text.isEmpty() && p.matches(text) && out.size() < 10) {
                out.add(obj("searchname", p.get("name")));
            }
        }
        return json(out);
    }

    // ---------------------------------------------------------------- cart and wish list

    /** "1" added, "3" already in the cart, "0" unknown user or product; OrderId is the open order. */
    private Reply addToCart(Req req) {
        User u = cat.users.get(req.p("loginid"));
        Product p = cat.products.get(req.p("barcode"));
        if (u == null || p == null) {
            return json(obj("Response", "0", "OrderId", u == null ? "" : u.order));
        }
        if (u.cart.containsKey(p.get("barcode"))) {
            return json(obj("Response", "3", "OrderId", u.order));
        }
        u.cart.put(p.get("barcode"), (int) Math.max(1, whole(req.p("qty"), 1)));
        return json(obj("Response", "1", "OrderId", u.order));
    }

    /** "1" added, "2" already in the wish list, "0" unknown user or product. */
    private Reply addToWishList(Req req) {
        User u = cat.users.get(req.p("loginid"));
        Product p = cat.products.get(req.p("barcode"));
        if (u == null || p == null) {
            return json(obj("Response", "0"));
        }
        return json(obj("Response", u.wish.add(p.get("barcode")) ? "1" : "2"));
    }

    /** Cart lines and wish-list items of the user (userid, else orderid); guests get zeros. */
    private Reply cartCount(Req req) {
        User u = cat.user(req.p("userid"), req.p("orderid"));
        return json(obj("Cartcount", String.valueOf(u == null ? 0 : u.cart.size()),
                "Wishcount", String.valueOf(u == null ? 0 : u.wish.size())));
    }

    private Reply viewWishList(Req req) {
        User u = cat.users.get(req.p("loginid"));
        if (u == null) {
            return json(obj("WishList", list()));
        }
        int c = currency(req.p("currency"), u);
        List<Object> rows = new ArrayList<>();
        for (String barcode : u.wish) {
            Product p = cat.products.get(barcode);
            rows.add(obj("Img", image(req, p), "ItemName", p.get("name"), "ItemCode", p.get("code"),
                    "MetalName", cat.name("metal", p.get("metal")), "Gwt", p.get("gwt"), "Barcode", barcode,
                    "ProductSize", p.get("size"), "ProductPrice", money(p.unit(c)), "Currency", WISH_CURRENCIES[c]));
        }
        return json(obj("WishList", rows));
    }

    /**
     * action=deleteall empties the wish list; deletemultiple removes the barcode(s); movetocart
     * moves the comma-listed barcodes to the cart (quantity 1, kept if already there).
     * "1" when done, "0" when nothing matched; OrderId is always given.
     */
    private Reply updateWishList(Req req) {
        User u = cat.users.get(req.p("loginid"));
        if (u == null) {
            return json(obj("Response", "0", "OrderId", ""));
        }
        List<String> barcodes = split(req.p("barcode"));
        boolean done = false;
        switch (req.p("action").toLowerCase(Locale.ROOT)) {
            case "deleteall":
                u.wish.clear();
                done = true;
                break;
            case "deletemultiple":
                done = u.wish.removeAll(barcodes);
                break;
            case "movetocart":
                for (String barcode : barcodes) {
                    if (u.wish.remove(barcode)) {
                        u.cart.putIfAbsent(barcode, 1);
                        done = true;
                    }
                }
                break;
            default:
        }
        return json(obj("Response", done ? "1" : "0", "OrderId", u.order));
    }

    /** The cart of loginid (else of orderid) priced in `currency` (else the user's), tiers applied. */
    private Reply viewCart(Req req) {
        User u = cat.user(req.p("loginid"), req.p("orderid"));
        if (u == null) {
            return json(obj("Cart", list(), "Total", money(0)));
        }
        int c = currency(req.p("currency"), u);
        List<Object> rows = new ArrayList<>();
        double total = 0;
        for (Map.Entry<String, Integer> line : u.cart.entrySet()) {
            Product p = cat.products.get(line.getKey());
            double unit = p.unit(c, line.getValue()), amount = Math.round(unit * line.getValue() * 100) / 100.0;
            total += amount;
            rows.add(obj("Img", image(req, p), "ItemName", p.get("name"), "ItemCode", p.get("code"), "Barcode", line.getKey(),
                    "Qty", String.valueOf(line.getValue()), "Price", money(unit), "Amount", money(amount)));
        }
        return json(obj("Cart", rows, "Total", money(total)));
    }

    // ---------------------------------------------------------------- accounts and messages

    /** username is the user name or the e-mail, without case; the password must match exactly. */
    private Reply login(Req req) {
        String name = req.p("username");
        for (User u : cat.users.values()) {
            if (!name.isEmpty() && (name.equalsIgnoreCase(u.get("username")) || name.equalsIgnoreCase(u.get("email")))
                    && u.get("password").equals(req.params.getOrDefault("password", ""))) {
                return json(obj("Status", "1", "loginid", u.get("id"), "OrderId", u.order,
                        "currencyid", currencyId(u.currency), "Name", u.get("name")));
            }
        }
        return json(obj("Status", "0", "Message", "Invalid user name or password"));
    }

    private Reply feedback(Req req) {
        feedback.add(req.p("name") + " | " + req.p("msg"));
        return json(obj("Response", "1"));
    }

    /** Keeps the request; {"Response":"1"}, as CustomJewelleryrequest reads it. */
    private Reply customRequest(Req req) {
        customRequests.add(req.p("loginid") + " | " + req.p("name") + " | " + req.p("contact") + " | " + req.p("description"));
        return json(obj("Response", "1"));
    }

    /**
     * Stand-in for the PAYMENT (billing) service, not the shop's: no gateway is reached and nothing
     * is charged. It always reports the order as unpaid, wrapped in the page form that
     * StatusActivity strips ("<head><head></head><body>" ... " </body></head>").
     */
    private Reply payment(Req req) {
        String result = toJson(obj("tracking_id", String.valueOf(trackingNo++), "order_status", "Unpaid",
                "order_id", req.p("orderid"), "amount", req.p("amount")));
        return new Reply(HTML, "<head><head></head><body>" + result + " </body></head>");
    }

    // ---------------------------------------------------------------- pages and images

    private Reply page(String name, Map<String, String> page) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(page.get("title"))).append("</title></head>\n<body><h1>").append(escape(page.get("title")))
                .append("</h1>\n<p>").append(escape(page.getOrDefault("text", ""))).append("</p>\n");
        if (name.equals("catalog2017")) {
            html.append("<ul>\n");
            for (Product p : cat.products.values()) {
                html.append("<li>").append(escape(p.get("code") + " " + p.get("name") + ": Rs " + money(p.unit(0))
                        + " / $ " + money(p.unit(1)))).append("</li>\n");
            }
            html.append("</ul>\n");
        }
        return new Reply(HTML, html.append("</body></html>\n").toString());
    }

    /** A small PNG of one colour; the colour comes from the path, so different images differ. */
    private static Reply image(String key) {
        int hash = key.hashCode();
        int rgb = Color.HSBtoRGB((hash & 0xffff) / 65536f, 0.3f + ((hash >>> 16) & 0xff) / 512f, 0.85f);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[96 * 96];
        Arrays.fill(pixels, rgb);
        img.setRGB(0, 0, 96, 96, pixels, 0, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Reply("image/png", out.toByteArray());
    }

    /** The absolute URL of a product's large image on this server. */
    private static String image(Req req, Product p) {
        return req.base + "/Product/Large/" + p.get("code") + ".jpg";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- small helpers

    /** Currency index 0..3 from a name (rupees, usd, euro, pound) or id ("1".."4"), else the user's or the guests'. */
    private static int currency(String name, User u) {
        for (int i = 0; i < CURRENCIES.length; i++) {
            if (CURRENCIES[i].equalsIgnoreCase(name) || currencyId(i).equals(name)) {
                return i;
            }
        }
        return u != null ? u.currency : GUEST_CURRENCY;
    }

    private static String currencyId(int index) {
        return String.valueOf(index + 1);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long whole(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The non-empty, trimmed items of a comma-separated list. */
    private static List<String> split(String commaList) {
        return Arrays.stream(commaList.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    private static String slug(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return out;
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static Reply json(Object value) {
        return new Reply(JSON, toJson(value));
    }

    /** JSON of maps, lists, numbers and strings (null as ""); '<' is escaped so no markup appears. */
    private static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        writeJson(out, value);
        return out.toString();
    }

    private static void writeJson(StringBuilder out, Object value) {
        if (value instanceof Map) {
            String sep = "";
            out.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(sep);
                writeJson(out, String.valueOf(e.getKey()));
                out.append(':');
                writeJson(out, e.getValue());
                sep = ",";
            }
            out.append('}');
        } else if (value instanceof List) {
            String sep = "";
            out.append('[');
            for (Object item : (List<?>) value) {
                out.append(sep);
                writeJson(out, item);
                sep = ",";
            }
            out.append(']');
        } else if (value instanceof Number) {
            out.append(value);
        } else {
            out.append('"');
            for (char ch : (value == null ? "" : value.toString()).toCharArray()) {
                if (ch == '"' || ch == '\\') {
                    out.append('\\').append(ch);
                } else if (ch < 0x20 || ch == '<') {
                    out.append(String.format("\\u%04x", (int) ch));
                } else {
                    out.append(ch);
                }
            }
            out.append('"');
        }
    }

    // ---------------------------------------------------------------- catalogue

    /** A product line of the catalogue, with its prices (index = currency) and tiers parsed. */
    private static final class Product {
        final int id;
        final Map<String, String> fields;
        final double[] price = new double[4];
        final double[] offer = new double[4];
        final List<double[]> tiers = new ArrayList<>();   // {min qty, max qty, discount %}
        final List<String[]> stones = new ArrayList<>();  // {name, size, shape, weight}

        Product(int id, Map<String, String> fields) {
            this.id = id;
            this.fields = fields;
            prices(get("price"), price);
            prices(get("offer"), offer);
            for (String t : split(get("tiers"))) {
                String[] minMax = t.split(":")[0].split("-");
                tiers.add(new double[]{number(minMax[0]), number(minMax[1]), number(t.split(":")[1])});
            }
            for (String s : split(get("stones").replace(';', ','))) {
                stones.add(Arrays.copyOf(s.split("/"), 4));
            }
        }

        private static void prices(String commaList, double[] into) {
            List<String> values = split(commaList);
            for (int i = 0; i < values.size() && i < into.length; i++) {
                into[i] = number(values.get(i));
            }
        }

        String get(String field) {
            return fields.getOrDefault(field, "");
        }

        /** True if the wanted id is unset ("" or "0") or equals this product's field. */
        boolean is(String field, String wanted) {
            return wanted.isEmpty() || wanted.equals("0") || wanted.equals(get(field));
        }

        /** True if the text starts a word of the name ("rin" finds "Ruby Ring", not "Earrings") or is the code. */
        boolean matches(String text) {
            String t = text.toLowerCase(Locale.ROOT);
            return (" " + get("name").toLowerCase(Locale.ROOT)).contains(" " + t) || get("code").equalsIgnoreCase(t);
        }

        int stock() {
            return (int) whole(get("stock"), 0);
        }

        /** The price paid for one: the offer price if there is one, else the list price. */
        double unit(int c) {
            return offer[c] > 0 ? offer[c] : price[c];
        }

        /** The unit price at a quantity: the matching tier's discount off the paid price. */
        double unit(int c, int qty) {
            for (double[] t : tiers) {
                if (qty >= t[0] && qty <= t[1]) {
                    return Math.round(unit(c) * (100 - t[2])) / 100.0;
                }
            }
            return unit(c);
        }
    }

    private static final class User {
        final Map<String, String> fields;
        final int currency;
        final String order;
        final Map<String, Integer> cart = new LinkedHashMap<>();  // barcode -> quantity
        final Set<String> wish = new LinkedHashSet<>();

        User(Map<String, String> fields) {
            this.fields = fields;
            this.currency = (int) Math.max(1, Math.min(CURRENCIES.length, whole(get("currency"), 2))) - 1;
            this.order = get("order");
        }

        String get(String field) {
            return fields.getOrDefault(field, "");
        }
    }

    /** The records of the catalogue file, by kind, plus products, users and pages by key. */
    private static final class Catalog {
        final Map<String, List<Map<String, String>>> records = new LinkedHashMap<>();
        final Map<String, Product> products = new LinkedHashMap<>();
        final Map<String, User> users = new LinkedHashMap<>();
        final Map<String, Map<String, String>> pages = new LinkedHashMap<>();

        static Catalog load(String file) throws IOException {
            Catalog cat = new Catalog();
            List<String> lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
            for (int n = 0; n < lines.size(); n++) {
                String line = lines.get(n).trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|");
                Map<String, String> record = new LinkedHashMap<>();
                for (int i = 1; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    if (eq < 0) {
                        throw new IllegalStateException(file + ":" + (n + 1) + ": expected key=value, got " + parts[i]);
                    }
                    record.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
                }
                cat.records.computeIfAbsent(parts[0].trim(), k -> new ArrayList<>()).add(record);
            }
            for (Map<String, String> p : cat.list("product")) {
                p.put("group", cat.find("subgroup", p.get("subgroup")).getOrDefault("group", ""));
                cat.products.put(p.get("barcode"), new Product(cat.products.size() + 1, p));
            }
            for (Map<String, String> u : cat.list("user")) {
                cat.users.put(u.get("id"), new User(u));
            }
            for (Map<String, String> page : cat.list("page")) {
                cat.pages.put(page.get("path").toLowerCase(Locale.ROOT), page);
            }
            return cat;
        }

        List<Map<String, String>> list(String kind) {
            return records.getOrDefault(kind, Collections.emptyList());
        }

        Map<String, String> find(String kind, String id) {
            return list(kind).stream().filter(r -> r.get("id").equals(id)).findFirst().orElse(Collections.emptyMap());
        }

        String name(String kind, String id) {
            return find(kind, id).getOrDefault("name", "");
        }

        /** The user with this id or, failing that, the one whose open order this is; null if none. */
        User user(String id, String orderid) {
            return users.containsKey(id) ? users.get(id)
                    : users.values().stream().filter(u -> !orderid.isEmpty() && u.order.equals(orderid)).findFirst().orElse(null);
        }
    }
}
