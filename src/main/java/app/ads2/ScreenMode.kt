package app.ads2

/** The scenes a recall style can list (PushStyle.scene holds these names). */
enum class ScreenMode {
    ScreenModeFirst, ScreenModeSecond, ScreenModeThird, ScreenModeFourth, ScreenModeFifth, ScreenModeSixth,
    ScreenModeSeventh, ScreenModeEighth, ScreenModeNinth, ScreenModeTenth, ScreenModeTwelfth
}
