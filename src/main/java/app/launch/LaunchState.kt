package app.launch

/** Where the splash page's launch stands: the privacy terms ask, agreement, its second ask, the refusal. */
enum class LaunchState {
    /** terms agreed on an earlier launch: the app starts at once */
    IdleState,
    /** terms not yet agreed: the privacy dialog asks */
    FailedState,
    /** the user has just agreed */
    RunningState,
    /** the user declined once: the agreement dialog asks again */
    ProgressState,
    /** the user declined: the page closes */
    CompletedState
}
