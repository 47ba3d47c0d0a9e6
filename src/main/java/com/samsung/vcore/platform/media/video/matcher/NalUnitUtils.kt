package com.samsung.vcore.platform.media.video.matcher

object NalUnitUtils {

    /** 전체 Annex-B 스트림을 Start Code 기준으로 분리한 리스트(Start Code 포함)를 반환하는 함수 */
    fun splitAnnexBNals(data: ByteArray): List<ByteArray> {
        return splitAnnexBNalUnits(data, true)
    }

    /** EBSP(이스케이프 바이트 제거) 변환 로직 */
    fun removeEmulationBytes(data: ByteArray): ByteArray {
        val result = ByteArray(data.size)
        var dataIdx = 0
        var pos = 0

        while (dataIdx < data.size) {
            // Every 00 00 03 loses its 03 whatever follows, and the scan resumes after it, e.g. 00
            // 00 03 01 becomes 00 00 01. The output is never longer than the input.
            if (dataIdx + 2 < data.size && data[dataIdx] == 0.toByte() && data[dataIdx + 1] == 0.toByte() && data[dataIdx + 2] == 3.toByte()) {
                result[pos++] = 0.toByte()
                result[pos++] = 0.toByte()
                dataIdx += 3
            } else {
                result[pos++] = data[dataIdx++]
            }
        }
        return result.copyOfRange(0, pos)
    }

    /** Start Code를 제외한 NAL 단위 목록을 반환 */
    fun splitAnnexBNalUnits(data: ByteArray): List<ByteArray> {
        val nalUnits = mutableListOf<ByteArray>()
        var currentPos = 0

        while (true) {
            val startIndex = findStartCode(data, currentPos)
            if (startIndex < 0) break

            // findStartCode returns the first zero, so a 0 at offset 2 means the 4-byte form.
            val headerLen = if (data[startIndex + 2] == 1.toByte()) 3 else 4
            // Searching from startIndex + 3 skips the current code, so endIndex always moves
            // forward. Bytes before the first start code are never returned.
            val nextStartCode = findStartCode(data, startIndex + 3)
            val endIndex = if (nextStartCode < 0) data.size else nextStartCode

            nalUnits.add(data.copyOfRange(startIndex + headerLen, endIndex))

            currentPos = endIndex
        }
        return nalUnits
    }

    /** * 바이트 배열에서 00 00 01 또는 00 00 00 01 Start Code 위치를 찾아 NAL 단위를 분리함
     */
    fun splitAnnexBNalUnits(data: ByteArray, includeStartCode: Boolean = false): List<ByteArray> {
        // A call with only data resolves to the one-argument overload above, so this body runs
        // only when includeStartCode is passed.
        val nalUnits = mutableListOf<ByteArray>()
        var currentPos = 0

        while (true) {
            val startIndex = findStartCode(data, currentPos)
            if (startIndex < 0) break

            // Start Code 길이 확인 (4바이트 대 3바이트)
            // 00 00 00 01인 경우 4, 00 00 01인 경우 3
            val headerLen = if (data[startIndex + 2] == 1.toByte()) 3 else 4
            val nextStartCode = findStartCode(data, startIndex + 3)
            val endIndex = if (nextStartCode < 0) data.size else nextStartCode

            if (includeStartCode) {
                nalUnits.add(data.copyOfRange(startIndex, endIndex))
            } else {
                val payloadStart = startIndex + headerLen
                nalUnits.add(data.copyOfRange(payloadStart, endIndex))
            }

            currentPos = endIndex
        }
        return nalUnits
    }

    // 00 00 01 또는 00 00 00 01 패턴의 시작 위치를 반환 (패턴이 4바이트일 경우, 시작 위치는 보정하지 않고 0의 위치를 반환)
    private fun findStartCode(bs: ByteArray, from: Int): Int {
        // Only i below size - 3 is tried, so bs[i + 2] stays in range. Arrays under 4 bytes yield
        // -1.
        val limit = bs.size - 3
        var i = from
        while (i < limit) {
            if (bs[i] == 0.toByte() && bs[i + 1] == 0.toByte() && (bs[i + 2] == 1.toByte() || (i + 3 < bs.size && bs[i + 2] == 0.toByte() && bs[i + 3] == 1.toByte()))) {
                return i
            }
            i++
        }
        return -1
    }
}
