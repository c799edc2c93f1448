package mam.reader.ilibrary

/**
 * Hosts, URLs and client settings in one place. Each is a var so a run or a test can point it at
 * another server; the library's own hosts point at this machine by default.
 */
object AppConfig {
    var baseUrl = "http://127.0.0.1:8080/"
    var newBaseUrl = "http://127.0.0.1:8080/"
    var edooWebUrl = "http://127.0.0.1:8080/"
    var termsUrl = "http://127.0.0.1:8080/terms"
    var privacyUrl = "http://127.0.0.1:8080/privacy"

    // Where checkMDLS sends its UDP discovery datagram.
    var dlsDiscoveryAddress = "127.0.0.1"
    var dlsDiscoveryPort = 8099

    // Where the Google server auth code is exchanged for an access token.
    var googleTokenUrl = "https://www.googleapis.com/oauth2/v4/token"

    var GOOGLE_CLIENT_ID = "local-google-client-id"
    var GOOGLE_CLIENT_SECRET = "local-google-client-secret"
}
