package app.session

/** The kind of streaming session that [BaseSession.startClientSession] opens. */
enum class SessionKind {
    CONTROL,
    MEDIA_SENDER,
}
