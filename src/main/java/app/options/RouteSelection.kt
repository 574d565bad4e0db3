package app.options

import app.location.RouteResult

/** A planned route in the route list, with whether the user picked it. */
data class RouteSelection(
    val routeResult: RouteResult,
    var checked: Boolean = false,
)
