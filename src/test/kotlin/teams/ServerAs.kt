package teams

import app.network2.ApiBaseUrl
import backend.StubServer
import com.squareup.moshi.Moshi
import java.net.HttpURLConnection
import java.net.URL

/**
 * The stand-in backend called over HTTP as one of its users, to set up what other users did and
 * to check what the app wrote. Signing in here takes the user's first login.
 */
class ServerAs(email: String, password: String) {
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private var token: String? = null
    val userId: String

    init {
        // The app sends the password Base64-encoded, as the server keeps it.
        val encoded = java.util.Base64.getEncoder().encodeToString(password.toByteArray())
        val tokens = call("POST", "auth/login", """{"email":"$email","password":"$encoded"}""") as Map<*, *>
        token = tokens["accessToken"] as String
        // The token's middle part names the user ("sub").
        val payload = String(java.util.Base64.getUrlDecoder().decode(token!!.split('.')[1]))
        userId = (json.fromJson(payload) as Map<*, *>)["sub"] as String
    }

    /** Status and parsed body of a call to the API. */
    fun status(method: String, path: String): Int = open(method, path, null).responseCode

    fun call(method: String, path: String, body: String? = null, expect: Int = 200): Any? {
        val connection = open(method, path, body)
        val code = connection.responseCode
        if (expect != -1 && code != expect) throw AssertionError("$method $path: $code ${connection.errorStream?.reader()?.readText()}")
        if (code >= 300) return null
        val text = connection.inputStream.reader().readText()
        return if (text.isBlank()) null else json.fromJson(text)
    }

    private fun open(method: String, path: String, body: String?): HttpURLConnection {
        val base = System.getProperty(ApiBaseUrl.PROPERTY)!!.trimEnd('/') + "/api/v1/"
        return (URL(base + path).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            token?.let { setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                outputStream.use { it.write(body.toByteArray()) }
            }
        }
    }

    fun createTeam(name: String): String =
        (call("POST", "teams", """{"name":"$name","ownerId":"$userId","points":0,"avgResponseTime":0.0}""") as Map<*, *>)["id"] as String

    fun team(id: String) = call("GET", "teams/$id") as Map<*, *>

    fun memberNames(teamId: String): List<String> =
        (call("GET", "teams/$teamId/users?page=1&size=30") as List<*>).map { (it as Map<*, *>)["firstName"] as String }

    fun teamNamesOf(userId: String): List<String> =
        (call("GET", "teams/$userId/find?page=1&size=30") as List<*>).map { (it as Map<*, *>)["name"] as String }

    fun removeFromTeam(teamId: String, userId: String) = call("DELETE", "teams/$teamId/delete?userId=$userId")

    fun invite(teamId: String, email: String) = call("GET", "teams/$teamId/users/$userId?email=$email")

    /** A new user signs up, activates the account through its letter and joins the team. */
    fun signUpAndJoin(teamId: String, email: String, firstName: String) {
        val password = java.util.Base64.getEncoder().encodeToString("Test1234".toByteArray())
        call("POST", "auth/signup", """{"email":"$email","password":"$password","firstName":"$firstName","lastName":"Crew",""" +
            """"countryCode":"CA","countryName":"Canada","provinceCode":"ON","provinceName":"Ontario"}""")
        val letter = StubServer.mailDir().toFile().listFiles()!!.map { it.readText() }.single { it.startsWith("To: $email") }
        call("POST", "auth/activate?key=" + Regex("key=(\\S+)").find(letter)!!.groupValues[1])
        ServerAs(email, "Test1234").run { call("PUT", "teams/$teamId/users/$userId") }
    }
}
