package FFeee8255ee

import app.util.StringDecoder as Strings

// Passes the content to the logger looked up for this tag.
fun write(content: String) {
    Logger.Logger.getLogger(Strings.decode("", "")).log(content)
}
