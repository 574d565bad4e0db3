package navigation

/** How the launcher shortcuts are published: [flag] drops those published before first. */
class NavigationHelper {
    var flag = true
}
