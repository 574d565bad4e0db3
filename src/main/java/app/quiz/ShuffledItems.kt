/*
 * Holds a quiz's question set as a single list of QuizItem records, each built from three
 * StringDecoder.decode results, and puts them in random order once when the model is constructed.
 * Every decode call runs eagerly during initialization, so any exception it throws surfaces from
 * the constructor and no model is created. After construction the list is only read, and its order
 * stays the same for the life of the instance.
 */
package app.quiz

import android.app.Application
import IxveTor.BaseViewModel
import app.util.StringDecoder

/**
 * View model whose items property is computed once in the initializer and never reassigned.
 * Kotlin's shuffled() copies the source list into a new list in random order and leaves the source
 * untouched; the temporary ArrayList is then discarded. Because of this, two instances will
 * usually present the items in different orders, while repeated reads from one instance always see
 * the same order. Exposing the result as List rather than ArrayList means callers cannot add or
 * remove items through this property's type.
 */
class ShuffledItems(application: Application) : BaseViewModel(application) {

    // Items are shuffled once, when the model is created
    val items: List<QuizItem> = arrayListOf<QuizItem>(
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
        QuizItem(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        ),
    ).shuffled()

}
