/*
 * Stand-in for the library's API server (library API, account API, external services and the
 * local DLS server), which can't be had here: a closed service of the library's operator. It
 * serves on 127.0.0.1 only and computes every answer from the JSON files in stubs/data (on the
 * test class path under stubdata/): paging, filters, stored users and passwords, expiring tokens.
 */
package apiserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** The only organization whose accounts the app accepts on the Google path; users have it by default. */
const val ORGANIZATION_ID = "4c285f69-f0f1-48d5-8c51-fe2f12d4c570"

private val NEED_USER = setOf(
    "shelf/borrowed", "users/suggest-friends", "users/follow", "users/profile", "users/timeline", "e-resources"
)

class LibraryApiServer(port: Int = 0) {
    private val gson = Gson()
    private val server = MockWebServer()
    private val users = rows(load("users")).toMutableList()
    private val lib = load("library").asJsonObject
    private val books = rows(lib["books"])
    private val epustaka = rows(lib["epustaka"])
    private val news = rows(lib["news"])
    private val misc = load("misc").asJsonObject
    private val access = HashMap<String, Pair<String, Long>>() // access token -> user id, issued at
    private val refresh = HashMap<String, String>() // refresh token -> user id
    private var counter = 0
    private var dls: DatagramSocket? = null

    @Volatile var accessTokenLifetimeMillis = 15 * 60_000L
    @Volatile var dlsAccepts = true
    /** Set by a test: how the refresh endpoint answers instead (a dropped connection, an odd body). */
    @Volatile var refreshAnswer: MockResponse? = null

    /** "METHOD /path?query" of every request served, in order. */
    val requests = CopyOnWriteArrayList<String>()
    val actionLogs = CopyOnWriteArrayList<JsonObject>()
    val readNotifications = CopyOnWriteArrayList<String>()
    /** (follower id, followed id) pairs. */
    val follows = CopyOnWriteArrayList<Pair<String, String>>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += "${request.method} ${request.path}"
                return try {
                    route(request)
                } catch (e: Exception) {
                    err(500, "Server error", e.toString())
                }
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    fun baseUrl() = "http://127.0.0.1:${server.port}/"

    /** Signs the user in directly: a new (access token, refresh token) pair. */
    @Synchronized
    fun issueTokens(email: String): Pair<String, String> =
        issue(byEmail(email)?.s("id") ?: error("no user $email"))

    @Synchronized
    fun expireAccessTokens() = access.clear()

    @Synchronized
    fun revokeRefreshTokens() = refresh.clear()

    /** Answers UDP discovery datagrams on 127.0.0.1:[port] with this server's DLSModel JSON. */
    fun startDls(port: Int) {
        val socket = DatagramSocket(port, InetAddress.getByName("127.0.0.1")).also { dls = it }
        thread(isDaemon = true, name = "dls-stand-in") {
            val buf = ByteArray(1024)
            while (!socket.isClosed) try {
                val p = DatagramPacket(buf, buf.size)
                socket.receive(p)
                val meta = obj("code" to if (dlsAccepts) 200 else 403, "total" to 0)
                val answer = gson.toJson(obj("meta" to meta, "data" to obj("base_url" to baseUrl()))).toByteArray()
                socket.send(DatagramPacket(answer, answer.size, p.socketAddress))
            } catch (e: Exception) {
            }
        }
    }

    fun shutdown() {
        dls?.close()
        server.shutdown()
    }

