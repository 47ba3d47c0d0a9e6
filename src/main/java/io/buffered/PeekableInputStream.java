/*
 * Reads a wrapped stream through a growing buffer, so each byte is fetched from the stream once
 * and then served from the buffer at the tracked position. Both read methods fill the buffer only
 * when the position has reached its end, and then advance the position by what they delivered.
 * Close clears the buffer.
 */
package io.buffered;

import java.io.IOException;
import java.io.InputStream;

public final class PeekableInputStream extends PositionTrackingStream {

	public final PeekBuffer buffer;
	public final InputStream stream;

	public PeekableInputStream(final InputStream incoming) {
		this.buffer = new PeekBuffer();

		if (incoming != null) {
			this.stream = incoming;
		} 
		else {
			throw new IllegalArgumentException("stream == null!");
		}
	}

	@Override
	public final int readNextByte() throws IOException {
		this.lastRead = 0;

		// Pull in enough of the stream to cover the current position.
		if (this.position >= this.buffer.bufferedEnd) {
			// Example: at position 10 with 8 bytes buffered, 3 more are needed for indexes 8 to
			// 10; a shorter fill means the stream has ended.
			int needed = (int) ((this.position - this.buffer.bufferedEnd) + 1);

			if (this.buffer.fill(this.stream, needed) < needed) {
				return -1;
			}
		}

		int result = this.buffer.byteAt(this.position);

		if (result >= 0) {
			++this.position;
		}

		return result;
	}

	@Override
	public final void close() throws IOException {
		checkClosed();
		this.closed = true;
		this.buffer.blocks.clear();
		this.buffer.bufferedEnd = 0L;
	}

	@Override
	public final int read(byte[] buf, int offset, int len) throws IOException {
		this.lastRead = 0;

		if (this.position >= this.buffer.bufferedEnd) {
			// Unlike the single-byte read, a short fill does not end the call here; copyTo reports
			// how many bytes it could actually copy.
			this.buffer.fill(this.stream, (int) ((this.position - this.buffer.bufferedEnd) + len));
		}

		int read = this.buffer.copyTo(buf, offset, len, this.position);

		if (read > 0) {
			this.position += read;
		}

		return read;
	}
}
