package app.permission

/** Path building for the storage checks. */
object StorageHelper {
    /** Appends [separator] and [name] to the path in [builder] and returns the whole path. */
    @JvmStatic
    fun join(builder: StringBuilder, separator: String, name: String): String =
        builder.append(separator).append(name).toString()
}
