/*
 * Carries a single pass-times count handed to QaViewModel.setQaConfig.
 */
package app.qa

data class PassTimesConfig(val passTimes: Int)
