package account

import android.app.Application
import api.SessionStore
import app.account.LoginInteractor
import app.account.LogoutInteractor
import app.account.RegistrationInteractor
import app.download.api.LocationDataStore
import app.download.api.ProfileStore
import app.network2.ApiBaseUrl
import app.tour.source.TourStore
import backend.StubServer
import com.obnevel.app.data.room.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import setup.FlowModules

/**
 * Sign-in as the app joins it (Koin modules as App starts them, the stand-in backend): the
 * LoginInteractor stores the user and its tokens; an expired access token (403) is refreshed once
 * by AuthTokenInterceptor and the call retried; LogoutInteractor leaves no user or tokens behind;
 * a user registered through RegistrationInteractor signs in unconfirmed with the names given.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginTest {

    @Before
    fun start() {
        System.setProperty(ApiBaseUrl.PROPERTY, "http://localhost:${StubServer.start(0)}/")
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                listOf(
                    FlowModules.appModule(),
                    FlowModules.dataModule(),
                    FlowModules.networkModule(),
                    FlowModules.repositoryModule(),
                    FlowModules.interactorModule(),
                    FlowModules.presentationModule()
                )
            )
        }
    }

    @After
    fun stop() {
        get(AppDatabase::class.java).close()
        stopKoin()
        StubServer.stop()
        System.clearProperty(ApiBaseUrl.PROPERTY)
    }

    private fun login() = runBlocking {
        get(LoginInteractor::class.java).invoke("Demo@Example.com", "Demo1234")
    }

    @Test
    fun `login stores the user and its tokens`() = runBlocking {
        val loginData = login()

        assertEquals("demo@example.com", loginData.profile.user.email)
        val tokens = get(SessionStore::class.java).getAuthData()!!
        // The token's sub is the user's id; the stored profile is the one the gateway holds.
        assertEquals(loginData.profile.user.id, tokens.userId)
        val stored = get(ProfileStore::class.java).getProfile()!!
        assertEquals(loginData.profile.user.id, stored.user.id)
        assertEquals(loginData.profile, get(TourStore::class.java).currentUser)
    }

    @Test
    fun `a user whose token payload has url-safe characters signs in and is read from the token`() = runBlocking {
        val loginData = get(LoginInteractor::class.java).invoke("chloe@example.com", "Test1234")

        val tokens = get(SessionStore::class.java).getAuthData()!!
        // {"sub":"user-chloé",... encodes with a '_' in base64url.
        assertTrue(tokens.accessToken.split('.')[1].contains('_'))
        assertEquals("user-chloé", loginData.profile.user.id)
        assertEquals("user-chloé", tokens.userId)
        assertEquals("user-chloé", get(ProfileStore::class.java).getProfile()!!.user.id)
    }

    @Test
    fun `a 403 is answered by one token refresh and a retry`() = runBlocking {
        login()
        val session = get(SessionStore::class.java)
        val oldToken = session.getAuthData()!!.accessToken
        StubServer.expireAccessTokens()

        // GET users/{id} with the expired token: 403, refresh-token, the same call again.
        get(TourStore::class.java).pullProfileFromRemote()

        val newToken = session.getAuthData()!!.accessToken
        assertNotEquals(oldToken, newToken)
        assertTrue(get(TourStore::class.java).currentUser.user.isActivated)
    }

    @Test
    fun `logout forgets the user and its tokens`() = runBlocking {
        login()

        get(LogoutInteractor::class.java).invoke()

        assertNull(get(SessionStore::class.java).getAuthData())
        assertNull(get(ProfileStore::class.java).getProfile())
        assertNull(get(TourStore::class.java).localUser)
    }

    @Test
    fun `a registered user signs in unconfirmed`() = runBlocking {
        // The sign-up form offers the countries and provinces it loads first.
        val locations = get(LocationDataStore::class.java)
        locations.updateDb()
        val country = locations.getCountries().first { it.key == "US" }
        val province = locations.getProvinces(country).first { it.key == "NY" }
        get(RegistrationInteractor::class.java).register(
            " Ann ", "Lee", country, province, "ann@example.com", "Secret12", true
        )

        val user = get(LoginInteractor::class.java).invoke("ann@example.com", "Secret12").profile.user
        assertEquals(listOf("Ann", "Lee", "ann@example.com", "NY"),
            listOf(user.firstName, user.lastName, user.email, user.province.key))
        assertFalse(user.isActivated)
    }
}
