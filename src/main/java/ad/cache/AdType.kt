/*
 * Source-only IntDef annotation that limits annotated parameters, functions and fields to the six
 * ad form values 100 through 600, kept as constants in its companion.
 */
package ad.cache

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
@IntDef(
    AdType.VALUE_100,
    AdType.VALUE_200,
    AdType.VALUE_300,
    AdType.VALUE_400,
    AdType.VALUE_500,
    AdType.VALUE_600
)
@MustBeDocumented
annotation class AdType {
    companion object {

        const val VALUE_100 = 100
        const val VALUE_200 = 200
        const val VALUE_300 = 300
        const val VALUE_400 = 400
        const val VALUE_500 = 500
        const val VALUE_600 = 600
    }
}