    @Synchronized
    private fun route(r: RecordedRequest): MockResponse {
        val url = r.requestUrl!!
        val seg = url.pathSegments
        val path = seg.joinToString("/")
        if (path == "oauth2/v4/token") {
            // Google's code exchange, played here too: the server auth code is the account's Google token.
            val code = r.body.readUtf8().split('&').find { it.startsWith("code=") }?.removePrefix("code=")
            // Any code equal to a stored user's google_token is accepted and returned unchanged as
            // the access token. The client id, secret, grant type and redirect URI are not
            // checked. Google's token endpoint, by contrast, validates these and issues an access
            // token different from the code.
            return if (users.any { it.s("google_token") == code }) ok(obj("access_token" to code))
            else err(400, "invalid_grant", "Unknown authorization code")
        }
        val b = r.body.readUtf8().let { if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject }
        val me = caller(r)
        if (path in NEED_USER && me == null) return err(401, "Unauthorized", "Missing, unknown or expired access token")
        val notFound = err(404, "Not found", "No such $path")
        if (seg.size == 3 && seg[0] == "epustaka") {
            val e = epustaka.find { it.s("id") == seg[1] } ?: return notFound
            return when (seg[2]) {
                "books" -> page(url, rows(lib["categories"]).filter { it.s("epustaka_id") == seg[1] })
                "members" -> page(url, e.ids("members").mapNotNull(::user).map(::userRow))
                "member-requests" -> page(url, e.ids("requests").mapNotNull(::user).map(::userRow))
                else -> notFound
            }
        }
        if (seg.size == 3 && seg[0] == "books") {
            if (books.none { it.s("id") == seg[1] }) return notFound
            return when (seg[2]) {
                "copies" -> page(url, rows(lib["copies"]).filter { it.s("book_id") == seg[1] }.map { c ->
                    val owner = if (c.s("e_library_category") == "L") epustaka.find { it.s("id") == c.s("id") }?.s("epustaka_name")
                    else user(c.s("created_by"))?.s("name")
                    c.deepCopy().apply { addProperty("name", owner) }
                })
                "reviews" -> page(url, rows(lib["reviews"]).filter { it.s("book_id") == seg[1] }.map { v ->
                    v.deepCopy().apply { add("sender", obj("id" to v.s("user_id"), "name" to user(v.s("user_id"))?.s("name"))) }
                })
                else -> notFound
            }
        }
        if (seg.size == 2 && seg[0] == "qr") {
            return misc["qr"].asJsonObject[seg[1]]?.let { ok(obj("data" to it)) } ?: notFound
        }
        return when (path) {
            "users/check-email" -> registered(url.queryParameter("email"))
            "users/check-account" -> registered(b.s("email"))
            "districts" -> page(url, sort(rows(load("districts")).filter { matches(url.queryParameter("filter"), it, "name") }, url))
            "external-services" -> page(url, rows(load("services")).filter { matches(url.queryParameter("q"), it, "name", "description") })
            "books/recommendation" -> page(url, books.map(::bookRow))
            "epustaka" -> page(url, sort(epustaka.filter { matches(url.queryParameter("q"), it, "epustaka_name") }, url)
                .map { pick(it, "id", "epustaka_name", "epustaka_logo") })
            "shelf/borrowed" -> {
                val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                page(url, rows(lib["loans"]).filter { it.s("user_id") == me!!.s("id") && it.s("borrow_end_date")!! > now }
                    .map { l -> bookRow(books.first { it.s("id") == l.s("book_id") }).apply { l.entrySet().forEach { (k, v) -> add(k, v) } } }
                    .filter { matches(url.queryParameter("filter"), it, "book_title", "book_author") })
            }
            "users/suggest-friends" -> page(url, sort(users.filter { u ->
                u.s("id") != me!!.s("id") && (me.s("id")!! to u.s("id")!!) !in follows && matches(url.queryParameter("q"), u, "name")
            }.map(::userRow), url))
            "users/follow" -> {
                val target = user(b.s("user_id")) ?: return notFound
                val pair = me!!.s("id")!! to target.s("id")!!
                if (pair !in follows) follows += pair
                ok(obj("meta" to obj("code" to 201)), 201)
            }
            "users/profile" -> user(url.queryParameter("user_id") ?: me!!.s("id"))?.let { ok(obj("data" to userRow(it))) } ?: notFound
            "users/timeline" -> {
                val id = url.queryParameter("user_id") ?: me!!.s("id")
                page(url, news.filter { it.s("user_id") == id }.map(::article))
            }
            "news" -> {
                val filter = url.queryParameter("filter")?.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject }
                page(url, sort(news.filter { n ->
                    matches(url.queryParameter("q"), n, "news_title") &&
                        (filter?.entrySet()?.all { (k, v) -> n.s(k.substringAfterLast('.')) == v.asString } ?: true)
                }, url).map(::article))
            }
            "e-resources" -> ok(obj("data" to obj("url" to "${misc.s("eresources_url")}?user_id=${me!!.s("id")}")))
            "notifications/read" -> {
                b.s("notification_id")?.let { readNotifications += it }
                ok(obj("meta" to obj("code" to 200)))
            }
            "donation/payment-methods" -> ok(obj("data" to misc["payment_methods"]))
            "action-logs" -> {
                actionLogs += b
                ok(obj("meta" to obj("code" to 201)), 201)
            }
            "auth/login" -> {
                val u = byEmail(b.s("email"))
                if (u == null || u.s("password") != b.s("password")) err(401, "Unauthorized", "Wrong email or password")
                else session(u)
            }
            // The DLS login switch: the account signed in with the bearer token, or its password. An
            // email this server does not know gets a new account with the password, to be confirmed (201).
            "auth/login-switch" -> {
                val u = byEmail(b.s("email"))
                if (u == null && !b.s("password").isNullOrEmpty()) {
                    users += obj("id" to "u${users.size + 1}", "email" to b.s("email"), "password" to b.s("password"))
                    ok(obj("meta" to obj("code" to 201)), 201)
                } else if (u != null && (u == me || u.s("password") == b.s("password"))) session(u)
                else err(401, "Unauthorized", "Wrong email or password")
            }
            "auth/login-google" -> users.find { it.s("google_token") == b.s("access_token") }?.let(::session)
                ?: err(401, "Unauthorized", "Unknown Google access token")
            "auth/register" -> if (byEmail(b.s("email")) != null) err(400, "Bad request", "Email already registered") else {
                val u = obj("id" to "u${users.size + 1}", "name" to b.s("name"), "email" to b.s("email"), "password" to b.s("password"))
                users += u
                session(u)
            }
            "auth/reset-password", "auth/resend-verification" ->
                if (byEmail(b.s("email")) == null) notFound else ok(obj("meta" to obj("code" to 200)))
            "auth/refresh-token" -> refreshAnswer ?: refresh.remove(b.s("refresh_token"))?.let { id ->
                val (a, rt) = issue(id)
                ok(obj("access_token" to a, "refresh_token" to rt))
            } ?: err(401, "Unauthorized", "Unknown or revoked refresh token")
            else -> notFound
        }
    }

    private fun caller(r: RecordedRequest): JsonObject? {
        val (id, issued) = r.getHeader("Authorization")?.removePrefix("Bearer ")?.let(access::get) ?: return null
        return if (System.currentTimeMillis() - issued < accessTokenLifetimeMillis) user(id) else null
    }

    private fun issue(userId: String): Pair<String, String> {
        val n = ++counter
        access["at-$n"] = userId to System.currentTimeMillis()
        refresh["rt-$n"] = userId
        return "at-$n" to "rt-$n"
    }

    /** AuthResponse / LoginSwitchModel with a new token pair; 403 for a deactivated account. */
    private fun session(u: JsonObject): MockResponse {
        if (u["active"]?.asBoolean == false)
            return err(403, "Forbidden", "Account deactivated", "error" to obj("code" to "deactivated_account"))
        val (a, rt) = issue(u.s("id")!!)
        return ok(obj("data" to obj("id" to u.s("id"), "email" to u.s("email"), "organization_id" to org(u),
            "access_token" to a, "refresh_token" to rt)))
    }

    private fun registered(email: String?) =
        ok(obj("data" to obj("attributes" to obj("registered" to (byEmail(email) != null)))))

    private fun byEmail(email: String?) = users.find { it.s("email").equals(email, ignoreCase = true) }
    private fun user(id: String?) = users.find { it.s("id") == id }
    private fun org(u: JsonObject) = u.s("organization_id") ?: ORGANIZATION_ID

    private fun userRow(u: JsonObject) = obj(
        "id" to u.s("id"), "name" to u.s("name"), "avatar_url" to u.s("avatar_url"),
        "role" to obj("role_code" to (u["role_code"]?.asInt ?: 1)), "organization" to obj("id" to org(u)),
        "epustaka" to epustaka.filter { u.s("id") in it.ids("members") }.map { pick(it, "id", "epustaka_name") }
    )

    private fun bookRow(b: JsonObject) = b.deepCopy().apply { addProperty("book_id", b.s("id")) }
    private fun article(n: JsonObject) = pick(n, "id", "news_title", "news_author", "news_thumbnail_url")

    private fun page(url: HttpUrl, rows: List<JsonObject>): MockResponse {
        val offset = url.queryParameter("offset")?.toIntOrNull() ?: 0
        val limit = url.queryParameter("limit")?.toIntOrNull() ?: rows.size
        return ok(obj("data" to rows.drop(offset).take(limit), "meta" to obj("total" to rows.size, "code" to 200)))
    }

    /** sort "copy": e-pustaka with more book copies first; another field name: ascending by it. */
    private fun sort(rows: List<JsonObject>, url: HttpUrl): List<JsonObject> {
        val by = url.queryParameter("sort")?.takeIf { it.isNotEmpty() } ?: return rows
        if (by != "copy") return rows.sortedBy { it.s(by) ?: "" }
        val copies = rows(lib["copies"]).filter { it.s("e_library_category") == "L" }
        return rows.sortedByDescending { e -> copies.count { it.s("id") == e.s("id") } }
    }

    private fun matches(q: String?, row: JsonObject, vararg fields: String) =
        q.isNullOrEmpty() || fields.any { row.s(it)?.contains(q, ignoreCase = true) == true }

    private fun ok(body: JsonObject, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun err(code: Int, title: String, detail: String, vararg extra: Pair<String, Any?>) = ok(obj(
        *extra, "errors" to listOf(obj("title" to title, "detail" to detail)), "meta" to obj("code" to code)
    ), code)

    private fun obj(vararg p: Pair<String, Any?>) =
        JsonObject().apply { p.forEach { (k, v) -> add(k, v as? JsonElement ?: gson.toJsonTree(v)) } }

    private fun pick(o: JsonObject, vararg keys: String) = JsonObject().apply { keys.forEach { k -> o[k]?.let { add(k, it) } } }

    private fun load(name: String): JsonElement =
        javaClass.classLoader.getResourceAsStream("stubdata/$name.json")!!.reader().use(JsonParser::parseReader)

    private fun rows(e: JsonElement) = (e as JsonArray).map { it.asJsonObject }
    private fun JsonObject.s(k: String) = get(k)?.takeUnless { it.isJsonNull }?.asString
    private fun JsonObject.ids(k: String) = getAsJsonArray(k)?.map { it.asString }.orEmpty()
}
