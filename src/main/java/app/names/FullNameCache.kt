package app.names

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

private val fullNameCache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

/**
 * Concurrent misses may each compute and store the name, which is harmless because the stored
 * value is identical.
 */
fun KClass<*>.getFullName(): String =
    fullNameCache[this] ?: saveCache()

// Resolves the JVM class name and stores it for later lookups.
fun KClass<*>.saveCache(): String = java.name
    .also { fullNameCache[this] = it }
