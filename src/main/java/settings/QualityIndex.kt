package settings

// Spinner position 1 stands for high quality, any other position for normal quality.
object QualityIndex {

    /**
     * Any position other than 1, including negative ones, maps to normal quality.
     */
    fun indexToHq(index: Int): Boolean = isHqIndex(index)

    fun hqToIndex(hq: Boolean): Int = hqToInt(hq)

    private fun isHqIndex(index: Int) = index == 1

    private fun hqToInt(hq: Boolean): Int  = if (hq) 1 else 0
}
