package FFeee8255ee

import app.logging.Logger
import app.util.StringDecoder as Strings

object SaveWriter {
    // Passes the content to the logger looked up for this tag.
    fun write(content: String) {
        Logger.getLogger(Strings.decode("", "")).log(content)
    }
}
