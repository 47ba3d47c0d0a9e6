package app.session

/**
 * Runs the write loop or the read loop of a session on its streams.
 */
class SessionRunnable(
    private val session: BaseSession,
    private val sessionType: Int
) : () -> Unit {

    override fun invoke() {
        when (sessionType) {
            0 -> session.doWrite()
            else -> {
                val data = ByteArray(MAX_BYTES)
                while (session.running) {
                    val bytes = session.inputStream!!.read(data)
                    if (bytes > 0) {
                        session.buffer.write(data, 0, bytes)
                        session.onDataRead()
                    }
                }
            }
        }
    }

    private companion object {
        private const val MAX_BYTES = 2048
    }
}
