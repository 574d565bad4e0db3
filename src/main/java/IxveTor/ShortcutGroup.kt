package IxveTor

data class ShortcutGroup(val version: Int, val shortcutList: List<ShortcutItem>?)
