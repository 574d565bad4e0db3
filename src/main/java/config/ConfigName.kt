package config

/** Names a further server address field. */
@Target(AnnotationTarget.FIELD)
annotation class ConfigName(val name: String)
