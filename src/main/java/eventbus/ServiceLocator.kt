/*
 * Keeps one instance per requested class in a concurrent map, made on first request by the class's
 * no-argument constructor. Every getter, the reified one and the aliases included, reads the same
 * map.
 */
package eventbus

import java.util.concurrent.ConcurrentHashMap

/** Hands out the app's shared services, one instance per class, made on first request. */
object ServiceLocator {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    val instance: ServiceLocator get() = this
    val EventBusHolder: ServiceLocator get() = this

    /**
     * A class with no no-argument constructor throws from newInstance, and nothing is stored for
     * it.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(type: Class<T>): T =
        services.getOrPut(type) { type.getDeclaredConstructor().newInstance() } as T

    inline fun <reified T> get(): T = get(T::class.java)
    fun <T> getService(type: Class<T>): T = get(type)
    fun <T> getInstance(type: Class<T>): T = get(type)
    fun <T> getEventBus(type: Class<T>): T = get(type)
    fun <T> getOrNull(type: Class<T>): T = get(type)
}

typealias EventBusHolder = ServiceLocator
