/*
 * Runs a suspending backend call and converts its failures into app exceptions. HTTP errors become
 * a BackendException that carries a parsed error model. Connection, timeout and unknown-host
 * failures become a ConnectivityException. Anything else is rethrown unchanged.
 */
package app.data.web

import com.obnevel.adapters.data.entities.exceptions.BackendException
import com.obnevel.adapters.data.web.entities.BackendErrorModel
import com.obnevel.domain.enitites.exceptions.ConnectivityException
import com.squareup.moshi.Moshi
import logging.Logger
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class BackendErrorHelper(private val moshi: Moshi) {

  private fun parseBackendError(localMethodName: String, e: HttpException): BackendErrorModel {
    val okResponse = e.response()
    // Null when there is no response or no error body, which sends control to the fallback below.
    val errorBody = okResponse?.errorBody()?.string()
    val errorModel = try {
      // A null body or a JSON parse failure lands in the catch, which builds a model from the HTTP
      // code, message and request host.
      moshi.adapter(BackendErrorModel::class.java).fromJson(errorBody!!)!!
    } catch (e2: Exception) {
      Logger.w("Can't parse a backend exception body!")
      BackendErrorModel(
        e.code(),
        "Non-parsed exception",
        e.message(),
        null,
        okResponse?.raw()?.request?.url?.host
      )
    }
    // Tags the model with the caller's name, whichever branch produced it.
    errorModel.localMethodName = localMethodName
    return errorModel
  }

  suspend fun <T> wrapBackendErrors(localMethodName: String, action: suspend () -> T): T {
    try {
      return action.invoke()
    } catch (e: Exception) {
      when (e) {
        is HttpException -> {
          val backendError = parseBackendError(localMethodName, e)
          throw BackendException(backendError)
        }
        is ConnectException,
        is SocketTimeoutException,
        is UnknownHostException -> { // add more network exceptions here
          throw ConnectivityException(e)
        }
        else -> {
          throw e
        }
      }
    }
  }
}
