package app.paging2

// Number of whole thousands between the bounds, rounded half up
fun countPages(from: Int, to: Int): Int {
    if (from > to) return 0
    // For example, 0 to 1500 gives 1 + 1 = 2 pages, and 0 to 1499 gives 1.
    val extraPage = if ((to - from).mod(1000) >= 500) 1 else 0
    return (to - from) / 1000 + extraPage
}
