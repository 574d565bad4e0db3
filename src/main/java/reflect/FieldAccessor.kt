/*
 * Follows a chain of field names by reflection, checking each class and then its superclasses. A
 * null target or a missing name makes the rest of the chain null.
 */
package reflect

/** Walks an object's (private) fields by name, e.g. wrap(ad).field("a").field("b").value(JSONObject::class.java); a missing field gives null. */
class FieldAccessor private constructor(private val target: Any?) {

    fun field(name: String): FieldAccessor {
        var type: Class<*>? = target?.javaClass
        while (type != null) {
            val found = type.declaredFields.firstOrNull { it.name == name }
            // A field declared in a subclass is found before one of the same name in a superclass.
            if (found != null) return FieldAccessor(found.apply { isAccessible = true }.get(target))
            type = type.superclass
        }
        return FieldAccessor(null)
    }

    fun <T> value(type: Class<T>): T? = if (type.isInstance(target)) type.cast(target) else null

    companion object {
        fun wrap(target: Any?) = FieldAccessor(target)
    }
}
