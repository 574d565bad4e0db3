package config

/** Marks the field holding the server's default address (the one relative request paths go to). */
@Target(AnnotationTarget.FIELD)
annotation class ConfigFlag
