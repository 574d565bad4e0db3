package app.location

/**
 * @desc 路线规划结果 回调
 */
interface RouteResultCallback {
    fun onRouteResult(routeResult: RouteResult)
}
