package FFeee8255ee

import util.Strings

// Passes the content to the logger looked up for this tag.
fun write(content: String) {
    Logger.Logger.getLogger(Strings.decode("", "")).log(content)
}
